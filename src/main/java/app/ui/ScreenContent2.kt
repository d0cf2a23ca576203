/*
 * Draws one of twelve pieces of screen content, chosen by the integer variant. It is a
 * two-argument function that takes a composer and an Int of change bits. The four untyped slots
 * hold that variant's inputs and are cast back to concrete types inside invoke. Variants 0, 1, 3,
 * 7, 9 and the fallback first check composer.T on the change bits and build their layout inline.
 * Otherwise they call only composer.W. Variants 2, 4, 5, 6, 8 and 10 pass their inputs straight to
 * a screen-level function. Callback objects are rebuilt only when composer.Q yields the sentinel
 * h1.m.a or an input check returns true; the new object is then handed to composer.m0.
 */
package app.ui

import androidx.media3.common.Tracks
import app.actions.SectionSelectAction
import app.callbacks.CategoryListContent
import app.callbacks.PositionRecorder
import app.core.AccountInfo
import app.core.EpgProgramme
import app.core.InfoAction
import app.core.SettingsViewModel
import app.core.UserPreferences
import app.handlers.DismissAction
import app.screens.AccountActions
import app.screens.ItemEditDialogs
import app.screens.ItemEditState
import app.screens.ItemListMode
import app.screens.ScreenParts
import app.screens.ServerSelectAction
import app.screens.SortOrderSetter
import app.theme.AppColors
import app.viewmodel.CategoryVisibilityState
import app.viewmodel.LoginState
import app.viewmodel.LoginViewModel
import app.viewmodel.PinViewModel
import app.viewmodel.PreferencesState
import app.widgets.EpgFormat
import app.widgets.InfoDialogs
import com.priletia.app.data.LiveStream
import com.priletia.app.data.PinServer
import kotlin.reflect.KFunction

/**
 * Composable content shared by several screens; [variant] selects which content is drawn.
 */
@Suppress("UNCHECKED_CAST")
class ScreenContentLambda : Function2<Any?, Any?, Any?> {
    /**
     * Picks the branch in invoke: 0 through 10 each have their own case, and any other value (11
     * from the last constructor) falls into the final else branch.
     */
    @JvmField
    val variant: Int
    /**
     * The four slots are cast differently per variant. A constructor and the matching branch of
     * invoke must agree on which argument goes into which slot, because a mismatch only shows up
     * as a ClassCastException when the content is drawn.
     */
    @JvmField
    val first: Any?
    @JvmField
    val second: Any?
    @JvmField
    val third: Any?
    @JvmField
    val fourth: Any?

    constructor(flags: Int, variant: Int, first: Any?, second: Any?, third: Any?, fourth: Any?) {
        // Copies the four arguments into the slots in declared order, so first through fourth line
        // up with the casts of whichever variant is given.
        this.variant = variant
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
    }

