package app.ui2

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import app.core.LibraryStore

/**
 * Body of a DisposableEffect on the detail screen: hands the captured values
 * to a [DetailEffectDisposal], which runs when the effect leaves.
 */
class DetailEffectFactory(
    val state: LibraryStore,
    val context: h1.e1_2,
    val getCurrentBackStackEntry: Int?,
    val movieKey: String?,
    val trackTitle: String?,
    val trackPlayUrl: String?,
    val trackCredits: String?,
    val imdbId: Set<*>?,
    val subtitleLanguage: Boolean,
    val preferAVScreen: LongArray?,
) : (DisposableEffectScope) -> DisposableEffectResult {

    /**
     * The scope is not used. The disposal gets only the values captured at construction, so a
     * change to any of them needs a new factory for the effect to see it.
     */
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        return DetailEffectDisposal(
            state,
            context,
            getCurrentBackStackEntry,
            trackTitle,
            movieKey,
            trackPlayUrl,
            trackCredits,
            imdbId,
            subtitleLanguage,
            preferAVScreen,
        )
    }
}
