/*
 * Fills a lazy row with the movies (kind 0) or series (any other kind) from the current
 * TmdbHomeState. While that list is empty, it shows eight placeholder items instead. Real items
 * take keys and content types from ItemKeyLambda and ListItemGetter and are drawn by
 * HomeLinkLambda with the click callback, title and scopeSource. Placeholders are backed by the
 * integers 0 to 7 and drawn by PlaceholderBuilder. The state is read each time the lambda runs, so
 * every call reflects the list as it is at that moment.
 */
package app.ui.home2

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import app.ui.ItemKeyLambda
import app.ui.ListItemGetter
import app.ui2.SelectorFunctions
import app.viewmodel.TmdbHomeState

class ContentRowBuilder2(
    private val stateSource: MutableState<TmdbHomeState>,
    private val onItemClick: (String) -> Unit,
    private val title: String,
    private val scopeSource: a2.z_2,
    private val kind: Int,
) :
    (LazyListScope) -> Unit {
    override fun invoke(lazyListScope: LazyListScope) {
        when (kind) {
            0 -> {
                val state = stateSource
                // A non-empty list returns early, so placeholders are never added alongside real
                // items.
                if ((state.value as TmdbHomeState).movies.isEmpty() == false) {
                    val movies = (state.value as TmdbHomeState).movies
                    val keySelector = SelectorFunctions(21)
                    val size = movies.size
                    val key = ItemKeyLambda(22, keySelector, movies)
                    val contentType = ListItemGetter(21, movies)
                    val content = HomeLinkLambda(movies, onItemClick, title, scopeSource, 0)
                    lazyListScope.items(
                        size, key, contentType,
                        composableLambdaInstance(
                            802480018,
                            true,
                            content
                        )
                    )
                    return
                }
                // Placeholder items while the row is still empty
                val list = ArrayList<Int?>(8)
                for (i in 0..7) {
                    list.add(i)
                }

                val keySelector = SelectorFunctions(20)
                val size = list.size
                val key = ItemKeyLambda(21, keySelector, list)
                val placeholderType = PlaceholderItem(0, list)
                val placeholderContent = PlaceholderBuilder(0, list)
                lazyListScope.items(size, key, placeholderType, composableLambdaInstance(802480018, true, placeholderContent))

            }

            else -> {
                val state = stateSource
                // Series mirror the movie branch, each with its own selector, key and content-type
                // variants, and use HomeLinkLambda variant 1.
                if ((state.value as TmdbHomeState).series.isEmpty() == false) {
                    val series = (state.value as TmdbHomeState).series
                    val keySelector = SelectorFunctions(23)
                    val size = series.size
                    val key = ItemKeyLambda(24, keySelector, series)
                    val contentType = ListItemGetter(22, series)
                    val content = HomeLinkLambda(series, onItemClick, title, scopeSource, 1)
                    lazyListScope.items(
                        size, key, contentType,
                        composableLambdaInstance(
                            802480018,
                            true,
                            content
                        )
                    )
                    return
                }
                // These are the same eight placeholders as for movies, but with variant 1 of
                // PlaceholderItem and PlaceholderBuilder.
                val list2 = ArrayList<Int?>(8)
                for (i in 0..7) {
                    list2.add(i)
                }

                val keySelector = SelectorFunctions(22)
                val size = list2.size
                val key = ItemKeyLambda(23, keySelector, list2)
                val placeholderType = PlaceholderItem(1, list2)
                val placeholderContent = PlaceholderBuilder(1, list2)
                lazyListScope.items(size, key, placeholderType, composableLambdaInstance(802480018, true, placeholderContent))
                return
            }
        }
    }
}
