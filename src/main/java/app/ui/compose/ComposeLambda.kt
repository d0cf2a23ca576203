/*
 * Implements many composable lambdas behind one Function2, choosing the body by the integer kind
 * and casting the two captured values and the two call arguments to the types that body expects.
 * Most kinds receive a composer and an Int of flags and pass them on to a screen function. A few
 * build their UI inline and keep callbacks from one pass to the next. Kinds 9 and 28 instead take
 * layout arguments and return a computed result rather than Unit. Kind 9 wraps a new ComposeLambda
 * of kind 10 around its content, so those two run as a pair. Captured values of the wrong type for
 * the kind fail with ClassCastException at the first cast.
 */
package app.ui.compose

import android.app.Activity
import app.core.AppServices
import app.core.CatchupProgram
import app.core.SettingsStore
import app.core.TimeshiftSnapshot
import app.core.TmdbItem
import app.profiles.ActiveProfile
import app.ui.PlayerControlsKt
import app.ui.PlayerOverlayKt
import app.ui.SettingsToggleAction
import app.ui.TvComponentsKt
import app.ui.home2.CatchupKt
import app.ui.home2.HomeContent
import app.ui2.ActivationScreens
import app.ui2.PlayerScreenKt
import app.ui2.SearchScreen
import app.ui2.SwitchProfileAction
import app.ui2.SwitchServerAction
import app.util.CategoryConfirmHelper
import app.util.UiUtils
import app.viewmodel.MainViewModel
import app.profiles.ProfileState
import app.viewmodel.SearchUiState
import com.priletia.app.data.FavoriteItem
import com.priletia.app.data.LiveStream
import com.priletia.app.data.PinServer
import com.priletia.app.data.ServerInfo
import kotlin.math.max
import org.videolan.libvlc.MediaPlayer
import p1.e_2

