/*
 * Renders a single row item for home-screen lists, picking one of three branches by the kind
 * field: kind 0 draws a navigation entry, kind 1 a continue-watching card, and any other kind a
 * favorite channel. The five-argument constructor always sets kind 0, while the six-argument one
 * takes kind from the caller and stores its list as primary. The four generic fields are read
 * differently per branch, so each caller must supply the types that branch casts to. Both list
 * branches compute the same flags from changed, index and scope. They then reuse each handler
 * returned by Q unless a checked value changed or Q returned h1.m.a, storing any new handler with
 * m0.
 */
package app.ui.home

import app.theme.AppColors
import app.ui.ChannelItem
import app.ui.ContinueWatchingCard
import app.ui.TripleArgAction
import app.ui.home2.FavoriteStateSetter
import app.ui.home2.FavoritesLoadAction
import app.ui.home2.HomeContent
import com.priletia.app.data.FavoriteItem
import com.priletia.app.data.LiveStream
import com.priletia.app.data.WatchProgress

/**
 * Item content shared by the nav host entries (kind 0), the continue-watching row (kind 1)
 * and the favorites row (any other kind).
 */
class HomeItemContent : (Any?, Any?, Any?, Any?) -> Any? {
    /**
     * Only 0 and 1 are matched exactly; every other value, negative ones included, goes to the
     * favorites branch.
     */
    @JvmField val kind: Int
    /**
     * Kind 0 reads this as a y.y0_2 whose n.value is compared to secondary; the other kinds index
     * it as a List by the index argument.
     */
    @JvmField val primary: Any?
    @JvmField val secondary: Any?
    @JvmField val tertiary: Any?
    @JvmField val quaternary: Any?
    @JvmField val state: h1.x0_2<*>

    /**
     * Maps the arguments in order: list to primary, then first, second and third to secondary,
     * tertiary and quaternary.
     */
    constructor(list: List<*>, first: Any?, second: Any?, third: Any?, state: h1.x0_2<*>, kind: Int) {
        this.kind = kind
        primary = list
        secondary = first
        tertiary = second
        quaternary = third
        this.state = state
    }