    /**
     * Draws the channel row for variant 9. The slots are read as stream from first, current
     * programme from third, the 24-hour flag holder from second and next programme from fourth.
     * This is the order the variant-9 constructor stores them in. A null programme or a null next
     * programme leaves out only the parts that depend on it.
     */
    private fun channelInfo(p1: Any?, p2: Any?): Any {
        val stream = this.first as LiveStream
        val programme = third as EpgProgramme?
        val use24Hour = this.second as h1.q2_2<*>
        val nextProgramme = this.fourth as EpgProgramme?
        val composer = p1 as h1.r_2
        val changed = p2 as Int
        // The first argument is bit 0 of changed. The second is true unless the low two bits equal
        // 2. For example, changed = 2 gives (2 and 3) == 2, so the second argument is false.
        // changed = 3 or changed = 0 gives true. When composer.T returns false, the row is not
        // built and only composer.W is called.
        if (composer.T(changed and 1, (changed and 3) != 2)) {
            val centerVertically = v1.c_2.v
            // The 14f spacing is used three times: as padding for the outer row, as the gap
            // between logo and text, and as the gap before the end column.
            val spacing = 14f
            val modifier = v1.o_2.b
            val paddedModifier = g0.b_2.w(modifier, spacing, 12f)
            val startArrangement = g0.g_2.a
            val rowPolicy = g0.j1_2.a(startArrangement, centerVertically, composer, 48)
            val key = composer.T
            // Folds the upper 32 bits of the Long key into the lower 32 before narrowing to Int.
            // For example, key 0x1_0000_0002 shifted right by 32 gives 1, the XOR is
            // 0x1_0000_0003, and toInt keeps 3. The same fold is repeated for every nested layout
            // below.
            val compositeKeyHash = (key xor (key ushr 32)).toInt()
            val localMap = composer.l()
            val materialized = v1.a_2.c(composer, paddedModifier)
            val nodeFactory = v2.g_2.b
            // Each composer.f0 here is matched by a later composer.p(true). The nesting is an
            // outer row, the logo box closed after the icon, a text column holding a title row and
            // an optional time row, then an end column. Adding or removing a child means keeping
            // these pairs balanced.
            composer.f0()
            if (composer.S) {
                composer.k(nodeFactory)
            } else {
                composer.p0()
            }
            val setMeasurePolicy = v2.g_2.f
            h1.s_2.B(setMeasurePolicy, composer, rowPolicy)
            val setLocalMap = v2.g_2.e
            h1.s_2.B(setLocalMap, composer, localMap)
            val setCompositeKeyHash = v2.g_2.g
            h1.s_2.p(composer, compositeKeyHash, setCompositeKeyHash)
            val attachNode = v2.g_2.h
            // Between f0 and the modifier step, five calls run in a fixed order: measure policy,
            // local map, key hash, attach and modifier. The same order is reused for every nested
            // layout in this file.
            h1.s_2.x(composer, attachNode)
            val setModifier = v2.g_2.d
            h1.s_2.B(setModifier, composer, materialized)
            val center = v1.c_2.p
            val logoBoxModifier = a0.w_2.f(
                z1.f_2.b(g0.o1_2.l(modifier, 68f, 46f), n0.e_2.b(8f)),
                c2.v_2.b(c2.v_2.b, 0.45f),
                c2.c0_2.b
            )
            val boxPolicy = g0.m.d(center, false)
            val boxKey = composer.T
            val boxKeyHash = (boxKey xor (boxKey ushr 32)).toInt()
            val boxLocalMap = composer.l()
            val boxMaterialized = v1.a_2.c(composer, logoBoxModifier)
            composer.f0()
            if (composer.S) {
                composer.k(nodeFactory)
            } else {
                composer.p0()
            }
            h1.s_2.B(setMeasurePolicy, composer, boxPolicy)
            h1.s_2.B(setLocalMap, composer, boxLocalMap)
            // For the nested layouts, the key-hash and attach steps are combined into one a0.r_2.r
            // call. The measure policy and local map are still set before it, and the modifier
            // after it.
            a0.r_2.r(boxKeyHash, composer, setCompositeKeyHash, composer, attachNode)
            h1.s_2.B(setModifier, composer, boxMaterialized)
            val streamIcon = stream.streamIcon
            val fillMaxSize = g0.o1_2.c
            val smallSpacing = 6f
            // smallSpacing is the padding inside the logo box around the stream icon. The same 6f
            // is reused later as the gap above the "Next" line.
            x6.p_2.a(streamIcon, null, g0.b_2.v(fillMaxSize, smallSpacing), t2.h_2.b, composer, 1573296)
            composer.p(true)
            // Adds the horizontal gap between the logo box and the text column. A matching gap of
            // the same width follows the column on the other side.
            g0.b_2.g(composer, g0.o1_2.n(modifier, spacing))
            if (!(1.0f > 0.0)) {
                h0.a_2.a("invalid weight; must be greater than zero")
            }
            // The clamp leaves 1.0f unchanged because it is finite, so the text column receives
            // weight 1 with fill set to true.
            val weightModifier = g0.x0_2(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else 1.0f, true)
            val topArrangement = g0.g_2.c
            val columnPolicy = g0.s_2.a(topArrangement, v1.c_2.x, composer, 0)
            val columnKey = composer.T
            val columnKeyHash = (columnKey xor (columnKey ushr 32)).toInt()
            val columnLocalMap = composer.l()
            val columnMaterialized = v1.a_2.c(composer, weightModifier)
            composer.f0()
            if (composer.S) {
                composer.k(nodeFactory)
            } else {
                composer.p0()
            }
            h1.s_2.B(setMeasurePolicy, composer, columnPolicy)
            h1.s_2.B(setLocalMap, composer, columnLocalMap)
            a0.r_2.r(columnKeyHash, composer, setCompositeKeyHash, composer, attachNode)
            h1.s_2.B(setModifier, composer, columnMaterialized)
            val titleRowPolicy = g0.j1_2.a(startArrangement, centerVertically, composer, 48)
            val titleRowKey = composer.T
            val titleRowKeyHash = (titleRowKey xor (titleRowKey ushr 32)).toInt()
            val titleRowLocalMap = composer.l()
            val titleRowMaterialized = v1.a_2.c(composer, modifier)
            composer.f0()
            if (composer.S) {
                composer.k(nodeFactory)
            } else {
                composer.p0()
            }
            h1.s_2.B(setMeasurePolicy, composer, titleRowPolicy)
            h1.s_2.B(setLocalMap, composer, titleRowLocalMap)
            a0.r_2.r(titleRowKeyHash, composer, setCompositeKeyHash, composer, attachNode)
            h1.s_2.B(setModifier, composer, titleRowMaterialized)
            // The title row puts the channel number first and the stream name after it. The name
            // takes its colour from field s of the colour scheme, read through e1.f0_2.a.
            ChannelBadges.ChannelNumber(stream.number, 0, composer, null)
            val streamName = stream.name
            val typographyLocal = e1.t3_2.a
            val nameStyle = (composer.j(typographyLocal) as e1.s3_2).n
            val colorSchemeLocal = e1.f0_2.a
            e1.o3_2.b(
                streamName, null, (composer.j(colorSchemeLocal) as e1.e0_2).s, 0L, null, null, 0L, null, 0L, 2, false,
                1, 0, nameStyle, composer, 0, 24960, 110586
            )
            composer.p(true)
            // Falls back in two steps. A null programme gives a null title. A non-null programme
            // with a null title also ends up at the fallback. Both cases show "No programme info",
            // so the line is never blank.
            var programmeTitle: String?
            if (programme == null) {
                programmeTitle = null
            } else {
                programmeTitle = programme.title
            }
            if (programmeTitle == null) {
                programmeTitle = "No programme info"
            }
            val programmeStyle = (composer.j(typographyLocal) as e1.s3_2).i
            val fontWeight = k3.k_2.q
            e1.o3_2.b(
                programmeTitle, null, c2.v_2.c, 0L, fontWeight, null, 0L, null, 0L, 2, false, 1, 0, programmeStyle,
                composer, 1573248, 24960, 110522
            )
            // The two arms use different composer.c0 keys, and each closes with composer.p(false).
            // With no current programme, the time row and progress bar are left out entirely
            // rather than drawn empty.
            if (programme == null) {
                composer.c0(-1748605965)
                composer.p(false)
            } else {
                composer.c0(-1748605964)
                val progressHeight = 4f
                // progressHeight is used twice: as the height of the spacer above the time row and
                // as the height of the progress bar.
                g0.b_2.g(composer, g0.o1_2.e(modifier, progressHeight))
                val timeRowPolicy = g0.j1_2.a(startArrangement, centerVertically, composer, 48)
                val timeRowKey = composer.T
                val timeRowKeyHash = (timeRowKey xor (timeRowKey ushr 32)).toInt()
                val timeRowLocalMap = composer.l()
                val timeRowMaterialized = v1.a_2.c(composer, modifier)
                composer.f0()
                if (composer.S) {
                    composer.k(nodeFactory)
                } else {
                    composer.p0()
                }
                h1.s_2.B(setMeasurePolicy, composer, timeRowPolicy)
                h1.s_2.B(setLocalMap, composer, timeRowLocalMap)
                a0.r_2.r(timeRowKeyHash, composer, setCompositeKeyHash, composer, attachNode)
                h1.s_2.B(setModifier, composer, timeRowMaterialized)
                // use24Hour.value is cast to Boolean and chooses the clock format. The same flag
                // is used for the "Next" time below, so both lines switch format together.
                val timeRange = EpgFormat.formatTimeRange(programme, use24Hour.value as Boolean)
                val timeStyle = (composer.j(typographyLocal) as e1.s3_2).o
                e1.o3_2.b(
                    timeRange, null, (composer.j(colorSchemeLocal) as e1.e0_2).s, 0L, null, null, 0L, null, 0L, 0,
                    false, 0, 0, timeStyle, composer, 0, 0, 131066
                )
                g0.b_2.g(composer, g0.o1_2.n(modifier, 10f))
                // The bar receives programme.progress() and sits in the time row after a 10f gap.
                // It takes the remaining width through the same weight-1 construction used for the
                // text column.
                val progress = programme.progress()
                val weightValue = 1.0f
                if (!(1.0f > 0.0)) {
                    h0.a_2.a("invalid weight; must be greater than zero")
                }
                EpgFormat.ProgressBar(
                    progress, 0, composer,
                    g0.o1_2.e(g0.x0_2(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else weightValue, true), progressHeight)
                )
                // The first p(true) closes the time row. The following p(false) closes the group
                // opened by c0 on this branch.
                composer.p(true)
                composer.p(false)
            }
            // Closes the text column opened before the title row. The spacer and end column that
            // follow sit directly in the outer row.
            composer.p(true)
            g0.b_2.g(composer, g0.o1_2.n(modifier, spacing))
            val endColumnPolicy = g0.s_2.a(topArrangement, v1.c_2.z, composer, 48)
            val endColumnKey = composer.T
            val endColumnKeyHash = (endColumnKey xor (endColumnKey ushr 32)).toInt()
            val endColumnLocalMap = composer.l()
            val endColumnMaterialized = v1.a_2.c(composer, modifier)
            composer.f0()
            if (composer.S) {
                composer.k(nodeFactory)
            } else {
                composer.p0()
            }
            h1.s_2.B(setMeasurePolicy, composer, endColumnPolicy)
            h1.s_2.B(setLocalMap, composer, endColumnLocalMap)
            a0.r_2.r(endColumnKeyHash, composer, setCompositeKeyHash, composer, attachNode)
            h1.s_2.B(setModifier, composer, endColumnMaterialized)
            // The live badge depends only on there being a current programme. It is not checked
            // against the programme's times here.
            if (programme != null) {
                composer.c0(-1277323070)
                EpgFormat.LiveBadge(0, composer)
                composer.p(false)
            } else {
                composer.c0(-1277274059)
                composer.p(false)
            }
            if (nextProgramme == null) {
                composer.c0(-1277238534)
                composer.p(false)
            } else {
                composer.c0(-1277238533)
                g0.b_2.g(composer, g0.o1_2.e(modifier, smallSpacing))
                // The text is "Next " followed by formatTime of the next programme's start. It
                // uses the same 24-hour flag as the time range, so a start formatted as 21:30
                // reads "Next 21:30".
                val nextText = "Next ".plus(EpgFormat.formatTime(nextProgramme.start, use24Hour.value as Boolean))
                val nextStyle = (composer.j(typographyLocal) as e1.s3_2).o
                e1.o3_2.b(
                    nextText, null, (composer.j(colorSchemeLocal) as e1.e0_2).s, 0L, null, null, 0L, null, 0L, 0,
                    false, 1, 0, nextStyle, composer, 0, 24576, 114682
                )
                composer.p(false)
            }
            // The two closes end the end column and then the outer row. They mirror the first f0
            // of this method.
            composer.p(true)
            composer.p(true)
        } else {
            composer.W()
        }
        // Returns Unit so invoke can pass it on as its Any? result.
        return Unit
    }

