package app.viewmodel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

/**
 * Runs the live, VOD and series category loads in parallel and stores their
 * results in the view model's state through a compareAndSet loop.
 */
suspend fun CoroutineScope.homeLoad(
    viewModel: MainViewModel,
) {
    val uiState = viewModel._uiState
    // All three async loads start before the first await, so they run concurrently. The await
    // order only decides which result is read first.
    val liveDeferred = async(block = CategoryLoad(viewModel, null, 1))
    val vodDeferred = async(block = CategoryLoad(viewModel, null, 3))
    val seriesDeferred = async(block = CategoryLoad(viewModel, null, 2))
    val liveCats = liveDeferred.await()
    val vodCats = vodDeferred.await()
    val seriesCats = seriesDeferred.await()

    while (true) {
        val cur = uiState.value
        val final =
            cur.copy(
                categoryManager = CategoryManagerUiState(
                    isLoading = false,
                    live = liveCats,
                    vod = vodCats,
                    series = seriesCats,
                ),
            )
        // Only categoryManager is replaced. Every other field comes from the freshly read cur, so
        // a concurrent write to those fields survives a retry.
        if (uiState.compareAndSet(cur, final)) break
        // CAS lost — another writer updated the state. Re-read the current value
        // and apply our patch on top of it.
    }
}
