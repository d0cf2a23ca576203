/*
 * Returns how many VOD entries (kind 0) or series entries (any other kind) MainUiState holds for a
 * category id, or null when the id has no entry.
 */
package app.ui.home2

import app.viewmodel.MainUiState

class ListSizeLookup(private val source: MainUiState, private val kind: Int) :
    (String) -> Int? {

    override fun invoke(id: String): Int? =

        if (kind == 0) {
            source.vodByCategory[id]?.size
        } else {
            source.seriesByCategory[id]?.size
        }
}