/** Shared implementation of many composable lambdas; [kind] selects which one runs. */
class ComposeLambda(
    val kind: Int,
    val first: Any?,
    val second: Any?,
) : Function2<Any?, Any?, Any?> {

    /**
     * Takes the captured values first and the kind last; the third Int is accepted and dropped, so
     * ComposeLambda(a, b, 0, 7) builds the same object as ComposeLambda(7, a, b).
     */
    constructor(first: Any?, second: Any?, unused: Int, kind: Int) : this(kind, first, second)

    /**
     * Any kind outside 0 to 28, negatives included, reaches the else branch. Even where p2 is
     * unused it is still cast to Int, so a non-Int second argument throws before anything is
     * drawn.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? = when (kind) {
        0 -> { val f = first as ProviderItemHandler; val item = second as ProviderItem; val composer = p1 as h1.r_2; p2 as Int
            f.render(item, composer, h1.s_2.D(1)); Unit }
        1 -> { val f = first as e1.j0_2; val item = second as p6.g_2; val composer = p1 as h1.r_2; p2 as Int
            f.a(item, composer, h1.s_2.D(1)); Unit }
        2 -> { val f = first as e1.k0_2; val item = second as e1.u1_2; val composer = p1 as h1.r_2; p2 as Int
            f.a(item, composer, h1.s_2.D(1)); Unit }
        3 -> { val style = first as g3.p0_2; val content = second as e_2; val composer = p1 as h1.r_2; p2 as Int
            e1.o3_2.a(style, content, composer, h1.s_2.D(1)); Unit }
        4 -> { val state = first as ProfileState; val action = second as () -> Unit; val composer = p1 as h1.r_2; p2 as Int
            TvComponentsKt.ClearRecentButton(state, action, composer, h1.s_2.D(1)); Unit }
        5 -> { val stream = first as LiveStream; val action = second as () -> Unit; val composer = p1 as h1.r_2; p2 as Int
            TvComponentsKt.LiveStreamDetails(stream, action, composer, h1.s_2.D(49)); Unit }
        6 -> { val action = first as () -> Unit; val modifier = second as v1.r_2; val composer = p1 as h1.r_2; p2 as Int
            TvComponentsKt.LabelLambda(action, modifier, composer, h1.s_2.D(7)); Unit }
        7 -> { val text = first as String; val modifier = second as v1.r_2; val composer = p1 as h1.r_2; p2 as Int
            PlayerOverlayKt.PlaybackOverlay(text, modifier, composer, h1.s_2.D(7)); Unit }
        8 -> { val item = first as TimeshiftSnapshot; val modifier = second as v1.r_2; val composer = p1 as h1.r_2; p2 as Int
            PlayerControlsKt.Backdrop(item, modifier, composer, h1.s_2.D(1)); Unit }
        9 -> { val policy = first as t2.r0_2; val content = second as e_2; val scope = p1 as t2.t1_2; val constraints = p2 as s3.a_2
            // Builds inner from the scope and the raw constraints value, then wraps a kind-10
            // ComposeLambda holding content and inner under the fixed key -431986394. The wrapped
            // lambda goes through scope.n0, and whatever policy.a returns becomes the result of
            // this kind.
            val inner = g0.r_2(scope, constraints.a)
            val lambda2 = e_2(-431986394, true, ComposeLambda(10, content, inner))
            policy.a(scope, scope.n0(Unit, lambda2), constraints.a) }
        10 -> { val lambda = first as e_2; val inner = second as g0.r_2; val composer = p1 as h1.r_2; val flags = p2 as Int
            // The first argument to T is flags and 1, and the second is true unless the low two
            // bits equal 2: flags 2 gives false, while 0 or 3 gives true. When T returns false, W
            // runs and the content is not invoked. The same check guards every inline kind below.
            if (composer.T(flags and 1, (flags and 3) != 2)) { lambda.invoke(inner, composer, 0) } else { composer.W() }
            Unit }
        11 -> { val owner = first as com.google.android.gms.internal.ads.db_2; val table = second as h1.g2_2; val key = p1 as Int
            // Dispatches on the runtime type of p2. Both a2_2 and any type matched by no branch do
            // nothing, and the lambda still returns Unit.
            when (p2) {
                is h1.i_2 -> (owner.f as j1.e_2).c(p2)
                is h1.a2_2 -> {}
                is h1.x1_2 -> {
                    // In both of the last two branches h1.s_2.A with table and key runs before the
                    // follow-up call; keep that order when adding cases.
                    h1.s_2.A(table, key, p2)
                    owner.e(p2)
                }
                is h1.q1_2 -> {
                    h1.s_2.A(table, key, p2)
                    p2.d()
                }
            }
            Unit }
        12 -> { val list = first as List<*>; val collection = second as Collection<*>; val composer = p1 as h1.r_2; p2 as Int
            CategoryConfirmHelper.render(list, collection, composer, h1.s_2.D(1)); Unit }
        13 -> { val holder = first as s1.b_2; val lambda = second as e_2; val composer = p1 as h1.r_2; p2 as Int
            UiUtils.renderHolder(holder, lambda, composer, h1.s_2.D(1)); Unit }
        14 -> { val activity = first as Activity; val state = second as h1.x0_2; val composer = p1 as h1.r_2; val flags = p2 as Int
            if (composer.T(flags and 1, (flags and 3) != 2)) {
                // The value from Q is reused between passes. A new a0.x_2 of kind 19 holding
                // activity and state is built and stored with m0 only when h(activity) returns
                // true or Q returned h1.m.a itself.
                val changed = composer.h(activity)
                var onExit = composer.Q()
                if (changed || onExit === h1.m.a) {
                    onExit = a0.x_2(19, activity, state)
                    composer.m0(onExit)
                }
                TvComponentsKt.TextPillButton("Exit", onExit as () -> Unit, null, true, composer, 3078, 4)
            } else { composer.W() }
            Unit }
        15 -> { val state = first as SearchUiState; val onClick = second as () -> Unit; val composer = p1 as h1.r_2; val flags = p2 as Int
            if (composer.T(flags and 1, (flags and 3) != 2)) {
                // The clear icon appears only for a non-empty query. Each branch opens c0 with its
                // own integer and closes with p(false), so the pair stays matched whichever branch
                // runs.
                if (state.query.isNotEmpty()) {
                    composer.c0(-161783845)
                    e1.p_2.d(1572864, null, null, onClick, composer, ActivationScreens.clearIcon, null, false)
                    composer.p(false)
                } else {
                    composer.c0(-161595489); composer.p(false)
                }
            } else { composer.W() }
            Unit }
        16 -> { val list = first as List<*>; val onSelect = second as (Any?) -> Any?; val composer = p1 as h1.r_2; p2 as Int
            SearchScreen.standingsTable(list, onSelect, composer, h1.s_2.D(1)); Unit }
        17 -> { val controller = first as g5.a0_2; val onClick = second as () -> Unit; val composer = p1 as h1.r_2; p2 as Int
            ActivationScreens.styleAd(controller, onClick, composer, h1.s_2.D(1)); Unit }
        18 -> { val settings = first as SettingsStore; val state = second as h1.x0_2; val composer = p1 as h1.r_2; val flags = p2 as Int
            if (composer.T(flags and 1, (flags and 3) != 2)) {
                // Same caching as kind 14, but only settings is checked. A new state alone does
                // not rebuild SettingsToggleAction.
                val changed = composer.h(settings)
                var onToggle = composer.Q()
                if (changed || onToggle === h1.m.a) {
                    onToggle = SettingsToggleAction(settings, state, 1)
                    composer.m0(onToggle)
                }
                TvComponentsKt.TextPillButton("Enable", onToggle as () -> Unit, null, true, composer, 3078, 4)
            } else { composer.W() }
            Unit }
        19 -> { val profile = first as ActiveProfile; val controller = second as g5.a0_2; val composer = p1 as h1.r_2; val flags = p2 as Int
            if (composer.T(flags and 1, (flags and 3) != 2)) {
                // The row shows the active profile's name and comes before the switch button.
                ActivationScreens.settingsRow("Watching as", profile.profile.name, 0L, composer, 6, 4)
                val changed = composer.h(controller)
                var onSwitch = composer.Q()
                if (changed || onSwitch === h1.m.a) {
                    onSwitch = SwitchProfileAction(controller, 1)
                    composer.m0(onSwitch)
                }
                ActivationScreens.actionButton("Switch profile", onSwitch as () -> Unit, null, null, 0L, false, composer, 6, 60)
            } else { composer.W() }
            Unit }
        20 -> { val vm = first as MainViewModel; val repo = vm.serverRepository; val server = second as ServerInfo?; val composer = p1 as h1.r_2; val flags = p2 as Int
            if (composer.T(flags and 1, (flags and 3) != 2)) {
                // This list is the key for the lookup below. The matching pin server is searched
                // for again only when f(pinServers) returns true or nothing was stored yet; a
                // changed session URL with an unchanged list does not trigger that search.
                val pinServers = repo.getPinServers()
                val changed = composer.f(pinServers)
                var cached = composer.Q()
                val empty = h1.m.a
                if (changed || cached === empty) {
                    // The pin server whose normalized address matches the active session's
                    cached = pinServers.firstOrNull { m9.x_2.k(it.url) == m9.x_2.k(AppServices.session().serverUrl()) }
                    composer.m0(cached)
                }
                val activePinServer = cached as PinServer?
                if (activePinServer == null) {
                    composer.c0(-134517124)
                } else {
                    composer.c0(-134517123)
                    ActivationScreens.settingsRow("Connected to", activePinServer.name, 0L, composer, 6, 4)
                }
                composer.p(false)
                // A null server, or a null protocol or timezone, shows an em dash. The protocol is
                // uppercased, so "http" reads "HTTP".
                ActivationScreens.settingsRow("Protocol", server?.serverProtocol?.uppercase() ?: "\u2014", 0L, composer, 6, 4)
                ActivationScreens.settingsRow("Server timezone", server?.timezone ?: "\u2014", 0L, composer, 6, 4)
                // getPinServers is called again here rather than reusing pinServers. The switch
                // button appears only outside demo mode and when there are at least two pin
                // servers or hasPinOrMacAddress returns true; a single pin server with that
                // returning false hides it.
                if (!repo.isDemoMode() && (repo.getPinServers().size > 1 || repo.hasPinOrMacAddress())) {
                    composer.c0(-133904749)
                    val vmChanged = composer.h(vm)
                    var onSwitch = composer.Q()
                    if (vmChanged || onSwitch === empty) {
                        onSwitch = SwitchServerAction(vm, 1)
                        composer.m0(onSwitch)
                    }
                    ActivationScreens.actionButton("Switch Server", onSwitch as () -> Unit, null, null, 0L, false, composer, 6, 60)
                    composer.p(false)
                } else {
                    composer.c0(-133652967); composer.p(false)
                }
            } else { composer.W() }
            Unit }
        21 -> { val text = first as String; val content = second as e_2; val composer = p1 as h1.r_2; p2 as Int
            ActivationScreens.SectionTitle(text, content, composer, h1.s_2.D(55)); Unit }
        22 -> { val item = first as TmdbItem; val controller = second as g5.a0_2; val composer = p1 as h1.r_2; p2 as Int
            ActivationScreens.DetailScreen(item, controller, composer, h1.s_2.D(1)); Unit }
        23 -> { val player = first as MediaPlayer; val onDismiss = second as () -> Unit; val composer = p1 as h1.r_2; p2 as Int
            PlayerScreenKt.showTrackMenu(player, onDismiss, composer, h1.s_2.D(49)); Unit }
        24 -> { val item = first as CatchupProgram; val use24Hour = second as h1.q2_2; val composer = p1 as h1.r_2; val flags = p2 as Int
            if (composer.T(flags and 1, (flags and 3) != 2)) {
                // Row: times column, spacer, details column (weight 1), spacer, trailing content
                val centerVertically = v1.c_2.v
                val horizontalSpacing = 14f
                val verticalSpacing = 12f
                val modifier = v1.o_2.b
                val rowModifier = g0.b_2.w(modifier, horizontalSpacing, verticalSpacing)
                val rowPolicy = g0.j1_2.a(g0.g_2.a, centerVertically, composer, 48)
                val rowKeyHash = composer.T.hashCode()
                val rowLocals = composer.l()
                val rowMaterialized = v1.a_2.c(composer, rowModifier)
                val nodeFactory = v2.g_2.b
                // The row and each column follow the same sequence: f0, then k(nodeFactory) when
                // composer.S is true or p0 otherwise, then the policy, locals, key hash, apply and
                // modifier setters. The times column closes at the first p(true), the details
                // column at the second and the row at the last, so calls in between become
                // children of the open node.
                composer.f0()
                if (composer.S) {
                    composer.k(nodeFactory)
                } else {
                    composer.p0()
                }
                val setMeasurePolicy = v2.g_2.f
                h1.s_2.B(setMeasurePolicy, composer, rowPolicy)
                val setLocals = v2.g_2.e
                h1.s_2.B(setLocals, composer, rowLocals)
                val setKeyHash = v2.g_2.g
                h1.s_2.p(composer, rowKeyHash, setKeyHash)
                val applyNode = v2.g_2.h
                h1.s_2.x(composer, applyNode)
                val setModifier = v2.g_2.d
                h1.s_2.B(setModifier, composer, rowMaterialized)

                val centerHorizontally = v1.c_2.y
                val top = g0.g_2.c
                val timesPolicy = g0.s_2.a(top, centerHorizontally, composer, 48)
                val timesKeyHash = composer.T.hashCode()
                val timesLocals = composer.l()
                val timesMaterialized = v1.a_2.c(composer, modifier)
                composer.f0()
                if (composer.S) {
                    composer.k(nodeFactory)
                } else {
                    composer.p0()
                }
                h1.s_2.B(setMeasurePolicy, composer, timesPolicy)
                h1.s_2.B(setLocals, composer, timesLocals)
                // In the columns, the key hash and apply steps go through one a0.r_2.r call, where
                // the row used h1.s_2.p and h1.s_2.x separately.
                a0.r_2.r(timesKeyHash, composer, setKeyHash, composer, applyNode)
                h1.s_2.B(setModifier, composer, timesMaterialized)
                val description = item.description
                val startTime = item.startTime
                val endTime = item.endTime
                // use24Hour.value is cast to Boolean on each read, here and twice in the time
                // range below; a non-Boolean value throws.
                val startLabel = CatchupKt.formatTime(startTime, use24Hour.value as Boolean)
                val startStyle = e1.p_2.j(composer).m
                val emphasisWeight = k3.k_2.q
                val emphasisColor = c2.v_2.c
                e1.o3_2.b(startLabel, null, emphasisColor, 0L, emphasisWeight, null, 0L, null, 0L, 0, false, 0, 0, startStyle, composer, 1573248, 0, 131002)
                // Whole minutes, truncated and then clamped to at least 1. For example, 90 000 ms
                // gives "1 min", 30 000 ms gives 0 and so also "1 min", and 3 600 000 ms gives "60
                // min". An end before the start also shows "1 min".
                val minutes = ((endTime - startTime) / 60000L).toInt()
                val durationLabel = (if (minutes < 1) 1 else minutes).toString() + " min"
                val durationStyle = e1.p_2.j(composer).o
                e1.o3_2.b(durationLabel, null, e1.p_2.i(composer).s, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, durationStyle, composer, 0, 0, 131066)
                composer.p(true)
                g0.b_2.g(composer, g0.o1_2.n(modifier, horizontalSpacing))

                if (!(1.0f > 0.0)) {
                    h0.a_2.a("invalid weight; must be greater than zero")
                }
                val weightModifier = g0.x0_2(1.0f, true)
                val detailsPolicy = g0.s_2.a(top, v1.c_2.x, composer, 0)
                val detailsKeyHash = composer.T.hashCode()
                val detailsLocals = composer.l()
                val detailsMaterialized = v1.a_2.c(composer, weightModifier)
                composer.f0()
                if (composer.S) {
                    composer.k(nodeFactory)
                } else {
                    composer.p0()
                }
                h1.s_2.B(setMeasurePolicy, composer, detailsPolicy)
                h1.s_2.B(setLocals, composer, detailsLocals)
                a0.r_2.r(detailsKeyHash, composer, setKeyHash, composer, applyNode)
                h1.s_2.B(setModifier, composer, detailsMaterialized)
                e1.o3_2.b(item.title, null, emphasisColor, 0L, emphasisWeight, null, 0L, null, 0L, 2, false, 1, 0, e1.p_2.j(composer).i, composer, 1573248, 24960, 110522)
                val timeRange = "${CatchupKt.formatTime(startTime, use24Hour.value as Boolean)} - ${CatchupKt.formatTime(endTime, use24Hour.value as Boolean)}"
                val rangeStyle = e1.p_2.j(composer).o
                e1.o3_2.b(timeRange, null, e1.p_2.i(composer).s, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, rangeStyle, composer, 0, 0, 131066)
                // A blank description, such as only spaces, skips both the 2f spacer and the text.
                // c0 and p(false) stay paired in both branches.
                if (description.isNotBlank()) {
                    composer.c0(-1151962642)
                    g0.b_2.g(composer, g0.o1_2.e(modifier, 2f))
                    val descriptionStyle = e1.p_2.j(composer).l
                    e1.o3_2.b(description, null, e1.p_2.i(composer).s, 0L, null, null, 0L, null, 0L, 2, false, 2, 0, descriptionStyle, composer, 0, 24960, 110586)
                    composer.p(false)
                } else {
                    composer.c0(-1151559022); composer.p(false)
                }
                composer.p(true)
                g0.b_2.g(composer, g0.o1_2.n(modifier, verticalSpacing))
                CatchupKt.TrailingContent(0, composer)
                composer.p(true)
            } else { composer.W() }
            Unit }
        25 -> { val item = first as CatchupProgram; val onClick = second as () -> Unit; val composer = p1 as h1.r_2; p2 as Int
            CatchupKt.ProgramItem(item, onClick, composer, h1.s_2.D(1)); Unit }
        26 -> { val item = first as FavoriteItem; val onRemove = second as () -> Unit; val composer = p1 as h1.r_2; val flags = p2 as Int
            if (composer.T(flags and 1, (flags and 3) != 2)) {
                // or evaluates both f calls on every pass, where || would skip the second once the
                // first returned true. A change reported for either item or onRemove rebuilds the
                // a0.x_2 of kind 29.
                val changed = composer.f(item) or composer.f(onRemove)
                var onClick = composer.Q()
                if (changed || onClick === h1.m.a) {
                    onClick = a0.x_2(29, item, onRemove)
                    composer.m0(onClick)
                }
                TvComponentsKt.TextPillButton("Remove from My List", onClick as () -> Unit, null, true, composer, 3078, 4)
            } else { composer.W() }
            Unit }
        27 -> { val list = first as List<*>; val title = second as String; val composer = p1 as h1.r_2; p2 as Int
            HomeContent.matchRow(list, title, composer, h1.s_2.D(1)); Unit }
        28 -> { val cells = first as j0.a_2; val arrangement = second as g0.d_2; val density = p1 as s3.c_2; val constraints = p2 as s3.a_2
            // A width of Int.MAX_VALUE from h is reported through f0.a_2.a with the grid message
            // before any lane arithmetic.
            if (s3.a_2.h(constraints.a) == Int.MAX_VALUE) {
                f0.a_2.a("LazyVerticalGrid's width should be bound by parent.")
            }
            val maxWidth = s3.a_2.h(constraints.a)
            val spacing = density.Z(arrangement.a())
            // As many lanes of at least the minimum size as fit, never fewer than one
            val lanes = max((maxWidth + spacing) / (density.Z(cells.a) + spacing), 1)
            // Example: maxWidth 1003, spacing 16 and density.Z(cells.a) 200 give lanes (1003 + 16)
            // / (200 + 16) = 4. That leaves remainingSpace 1003 - 3 * 16 = 955, baseSize 238 and
            // extraLanes 3, so the sizes become 239, 239, 239, 238, which add up to 955.
            val remainingSpace = maxWidth - (lanes - 1) * spacing
            val baseSize = remainingSpace / lanes
            val extraLanes = remainingSpace % lanes
            val sizes = java.util.ArrayList<Int>(lanes)
            for (index in 0 until lanes) {
                // Leftover pixels go one each to the first extraLanes lanes, so no two lanes
                // differ by more than 1.
                sizes.add((if (index < extraLanes) 1 else 0) + baseSize)
            }
            val list = sizes.toIntArray()
            val positions = IntArray(list.size)
            // positions starts zeroed and is passed to arrangement.b with the sizes and the
            // left-to-right value. The same two arrays are then handed to x0.k_2 with 20 as the
            // result.
            arrangement.b(density, maxWidth, list, s3.m.Ltr, positions)
            x0.k_2(20, list, positions) }
        else -> { val factory = first as k0.x_2; val cachedContent = second as k0.w_2; val composer = p1 as h1.r_2; val flags = p2 as Int
            if (composer.T(flags and 1, (flags and 3) != 2)) {
                // items comes fresh from factory.b on every pass, while cachedContent keeps the
                // key and the last known index between passes.
                val items = factory.b.invoke() as k0.y_2
                var selectedIndex = cachedContent.c
                val key = cachedContent.a
                // Re-resolve the index when the item at the cached index no longer has this key
                if (selectedIndex >= items.a() || !items.b(selectedIndex).equals(key)) {
                    // Example: a cached index 5 with items.a() 3 triggers this lookup. If items.d
                    // returns 1, both this pass and cachedContent use 1. A result of -1 leaves the
                    // stored index at 5 and renders nothing on this pass.
                    selectedIndex = items.d(key)
                    if (selectedIndex != -1) {
                        cachedContent.c = selectedIndex
                    }
                }
                if (selectedIndex != -1) {
                    composer.c0(-1664741271)
                    k0.m.d(items, factory.a, selectedIndex, cachedContent.a, composer, 0)
                } else {
                    composer.c0(-1668376610)
                }
                composer.p(false)
                // The effect object is rebuilt only when h(cachedContent) returns true or nothing
                // was stored. h1.j0_2.a receives the key read before any re-resolution, together
                // with that effect.
                val changed = composer.h(cachedContent)
                var effect = composer.Q()
                if (changed || effect === h1.m.a) {
                    effect = io.ktor.http.cio.a_2(7, cachedContent)
                    composer.m0(effect)
                }
                h1.j0_2.a(key, effect as (Any?) -> Any?, composer)
            } else { composer.W() }
            Unit }
    }
}
