package app.core

import com.priletia.app.data.LiveStream
import com.priletia.app.data.XtreamCategory

/** The public IPTV playlist that demo mode shows beside the built-in demo catalogue, once loaded. */
object DemoIptvSource {
    @Volatile
    var playlist: StreamCatalog? = null

    @Suppress("UNCHECKED_CAST")
    fun getLiveCategories(): List<XtreamCategory>? = playlist?.categories as List<XtreamCategory>?

    @Suppress("UNCHECKED_CAST")
    fun getLiveStreams(): List<LiveStream>? = playlist?.allStreams as List<LiveStream>?

    @Suppress("UNCHECKED_CAST")
    fun getStreamsForCategory(categoryId: String): List<LiveStream>? =
        playlist?.streamsByCategory?.get(categoryId) as List<LiveStream>?
}
