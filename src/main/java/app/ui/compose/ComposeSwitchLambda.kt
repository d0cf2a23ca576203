/*
 * Packs many unrelated UI and helper bodies into one three-argument callable, chosen by an index
 * fixed at construction, with two captured values held in first and second. invoke casts first,
 * second and its own arguments to whatever the chosen body expects, so each index must be paired
 * with matching captures or the cast fails when it runs. Most bodies fetch cached values from the
 * composer passed as arg2, rebuilding and storing them only when absent or when a change check
 * reports true, then open nested layout nodes that are closed again before returning. Most bodies
 * return unit, but index 9 and the fallback return a built element or modifier, and index 8
 * forwards to BufferedChannel.c.
 */
package app.ui.compose

import android.graphics.Typeface
import android.text.Spannable
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import app.core.LiveFeedMessage
import app.core.SettingsStore
import app.sports.SportsScreen
import app.ui.ActionButtons
import app.ui.AnimationConverter
import app.ui.ContentLambda
import app.ui.LiveFeedBanner
import app.ui.LiveFeedMessageHolder
import app.ui.SettingsRows
import app.ui.TimeshiftSaveAction
import app.ui2.ChannelRowContent
import app.ui2.HomeSections
import app.ui2.KeyedStateEffect
import app.ui2.ToolButtons
import app.viewmodel.SportsUiState
import app.viewmodel.TestModeState
import app.viewmodel.TestModeViewModel
import app.viewmodel.TmdbHomeViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.BufferedChannel

