package app.viewmodel

// Each loader falls back to an empty list when the repository call fails.

internal suspend fun SearchViewModel.liveStreamsOrEmpty() =
    runCatching { repository.getLiveStreams() }.getOrDefault(emptyList())

/**
 * An empty list may mean either no movies or a failed fetch.
 */
internal suspend fun SearchViewModel.moviesOrEmpty() =
    runCatching { repository.getMovies() }.getOrDefault(emptyList())

internal suspend fun SearchViewModel.seriesOrEmpty() =
    runCatching { repository.getSeries() }.getOrDefault(emptyList())