    override fun invoke(scopeArg: Any?, indexArg: Any?, composerArg: Any?, changedArg: Any?): Any? {
        when (kind) {
            0 -> {
                val scope = scopeArg as x.m
                var entry = indexArg as g5.j_2?
                val composer = composerArg as h1.r_2
                (changedArg as Number).toInt()
                // True when the n.value of the held y.y0_2 equals the stored entry; together with
                // state.value it decides whether the entry is looked up again in the visible list.
                val isTarget = (primary as y.y0_2<*>).n.value == secondary as g5.j_2?
                if (!(state.value as Boolean) && !isTarget) {
                    // Fall back to the last visible entry equal to this one, or none.
                    val visible = (quaternary as h1.q2_2<*>).value as List<*>
                    entry = visible.lastOrNull { entry == it } as g5.j_2?
                }
                // A null entry, whether passed in or not found in the visible list, goes through
                // c0 and p with nothing emitted in between.
                if (entry == null) {
                    composer.c0(105930796)
                } else {
                    composer.c0(-1520603531)
                    oc.l_2.c(entry, tertiary as s1.b_2, p1.j_2.c(-1263531443, e1.g_2(7, entry, scope), composer), composer, 384)
                }
                // Called on both paths, so it pairs with whichever c0 call ran.
                composer.p(false)
                return Unit
            }

            1 -> {
                val scope = scopeArg as i0.b_2
                val index = (indexArg as Number).toInt()
                val composer = composerArg as h1.r_2
                val changed = (changedArg as Number).toInt()
                val onOpen = secondary as Function1<*, *>
                // Example: changed 0 with f(scope) true gives 4; then d(index) true adds 32, so
                // flags becomes 36.
                var flags = if ((changed and 6) == 0) (if (composer.f(scope)) 4 else 2) or changed else changed
                if ((changed and 0x30) == 0) {
                    flags = flags or if (composer.d(index)) 32 else 16
                }
                // The second argument is false only when flags masked by 0x93 is exactly 146; for
                // instance changed 128 with f and d both false yields 130, then 146, and control
                // goes to W.
                if (composer.T(flags and 1, (flags and 0x93) != 146)) {
                    val progress = (primary as List<*>)[index] as WatchProgress
                    composer.c0(2135402395)
                    // The same key feeds the click action, highlightIfSelected and the focus
                    // action, so all three follow progress.key.
                    val key = s5.c_2.F("home|cw|", progress.key)
                    val title = progress.title
                    val subtitle = progress.subtitle
                    val fraction = progress.progress
                    // Uses or rather than ||, so f runs on all three values every time instead of
                    // stopping at the first true.
                    val keyChanged = composer.f(key) or composer.f(onOpen) or composer.f(progress)
                    var onClick = composer.Q()
                    val empty = h1.m.a
                    // Rebuilt only when a checked value changed or Q returned the very h1.m.a
                    // object; otherwise the earlier TripleArgAction is reused.
                    if (keyChanged || onClick === empty) {
                        onClick = TripleArgAction(3, key, onOpen, progress)
                        composer.m0(onClick)
                    }
                    val modifier = HomeContent.highlightIfSelected(tertiary as String?, quaternary as a2.z_2, key)
                    val season = progress.season
                    // Label rules: season and episode give s(season, episode, "S", " · E"), season
                    // alone gives t(season, "Season "), and no season gives null even when an
                    // episode number is set.
                    val episode = if (season != null) {
                        val episodeNumber = progress.episode
                        if (episodeNumber != null) i0.o_2.s(season, episodeNumber, "S", " · E")
                        else i0.o_2.t(season, "Season ")
                    } else null
                    val progressChanged = composer.f(key) or composer.f(progress)
                    var onFocus = composer.Q()
                    if (progressChanged || onFocus === empty) {
                        // Rebuilt only on a key or progress change, so a new onOpen alone does not
                        // replace it; it captures the shared state.
                        onFocus = TripleArgAction(4, key, progress, state)
                        composer.m0(onFocus)
                    }
                    ContinueWatchingCard(title, subtitle, fraction, onClick as Function0<*>, modifier, 0.0f, episode, onFocus as Function0<*>, composer, 0)
                    composer.p(false)
                } else {
                    // Taken when T returns false; no card is built for this index.
                    composer.W()
                }
                return Unit
            }

            else -> {
                val scope = scopeArg as i0.b_2
                val index = (indexArg as Number).toInt()
                val composer = composerArg as h1.r_2
                val changed = (changedArg as Number).toInt()
                val streams = tertiary as Map<Any?, Any?>
                var flags = if ((changed and 6) == 0) (if (composer.f(scope)) 4 else 2) or changed else changed
                if ((changed and 0x30) == 0) {
                    flags = flags or if (composer.d(index)) 32 else 16
                }
                if (composer.T(flags and 1, (flags and 0x93) != 146)) {
                    val item = (primary as List<*>)[index] as FavoriteItem
                    composer.c0(466653269)
                    val streamId = HomeContent.liveStreamId(item)
                    // A null id yields no stream, and an id absent from the map also gives null
                    // through the nullable cast.
                    val stream = if (streamId != null) streams[streamId.toInt()] as LiveStream? else null
                    // Prefer the live stream's name and icon unless they are blank.
                    val name = stream?.name?.takeIf { !pb.m.s0(it) } ?: item.name
                    val icon = stream?.icon?.takeIf { !pb.m.s0(it) } ?: item.icon
                    val modifier = g0.o1_2.n(v1.o_2.b, 160)
                    val color = AppColors.surface
                    // The list and the streams map go through h and the other values through f;
                    // because of or, every check runs.
                    val listChanged = composer.h(secondary as List<*>)
                    val changedAny = composer.h(streams) or listChanged or composer.f(quaternary as Function1<*, *>) or
                        composer.f(item) or composer.f(name) or composer.f(icon)
                    var onClick = composer.Q()
                    val empty = h1.m.a
                    if (changedAny || onClick === empty) {
                        // The load action gets the resolved name and icon rather than the raw item
                        // fields, plus the streams map.
                        val action = FavoritesLoadAction(secondary as List<*>, quaternary as Function1<*, *>, item, name, icon, tertiary as Map<*, *>)
                        composer.m0(action)
                        onClick = action
                    }
                    val itemChanged = composer.f(item)
                    var onLongClick = composer.Q()
                    if (itemChanged || onLongClick === empty) {
                        // Depends only on item, so it is replaced only when item changes; it holds
                        // the shared state.
                        onLongClick = FavoriteStateSetter(item, state, 0)
                        composer.m0(onLongClick)
                    }
                    ChannelItem(icon, name, onClick as Function0<*>, modifier, onLongClick as Function0<*>, color, composer, 199680, 0)
                    composer.p(false)
                } else {
                    composer.W()
                }
                return Unit
            }
        }
    }

    constructor(transition: y.y0_2<*>, entry: g5.j_2, holder: s1.c_2, state: h1.x0_2<*>, visibleEntries: h1.q2_2<*>) {
        kind = 0
        primary = transition
        secondary = entry
        tertiary = holder
        this.state = state
        quaternary = visibleEntries
    }
}
