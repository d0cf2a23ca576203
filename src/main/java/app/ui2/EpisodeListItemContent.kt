/*
 * Builds one episode row of a lazy list. It takes the episode at the given index, finds its saved
 * progress by the key "ep:" plus the id, and checks that key against the watched set. It then
 * creates or reuses four handlers (play, menu, focus and activation), each rebuilt only when its
 * inputs change or Q returns h1.m.a. Finally it passes the handlers and that data to EpisodeItem.
 */
package app.ui2

import app.core.Episode
import app.core.LibraryStore
import app.core.SeriesDetails
import app.ui.PairArgAction
import com.priletia.app.data.WatchProgress

/** Lazy list item content for one episode of a season. */
class EpisodeListItemContent(
    @JvmField val episodes: List<*>,
    @JvmField val onPlay: Function1<*, *>,
    @JvmField val season: SeriesDetails,
    @JvmField val seasonNumber: Int,
    @JvmField val api: g5.a0_2,
    @JvmField val store: LibraryStore,
    @JvmField val progressList: h1.x0_2<*>,
    @JvmField val watchedKeys: h1.q2_2<*>,
    @JvmField val focusRequester: h1.x0_2<*>,
) : (Any?, Any?, Any?, Any?) -> Any? {
    override fun invoke(slotArg: Any?, indexArg: Any?, composerArg: Any?, flagsArg: Any?): Any? {
        val slot = slotArg as i0.b_2
        val index = (indexArg as Number).toInt()
        val composer = composerArg as h1.r_2
        val flags = (flagsArg as Number).toInt()
        // Same flag rule as the home rows: 4 or 2 from f(slot) when flags masked by 6 is zero,
        // then 32 or 16 from d(index) when flags masked by 0x30 is zero.
        var i = if ((flags and 6) == 0) (if (composer.f(slot)) 4 else 2) or flags else flags
        if ((flags and 0x30) == 0) i = i or if (composer.d(index)) 32 else 16
        if (composer.T(i and 1, (i and 0x93) != 146)) {

            val ep = episodes[index] as Episode
            composer.c0(-693590895)
            // Progress and watched lookups both use this key, for example id 42 gives "ep:42", so
            // stored keys must use the same form.
            val episodeKey = "ep:${ep.id}"

            // The first match wins; no match leaves progress null.
            val progressEntity = (progressList.value as List<*>).firstOrNull { (it as WatchProgress).key == episodeKey } as WatchProgress?
            val isWatched = (watchedKeys.value as Set<*>).contains(episodeKey)
            val progress = progressEntity?.progress

            val onPlay = this.onPlay
            val playChanged = composer.f(onPlay) or composer.f(ep)
            var playAction = composer.Q()
            val empty = h1.m.a
            if (playChanged || playAction === empty) {
                playAction = PairArgAction(3, onPlay, ep)
                composer.m0(playAction)
            }

            // Also depends on the watched flag, so marking an episode watched rebuilds the menu
            // action.
            val menuChanged = composer.h(season) or composer.f(ep) or composer.d(seasonNumber) or composer.g(isWatched)
            var menuAction = composer.Q()
            if (menuChanged || menuAction === empty) {
                menuAction = EpisodeMenu2(season, ep, seasonNumber, isWatched)
                composer.m0(menuAction)
            }

            val episodeChanged = composer.f(ep)
            var requestFocus = composer.Q()
            if (episodeChanged || requestFocus === empty) {
                requestFocus = PairArgAction(4, ep, focusRequester)
                composer.m0(requestFocus)
            }

            // The slot part is true when i masked by 6 is 4, or when i masked by 0xe, xor 6,
            // exceeds 4 and f(slot) is true; i of 4 hits the first case, and i of 2 hits neither.
            val z4 = ((((i and 0xe) xor 6) > 4 && composer.f(slot)) || (i and 6) == 4) or composer.h(api) or
                composer.f(ep) or composer.h(store) or composer.d(seasonNumber)
            var activate = composer.Q()
            if (z4 || activate === empty) {
                activate = EpisodeActivation(slot, ep, store, seasonNumber, api)
                composer.m0(activate)
            }

            EpisodeItem(ep, playAction as Function0<*>, progress, isWatched, menuAction as Function0<*>, requestFocus as Function0<*>, activate as Function0<*>, composer, 0)
            composer.p(false)
        } else {
            composer.W()
        }
        return Unit
    }
}
