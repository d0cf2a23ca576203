@file:JvmName("DemoLists")

package app.core

import com.priletia.app.data.LiveStream
import com.priletia.app.data.SeriesItem
import com.priletia.app.data.VodStream
import kotlinx.serialization.json.JsonPrimitive

/** The demo live channels, in category order, with ids from 1001 up. */
fun demoLiveChannels(): List<LiveStream> {
    // The increment comes before use, so IDs start at 1001 and keep counting across
    // categories, which makes them unique within this list.
    var streamId = 1000
    val arrayList = ArrayList<LiveStream>()
    for (category in DemoCatalog.demoCategories) {
        val names = DemoCatalog.liveChannelGroups.getValue(category.categoryId)
        for (name in names) {
            streamId++
            // one of eight bundled demo logos, picked by a non-negative hash
            val logoIndex = ("ch" + streamId).hashCode().mod(8)
            val icon = "file:///android_asset/demo/logo_$logoIndex.jpg"
            val epgId = "demo.$streamId"
            // Even IDs get 1 and odd IDs get 0, so 1002 gives 1 and 1001 gives 0.
            val evenFlag = JsonPrimitive(if (streamId % 2 == 0) 1 else 0)
            arrayList.add(LiveStream(name, streamId, icon, epgId, category.categoryId, evenFlag, JsonPrimitive(2)))
        }
    }
    return arrayList
}

/** The demo movies, in category order, with ids from 2001 up, each dated a day before the last. */
fun demoMovies(): List<VodStream> {
    var d2 = 2000
    var idx = 0
    // This value is in seconds, so the day offset below is 86400.
    val nNow = System.currentTimeMillis() / 1000
    val arrayList = ArrayList<VodStream>()
    for (category in DemoCatalog.movieCategories) {
        for (name in DemoCatalog.movieChannelGroups.getValue(category.categoryId)) {
            d2 = d2 + 1
            idx = idx + 1
            // idx counts every movie across categories, so the third movie is dated
            // now minus 259200 seconds.
            val addedTimestamp = (nNow - idx * 86400L).toString()
            arrayList.add(
                VodStream(
                    name,
                    d2,
                    DemoCatalog.posterUrl("mv" + d2),
                    JsonPrimitive(DemoCatalog.buildVersion(d2)),
                    category.categoryId,
                    "mp4",
                    addedTimestamp
                )
            )
        }
    }
    return arrayList
}

/** The demo series, in category order, with ids from 3001 up, each stamped 12 hours apart. */
fun demoSeries(): List<SeriesItem> {
    var d3 = 3000
    var idx = 0
    val nNow2 = System.currentTimeMillis() / 1000
    val arrayList = ArrayList<SeriesItem>()
    for (category in DemoCatalog.seriesCategories) {
        for (name in DemoCatalog.seriesChannelGroups.getValue(category.categoryId)) {
            d3 = d3 + 1
            idx = idx + 1
            val cover = DemoCatalog.posterUrl("sr" + d3)
            val genres = DemoCatalog.seriesGenres
            // A category missing from the genre map still gets "Drama" in its plot,
            // but its genre field stays null.
            val genreOrDefault = genres[category.categoryId] ?: "Drama"
            val plot = DemoCatalog.buildDescription(d3, name, genreOrDefault)
            val genre = genres[category.categoryId]
            // For 3001 this gives 3001 % 5 = 1 and 3001 % 9 + 1 = 5, so "2021-05-01".
            // Years range from 2020 to 2024 and months from 01 to 09.
            val releaseDate = "202" + (d3 % 5) + "-0" + ((d3 % 9) + 1) + "-01"
            // Each series is stamped 12 hours earlier than the one before it.
            val lastModified = (nNow2 - idx * 43200L).toString()
            arrayList.add(
                SeriesItem(
                    name,
                    d3,
                    cover,
                    plot,
                    genre,
                    releaseDate,
                    JsonPrimitive(DemoCatalog.buildVersion(d3)),
                    JsonPrimitive(DemoCatalog.backdropUrl("sr" + d3)),
                    category.categoryId,
                    lastModified
                )
            )
        }
    }
    return arrayList
}
