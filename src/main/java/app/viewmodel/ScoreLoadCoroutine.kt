/*
 * Runs SeriesLoadTask cases 1, 3 and 2 in parallel on the caller's scope and stores their results
 * as the live, movie and series category lists, ending the loading state.
 */
package app.viewmodel

import com.priletia.app.data.XtreamCategory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.update

internal class ScoreLoadCoroutine(
    private val owner: SeriesViewModel
) {
    @Suppress("UNCHECKED_CAST")
    suspend operator fun invoke(scope: CoroutineScope) {
        val live = scope.async { SeriesLoadTask(owner, 1)() }
        val vod = scope.async { SeriesLoadTask(owner, 3)() }
        val series = scope.async { SeriesLoadTask(owner, 2)() }
        // Each await suspends until its task ends, so all three lists land in one update.
        owner.stateFlow.update { current ->
            current.copy(
                isLoading = false,
                liveCategories = live.await() as List<XtreamCategory>,
                vodCategories = vod.await() as List<XtreamCategory>,
                seriesCategories = series.await() as List<XtreamCategory>
            )
        }
    }
}