/** Merged lambda bodies; [caseIndex] selects the one that runs. */
class ComposeSwitchLambda(
    caseIndex: Int,
    val first: Any?,
    val second: Any?,
) : gb.f_2 {
    /**
     * Fixed for the life of the instance; indices 0 through 10 each have their own branch, and any
     * other value, negative ones included, runs the final else branch.
     */
    val caseIndex: Int = caseIndex

    /**
     * Alternate argument order with the content callable first and the index second; it forwards
     * to the primary constructor, so both orders give the same caseIndex, first and second.
     */
    constructor(first: gb.c_2, caseIndex: Int, second: Any?) : this(caseIndex, first, second)

    /**
     * arg1 is read only by indices 8 and 10; arg3 is an Int flag set for 0, 4, 6 and 7, the span
     * end for 10, and is cast to ua.i_2 for 8; the remaining branches ignore it.
     */
    override operator fun invoke(arg1: Any?, arg2: Any?, arg3: Any?): Any? {
        val baseModifier = v1.o_2.b
        // Each composer.Q() result below is compared with this object by identity; a match means
        // nothing is cached yet, so the branch builds the value and stores it with m0.
        val empty = h1.m.a
        val unit = pa.z_2.a
        return when (caseIndex) {
            0 -> {
                val content = first as gb.c_2
                val state = second as SlotListState
                val composer = arg2 as h1.r_2
                val changed = arg3 as Int
                // The body runs only when composer.T accepts bit 0 of changed and the test
                // (changed and 0x11) != 16; e.g. changed = 16 gives 16, so the test is false,
                // while changed = 1 gives 1, so it is true. When T returns false, W() is called
                // and nothing is emitted.
                if (composer.T(changed and 1, (changed and 0x11) != 16)) {
                    var remembered = composer.Q()
                    if (remembered === empty) {
                        // Created only on the first run and stored, so later runs reuse the same
                        // builder object.
                        remembered = SlotListBuilder()
                        composer.m0(remembered)
                    }
                    val builder = remembered as SlotListBuilder
                    // Cleared before content fills it again, so slots added on an earlier run
                    // don't stay next to this run's slots when Render draws them.
                    builder.slots.clear()
                    content.invoke(builder)
                    builder.Render(state, composer, 0)
                } else {
                    composer.W()
                }
                unit
            }
            6 -> {
                val message = first as String
                val viewModel = second as TmdbHomeViewModel
                val composer = arg2 as h1.r_2
                val changed = arg3 as Int
                if (composer.T(changed and 1, (changed and 0x11) != 16)) {
                    val centerHorizontally = v1.c_2.y
                    val spacing = g0.g_2.g(12.0f)
                    val paddedModifier = g0.b_2.x(g0.o1_2.c(baseModifier, 1.0f), 24.0f, 0.0f, 2)
                    val columnPolicy = g0.s_2.a(spacing, centerHorizontally, composer, 54)
                    // Folds the Long hash into an Int by xoring its high half into its low half;
                    // e.g. 0x100000002 xor 0x1 = 0x100000003, which toInt turns into 3.
                    val keyHash = composer.T
                    val compoundKey = (keyHash xor (keyHash ushr 32)).toInt()
                    val localMap = composer.l()
                    val columnModifier = v1.a_2.c(composer, paddedModifier)
                    val constructor = v2.g_2.b
                    // Opens a node that stays open until composer.p(true) at the end of this
                    // branch; when composer.S is true a new node is made from constructor,
                    // otherwise p0() is called instead.
                    composer.f0()
                    if (composer.S) {
                        composer.k(constructor)
                    } else {
                        composer.p0()
                    }
                    // Measure policy, local map, compound key, hash step and modifier are applied
                    // in this order to the node just opened; the same sequence recurs for every
                    // layout node below.
                    h1.s_2.B(v2.g_2.f, composer, columnPolicy)
                    h1.s_2.B(v2.g_2.e, composer, localMap)
                    h1.s_2.p(composer, compoundKey, v2.g_2.g)
                    h1.s_2.x(composer, v2.g_2.h)
                    h1.s_2.B(v2.g_2.d, composer, columnModifier)
                    val textStyle = (composer.j(e1.t3_2.a) as e1.s3_2).k
                    e1.o3_2.b(message, null, (composer.j(e1.f0_2.a) as e1.e0_2).s, 0L, null, null, 0L, r3.k_2(3), 0L, 0, false, 0, 0,
                        textStyle, composer, 0, 0, 130042)
                    // The retry callback is a reference to load() on viewModel; it is rebuilt when
                    // composer.h(viewModel) reports a change, so a replaced view model never keeps
                    // a reference to the old one.
                    val viewModelChanged = composer.h(viewModel)
                    var onRetry = composer.Q()
                    if (viewModelChanged || onRetry === empty) {
                        onRetry = a0.c1(0, viewModel, TmdbHomeViewModel::class.java, "load",
                            "load()V", 0, 16)
                        composer.m0(onRetry)
                    }
                    ActionButtons.PrimaryButton("Retry", onRetry as gb.a_2, null, false, composer, 6, 12)
                    // Closes the column opened above, after both the message and the Retry button
                    // were emitted inside it.
                    composer.p(true)
                } else {
                    composer.W()
                }
                unit
            }
            1 -> {
                // May be null; a null message leaves the holder as it was rather than clearing it.
                val message = second as LiveFeedMessage?
                val content = first as gb.c_2
                val composer = arg2 as h1.r_2
                var rememberedHolder = composer.Q()
                if (rememberedHolder === empty) {
                    rememberedHolder = LiveFeedMessageHolder()
                    composer.m0(rememberedHolder)
                }
                val holder = rememberedHolder as LiveFeedMessageHolder
                // Only non-null messages overwrite the holder, so after message turns null the
                // last one stays in shown and the banner keeps drawing it; if no message has ever
                // arrived, shown is null and the branch emits nothing.
                if (message != null) {
                    holder.message = message
                }
                val shown = holder.message
                if (shown != null) {
                    val fullWidth = g0.o1_2.c(baseModifier, 1.0f)
                    val edgeColor = LiveFeedBanner.edgeColor
                    val edge = c2.v_2(edgeColor)
                    val centerColor = LiveFeedBanner.centerColor
                    // The background is built from edge, center and edge colors in that order, so
                    // the center color sits between two matching edge colors.
                    val withBackground = a0.w_2.e(fullWidth,
                        a8.x0_2.j(g7.g_2.C(*arrayOf(edge, c2.v_2(centerColor), c2.v_2(edgeColor))), 0.0f, 0.0f, 14))
                    // Created once with no change check, since f1.c_2(9) takes nothing from this
                    // run.
                    var drawLambda = composer.Q()
                    if (drawLambda === empty) {
                        drawLambda = f1.c_2(9)
                        composer.m0(drawLambda)
                    }
                    val sized = g0.o1_2.g(g0.b_2.G(z1.f_2.f(withBackground, drawLambda as gb.c_2), AnimationConverter(3)), 40.0f, 0.0f, 2)
                    // The semantics lambda captures shown, so it is rebuilt whenever
                    // composer.f(shown) reports a change; without this it would keep describing an
                    // earlier message.
                    val messageChanged = composer.f(shown)
                    var semanticsLambda = composer.Q()
                    if (messageChanged || semanticsLambda === empty) {
                        semanticsLambda = a0.c0_2(11, shown)
                        composer.m0(semanticsLambda)
                    }
                    val withSemantics = d3.q_2.a(sized, false, semanticsLambda as gb.c_2)
                    val boxPolicy = g0.m.d(v1.c_2.e, false)
                    val boxKeyHash = composer.T
                    val boxKey = (boxKeyHash xor (boxKeyHash ushr 32)).toInt()
                    val boxLocalMap = composer.l()
                    val boxModifier = v1.a_2.c(composer, withSemantics)
                    val constructor = v2.g_2.b
                    // Opens the box node; a second node for the row is opened inside it, and both
                    // are closed by the two p(true) calls at the end of this branch.
                    composer.f0()
                    if (composer.S) {
                        composer.k(constructor)
                    } else {
                        composer.p0()
                    }
                    val setMeasurePolicy = v2.g_2.f
                    h1.s_2.B(setMeasurePolicy, composer, boxPolicy)
                    val setLocalMap = v2.g_2.e
                    h1.s_2.B(setLocalMap, composer, boxLocalMap)
                    val setCompoundKey = v2.g_2.g
                    h1.s_2.p(composer, boxKey, setCompoundKey)
                    val applyHash = v2.g_2.h
                    h1.s_2.x(composer, applyHash)
                    val setModifier = v2.g_2.d
                    h1.s_2.B(setModifier, composer, boxModifier)
                    // Emitted inside the box before the row is opened, so the backdrop comes first
                    // among the box's children.
                    LiveFeedBanner.Backdrop(shown, composer, 6)
                    val centerVertically = v1.c_2.v
                    val paddedRow = g0.b_2.z(g0.o1_2.c(baseModifier, 1.0f), 16.0f, 6.0f, 0.0f, 6.0f, 4)
                    val rowPolicy = g0.j1_2.a(g0.g_2.a, centerVertically, composer, 48)
                    val rowKeyHash = composer.T
                    val rowKey = (rowKeyHash xor (rowKeyHash ushr 32)).toInt()
                    val rowLocalMap = composer.l()
                    val rowModifier = v1.a_2.c(composer, paddedRow)
                    composer.f0()
                    if (composer.S) {
                        composer.k(constructor)
                    } else {
                        composer.p0()
                    }
                    h1.s_2.B(setMeasurePolicy, composer, rowPolicy)
                    h1.s_2.B(setLocalMap, composer, rowLocalMap)
                    // The row gets the same compound-key and hash steps as the box, passed through
                    // one a0.r_2.r call instead of separate p and x calls.
                    a0.r_2.r(rowKey, composer, setCompoundKey, composer, applyHash)
                    h1.s_2.B(setModifier, composer, rowModifier)
                    LiveFeedBanner.LiveDot(0, composer)
                    g0.b_2.g(composer, g0.o1_2.n(baseModifier, 12.0f))
                    if (!(1.0f > 0.0)) {
                        h0.a_2.a("invalid weight; must be greater than zero")
                    }
                    val weight = g0.x0_2(1.0f, true)
                    // transitionSpec and contentKey are each created once without change checks,
                    // since neither takes any value from this run.
                    var transitionSpec = composer.Q()
                    if (transitionSpec === empty) {
                        transitionSpec = f1.c_2(10)
                        composer.m0(transitionSpec)
                    }
                    val transition = transitionSpec as gb.c_2
                    var contentKey = composer.Q()
                    if (contentKey === empty) {
                        contentKey = f1.c_2(11)
                        composer.m0(contentKey)
                    }
                    // Animates between values of shown under the label liveFeedMessage; the
                    // caller's content is wrapped in ContentLambda(0, content) under a fixed key,
                    // so each shown message is drawn by that content.
                    x.j_2.a(shown, weight, transition, null, "liveFeedMessage", contentKey as gb.c_2,
                        p1.j_2.c(1304810981, ContentLambda(0, content), composer), composer, 1794432, 8)
                    // The first call closes the row and the second the box; dropping either leaves
                    // a node open.
                    composer.p(true)
                    composer.p(true)
                }
                unit
            }
            5 -> {
                val viewModel = first as TestModeViewModel
                val testState = second as h1.x0_2
                val composer = arg2 as h1.r_2
                // The icon lives in the static field g7.g_2.e and is built only while that field
                // is null, so the path is assembled on the first run and every later run reuses
                // it.
                var icon = g7.g_2.e
                if (icon == null) {
                    val builder = i2.e_2("Rounded.Science", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                    val fillType = i2.h0_2.a
                    val fillColor = c2.v_2.b
                    val fill = c2.u0_2(fillColor)
                    val path = h6.j_2(20)
                    path.v(20.54f, 17.73f)
                    path.s(15.0f, 11.0f)
                    path.E(5.0f)
                    path.p(1.0f)
                    path.i(0.55f, 0.0f, 1.0f, -0.45f, 1.0f, -1.0f)
                    path.y(-0.45f, -1.0f, -1.0f, -1.0f)
                    path.o(8.0f)
                    path.h(7.45f, 3.0f, 7.0f, 3.45f, 7.0f, 4.0f)
                    path.y(0.45f, 1.0f, 1.0f, 1.0f)
                    path.p(1.0f)
                    path.F(6.0f)
                    path.t(-5.54f, 6.73f)
                    path.h(3.14f, 18.12f, 3.0f, 18.56f, 3.0f, 19.0f)
                    path.i(0.01f, 1.03f, 0.82f, 2.0f, 2.0f, 2.0f)
                    path.o(19.0f)
                    path.i(1.19f, 0.0f, 2.0f, -0.97f, 2.0f, -2.0f)
                    path.h(21.0f, 18.56f, 20.86f, 18.12f, 20.54f, 17.73f)
                    path.close()
                    // The finished path commands go into the builder with the fill before
                    // builder.b() produces the icon that is cached below.
                    i2.e_2.a(builder, path.m_2 as java.util.ArrayList<*>, fill)
                    icon = builder.b()
                    g7.g_2.e = icon
                }
                // enabled and running come from the same state value and are opposites; e.g.
                // running = true passes enabled = false, so the button cannot start a second run
                // while one is active.
                val enabled = !(testState.value as TestModeState).running
                val running = (testState.value as TestModeState).running
                val viewModelChanged = composer.h(viewModel)
                var onStart = composer.Q()
                // The start callback is a reference to startTestMode() on viewModel and is rebuilt
                // when composer.h(viewModel) reports a change.
                if (viewModelChanged || onStart === empty) {
                    val reference = a0.c1(0, viewModel, TestModeViewModel::class.java, "startTestMode", "startTestMode()V", 0, 15)
                    composer.m0(reference)
                    onStart = reference
                }
                ToolButtons.IconButton(icon, enabled, onStart as gb.a_2, running, composer, 432)
                unit
            }
            3 -> {
                val label = first as String?
                val updateState = second as h1.x0_2
                val composer = arg2 as h1.r_2
                // A null label becomes an empty string, so the animated content always has a
                // non-null target.
                val text = label ?: ""
                // Created once with no change check, since AnimationConverter(2) takes nothing
                // from this run.
                var transitionSpec = composer.Q()
                if (transitionSpec === empty) {
                    transitionSpec = AnimationConverter(2)
                    composer.m0(transitionSpec)
                }
                // Animates between label texts under the label updateLabel; each text is drawn by
                // ContentLambda(1, updateState), so updateState is read inside that content.
                x.j_2.a(text, null, transitionSpec as gb.c_2, null, "updateLabel", null,
                    p1.j_2.c(1755922348, ContentLambda(1, updateState), composer), composer, 1597824, 42)
                unit
            }
            4 -> {
                val channels = second as List<*>
                val onChannelClick = first as gb.c_2
                val composer = arg2 as h1.r_2
                val changed = arg3 as Int
                // Same gate as index 0: with changed = 16 the body is skipped and W() is called.
                if (composer.T(changed and 1, (changed and 0x11) != 16)) {
                    val columnPolicy = g0.s_2.a(g0.g_2.g(8.0f), v1.c_2.x, composer, 6)
                    val keyHash = composer.T
                    val compoundKey = (keyHash xor (keyHash ushr 32)).toInt()
                    val localMap = composer.l()
                    val columnModifier = v1.a_2.c(composer, baseModifier)
                    val constructor = v2.g_2.b
                    composer.f0()
                    if (composer.S) {
                        composer.k(constructor)
                    } else {
                        composer.p0()
                    }
                    h1.s_2.B(v2.g_2.f, composer, columnPolicy)
                    h1.s_2.B(v2.g_2.e, composer, localMap)
                    h1.s_2.p(composer, compoundKey, v2.g_2.g)
                    h1.s_2.x(composer, v2.g_2.h)
                    h1.s_2.B(v2.g_2.d, composer, columnModifier)
                    // The section title is emitted inside the column before the channel list, so
                    // it sits above the list.
                    HomeSections.SectionTitle("Live Channels", composer, 6)
                    val rowSpacing = g0.g_2.g(10.0f)
                    val contentPadding = g0.b_2.d(0.0f, 6.0f, 1)
                    // Both change checks run on their own lines before the || below, so each runs
                    // on every pass; rowContent is rebuilt when the channel list or the click
                    // handler changes, so rows never call an old handler.
                    val channelsChanged = composer.h(channels)
                    val clickChanged = composer.f(onChannelClick)
                    var rowContent = composer.Q()
                    if (channelsChanged || clickChanged || rowContent === empty) {
                        rowContent = ChannelRowContent(channels, onChannelClick, 0)
                        composer.m0(rowContent)
                    }
                    // rowContent is the only item builder passed in, so the rows come entirely
                    // from ChannelRowContent over channels.
                    ib.a_2.i(null, null, contentPadding, rowSpacing, null, null, false, null, rowContent as gb.c_2,
                        composer, 24960, 491)
                    composer.p(true)
                } else {
                    composer.W()
                }
                unit
            }
            2 -> {
                val settings = first as SettingsStore
                val rewindMinutes = second as h1.q2_2
                val composer = arg2 as h1.r_2
                // The outer column holds the header column and then the divider; it is closed by
                // the last p(true) in this branch.
                val columnSpacing = g0.g_2.g(12.0f)
                val start = v1.c_2.x
                val columnPolicy = g0.s_2.a(columnSpacing, start, composer, 6)
                val keyHash = composer.T
                val compoundKey = (keyHash xor (keyHash ushr 32)).toInt()
                val localMap = composer.l()
                val columnModifier = v1.a_2.c(composer, baseModifier)
                val constructor = v2.g_2.b
                composer.f0()
                if (composer.S) {
                    composer.k(constructor)
                } else {
                    composer.p0()
                }
                val setMeasurePolicy = v2.g_2.f
                h1.s_2.B(setMeasurePolicy, composer, columnPolicy)
                val setLocalMap = v2.g_2.e
                h1.s_2.B(setLocalMap, composer, localMap)
                val setCompoundKey = v2.g_2.g
                h1.s_2.p(composer, compoundKey, setCompoundKey)
                val applyHash = v2.g_2.h
                h1.s_2.x(composer, applyHash)
                val setModifier = v2.g_2.d
                h1.s_2.B(setModifier, composer, columnModifier)
                val spacing = 8.0f
                // The header column, spaced 8 apart, holds the title, the option row and the
                // description text.
                val headerPolicy = g0.s_2.a(g0.g_2.g(spacing), start, composer, 6)
                val headerKeyHash = composer.T
                val headerLocalMap = composer.l()
                val headerModifier = v1.a_2.c(composer, baseModifier)
                composer.f0()
                // Computed after f0, but from the hash read before it, so the key matches what an
                // earlier computation would give.
                val headerKey = (headerKeyHash xor (headerKeyHash ushr 32)).toInt()
                if (composer.S) {
                    composer.k(constructor)
                } else {
                    composer.p0()
                }
                h1.s_2.B(setMeasurePolicy, composer, headerPolicy)
                h1.s_2.B(setLocalMap, composer, headerLocalMap)
                h1.s_2.p(composer, headerKey, setCompoundKey)
                h1.s_2.x(composer, applyHash)
                h1.s_2.B(setModifier, composer, headerModifier)
                val titleStyle = (composer.j(e1.t3_2.a) as e1.s3_2).k
                val titleWeight = k3.k_2.p
                e1.o3_2.b("Max rewind", null, c2.v_2.c, 0L, titleWeight, null, 0L, null, 0L, 0, false, 0, 0,
                    titleStyle, composer, 1573254, 0, 131002)
                val optionsPolicy = g0.j1_2.a(g0.g_2.g(spacing), v1.c_2.u, composer, 6)
                val optionsKeyHash = composer.T
                val optionsKey = (optionsKeyHash xor (optionsKeyHash ushr 32)).toInt()
                val optionsLocalMap = composer.l()
                val optionsModifier = v1.a_2.c(composer, baseModifier)
                composer.f0()
                if (composer.S) {
                    composer.k(constructor)
                } else {
                    composer.p0()
                }
                h1.s_2.B(setMeasurePolicy, composer, optionsPolicy)
                h1.s_2.B(setLocalMap, composer, optionsLocalMap)
                h1.s_2.p(composer, optionsKey, setCompoundKey)
                h1.s_2.x(composer, applyHash)
                h1.s_2.B(setModifier, composer, optionsModifier)
                // Opens a group around the option loop; the p(false) after the loop closes it.
                composer.c0(257602662)
                // One button per entry, in this order: 0, 10, 30 and 60 minutes.
                val options = g7.g_2.C(*arrayOf(0, 10, 30, 60)).iterator()
                while (options.hasNext()) {
                    val minutes = (options.next() as Number).toInt()
                    // 0 shows Auto and every other value shows its count; e.g. 30 gives "30 min".
                    val label = if (minutes == 0) "Auto" else "$minutes min"
                    // Exactly one option is selected when the stored value is one of the four
                    // entries; any other stored value leaves all four unselected.
                    val selected = (rewindMinutes.value as Number).toInt() == minutes
                    // Each iteration checks its own minutes value, so the callback for 30 is
                    // rebuilt only when settings or that option's minutes changes, and
                    // TimeshiftSaveAction always gets the value of the button it belongs to.
                    val settingsChanged = composer.h(settings)
                    val minutesChanged = composer.d(minutes)
                    var onSelect = composer.Q()
                    if (settingsChanged || minutesChanged || onSelect === empty) {
                        onSelect = TimeshiftSaveAction(settings, minutes, 0)
                        composer.m0(onSelect)
                    }
                    val onClick = onSelect as gb.a_2
                    if (!(1.0f > 0.0)) {
                        h0.a_2.a("invalid weight; must be greater than zero")
                    }
                    SettingsRows.OptionButton(label, selected, onClick, g0.x0_2(1.0f, true), composer, 0)
                }
                // p(false) closes the loop group and p(true) closes the option row; the order is
                // the reverse of how they were opened.
                composer.p(false)
                composer.p(true)
                // The description is chosen from the current stored value: 0 gives the fixed Auto
                // text, while any other value is passed with the two text pieces to gc_2.u.
                val description = if ((rewindMinutes.value as Number).toInt() == 0) "Auto keeps as much as the box can spare: at least 1 GB (or 15% of the storage) always stays free, and never more than 4.0 GB."
                else com.google.android.gms.internal.ads.gc_2.u((rewindMinutes.value as Number).toInt(), "Keeps the last ",
                    " minutes of the channel you're watching. If the box runs low on space it keeps less, so at least 1 GB (or 15%) always stays free.")
                val bodyStyle = (composer.j(e1.t3_2.a) as e1.s3_2).l
                e1.o3_2.b(description, null, (composer.j(e1.f0_2.a) as e1.e0_2).s, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                    bodyStyle, composer, 0, 0, 131066)
                // Closes the header column, so the divider that follows sits in the outer column
                // below it.
                composer.p(true)
                SettingsRows.SectionDivider(0, composer)
                composer.p(true)
                unit
            }
            10 -> {
                // This branch has no composer: arg1 is the span style, arg2 the start and arg3 the
                // end of the span range.
                val spannable = first as Spannable
                val resolver = second as ContentLambda
                val spanStyle = arg1 as g3.g0_2
                val start = arg2 as Int
                val end = arg3 as Int
                val fontFamily = spanStyle.f
                val styleWeight = spanStyle.c
                // Missing style fields fall back to defaults: k3.k_2.n for the weight, 0 for the
                // style and 65535 for the synthesis.
                val weight = if (styleWeight != null) styleWeight else k3.k_2.n
                val fontStyle = spanStyle.d
                val style = if (fontStyle != null) fontStyle.a else 0
                val fontSynthesis = spanStyle.e
                val synthesis = if (fontSynthesis != null) fontSynthesis.a else 65535
                // The text intrinsics are taken from the captured value of the resolver passed as
                // second.
                val intrinsics = resolver.captured as o3.c_2
                val result = (intrinsics.p as k3.e_2).b(fontFamily, weight, style, synthesis)
                val typeface: Typeface
                // A result that is not a k3.q_2 is wrapped in d9.e_2 together with the previous
                // intrinsics.u, the wrapper replaces intrinsics.u, and its o is used as the
                // typeface; a k3.q_2 result supplies its e directly.
                if (result !is k3.q_2) {
                    val tracker = d9.e_2(result, intrinsics.u).also { intrinsics.u = it }
                    typeface = tracker.o as Typeface
                } else {
                    typeface = result.e as Typeface
                }
                // The typeface span covers start to end of the spannable, so one call styles
                // exactly one range.
                spannable.setSpan(j3.b_2(1, typeface), start, end, 33)
                unit
            }
            7 -> {
                val sportsState = first as h1.q2_2
                val selection = second as h1.q2_2
                val composer = arg2 as h1.r_2
                val changed = arg3 as Int
                // Same gate as index 0; when it fails, the header is not drawn and W() is called.
                if (composer.T(changed and 1, (changed and 0x11) != 16)) {
                    // sportsState.value is read once for each of title, range start, range end and
                    // status, so all four fields come from the state as it stands on this run.
                    SportsScreen.SportsHeader((sportsState.value as SportsUiState).title, (sportsState.value as SportsUiState).range.start,
                        (sportsState.value as SportsUiState).range.end, (sportsState.value as SportsUiState).status,
                        SportsScreen.headerSelection(selection), composer, 0)
                } else {
                    composer.W()
                }
                unit
            }
            9 -> {
                val onChange = first as gb.c_2
                val key = second as e0.l_2
                val composer = arg2 as h1.r_2
                // Opens a group that p(false) closes before the element is returned.
                composer.c0(-102778667)
                var rememberedScope = composer.Q()
                if (rememberedScope === empty) {
                    // The scope and the state are created once; the state starts as null.
                    rememberedScope = h1.j0_2.i(composer)
                    composer.m0(rememberedScope)
                }
                val scope = rememberedScope as CoroutineScope
                var rememberedState = composer.Q()
                if (rememberedState === empty) {
                    rememberedState = h1.s_2.u(null)
                    composer.m0(rememberedState)
                }
                val state = rememberedState as h1.x0_2
                // latestOnChange is read through h1.s_2.z on every run, so the handler below
                // receives the current onChange without being rebuilt just because onChange
                // changed.
                val latestOnChange = h1.s_2.z(onChange, composer)
                val keyChanged = composer.f(key)
                var effect = composer.Q()
                // The effect is rebuilt when key changes and is passed to h1.j0_2.a together with
                // the same key.
                if (keyChanged || effect === empty) {
                    effect = KeyedStateEffect(state, key)
                    composer.m0(effect)
                }
                h1.j0_2.a(key, effect as gb.c_2, composer)
                // Uses or instead of ||, so all three change checks run on every pass even when
                // the first already reports a change.
                val handlerChanged = composer.h(scope) or composer.f(key) or composer.f(latestOnChange)
                var rememberedHandler = composer.Q()
                if (handlerChanged || rememberedHandler === empty) {
                    rememberedHandler = o0.f1_2(scope, state, key, latestOnChange)
                    composer.m0(rememberedHandler)
                }
                val handler = rememberedHandler as PointerInputEventHandler
                val element = p2.h0_2(key, null, handler, 6)
                composer.p(false)
                // Unlike most branches, this one returns the built element rather than unit.
                element
            }
            // Forwards both captures and all three arguments to BufferedChannel.c, with arg1 as a
            // Throwable and arg3 as a ua.i_2, and returns its result; the composer is not used.
            8 -> BufferedChannel.c(first as gb.c_2, second, arg1 as Throwable, arg2, arg3 as ua.i_2)
            else -> {
                val targetProvider = second as gb.a_2
                val modifierFactory = first as gb.c_2
                val composer = arg2 as h1.r_2
                // Opens a group that p(false) closes before the modifier is returned.
                composer.c0(759876635)
                var rememberedTarget = composer.Q()
                if (rememberedTarget === empty) {
                    // Created once from targetProvider; later runs reuse the stored value and
                    // never call h1.s_2.j again.
                    rememberedTarget = h1.s_2.j(targetProvider)
                    composer.m0(rememberedTarget)
                }
                val target = rememberedTarget as h1.q2_2
                var rememberedAnimatable = composer.Q()
                if (rememberedAnimatable === empty) {
                    // The animatable starts from the target's value as packed in a_3 and uses
                    // z0.i0_2.c as its threshold; both are read only when the animatable is first
                    // created.
                    val initialPacked = (target.value as b2.b_2).a_3
                    val initialOffset = b2.b_2(initialPacked)
                    val converter = z0.i0_2.b
                    val thresholdPacked = z0.i0_2.c
                    val visibilityThreshold = b2.b_2(thresholdPacked)
                    rememberedAnimatable = y.c_2(initialOffset, converter, visibilityThreshold, 8)
                    composer.m0(rememberedAnimatable)
                }
                val animatable = rememberedAnimatable as y.c_2
                val animatableChanged = composer.h(animatable)
                var effect = composer.Q()
                // The effect receives both target and animatable and is rebuilt when
                // composer.h(animatable) reports a change.
                if (animatableChanged || effect === empty) {
                    effect = a0.h_2(target, animatable, null, 28)
                    composer.m0(effect)
                }
                // The effect is passed with unit as its key.
                h1.j0_2.d(effect as gb.e_2, composer, unit)
                val animationState = animatable.c
                val stateChanged = composer.f(animationState)
                var rememberedProvider = composer.Q()
                // The provider wraps animatable.c and is rebuilt whenever that value changes, so
                // modifierFactory is never given a provider built on an older value.
                if (stateChanged || rememberedProvider === empty) {
                    val provider = e1.n1_2(animationState, 5)
                    composer.m0(provider)
                    rememberedProvider = provider
                }
                // The caller-supplied factory turns the provider into the modifier, which is
                // returned after the group is closed.
                val modifier = modifierFactory.invoke(rememberedProvider as gb.a_2) as v1.r_2
                composer.p(false)
                modifier
            }
        }
    }
}