    /**
     * Values shared by several branches are read once before the when. modifier is the base
     * modifier that sizes and spacers are chained onto. empty is the sentinel that results of
     * composer.Q are compared against by identity.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val variant = variant
        val modifier = v1.o_2.b
        val empty = h1.m.a
        val skipFlag = false
        val third = third
        val second = this.second
        val fourth = this.fourth
        val first = this.first
        when (variant) {
            // Variant 0 is the category visibility editor. Slots: first is the category state,
            // second is the hidden-category holder, third is the settings view model, fourth is
            // the holder of the current section string.
            0 -> {
                val categoryState = first as CategoryVisibilityState
                val hiddenCategories = second as h1.q2_2<*>
                val settingsViewModel = third as SettingsViewModel
                val section = fourth as h1.x0_2<*>
                val composer = p1 as h1.r_2
                val changed = p2 as Int
                if (composer.T(changed and 1, (changed and 3) != 2)) {
                    val columnPolicy = g0.s_2.a(g0.g_2.g(10f), v1.c_2.x, composer, 6)
                    val key = composer.T
                    val compositeKeyHash = (key xor (key ushr 32)).toInt()
                    val localMap = composer.l()
                    val materialized = v1.a_2.c(composer, modifier)
                    val nodeFactory = v2.g_2.b
                    composer.f0()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.p0()
                    }
                    val setMeasurePolicy = v2.g_2.f
                    h1.s_2.B(setMeasurePolicy, composer, columnPolicy)
                    val setLocalMap = v2.g_2.e
                    h1.s_2.B(setLocalMap, composer, localMap)
                    val setCompositeKeyHash = v2.g_2.g
                    h1.s_2.p(composer, compositeKeyHash, setCompositeKeyHash)
                    val attachNode = v2.g_2.h
                    h1.s_2.x(composer, attachNode)
                    val setModifier = v2.g_2.d
                    h1.s_2.B(setModifier, composer, materialized)
                    val typographyLocal = e1.t3_2.a
                    // Fixed instructions shown above the tabs. They use typography field l and no
                    // explicit colour, since 0L is passed in the colour position.
                    e1.o3_2.b(
                        "Press OK on a category to hide or unhide it \u2014 changes save instantly. Press Back when you're finished.",
                        null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                        (composer.j(typographyLocal) as e1.s3_2).l, composer, 0, 0, 131070
                    )
                    val tabRowPolicy = g0.j1_2.a(g0.g_2.g(8f), v1.c_2.u, composer, 6)
                    val tabRowKey = composer.T
                    val tabRowKeyHash = (tabRowKey xor (tabRowKey ushr 32)).toInt()
                    val tabRowLocalMap = composer.l()
                    val tabRowMaterialized = v1.a_2.c(composer, modifier)
                    composer.f0()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.p0()
                    }
                    h1.s_2.B(setMeasurePolicy, composer, tabRowPolicy)
                    h1.s_2.B(setLocalMap, composer, tabRowLocalMap)
                    a0.r_2.r(tabRowKeyHash, composer, setCompositeKeyHash, composer, attachNode)
                    h1.s_2.B(setModifier, composer, tabRowMaterialized)
                    // A tab is selected when section.value equals its code: "live", "vod" or
                    // "series". A null value or any other string leaves all three tabs unselected.
                    val liveSelected = (section.value as String?) == "live"
                    var selectLive = composer.Q()
                    if (selectLive === empty) {
                        // The three tab actions are built only when composer.Q returns the
                        // sentinel. Unlike the list content below, no input check runs first, so a
                        // new section holder does not by itself cause a rebuild.
                        selectLive = SectionSelectAction(section, 2)
                        composer.m0(selectLive)
                    }
                    val onSelectLive = selectLive as () -> Unit
                    val rowScope = g0.m1_2.a
                    // All three tabs pass the same rowScope.a(modifier, 1.0f, true) call, with
                    // 1.0f and true as its arguments.
                    CategoryDialogs.SectionTab("Live TV", liveSelected, onSelectLive, rowScope.a(modifier, 1.0f, true), composer, 390)
                    val moviesSelected = (section.value as String?) == "vod"
                    var selectMovies = composer.Q()
                    if (selectMovies === empty) {
                        selectMovies = SectionSelectAction(section, 3)
                        composer.m0(selectMovies)
                    }
                    CategoryDialogs.SectionTab("Movies", moviesSelected, selectMovies as () -> Unit, rowScope.a(modifier, 1.0f, true), composer, 390)
                    val seriesSelected = (section.value as String?) == "series"
                    var selectSeries = composer.Q()
                    if (selectSeries === empty) {
                        selectSeries = SectionSelectAction(section, 4)
                        composer.m0(selectSeries)
                    }
                    CategoryDialogs.SectionTab("Series", seriesSelected, selectSeries as () -> Unit, rowScope.a(modifier, 1.0f, true), composer, 390)
                    composer.p(true)
                    // The order decides what shows. While loading, only the progress indicator is
                    // drawn, even if error is also set. The error text appears only once loading
                    // has finished. The list appears only when there is no error.
                    if (categoryState.isLoading) {
                        composer.c0(756480276)
                        val center = v1.c_2.p
                        // The loading box takes the full width with 24f vertical padding. Its
                        // content is a progress indicator drawn in AppColors.accent.
                        val loadingModifier = g0.b_2.x(g0.o1_2.c(modifier, 1.0f), 0.0f, 24f, 1)
                        val boxPolicy = g0.m.d(center, false)
                        val boxKey = composer.T
                        val boxKeyHash = (boxKey xor (boxKey ushr 32)).toInt()
                        val boxLocalMap = composer.l()
                        val boxMaterialized = v1.a_2.c(composer, loadingModifier)
                        composer.f0()
                        if (composer.S) {
                            composer.k(nodeFactory)
                        } else {
                            composer.p0()
                        }
                        h1.s_2.B(setMeasurePolicy, composer, boxPolicy)
                        h1.s_2.B(setLocalMap, composer, boxLocalMap)
                        a0.r_2.r(boxKeyHash, composer, setCompositeKeyHash, composer, attachNode)
                        h1.s_2.B(setModifier, composer, boxMaterialized)
                        e1.u2_2.a(null, AppColors.accent, 0.0f, 0L, 0, 0.0f, composer, 48, 61)
                        composer.p(true)
                        composer.p(false)
                    } else if (categoryState.error != null) {
                        composer.c0(756918585)
                        val errorText = categoryState.error
                        val errorStyle = (composer.j(typographyLocal) as e1.s3_2).l
                        e1.o3_2.b(
                            errorText, null, (composer.j(e1.f0_2.a) as e1.e0_2).w, 0L, null, null, 0L, null, 0L, 0,
                            false, 0, 0, errorStyle, composer, 0, 0, 131066
                        )
                        composer.p(false)
                    } else {
                        composer.c0(757247588)
                        val sectionValue = section.value as String?
                        val categories: List<*>
                        // Picks the list by section code. "live" gives liveCategories and "vod"
                        // gives movieCategories. Anything else, including null, gives
                        // seriesCategories. A section value of "foo" would therefore show the
                        // series list.
                        if (sectionValue == "live") {
                            categories = categoryState.liveCategories
                        } else if (sectionValue == "vod") {
                            categories = categoryState.movieCategories
                        } else {
                            categories = categoryState.seriesCategories
                        }
                        // An empty list for the chosen section shows a message instead of an empty
                        // scroll area.
                        if (categories.isEmpty()) {
                            composer.c0(757508453)
                            e1.o3_2.b(
                                "No categories in this section.", null, 0L, 0L, null, null, 0L, null, 0L, 0,
                                false, 0, 0, (composer.j(typographyLocal) as e1.s3_2).l, composer, 6, 0, 131070
                            )
                            composer.p(false)
                        } else {
                            composer.c0(757820778)
                            val itemSpacing = g0.g_2.g(6f)
                            val listModifier = g0.o1_2.g(modifier, 0.0f, 320f, 1)
                            // Uses the non-short-circuit or, so all three checks run on every pass
                            // whatever the earlier ones return. A true result from any of them
                            // rebuilds the list content with the current categories, section, view
                            // model and hidden set.
                            val invalid = composer.h(categories) or composer.f(hiddenCategories) or composer.h(settingsViewModel)
                            var listContent = composer.Q()
                            if (invalid || listContent === empty) {
                                listContent = CategoryListContent(categories, section, settingsViewModel, hiddenCategories, 2)
                                composer.m0(listContent)
                            }
                            // The lazy list receives the 6f item spacing and listModifier, which
                            // is built from modifier with 320f. CategoryListContent supplies the
                            // items.
                            ib.a_2.g(
                                listModifier, null, null, itemSpacing, null, null, false, null,
                                listContent as (Any?) -> Unit, composer, 24582, 494
                            )
                            composer.p(false)
                        }
                        composer.p(false)
                    }
                    // Closes the column opened at the start of this branch. The loading, error and
                    // list groups above have each already been closed with p(false).
                    composer.p(true)
                } else {
                    composer.W()
                }
                return Unit
            }
            // Variant 1 draws a single dialog button. Slots: first is the nullable server, second
            // is the PIN view model, third is onCancel, fourth is onBack.
            1 -> {
                val server = first as PinServer?
                val pinViewModel = second as PinViewModel
                val onCancel = third as () -> Unit
                val onBack = fourth as () -> Unit
                val composer = p1 as h1.r_2
                val changed = p2 as Int
                if (composer.T(changed and 1, (changed and 3) != 2)) {
                    // A null server labels the button "Cancel", and a present server labels it
                    // "Back". The same server value is passed into PinDialogBackAction, which
                    // receives both callbacks.
                    val label = if (server == null) "Cancel" else "Back"
                    // Any change in the view model, server or either callback rebuilds the click
                    // action, so it never keeps an older server or callback.
                    val invalid = composer.h(pinViewModel) or composer.f(server) or composer.f(onCancel) or composer.f(onBack)
                    var onClick = composer.Q()
                    if (invalid || onClick === empty) {
                        onClick = PinDialogBackAction(pinViewModel, server, onCancel, onBack)
                        composer.m0(onClick)
                    }
                    CategoryDialogs.DialogButton(label, onClick as () -> Unit, null, false, composer, 0, 12)
                } else {
                    composer.W()
                }
                return Unit
            }
            // Variant 2 has no composer.T check here. The tracks, the selection callback, dismiss
            // and reset are passed straight to TrackSelectionDialog.
            2 -> {
                val tracks = first as Tracks
                val onTrackSelected = second as (Any?, Any?) -> Unit
                val onDismiss = third as () -> Unit
                val onReset = fourth as () -> Unit
                val composer = p1 as h1.r_2
                TrackDialogs.TrackSelectionDialog(tracks, onTrackSelected, onDismiss, onReset, composer, h1.s_2.D(3073))
                return Unit
            }
            // Variant 3 is the sign-in form. Slots: first is the login view model, second is
            // onCancel, third is the password-visibility holder, fourth is the login state holder.
            // The state is cast to LoginState again at each read.
            3 -> {
                val loginViewModel = first as LoginViewModel
                val onCancel = second as () -> Unit
                val state = fourth as h1.x0_2<*>
                val passwordVisible = third as h1.x0_2<*>
                val composer = p1 as h1.r_2
                val changed = p2 as Int
                if (composer.T(changed and 1, (changed and 3) != 2)) {
                    val arrangement = g0.g_2.g(14f)
                    // The form column gets 28f padding and a 14f gap between children. Its title
                    // is "Sign In" at typography field f.
                    val paddedModifier = g0.b_2.v(modifier, 28f)
                    val columnPolicy = g0.s_2.a(arrangement, v1.c_2.x, composer, 6)
                    val key = composer.T
                    val compositeKeyHash = (key xor (key ushr 32)).toInt()
                    val localMap = composer.l()
                    val materialized = v1.a_2.c(composer, paddedModifier)
                    val nodeFactory = v2.g_2.b
                    composer.f0()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.p0()
                    }
                    h1.s_2.B(v2.g_2.f, composer, columnPolicy)
                    h1.s_2.B(v2.g_2.e, composer, localMap)
                    h1.s_2.p(composer, compositeKeyHash, v2.g_2.g)
                    h1.s_2.x(composer, v2.g_2.h)
                    h1.s_2.B(v2.g_2.d, composer, materialized)
                    val typographyLocal = e1.t3_2.a
                    val titleStyle = (composer.j(typographyLocal) as e1.s3_2).f
                    val fontWeight = k3.k_2.q
                    e1.o3_2.b(
                        "Sign In", null, c2.v_2.c, 0L, fontWeight, null, 0L, null, 0L, 0, false, 0, 0, titleStyle,
                        composer, 1573254, 0, 131002
                    )
                    // The server list appears only with more than one server. The heading depends
                    // on isServerLogin. For example, three servers with isServerLogin true show
                    // "CHOOSE A SERVER TO SIGN IN", while three servers with it false show "SELECT
                    // SERVER".
                    if ((state.value as LoginState).servers.size > 1) {
                        composer.c0(-811513907)
                        val heading = if ((state.value as LoginState).isServerLogin()) "CHOOSE A SERVER TO SIGN IN" else "SELECT SERVER"
                        val headingStyle = (composer.j(typographyLocal) as e1.s3_2).n
                        e1.o3_2.b(
                            heading, null, (composer.j(e1.f0_2.a) as e1.e0_2).s, 0L, fontWeight, null, 0L, null, 0L,
                            0, false, 0, 0, headingStyle, composer, 1572864, 0, 131002
                        )
                        for (server in (state.value as LoginState).servers as List<PinServer>) {
                            // A server is marked selected when its id equals selectedServerId. Its
                            // loading indicator shows only when isLoading and isServerLogin are
                            // both true, and only on that selected server.
                            val selected = server.id == (state.value as LoginState).selectedServerId
                            val loading = (state.value as LoginState).isLoading && (state.value as LoginState).isServerLogin() &&
                                server.id == (state.value as LoginState).selectedServerId
                            // The input check includes the current server, so each row's
                            // ServerSelectAction is rebuilt for its own server with mode 0.
                            val invalid = composer.h(loginViewModel) or composer.f(server)
                            var onSelect = composer.Q()
                            if (invalid || onSelect === empty) {
                                onSelect = ServerSelectAction(loginViewModel, server, 0)
                                composer.m0(onSelect)
                            }
                            ScreenParts.ServerItem(server, selected, onSelect as () -> Unit, loading, composer, 0)
                        }
                        composer.p(false)
                    } else if ((state.value as LoginState).isServerLogin()) {
                        composer.c0(-810383089)
                        val server = (state.value as LoginState).servers.firstOrNull() as PinServer?
                        if (server == null) {
                            composer.c0(-810383090)
                            composer.p(false)
                        } else {
                            composer.c0(-810383089)
                            val loading = (state.value as LoginState).isLoading
                            val invalid = composer.h(loginViewModel) or composer.f(server)
                            var onSelect = composer.Q()
                            if (invalid || onSelect === empty) {
                                onSelect = ServerSelectAction(loginViewModel, server, 1)
                                composer.m0(onSelect)
                            }
                            ScreenParts.ServerItem(server, true, onSelect as () -> Unit, loading, composer, 48)
                            composer.p(false)
                        }
                        composer.p(false)
                    } else {
                        composer.c0(-809977981)
                        val hintStyle = (composer.j(typographyLocal) as e1.s3_2).l
                        e1.o3_2.b(
                            "Enter the username and password from your provider.", null,
                            (composer.j(e1.f0_2.a) as e1.e0_2).s, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                            hintStyle, composer, 6, 0, 131066
                        )
                        composer.p(false)
                    }
                    val loginState = state.value as LoginState
                    // The credential fields are hidden when credentialsEnabled is false. They are
                    // also hidden when manual credentials are off, the login is a server login,
                    // and the selected server is not in serversNeedingCredentials. Because &&
                    // binds tighter than ||, the second case needs all three parts. The button
                    // condition further down repeats this test and must stay identical.
                    if (!loginState.credentialsEnabled || !loginState.manualCredentials && loginState.isServerLogin() &&
                        !loginState.serversNeedingCredentials.contains(loginState.selectedServerId)
                    ) {
                        composer.c0(-806144428)
                        composer.p(false)
                    } else {
                        composer.c0(-809530992)
                        val currentState = state.value as LoginState
                        // An extra hint appears only on a server login whose selected server is
                        // listed as needing credentials.
                        if (currentState.serversNeedingCredentials.contains(currentState.selectedServerId) &&
                            (state.value as LoginState).isServerLogin()
                        ) {
                            composer.c0(-809514500)
                            val hintStyle = (composer.j(e1.t3_2.a) as e1.s3_2).l
                            e1.o3_2.b(
                                "Enter or correct the login details for this server \u2014 they'll be remembered once sign-in succeeds.",
                                null, (composer.j(e1.f0_2.a) as e1.e0_2).s, 0L, null, null, 0L, null, 0L, 0, false,
                                0, 0, hintStyle, composer, 0, 0, 131066
                            )
                            composer.p(false)
                        } else {
                            composer.c0(-809127372)
                            composer.p(false)
                        }
                        val username = (state.value as LoginState).username
                        val usernameInvalid = composer.h(loginViewModel)
                        var usernameCallback = composer.Q()
                        if (usernameInvalid || usernameCallback === empty) {
                            // The callback is the bound reference
                            // loginViewModel::onUsernameChange. It is kept until
                            // composer.h(loginViewModel) reports a change, then cast from
                            // KFunction to (String) -> Unit for the text field.
                            usernameCallback = loginViewModel::onUsernameChange
                            composer.m0(usernameCallback)
                        }
                        val onUsernameChange = usernameCallback as KFunction<*>
                        val usernameModifier = g0.o1_2.c(modifier, 1.0f)
                        e1.f2_2.a(
                            username, onUsernameChange as (String) -> Unit, usernameModifier, false, null,
                            ScreenParts.usernameLabel, null, ScreenParts.usernameIcon, null, null, null, null, true, 0, 0,
                            null, null, composer, 102236544, 12582912, 8257208
                        )
                        val password = (state.value as LoginState).password
                        val passwordInvalid = composer.h(loginViewModel)
                        var passwordCallback = composer.Q()
                        if (passwordInvalid || passwordCallback === empty) {
                            passwordCallback = loginViewModel::onPasswordChange
                            composer.m0(passwordCallback)
                        }
                        val onPasswordChange = passwordCallback as KFunction<*>
                        // Show the password in plain text only while the visibility toggle is on
                        val visualTransformation: l3.f0_2 = if (passwordVisible.value as Boolean) l3.e0_2.e else l3.s_2()
                        val passwordModifier = g0.o1_2.c(modifier, 1.0f)
                        // The password field takes the same shape as the username field. It adds a
                        // trailing PasswordVisibilityIcon bound to the passwordVisible holder and
                        // the visual transformation chosen above.
                        e1.f2_2.a(
                            password, onPasswordChange as (String) -> Unit, passwordModifier, false, null,
                            ScreenParts.passwordLabel, null, ScreenParts.passwordIcon,
                            p1.j_2.c(464876110, PasswordVisibilityIcon(passwordVisible, 4), composer),
                            visualTransformation, null, null, true, 0, 0, null, null, composer, 907542912, 12582912,
                            8240312
                        )
                        val centerVertically = v1.c_2.v
                        val rememberRowBase = g0.o1_2.c(modifier, 1.0f)
                        val rememberMe = (state.value as LoginState).rememberMe
                        val rememberInvalid = composer.h(loginViewModel)
                        var rememberCallback = composer.Q()
                        if (rememberInvalid || rememberCallback === empty) {
                            rememberCallback = loginViewModel::onRememberMeChange
                            composer.m0(rememberCallback)
                        }
                        val onRememberMeChange = rememberCallback as KFunction<*>
                        // The row modifier receives both the current rememberMe value and
                        // onRememberMeChange. The checkbox call below gets null as its second
                        // argument, so the change callback reaches the view model only through
                        // this row modifier.
                        val rememberRowModifier = m0.c_2.b(rememberRowBase, rememberMe, d3.j_2(1), onRememberMeChange as (Boolean) -> Unit)
                        val rowPolicy = g0.j1_2.a(g0.g_2.a, centerVertically, composer, 48)
                        val rowKey = composer.T
                        val rowKeyHash = (rowKey xor (rowKey ushr 32)).toInt()
                        val rowLocalMap = composer.l()
                        val rowMaterialized = v1.a_2.c(composer, rememberRowModifier)
                        val rowNodeFactory = v2.g_2.b
                        composer.f0()
                        if (composer.S) {
                            composer.k(rowNodeFactory)
                        } else {
                            composer.p0()
                        }
                        h1.s_2.B(v2.g_2.f, composer, rowPolicy)
                        h1.s_2.B(v2.g_2.e, composer, rowLocalMap)
                        h1.s_2.p(composer, rowKeyHash, v2.g_2.g)
                        h1.s_2.x(composer, v2.g_2.h)
                        h1.s_2.B(v2.g_2.d, composer, rowMaterialized)
                        val checked = (state.value as LoginState).rememberMe
                        val checkboxSize = e1.z_2.a
                        val accentColor = AppColors.accent
                        val textColor = c2.v_2.c
                        val textColorHalf = c2.v_2.b(textColor, 0.5f)
                        val mutedColor = c2.v_2.g
                        val colorSchemeLocal = e1.f0_2.a
                        val colorScheme = composer.j(colorSchemeLocal) as e1.e0_2
                        // The default checkbox colours are built only when colorScheme.Y is null.
                        // They are then stored back into colorScheme.Y, so later passes read the
                        // stored set instead of rebuilding it.
                        var defaultColors = colorScheme.Y
                        if (defaultColors == null) {
                            val clearColor = c2.v_2.f
                            val primaryKey = g1.c_2.a
                            val onSurfaceKey = g1.c_2.b
                            // The default set is made from scheme colours looked up by g1.c_2
                            // keys. Five of the slots are onSurface-based colours, and one is
                            // based on the g1.c_2.e colour; those six are scaled to 0.38f alpha.
                            defaultColors = e1.y_2(
                                e1.f0_2.b(colorScheme, g1.c_2.c), clearColor, e1.f0_2.b(colorScheme, primaryKey),
                                clearColor, c2.v_2.b(e1.f0_2.b(colorScheme, onSurfaceKey), 0.38f), clearColor,
                                c2.v_2.b(e1.f0_2.b(colorScheme, onSurfaceKey), 0.38f), e1.f0_2.b(colorScheme, primaryKey),
                                e1.f0_2.b(colorScheme, g1.c_2.f), c2.v_2.b(e1.f0_2.b(colorScheme, onSurfaceKey), 0.38f),
                                c2.v_2.b(e1.f0_2.b(colorScheme, g1.c_2.e), 0.38f),
                                c2.v_2.b(e1.f0_2.b(colorScheme, onSurfaceKey), 0.38f)
                            )
                            colorScheme.Y = defaultColors
                        }
                        // 16L is the unspecified colour; those slots fall back to the default checkbox colours
                        val clearColor = c2.v_2.f
                        // Each of the twelve slots takes the app's own colour and falls back to
                        // the matching default slot. For example, if accentColor were 16L, both
                        // checkedBoxColor and checkedBorderColor would come from defaultColors.c
                        // and defaultColors.h.
                        val checkmarkColor = if (textColor == 16L) defaultColors.a else textColor
                        val uncheckedCheckmarkColor = if (clearColor != 16L) clearColor else defaultColors.b
                        val checkedBoxColor = if (accentColor != 16L) accentColor else defaultColors.c
                        val uncheckedBoxColor = if (clearColor != 16L) clearColor else defaultColors.d
                        val disabledCheckedBoxColor: Long
                        if (mutedColor != 16L) {
                            disabledCheckedBoxColor = mutedColor
                        } else {
                            disabledCheckedBoxColor = defaultColors.e
                        }
                        val disabledUncheckedBoxColor = if (clearColor != 16L) clearColor else defaultColors.f
                        val disabledIndeterminateBoxColor = if (mutedColor != 16L) mutedColor else defaultColors.g
                        val checkedBorderColor = if (accentColor != 16L) accentColor else defaultColors.h
                        // The unchecked border uses the text colour at half alpha, textColorHalf,
                        // rather than the full text colour.
                        val uncheckedBorderColor = if (textColorHalf != 16L) textColorHalf else defaultColors.i
                        val disabledBorderColor = if (mutedColor != 16L) mutedColor else defaultColors.j
                        val disabledUncheckedBorderColor = if (mutedColor != 16L) mutedColor else defaultColors.k
                        val disabledIndeterminateBorderColor = if (mutedColor != 16L) mutedColor else defaultColors.l
                        // The checkbox receives rememberMe read a second time from state.value. It
                        // therefore shows the same value that was handed to the row modifier
                        // above.
                        e1.d0.a(
                            checked, null, false,
                            e1.y_2(
                                checkmarkColor, uncheckedCheckmarkColor, checkedBoxColor, uncheckedBoxColor,
                                disabledCheckedBoxColor, disabledUncheckedBoxColor, disabledIndeterminateBoxColor,
                                checkedBorderColor, uncheckedBorderColor, disabledBorderColor,
                                disabledUncheckedBorderColor, disabledIndeterminateBorderColor
                            ),
                            composer, 48
                        )
                        g0.b_2.g(composer, g0.o1_2.n(modifier, 8f))
                        val labelStyle = (composer.j(e1.t3_2.a) as e1.s3_2).k
                        e1.o3_2.b(
                            "Remember me on this server", null, (composer.j(colorSchemeLocal) as e1.e0_2).s, 0L, null,
                            null, 0L, null, 0L, 0, false, 0, 0, labelStyle, composer, 6, 0, 131066
                        )
                        composer.p(true)
                        composer.p(false)
                    }
                    // The error message is shown only when non-null, in colour field w of the
                    // colour scheme. It sits below the credential fields and above the button.
                    val errorMessage = (state.value as LoginState).errorMessage
                    if (errorMessage == null) {
                        composer.c0(-806101184)
                        composer.p(false)
                    } else {
                        composer.c0(-806101183)
                        val errorStyle = (composer.j(e1.t3_2.a) as e1.s3_2).l
                        e1.o3_2.b(
                            errorMessage, null, (composer.j(e1.f0_2.a) as e1.e0_2).w, 0L, null, null, 0L, null, 0L, 0,
                            false, 0, 0, errorStyle, composer, 0, 0, 131066
                        )
                        composer.p(false)
                    }
                    val buttonState = state.value as LoginState
                    // Repeats the credential-visibility test, so the sign-in button and the
                    // credential fields appear and disappear together.
                    if (!buttonState.credentialsEnabled || !buttonState.manualCredentials && buttonState.isServerLogin() &&
                        !buttonState.serversNeedingCredentials.contains(buttonState.selectedServerId)
                    ) {
                        composer.c0(-804480844)
                        composer.p(false)
                    } else {
                        composer.c0(-805718333)
                        val signInInvalid = composer.h(loginViewModel)
                        var signInCallback = composer.Q()
                        if (signInInvalid || signInCallback === empty) {
                            val signInReference = loginViewModel::signIn
                            composer.m0(signInReference)
                            signInCallback = signInReference
                        }
                        val signIn = signInCallback as KFunction<*>
                        // The button is disabled while isLoading is true, which blocks a second
                        // sign-in from starting during the first.
                        val enabled = !(state.value as LoginState).isLoading
                        val contentPadding = e1.r_2.a
                        val buttonColors = e1.r_2.a(AppColors.accent, c2.v_2.c, composer)
                        val shape = n0.e_2.b(6f)
                        // The button fills the width at a height of 50f. Its label comes from
                        // SignInButtonLabel, which reads the same state holder.
                        val buttonModifier = g0.o1_2.e(g0.o1_2.c(modifier, 1.0f), 50f)
                        e1.p_2.b(
                            signIn as () -> Unit, buttonModifier, enabled, shape, buttonColors, null, null, null,
                            p1.j_2.c(1958681361, SignInButtonLabel(state, 1), composer), composer, 805306416, 480
                        )
                        composer.p(false)
                    }
                    // The cancel action is rebuilt when either the view model or onCancel changes.
                    // The cancel button follows the sign-in button and is drawn in every state of
                    // the form.
                    val cancelInvalid = composer.h(loginViewModel) or composer.f(onCancel)
                    var onCancelClick = composer.Q()
                    if (cancelInvalid || onCancelClick === empty) {
                        onCancelClick = a0.x_2(18, loginViewModel, onCancel)
                        composer.m0(onCancelClick)
                    }
                    e1.p_2.f(
                        onCancelClick as () -> Unit, g0.o1_2.c(modifier, 1.0f), false, null, null, null,
                        ScreenParts.cancelLabel, composer, 805306416, 508
                    )
                    // Closes the form column opened at the start of variant 3.
                    composer.p(true)
                } else {
                    composer.W()
                }
                return Unit
            }
            // Variant 4 passes the navigator, the account info, the action callback and
            // AccountActions to ScreenParts.AccountSection without a composer.T check.
            4 -> {
                val navigator = first as g5.a0_2
                val accountInfo = second as AccountInfo
                val onAction = third as (Any?) -> Unit
                val accountActions = fourth as AccountActions
                val composer = p1 as h1.r_2
                ScreenParts.AccountSection(navigator, accountInfo, onAction, accountActions, composer, h1.s_2.D(1))
                return Unit
            }
            // Variant 5 passes the edit state, dismiss callback, change callback and save callback
            // to ItemEditDialog.
            5 -> {
                val editState = first as ItemEditState
                val onDismiss = second as () -> Unit
                val onChange = third as (Any?) -> Unit
                val onSave = fourth as () -> Unit
                val composer = p1 as h1.r_2
                ItemEditDialogs.ItemEditDialog(editState, onDismiss, onChange, onSave, composer, h1.s_2.D(3121))
                return Unit
            }
            // Variant 6 passes the item list, its ItemListMode, the click callback and the
            // modifier from fourth to ScreenParts.ItemList.
            6 -> {
                val items = first as List<*>
                val listMode = second as ItemListMode
                val onItemClick = third as (Any?) -> Unit
                val listModifier = fourth as v1.r_2
                val composer = p1 as h1.r_2
                ScreenParts.ItemList(items, listMode, onItemClick, listModifier, composer, h1.s_2.D(3073))
                return Unit
            }
            // Variant 7 is the sort-order settings. Its constructor stores movieSort in first and
            // liveSort in second, and the casts here follow that order.
            7 -> {
                val settingsViewModel = third as SettingsViewModel
                val liveSort = second as h1.q2_2<*>
                val movieSort = first as h1.q2_2<*>
                val seriesSort = fourth as h1.q2_2<*>
                val composer = p1 as h1.r_2
                val changed = p2 as Int
                // skipFlag is false, so this condition matches the composer.T test used in the
                // other guarded variants.
                if (composer.T(changed and 1, if ((changed and 3) != 2) true else skipFlag)) {
                    val descriptionStyle = (composer.j(e1.t3_2.a) as e1.s3_2).l
                    e1.o3_2.b(
                        "How titles are ordered inside every category. Default keeps your provider's own order.",
                        null, (composer.j(e1.f0_2.a) as e1.e0_2).s, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                        descriptionStyle, composer, 0, 0, 131066
                    )
                    // Each row reads its holder's current String value and has its own
                    // SortOrderSetter, with codes 1, 2 and 3 for Live TV, Movies and Series. A
                    // setter is rebuilt when composer.h(settingsViewModel) is true.
                    val liveValue = liveSort.value as String?
                    val liveInvalid = composer.h(settingsViewModel)
                    var onLiveChange = composer.Q()
                    if (liveInvalid || onLiveChange === empty) {
                        onLiveChange = SortOrderSetter(settingsViewModel, 1)
                        composer.m0(onLiveChange)
                    }
                    // Live TV passes false as the third argument of SortOrderRow, while Movies and
                    // Series pass true.
                    ScreenParts.SortOrderRow("Live TV", liveValue, false, onLiveChange as (Any?) -> Unit, composer, 390)
                    val movieValue = movieSort.value as String?
                    val movieInvalid = composer.h(settingsViewModel)
                    var onMovieChange = composer.Q()
                    if (movieInvalid || onMovieChange === empty) {
                        onMovieChange = SortOrderSetter(settingsViewModel, 2)
                        composer.m0(onMovieChange)
                    }
                    ScreenParts.SortOrderRow("Movies", movieValue, true, onMovieChange as (Any?) -> Unit, composer, 390)
                    val seriesValue = seriesSort.value as String?
                    val seriesInvalid = composer.h(settingsViewModel)
                    var onSeriesChange = composer.Q()
                    if (seriesInvalid || onSeriesChange === empty) {
                        onSeriesChange = SortOrderSetter(settingsViewModel, 3)
                        composer.m0(onSeriesChange)
                    }
                    ScreenParts.SortOrderRow("Series", seriesValue, true, onSeriesChange as (Any?) -> Unit, composer, 390)
                } else {
                    composer.W()
                }
                return Unit
            }
            // Variant 8 passes the preferences, the preferences state and the two callbacks to
            // ScreenParts.PreferencesSection.
            8 -> {
                val preferences = first as UserPreferences
                val preferencesState = second as PreferencesState
                val onChange = third as (Any?) -> Unit
                val onSelect = fourth as (Any?) -> Unit
                val composer = p1 as h1.r_2
                ScreenParts.PreferencesSection(preferences, preferencesState, onChange, onSelect, composer, h1.s_2.D(1))
                return Unit
            }
            // Variant 9 is handled in channelInfo, which returns Unit like the other branches.
            9 -> return channelInfo(p1, p2)
            // Variant 10 passes the title, message, confirm label and InfoAction to
            // InfoDialogs.InfoDialog.
            10 -> {
                val title = first as String
                val message = second as String
                val confirmLabel = third as String
                val infoAction = fourth as InfoAction
                val composer = p1 as h1.r_2
                InfoDialogs.InfoDialog(title, message, confirmLabel, infoAction, composer, h1.s_2.D(1))
                return Unit
            }
            else -> {
                // Reached by variant 11 and any other unlisted value. Slots: first is the
                // container modifier, second is the content, third is the scope, fourth is the
                // state holder.
                val containerModifier = first as v1.r_2
                val state = fourth as h1.x0_2<*>
                val content = second as p1.e_2
                val scope = third as v0.c_2
                val composer = p1 as h1.r_2
                val changed = p2 as Int
                if (composer.T(changed and 1, (changed and 3) != 2)) {
                    var onPositioned = composer.Q()
                    if (onPositioned === empty) {
                        // The PositionRecorder is built only when composer.Q yields the sentinel.
                        // There is no input check, so the recorder stays bound to the state holder
                        // it was first built with.
                        onPositioned = PositionRecorder(state, 27)
                        composer.m0(onPositioned)
                    }
                    val trackedModifier = t2.z_2.m(containerModifier, onPositioned as (Any?) -> Unit)
                    // The box takes its alignment from v1.c_2.e and passes true as its second
                    // argument. Its modifier is the container modifier wrapped with the recorder.
                    val boxPolicy = g0.m.d(v1.c_2.e, true)
                    val key = composer.T
                    val compositeKeyHash = (key xor (key ushr 32)).toInt()
                    val localMap = composer.l()
                    val materialized = v1.a_2.c(composer, trackedModifier)
                    val nodeFactory = v2.g_2.b
                    composer.f0()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.p0()
                    }
                    h1.s_2.B(v2.g_2.f, composer, boxPolicy)
                    h1.s_2.B(v2.g_2.e, composer, localMap)
                    h1.s_2.p(composer, compositeKeyHash, v2.g_2.g)
                    h1.s_2.x(composer, v2.g_2.h)
                    h1.s_2.B(v2.g_2.d, composer, materialized)
                    // The content is drawn inside the box first. scope.b is called after it, with
                    // a DismissAction on the same state holder, inside the same box group.
                    content.invoke(composer, 0)
                    var onDismiss = composer.Q()
                    if (onDismiss === empty) {
                        onDismiss = DismissAction(state, 5)
                        composer.m0(onDismiss)
                    }
                    scope.b(onDismiss as () -> Unit, composer, 6)
                    // Closes the box. The content and the scope.b call both sit inside this one
                    // group.
                    composer.p(true)
                } else {
                    composer.W()
                }
                return Unit
            }
        }
    }

    /**
     * Builds variant 9. The programme goes into third and the 24-hour holder into second, matching
     * the reads in channelInfo.
     */
    constructor(stream: LiveStream, programme: EpgProgramme?, use24Hour: h1.x0_2<*>, nextProgramme: EpgProgramme?) {
        variant = 9
        this.first = stream
        third = programme
        this.second = use24Hour
        this.fourth = nextProgramme
    }

