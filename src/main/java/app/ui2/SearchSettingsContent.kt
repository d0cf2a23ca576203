/*
 * Renders a top bar row containing a leading element, a search button, a weighted row of
 * navigation tabs, a trailing element, an indicator and a settings button. Before layout it picks
 * a TopBarPreset. Presets are tried in order: for each one, every label's text width is measured
 * at that preset's font size, then padding and spacing are added. If none meets the width
 * condition, qa.n_2.p0(presets) supplies the preset. The chosen preset is stored through
 * composer.m0 and recomputed only when the labels, the available width or horizontalPadding
 * change. Its compact flag, spacing, padding and font size then drive the rest of the layout.
 */
package app.ui2

import app.widgets.IndexedCallback
import app.widgets.TopBarExtras
import kotlin.math.ceil

class SearchSettingsContent(
    val labels: ArrayList<*>,
    val horizontalPadding: s3.c_2,
    val line: g3.n0_2,
    val onSearch: gb.a_2,
    val onSettings: gb.a_2,
    val topNav: List<*>,
    val liveRoute: Int,
    val selectedShape: a2.z_2,
    val onTabSelected: gb.c_2,
) : gb.f_2 {
    override fun invoke(o1: Any?, o2: Any?, o3: Any?): Any? {
        val scope = o1 as g0.r_2
        val composer = o2 as h1.r_2
        var changed = o3 as Int
        val presets = TopBar.presets
        // If the bits under mask 6 are unset, they are filled from composer.f(scope): 4 when it
        // reports a change, 2 otherwise.
        if ((changed and 6) == 0) {
            changed = changed or if (composer.f(scope)) 4 else 2
        }
        if (composer.T(changed and 1, (changed and 0x13) != 18)) {
            // The outer inset is 20 when s3.f_2.a(scope.b(), 900f) is negative, and 32 otherwise.
            val lhs = if (s3.f_2.a(scope.b(), 900f) < 0) 20f else 32f
            val maxWidth = scope.b()
            val two = 2f
            // Example: a width of 1000 with inset 32 leaves 1000 - 64 - TopBar.reservedWidth for
            // the tabs.
            val available = maxWidth - lhs * two - TopBar.reservedWidth
            // available goes through composer.c, so a new width alone triggers a fresh preset
            // choice.
            val inputsChanged = composer.f(labels) or composer.c(available) or composer.f(horizontalPadding)
            var remembered = composer.Q()
            val empty = h1.m.a
            if (inputsChanged || remembered === empty) {
                // Picks the first preset whose tabs fit into the available width.
                val iterator = presets.iterator()
                var candidate: Any? = null
                // Each pass of the do-while takes the next preset and measures every label with
                // it. An exhausted iterator sets candidate to null and leaves the loop.
                do {
                    if (!iterator.hasNext()) {
                        candidate = null
                        break
                    }
                    candidate = iterator.next()
                    val preset = candidate as TopBarPreset
                    val count = labels.size
                    var index = 0
                    var textWidth = 0
                    while (index < count) {
                        val label = labels[index] as String
                        index++
                        val style = g3.p0_2(0L, preset.fontSize, k3.k_2.q, 0L, 0, 0L, 16777209)
                        val constraints = s3.b_2.b(0, 0, 15)
                        val measurer = line
                        val layoutDirection = measurer.c
                        val density = measurer.b
                        val fontResolver = measurer.a
                        val text = g3.g_2(label)
                        val cache = measurer.d
                        val placeholders = qa.u_2.e
                        val input = g3.k0_2(text, style, placeholders, 1, true, 1, density, layoutDirection, fontResolver, constraints)
                        var cached: g3.l0_2? = null
                        // When line has a cache, the result is looked up by a key built from the
                        // input. The lookup uses cache.m if it is set; otherwise it matches only
                        // if cache.n equals the key. A hit for which cached.b.a.a() is true is
                        // discarded and the label is remeasured.
                        if (cache != null) {
                            val key = g3.j_2(input)
                            val lru = cache.m as androidx.recyclerview.widget.j1_2?
                            if (lru != null) {
                                cached = lru.f(key) as g3.l0_2?
                            } else if (cache.n == key) {
                                cached = cache.o as g3.l0_2?
                            }
                            if (cached != null && cached.b.a.a()) {
                                cached = null
                            }
                        }
                        val measured: g3.l0_2
                        if (cached != null) {
                            val paragraph = cached.b
                            // The size packs ceil(paragraph.d) into the high 32 bits and
                            // ceil(paragraph.e) into the low 32 bits. For example, 47.2 and 18.5
                            // give (48 shl 32) or 19.
                            val size = s3.b_2.d(
                                constraints,
                                (ceil(paragraph.d).toInt().toLong() shl 32)
                                    or (ceil(paragraph.e).toInt().toLong() and 0xffffffffL)
                            )
                            measured = g3.l0_2(input, paragraph, size)
                        } else {
                            val resolvedStyle = g3.f0_2.h(style, layoutDirection)
                            val intrinsics = b5.b_2(text, resolvedStyle, placeholders, density, fontResolver)
                            val minWidth = s3.a_2.j(constraints)
                            // The limit starts at s3.a_2.h(constraints), or at Int.MAX_VALUE when
                            // s3.a_2.d is false. If it differs from the minimum, it is recomputed
                            // from ceil(intrinsics.c()) and both bounds.
                            var widthLimit = if (s3.a_2.d(constraints)) s3.a_2.h(constraints) else Int.MAX_VALUE
                            if (minWidth != widthLimit) {
                                widthLimit = android.support.v4.media.session.a_2.m(ceil(intrinsics.c()).toInt(), minWidth, widthLimit)
                            }
                            val paragraph = g3.o_2(intrinsics, vc.b_2.q(0, widthLimit, 0, s3.a_2.g(constraints)), 1, 1)
                            measured = g3.l0_2(
                                input,
                                paragraph,
                                s3.b_2.d(
                                    constraints,
                                    (ceil(paragraph.d).toInt().toLong() shl 32)
                                        or (ceil(paragraph.e).toInt().toLong() and 0xffffffffL)
                                )
                            )
                            // The new result is written back into cache.m when present. Otherwise
                            // it becomes the single key/value pair in cache.n and cache.o,
                            // replacing the previous pair.
                            if (cache != null) {
                                val lru = cache.m as androidx.recyclerview.widget.j1_2?
                                if (lru != null) {
                                    lru.j(g3.j_2(input), measured)
                                } else {
                                    cache.n = g3.j_2(input)
                                    cache.o = measured
                                }
                            }
                        }
                        // Only the high 32 bits of measured.c, the first packed component, are
                        // added per label.
                        textWidth += (measured.c shr 32).toInt()
                    }
                    val textWidthDp = horizontalPadding.E(textWidth)
                    // Each label counts padding on both sides, and gaps is labels.size - 1,
                    // floored at 0 for an empty list.
                    val contentWidth = preset.horizontalPadding * two * labels.size + textWidthDp
                    val spacing = preset.spacing
                    var gaps = labels.size - 1
                    if (gaps < 0) {
                        gaps = 0
                    }
                } while (s3.f_2.a(spacing * gaps + contentWidth, available) > 0)
                // A null candidate means no preset ended the loop; the fallback from qa.n_2.p0 is
                // then stored via composer.m0 just like a found preset.
                remembered = candidate as TopBarPreset?
                if (remembered == null) {
                    remembered = qa.n_2.p0(presets) as TopBarPreset
                }
                composer.m0(remembered)
            }
            val preset = remembered as TopBarPreset
            val centerVertically = v1.c_2.v
            val base = v1.o_2.b
            val fillWidth = g0.o1_2.c(base, 1.0f)
            val smallGap = 12f
            val rowModifier = g0.b_2.w(fillWidth, lhs, smallGap)
            val rowPolicy = g0.j1_2.a(g0.g_2.a, centerVertically, composer, 48)
            // composer.T is folded to an Int by xoring its high and low 32 bits, and that value is
            // passed to setHash.
            val key = composer.T
            val hash = (key xor (key ushr 32)).toInt()
            val locals = composer.l()
            val materialized = v1.a_2.c(composer, rowModifier)
            val factory = v2.g_2.b
            composer.f0()
            // composer.S chooses between composer.k(factory) and composer.p0(); the tab row
            // repeats the same branch.
            if (composer.S) {
                composer.k(factory)
            } else {
                composer.p0()
            }
            val setMeasurePolicy = v2.g_2.f
            h1.s_2.B(setMeasurePolicy, composer, rowPolicy)
            val setLocals = v2.g_2.e
            h1.s_2.B(setLocals, composer, locals)
            val setHash = v2.g_2.g
            h1.s_2.p(composer, hash, setHash)
            val hashUpdate = v2.g_2.h
            h1.s_2.x(composer, hashUpdate)
            val setModifier = v2.g_2.d
            h1.s_2.B(setModifier, composer, materialized)
            val compact = preset.compact
            TopBar.Leading(compact, composer, 0)
            // The gap after the leading element is 12 for compact presets and 20 otherwise.
            g0.b_2.g(composer, g0.o1_2.n(base, if (!compact) 20f else smallGap))
            TopBar.IconButton(ib.a_2.w(), "Search", onSearch, composer, 48)
            val tinyGap = 4f
            g0.b_2.g(composer, g0.o1_2.n(base, tinyGap))
            val tabArrangement = g0.g_2.g(preset.spacing)
            // With the weight fixed at 1.0 this check passes, and the same weight is passed to
            // g0.x0_2 below.
            if (!(1.0f > 0.0)) {
                h0.a_2.a("invalid weight; must be greater than zero")
            }
            val scrollable = a0.w_2.r(g0.x0_2(1.0f, true), a0.w_2.q(composer), false)
            val tabRowPadding = 6f
            val tabRowModifier = g0.b_2.w(scrollable, tabRowPadding, tinyGap)
            val tabRowPolicy = g0.j1_2.a(tabArrangement, centerVertically, composer, 48)
            val tabKey = composer.T
            val tabHash = (tabKey xor (tabKey ushr 32)).toInt()
            val tabLocals = composer.l()
            val tabMaterialized = v1.a_2.c(composer, tabRowModifier)
            composer.f0()
            if (composer.S) {
                composer.k(factory)
            } else {
                composer.p0()
            }
            h1.s_2.B(setMeasurePolicy, composer, tabRowPolicy)
            h1.s_2.B(setLocals, composer, tabLocals)
            a0.r_2.r(tabHash, composer, setHash, composer, hashUpdate)
            h1.s_2.B(setModifier, composer, tabMaterialized)
            // composer.c0 is paired with composer.p(false) after the loop. The two
            // composer.p(true) calls close off the tab row and then the outer row, in that order.
            composer.c0(-288583900)
            var index = 0
            for (tab in topNav) {
                val next = index + 1
                val title = (tab as NavTab).title
                // liveRoute is matched against each tab's position in topNav: the matching tab
                // gets selectedShape and selected = true, and if nothing matches, no tab is
                // selected.
                val selected = index == liveRoute
                val tabModifier = if (index == liveRoute) a2.d_2.k(base, selectedShape) else base
                val callback = onTabSelected
                // The click callback captures the tab's index and is rebuilt when onTabSelected or
                // the index changes.
                val callbackChanged = composer.f(callback) or composer.d(index)
                var onClick = composer.Q()
                if (callbackChanged || onClick === empty) {
                    onClick = IndexedCallback(callback, index, 2)
                    composer.m0(onClick)
                }
                TopBar.Tab(
                    title,
                    selected,
                    onClick as gb.a_2,
                    tabModifier,
                    preset.horizontalPadding,
                    preset.fontSize,
                    preset.verticalPadding,
                    composer,
                    0
                )
                index = next
            }
            composer.p(false)
            composer.p(true)
            g0.b_2.g(composer, g0.o1_2.n(base, 8f))
            TopBar.Trailing(compact, composer, 0)
            // The gap before the indicator is 6 (tabRowPadding) for compact presets and 10
            // otherwise.
            g0.b_2.g(composer, g0.o1_2.n(base, if (compact) tabRowPadding else 10f))
            TopBarExtras.Indicator(compact, composer, 0)
            TopBar.IconButton(nb.b0_2.B(), "Settings", onSettings, composer, 48)
            composer.p(true)
        } else {
            composer.W()
        }
        return pa.z_2.a
    }
}
