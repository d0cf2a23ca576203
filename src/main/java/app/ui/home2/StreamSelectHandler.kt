/*
 * Handles a pick from a movie or series row. The item and its category are written into the two
 * shared states before the StreamRequest is sent, so anything reacting to the request can already
 * read them. The request's first argument is false for a movie and true for a series. The category
 * label goes through formatCategoryLabel only when both the category and its categoryName are
 * non-null.
 */
package app.ui.home2

import app.text.formatCategoryLabel
import app.ui.StateHolder
import app.ui.StreamRequest
import androidx.compose.runtime.MutableState
import com.priletia.app.data.SeriesItem
import com.priletia.app.data.VodStream
import com.priletia.app.data.XtreamCategory

/**
 * Stores the picked item and its category, then passes a [StreamRequest] for it to [onSelect].
 * [seriesDetail] 0 handles a [VodStream], any other value a [SeriesItem].
 */
internal class StreamSelectHandler(
    val onSelect: StateHolder,
    val streamState: MutableState<Any?>,
    val categoryState: MutableState<Any?>,
    val seriesDetail: Int,
) : (Any?, Any?) -> Unit {
        override fun invoke(item: Any?, selectedCategory: Any?) {
            // The value 0 casts the item to VodStream, and every other value casts it to
            // SeriesItem. An item of the other type fails the cast.
            when (seriesDetail) {
                0 -> {
                    val stream = item as VodStream
                    val category = selectedCategory as XtreamCategory?
                    streamState.value = stream
                    categoryState.value = category
                    // A movie request carries the stream id, name, icon and container extension,
                    // plus the formatted category label, which is null when there is no category.
                    onSelect.setState(
                        StreamRequest(
                            false, stream.streamId, stream.name, stream.streamIcon,
                            stream.containerExtension, category?.categoryName?.let { formatCategoryLabel(it) }
                        )
                    )
                }

                else -> {
                    val series = item as SeriesItem
                    val category = selectedCategory as XtreamCategory?
                    streamState.value = series
                    categoryState.value = category
                    // A series request passes no container extension and names categoryName
                    // explicitly, so the parameters it skips keep their defaults.
                    onSelect.setState(
                        StreamRequest(
                            true,
                            series.seriesId,
                            series.name,
                            series.cover,
                            categoryName = category?.categoryName?.let { formatCategoryLabel(it) }
                        )
                    )
                }
            }
        }
    }