    /**
     * Builds variant 7. Note the crossed slots: movieSort goes into first and liveSort into
     * second.
     */
    constructor(settingsViewModel: SettingsViewModel, liveSort: h1.q2_2<*>, movieSort: h1.q2_2<*>, seriesSort: h1.q2_2<*>) {
        variant = 7
        third = settingsViewModel
        this.second = liveSort
        this.first = movieSort
        this.fourth = seriesSort
    }

    /**
     * Same slot layout as the first constructor, with the variant passed last.
     */
    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, variant: Int) {
        this.variant = variant
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
    }

    /**
     * Builds variant 3. The state holder goes into fourth and the password-visibility holder into
     * third.
     */
    constructor(loginViewModel: LoginViewModel, onCancel: () -> Unit, state: h1.x0_2<*>, passwordVisible: h1.x0_2<*>) {
        variant = 3
        this.first = loginViewModel
        this.second = onCancel
        this.fourth = state
        third = passwordVisible
    }

    /**
     * Builds variant 11, which no numbered case matches, so invoke takes the final else branch for
     * it.
     */
    constructor(modifier: v1.r_2, state: h1.x0_2<*>, content: p1.e_2, scope: v0.c_2) {
        variant = 11
        this.first = modifier
        this.fourth = state
        this.second = content
        third = scope
    }
}
