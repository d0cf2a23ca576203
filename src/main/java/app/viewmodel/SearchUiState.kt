/*
 * Holds the query, the indexing and searching flags, four untyped result lists and a hasSearched
 * flag; indexForSearch resets isIndexing.
 */
package app.viewmodel

data class SearchUiState(
    val query: String,
    val isIndexing: Boolean,
    val isSearching: Boolean,
    val titleResults: List<Any>,
    val liveResults: List<Any>,
    val suggestions: List<Any>,
    val featured: List<Any>,
    val hasSearched: Boolean
)
