package app.viewmodel

import app.core.ContentRepository
import com.priletia.app.data.LiveStream
import com.priletia.app.data.SeriesItem
import com.priletia.app.data.VodStream
import kotlinx.coroutines.flow.MutableStateFlow

/** The signed-in server's catalogue as the home shows it (adult titles left out while locked), and the featured row built from it. */
class HomeCatalog(val repository: ContentRepository) {
    var liveStreams: List<LiveStream> = emptyList()
    var vodStreams: List<VodStream> = emptyList()
    var seriesStreams: List<SeriesItem> = emptyList()
    var vodByCategory: Map<String, List<VodStream>> = emptyMap()
    var seriesByCategory: Map<String, List<SeriesItem>> = emptyMap()
    val homeState = MutableStateFlow(HomeState())

    /** Groups the kept titles by category. */
    fun indexStreams() {
        vodByCategory = vodStreams.groupBy { it.categoryId }
        seriesByCategory = seriesStreams.groupBy { it.categoryId }
    }
}

data class HomeState(val featured: List<HomeItem> = emptyList())

/** A featured title: where it plays and where its detail opens. */
data class HomeItem(
    val id: String,
    val title: String,
    val posterUrl: String?,
    val playUrl: String,
    val detailUrl: String,
    val rating: String?,
)
