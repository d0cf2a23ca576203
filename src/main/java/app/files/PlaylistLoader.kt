/*
 * Turns M3U text into a StreamCatalog on Dispatchers.Default. Each #EXTINF line sets a pending
 * name, logo and group, and the next non-comment line uses them as its URL. Channels whose group
 * or name matches M3uParser's adult lists are dropped. The rest are grouped, ordered by
 * SortComparator, capped per group and numbered with sequential stream ids.
 */
package app.files

import bc.n_2
import com.priletia.app.data.LiveStream
import com.priletia.app.data.XtreamCategory
import core.M3uParser
import app.core.ParsedChannel
import app.core.SortComparator
import app.core.StreamCatalog
import java.util.TreeMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PlaylistLoader {
    /**
     * Parses an M3U playlist into categories and live streams.
     */
    suspend fun parsePlaylist(playlist: String): StreamCatalog = withContext(Dispatchers.Default) {
        // 12000 is only an initial capacity, and the list grows past it.
        val channels = ArrayList<ParsedChannel>(12000)

        val lines = playlist.lineSequence().iterator()
        // These three values are pending state from the latest #EXTINF line. A URL line consumes
        // them, and they are cleared afterwards.
        var name: String? = null
        var logo: String? = null
        var group: String? = null

        while (lines.hasNext()) {
            val line = lines.next().trim()

            if (line.startsWith("#EXTINF")) {
                logo = M3uParser.parseAttribute(line, "tvg-logo")
                group = M3uParser.parseAttribute(line, "group-title")
                    ?.substringBefore(';')
                    ?.trim()
                    ?.takeIf { it.isNotEmpty() }

                // If there is no comma, the whole line becomes the name. A blank name becomes
                // null, so the following URL is skipped.
                name = line.substringAfter(',', line).trim().ifEmpty { null }
                continue
            }

            if (line.isEmpty() || line.startsWith("#")) continue

            // URL lines with no pending name are ignored.
            val currentName = name ?: continue

            val groupKey = group?.lowercase()
            // The group check needs an exact lowercase tag match, while the name check below
            // matches any substring.
            if (groupKey != null && groupKey in M3uParser.adultTags) {
                group = null
                name = null
                continue
            }

            val nameKey = currentName.lowercase()
            if (M3uParser.adultCategories.any { it in nameKey }) {
                group = null
                name = null
                continue
            }

            channels += ParsedChannel(
                name = currentName,
                logo = logo,
                group = group ?: "General",
                url = line
            )

            // Clearing here means every URL needs its own #EXTINF line.
            group = null
            name = null
        }

        val grouped = channels.groupBy { it.group }
        // groupBy keeps first-seen order, and copying into the TreeMap reorders the categories by
        // SortComparator.
        val ordered: MutableMap<String, List<ParsedChannel>> = TreeMap(SortComparator())
        ordered.putAll(grouped)

        val categories = ArrayList<XtreamCategory>(ordered.size)
        val streamsByCategory = HashMap<String, List<LiveStream>>(ordered.size)
        val streamUrls = HashMap<Int, String>(channels.size)

        val allChannels = ArrayList<LiveStream>(channels.size)

        // Ids run continuously across categories. If the first group keeps 2 channels they get
        // 100000 and 100001, and the next group starts at 100002.
        var streamIdCounter = 100_000
        var categoryIndex = 0

        for ((categoryName, list) in ordered) {
            // Category ids follow the sorted order: iptv0, iptv1, and so on.
            val categoryId = "iptv${categoryIndex++}"
            categories += XtreamCategory(categoryId, categoryName)

            // Only the first 300 channels of each group are kept.
            val batch = list.take(300)
            val streams = ArrayList<LiveStream>(batch.size)

            for (channel in batch) {
                val streamId = streamIdCounter++
                streamUrls[streamId] = channel.url

                streams += LiveStream(
                    name = channel.name,
                    streamId = streamId,
                    icon = channel.logo,
                    epgChannelId = "iptv.$streamId",
                    categoryId = categoryId,
                    hasArchive = n_2.a(if (streamId % 2 == 0) 1 else 0),
                    added = n_2.a(2)
                )
            }

            streamsByCategory[categoryId] = streams
            allChannels += streams
        }

        StreamCatalog(
            categories = categories,
            streamsByCategory = streamsByCategory,
            liveStreams = allChannels,
            streamUrls = streamUrls
        )
    }
}
