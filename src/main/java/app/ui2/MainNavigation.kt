/*
 * Builds the app's main navigation shell: a fixed list of labelled tab entries with icons, a set
 * of tab size presets, a total bar height, and the composable functions that draw the header, tab
 * row, tabs, logo, clock and root screen. The object's initialiser fills navItems, tabStyles and
 * navBarHeight once, before any composable runs. mainScreen is the entry point: it reads the view
 * model and feature flags from AppStore, filters navItems by those flags, and passes the visible
 * list and a saved selected index to navTabRow or the bottom bar. It also hands them to the main
 * content. compactHeader, navIconButton, navTab, providerLogo and headerClock are the smaller
 * pieces it composes directly or through its content lambdas.
 */
package app.ui2

import android.app.Activity
import app.common.DismissAction
import app.common.TextContent
import app.data.AppStore
import app.data.DisplaySettings
import app.data.UpdateInfo
import app.nav.NavRestartAction
import app.theme.AppColors
import app.ui.ClockTicker
import app.ui.DialogButtons
import app.ui.FlagRestartAction
import app.ui.FocusLocals
import app.ui.HeaderWidgets
import app.ui.RestartAction
import app.ui.UpdateDialogs
import app.viewmodel.MainViewModel
import app.work.UpdateCheck
import com.google.android.gms.internal.ads.kx0
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope

/*
 * MainNavigation
 *
 * Builds the main screen list + tab row used by the root shell.
 * Owns the navigation bar components and main screen switcher.
 */
object MainNavigation {
    /**
     * The eight navigation entries in display order; mainScreen filters this list by label, so it
     * is never shown unfiltered.
     */
    @JvmField
    val navItems: List<NavItem>

    /**
     * Four tab size presets ordered from largest to smallest first value (18, 14, 11, 8); only the
     * last one has its flag set to true.
     */
    @JvmField
    val tabStyles: List<TabStyle>

    /**
     * Fixed height total computed once in init from the same padding values used for tabStyles.
     */
    @JvmField
    val navBarHeight: Float

    /**
     * All three fields are assigned here, so they are ready the first time any member of the
     * object is touched.
     */
    init {
        // Rounded.Home, built once and cached in its backing field
        var homeIcon = oc.d_2.d
        if (homeIcon == null) {
            // The icon path is described as relative and absolute drawing commands, then attached
            // to the builder with a single fill.
            val builder = i2.e_2("Rounded.Home", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
            val fillType = i2.h0_2.a
            val black = c2.v_2.b
            val fill = c2.u0_2(black)
            val path = h6.j_2(20)
            path.v(10.0f, 19.0f)
            path.F(-5.0f)
            path.p(4.0f)
            path.F(5.0f)
            path.i(0.0f, 0.55f, 0.45f, 1.0f, 1.0f, 1.0f)
            path.p(3.0f)
            path.i(0.55f, 0.0f, 1.0f, -0.45f, 1.0f, -1.0f)
            path.F(-7.0f)
            path.p(1.7f)
            path.i(0.46f, 0.0f, 0.68f, -0.57f, 0.33f, -0.87f)
            path.s(12.67f, 3.6f)
            path.i(-0.38f, -0.34f, -0.96f, -0.34f, -1.34f, 0.0f)
            path.t(-8.36f, 7.53f)
            path.i(-0.34f, 0.3f, -0.13f, 0.87f, 0.33f, 0.87f)
            path.o(5.0f)
            path.F(7.0f)
            path.i(0.0f, 0.55f, 0.45f, 1.0f, 1.0f, 1.0f)
            path.p(3.0f)
            path.i(0.55f, 0.0f, 1.0f, -0.45f, 1.0f, -1.0f)
            path.close()
            i2.e_2.a(builder, path.m_2 as ArrayList<*>, fill)
            // Storing the built icon back in the holder field means the null check fails next
            // time, so the path is built only while that field is still null.
            homeIcon = builder.b()
            oc.d_2.d = homeIcon
        }
        val home = NavItem("Home", homeIcon)
        // The remaining icons come from accessor methods on other holders rather than being built
        // inline here.
        val liveTvIcon = a.b_2.z()
        val liveTv = NavItem("Live TV", liveTvIcon)
        // Rounded.CalendarViewDay
        var guideIcon = a.b_2.b
        if (guideIcon == null) {
            val builder = i2.e_2("Rounded.CalendarViewDay", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
            val fillType = i2.h0_2.a
            val black = c2.v_2.b
            val fill = c2.u0_2(black)
            val path = h6.j_2(20)
            path.v(5.0f, 7.0f)
            path.p(14.0f)
            path.i(1.1f, 0.0f, 2.0f, 0.9f, 2.0f, 2.0f)
            path.F(6.0f)
            path.i(0.0f, 1.1f, -0.9f, 2.0f, -2.0f, 2.0f)
            path.o(5.0f)
            path.i(-1.1f, 0.0f, -2.0f, -0.9f, -2.0f, -2.0f)
            path.E(9.0f)
            path.h(3.0f, 7.9f, 3.9f, 7.0f, 5.0f, 7.0f)
            path.close()
            path.v(4.0f, 3.0f)
            path.p(16.0f)
            path.i(0.55f, 0.0f, 1.0f, 0.45f, 1.0f, 1.0f)
            path.F(0.0f)
            path.i(0.0f, 0.55f, -0.45f, 1.0f, -1.0f, 1.0f)
            path.o(4.0f)
            path.h(3.45f, 5.0f, 3.0f, 4.55f, 3.0f, 4.0f)
            path.F(0.0f)
            path.h(3.0f, 3.45f, 3.45f, 3.0f, 4.0f, 3.0f)
            path.close()
            path.v(4.0f, 19.0f)
            path.p(16.0f)
            path.i(0.55f, 0.0f, 1.0f, 0.45f, 1.0f, 1.0f)
            path.F(0.0f)
            path.i(0.0f, 0.55f, -0.45f, 1.0f, -1.0f, 1.0f)
            path.o(4.0f)
            path.i(-0.55f, 0.0f, -1.0f, -0.45f, -1.0f, -1.0f)
            path.F(0.0f)
            path.h(3.0f, 19.45f, 3.45f, 19.0f, 4.0f, 19.0f)
            path.close()
            i2.e_2.a(builder, path.m_2 as ArrayList<*>, fill)
            guideIcon = builder.b()
            a.b_2.b = guideIcon
        }
        val tvGuide = NavItem("TV Guide", guideIcon)
        val catchupIcon = nb.b0_2.z()
        val catchup = NavItem("Catchup", catchupIcon)
        val sportsIcon = a.a_2.x()
        val sports = NavItem("Sports", sportsIcon)
        // Rounded.Movie
        var movieIcon = b9.g_2.f
        if (movieIcon == null) {
            val builder = i2.e_2("Rounded.Movie", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
            val fillType = i2.h0_2.a
            val black = c2.v_2.b
            val fill = c2.u0_2(black)
            val path = h6.j_2(20)
            path.v(18.0f, 4.0f)
            path.t(1.82f, 3.64f)
            path.i(0.08f, 0.16f, -0.04f, 0.36f, -0.22f, 0.36f)
            path.p(-1.98f)
            path.i(-0.38f, 0.0f, -0.73f, -0.21f, -0.89f, -0.55f)
            path.s(15.0f, 4.0f)
            path.p(-2.0f)
            path.t(1.82f, 3.64f)
            path.i(0.08f, 0.16f, -0.04f, 0.36f, -0.22f, 0.36f)
            path.p(-1.98f)
            path.i(-0.38f, 0.0f, -0.73f, -0.21f, -0.89f, -0.55f)
            path.s(10.0f, 4.0f)
            path.o(8.0f)
            path.t(1.82f, 3.64f)
            path.i(0.08f, 0.16f, -0.04f, 0.36f, -0.22f, 0.36f)
            path.o(7.62f)
            path.i(-0.38f, 0.0f, -0.73f, -0.21f, -0.9f, -0.55f)
            path.s(5.0f, 4.0f)
            path.o(4.0f)
            path.i(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f)
            path.F(12.0f)
            path.i(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
            path.p(16.0f)
            path.i(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
            path.E(5.0f)
            path.i(0.0f, -0.55f, -0.45f, -1.0f, -1.0f, -1.0f)
            path.p(-3.0f)
            path.close()
            i2.e_2.a(builder, path.m_2 as ArrayList<*>, fill)
            movieIcon = builder.b()
            b9.g_2.f = movieIcon
        }
        val movies = NavItem("Movies", movieIcon)
        val seriesIcon = m9.x_2.F()
        val series = NavItem("Series", seriesIcon)
        val myListIcon = vc.b_2.s()
        // Labels double as keys: mainScreen hides entries by comparing against "TV Guide",
        // "Catchup" and "Sports", so renaming one of those labels here stops its feature flag from
        // hiding it.
        navItems = listOf(home, liveTv, tvGuide, catchup, sports, movies, series, NavItem("My List", myListIcon))

        // Medium uses the same argument, 14, as large, so only the first and third values and the
        // scale tell those two presets apart.
        val largeFont = ib.a_2.y(14)
        val large = TabStyle(18f, largeFont, 6f, 1.12f, false)
        val mediumFont = ib.a_2.y(14)
        // compactPadding is reused in the navBarHeight sum below, so changing the medium preset's
        // third value also changes the bar height.
        val compactPadding = 4f
        val medium = TabStyle(14f, mediumFont, compactPadding, 1.1f, false)
        val smallFont = ib.a_2.y(13)
        val small = TabStyle(11f, smallFont, 3f, 1.08f, false)
        val tinyFont = ib.a_2.y(12)
        // smallTabPadding is the smallest preset's first value and is also added into
        // navBarHeight.
        val smallTabPadding = 8f
        tabStyles = listOf(large, medium, small, TabStyle(smallTabPadding, tinyFont, 2f, 1.06f, true))

        val rowHeight = 44f
        // Worked sum: 160 + 20 + 44 + 4 + 12 + 8 + 84 + 10 + 44 + 44 + 24 = 454, so navBarHeight
        // is 454f with the current values.
        navBarHeight = 160f + 20 + rowHeight + compactPadding + 12 + smallTabPadding + 84 + 10 + rowHeight + rowHeight + 24
    }

    /* Compact top bar: logo, clock, status and an action button */
    @JvmStatic
    fun compactHeader(onAction: () -> Unit, composer: h1.r_2, changed: Int) {
        composer.d0(-1231137531)
        // Worked example of the dirty value: with changed 0, a false check on onAction gives dirty
        // 2, and 2 and 3 equals 2, so the second argument below is false. A true check gives 4,
        // and 4 and 3 equals 0, so the argument is true.
        val dirty = (if (composer.h(onAction)) 4 else 2) or changed
        if (composer.T(dirty and 1, (dirty and 3) != 2)) {
            val centerVertically = v1.c_2.v
            val modifier = v1.o_2.b
            // The row fills the full width before padding of 16 and spacing (8) is applied.
            val rowModifier = g0.b_2.A(g0.o1_2.c(modifier, 1.0f))
            val spacing = 8f
            val paddedModifier = g0.b_2.w(rowModifier, 16f, spacing)
            // Children are laid out horizontally and centred vertically.
            val measurePolicy = g0.j1_2.a(g0.g_2.a, centerVertically, composer, 48)
            val keyHash = composer.T
            val compoundKey = (keyHash xor (keyHash ushr 32)).toInt()
            val locals = composer.l()
            val materialized = v1.a_2.c(composer, paddedModifier)
            val constructor = v2.g_2.b
            composer.f0()
            if (composer.S) {
                composer.k(constructor)
            } else {
                composer.p0()
            }
            h1.s_2.B(v2.g_2.f, composer, measurePolicy)
            h1.s_2.B(v2.g_2.e, composer, locals)
            h1.s_2.p(composer, compoundKey, v2.g_2.g)
            h1.s_2.x(composer, v2.g_2.h)
            h1.s_2.B(v2.g_2.d, composer, materialized)
            // Children go in this order: the compact logo, a weight-1 spacer that takes all spare
            // width and pushes the rest to the end, the clock, a fixed 8-wide gap, the status
            // widgets and the action button.
            providerLogo(true, composer, 6)
            if (!(1.0f > 0.0f)) {
                h0.a_2.a("invalid weight; must be greater than zero")
            }
            g0.b_2.g(composer, g0.x0_2(1.0f, true))
            headerClock(true, composer, 6)
            g0.b_2.g(composer, g0.o1_2.n(modifier, spacing))
            HeaderWidgets.headerStatus(true, composer, 6)
            // The action button receives onAction directly; the low bits of dirty are passed on
            // with it.
            e1.p_2.d((dirty and 0xe) or 0x180000, null, null, onAction, composer, MainNavigationLambdas.headerActionContent, null, false)
            composer.p(true)
        } else {
            composer.W()
        }
        // The stored action carries the same onAction and changed values, so a later re-run uses
        // the arguments from this call.
        composer.t()?.d = RestartAction(onAction, changed, 11)
    }

    /* Root shell: header or tab row, screen content and the bottom bar on compact layouts */
    @JvmStatic
    fun mainScreen(navController: g5.a0_2, composer: h1.r_2, changed: Int) {
        composer.d0(1665585068)
        val dirty = changed or (if (composer.h(navController)) 4 else 2)
        if (composer.T(dirty and 1, (dirty and 3) != 2)) {
            // A missing owner is a hard failure: the screen cannot get its view model without one,
            // so it throws IllegalStateException instead of continuing.
            val owner = d5.a_2.a(composer)
                ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
            // Creation extras come from the owner when it is of the androidx.lifecycle type
            // checked here, otherwise a default extras object is used.
            val extras: c5.b_2 = if (owner is androidx.lifecycle.k_2) owner.d() else c5.a_2.b
            val viewModel = ib.a_2.R(MainViewModel::class, owner, null, null, extras, composer) as MainViewModel
            // uiState is read as observed state and later handed to MainContent, so changes to
            // viewModel.uiState reach the content lambda.
            val uiState = nb.b0_2.j(viewModel.uiState, composer)
            val saveableInputs = arrayOfNulls<Any>(0)
            var indexFactory = composer.Q()
            val empty = h1.m.a
            if (indexFactory == empty) {
                indexFactory = SelectedIndexFactory(0)
                composer.m0(indexFactory)
            }
            // The selected tab index is held in saveable state produced by SelectedIndexFactory,
            // with an empty input array, so the same state object is restored rather than rebuilt.
            val selectedIndex = s1.j_2.c(saveableInputs, indexFactory as () -> Any?, composer) as h1.d1_2
            val tvGuideEnabled = nb.b0_2.j(AppStore.features().showTvGuide, composer)
            val catchupEnabled = nb.b0_2.j(AppStore.features().showCatchup, composer)
            val sportsEnabled = nb.b0_2.j(AppStore.features().showSports, composer)
            val showTvGuide = tvGuideEnabled.value as Boolean
            val showCatchup = catchupEnabled.value as Boolean
            val showSports = sportsEnabled.value as Boolean
            // The three flags are compared as a group; a change in any one of them recomputes the
            // visible list below.
            val featuresChanged = composer.g(showTvGuide) or composer.g(showCatchup) or composer.g(showSports)
            var visibleItems = composer.Q()
            if (featuresChanged || visibleItems == empty) {
                // Hide tabs whose feature is switched off
                visibleItems = navItems.filter { item ->
                    val label = item.label
                    // A tab is dropped only when its label matches and its flag is false; any
                    // other label is always kept. Example: with sports off and the others on,
                    // seven entries remain and Movies moves from index 5 to index 4.
                    !(label == "TV Guide" && !(tvGuideEnabled.value as Boolean)
                            || label == "Catchup" && !(catchupEnabled.value as Boolean)
                            || label == "Sports" && !(sportsEnabled.value as Boolean))
                }
                composer.m0(visibleItems)
            }
            val items = visibleItems as List<NavItem>
            val itemCount = items.size
            // The suspend block is rebuilt when either the selected index state or the visible
            // list changes, because it captures both.
            val clampChanged = composer.f(selectedIndex) or composer.h(items)
            var clampEffect = composer.Q()
            if (clampChanged || clampEffect == empty) {
                clampEffect = kx0(items, selectedIndex, null, 7)
                composer.m0(clampEffect)
            }
            // itemCount is passed along with the block, so a shorter or longer list after a flag
            // change gives a new value here even if the block itself is unchanged.
            h1.j0_2.d(clampEffect as suspend CoroutineScope.() -> Unit, composer, itemCount)
            // compactLayout decides the whole layout below: header plus bottom bar when true, tab
            // row with focus requester when false.
            val compactLayout = vc.b_2.y(composer)
            // The activity is read as nullable and later passed to the exit dialog's button
            // content.
            val activity = composer.j(f.h_2.a) as Activity?
            var exitDialogHolder = composer.Q()
            if (exitDialogHolder == empty) {
                // Exit dialog visibility starts false and is created once per composition
                // position.
                exitDialogHolder = h1.s_2.u(false)
                composer.m0(exitDialogHolder)
            }
            val showExitDialog = exitDialogHolder as h1.x0_2<Boolean>
            var scopeHolder = composer.Q()
            if (scopeHolder == empty) {
                // A coroutine scope created once here is handed to MainContent so its work can
                // outlive a single recomposition.
                scopeHolder = h1.j0_2.i(composer)
                composer.m0(scopeHolder)
            }
            val scope = scopeHolder as CoroutineScope
            var messageHolder = composer.Q()
            if (messageHolder == empty) {
                // A message of null means no message dialog; any non-null string opens the dialog
                // that shows it.
                messageHolder = h1.s_2.u(null)
                composer.m0(messageHolder)
            }
            val messageState = messageHolder as h1.x0_2<String?>
            val message = messageState.value as String?
            if (message == null) {
                composer.c0(-310753104)
                composer.p(false)
            } else {
                // The message dialog's dismiss action and buttons both hold messageState;
                // TextContent shows the current message text.
                composer.c0(-310753103)
                val containerColor = AppColors.dialogBackground
                val titleColor = c2.v_2.c
                val textColor = (composer.j(e1.f0_2.a) as e1.e0_2).s
                var dismissMessage = composer.Q()
                if (dismissMessage == empty) {
                    dismissMessage = DismissAction(messageState, 21)
                    composer.m0(dismissMessage)
                }
                e1.p_2.a(dismissMessage as () -> Unit, p1.j_2.c(-678185310, DialogButtons(messageState, 5), composer), null, null, null,
                        MainNavigationLambdas.messageDialogTitle, p1.j_2.c(276193469, TextContent(message, 5), composer), null,
                        containerColor, 0L, titleColor, textColor, 0.0f, null, composer, 102432822, 6, 12956)
                composer.p(false)
            }
            val focusHolder = composer.Q()
            val focusRequester = (if (focusHolder == empty) i0.o_2.n(composer) else focusHolder) as a2.z_2
            composer.c0(-309889505)
            // The update info and download flag are observed from AppStore, and the update dialog
            // is always composed with their current values, including a null update.
            val updateInfo = nb.b0_2.j(AppStore.updates().info, composer)
            val updateDownloading = nb.b0_2.j(AppStore.updates().downloading, composer)
            var updateCheck = composer.Q()
            if (updateCheck == empty) {
                // The update check block is created only once, and Unit is passed alongside it, so
                // it is not restarted by later recompositions.
                updateCheck = UpdateCheck(2, null, 8)
                composer.m0(updateCheck)
            }
            h1.j0_2.d(updateCheck as suspend CoroutineScope.() -> Unit, composer, Unit)
            val update = updateInfo.value as UpdateInfo?
            val downloading = updateDownloading.value as Boolean
            var firstAction = composer.Q()
            if (firstAction == empty) {
                // The four dialog callbacks are created once each, with the arguments 26 to 29,
                // and reused on every recomposition.
                firstAction = e1.e_2(26)
                composer.m0(firstAction)
            }
            val onFirstAction = firstAction as () -> Unit
            var secondAction = composer.Q()
            if (secondAction == empty) {
                secondAction = e1.e_2(27)
                composer.m0(secondAction)
            }
            val onSecondAction = secondAction as () -> Unit
            var thirdAction = composer.Q()
            if (thirdAction == empty) {
                thirdAction = e1.e_2(28)
                composer.m0(thirdAction)
            }
            val onThirdAction = thirdAction as () -> Unit
            var fourthAction = composer.Q()
            if (fourthAction == empty) {
                fourthAction = e1.e_2(29)
                composer.m0(fourthAction)
            }
            UpdateDialogs.updateDialog(update, downloading, onFirstAction, onSecondAction, onThirdAction, fourthAction as () -> Unit, composer, 224640)
            composer.p(false)
            val indexChanged = composer.f(selectedIndex)
            var backAction = composer.Q()
            val exitDialog = showExitDialog
            if (indexChanged || backAction == empty) {
                // The back handler is rebuilt when the selected index state changes, because
                // BackPressAction captures it together with the exit dialog state.
                backAction = BackPressAction(selectedIndex, exitDialog)
                composer.m0(backAction)
            }
            vc.b_2.a(false, backAction as () -> Unit, composer, 0, 1)
            // The exit dialog is composed only while its flag is true; DismissAction with the same
            // state and the buttons both receive exitDialog.
            if (exitDialog.value as Boolean) {
                composer.c0(-308877262)
                val containerColor = AppColors.dialogBackground
                val titleColor = c2.v_2.c
                val textColor = (composer.j(e1.f0_2.a) as e1.e0_2).s
                var dismissExit = composer.Q()
                if (dismissExit == empty) {
                    dismissExit = DismissAction(exitDialog, 22)
                    composer.m0(dismissExit)
                }
                e1.p_2.a(dismissExit as () -> Unit, p1.j_2.c(-1128350110, b0.f_2(14, activity, exitDialog), composer), null,
                        p1.j_2.c(1444614500, DialogButtons(exitDialog, 6), composer), null, MainNavigationLambdas.exitDialogTitle,
                        MainNavigationLambdas.exitDialogText, null, containerColor, 0L, titleColor, textColor, 0.0f,
                        null, composer, 102435894, 6, 12948)
                composer.p(false)
            } else {
                composer.c0(-307606634)
                composer.p(false)
            }
            nb.b0_2.j(AppStore.alerts, composer)
            composer.c0(-307211818)
            composer.p(false)
            // The outer column fills the screen with the app background color and stacks the
            // header or tab row, the content box and, in compact layouts, the bottom bar.
            val columnModifier = a0.w_2.f(g0.o1_2.c, AppColors.background, c2.c0_2.b)
            val columnPolicy = g0.s_2.a(g0.g_2.c, v1.c_2.x, composer, 0)
            val keyHash = composer.T
            val compoundKey = (keyHash xor (keyHash ushr 32)).toInt()
            val locals = composer.l()
            val materialized = v1.a_2.c(composer, columnModifier)
            val constructor = v2.g_2.b
            composer.f0()
            if (composer.S) {
                composer.k(constructor)
            } else {
                composer.p0()
            }
            val setMeasurePolicy = v2.g_2.f
            h1.s_2.B(setMeasurePolicy, composer, columnPolicy)
            val setLocals = v2.g_2.e
            h1.s_2.B(setLocals, composer, locals)
            val boxedKey: Int = compoundKey
            val setCompositeKey = v2.g_2.g
            h1.s_2.p(composer, boxedKey, setCompositeKey)
            val applyNode = v2.g_2.h
            h1.s_2.x(composer, applyNode)
            val setModifier = v2.g_2.d
            h1.s_2.B(setModifier, composer, materialized)
            if (compactLayout) {
                composer.c0(877590995)
                val navChanged = composer.h(navController)
                var headerAction = composer.Q()
                if (navChanged || headerAction == empty) {
                    headerAction = g5.l_2(navController, 20)
                    composer.m0(headerAction)
                }
                // The header action is rebuilt whenever navController changes, because it is built
                // from the controller.
                compactHeader(headerAction as () -> Unit, composer, 0)
                composer.p(false)
            } else {
                composer.c0(877725039)
                val index = selectedIndex.g()
                val selectionChanged = composer.f(selectedIndex)
                var selectAction = composer.Q()
                if (selectionChanged || selectAction == empty) {
                    // onSelect is built from the selected index state, so picking a tab writes
                    // into the same saved state the back action and the content read.
                    selectAction = e1.m1_2(2, selectedIndex)
                    composer.m0(selectAction)
                }
                val onSelect = selectAction as (Int) -> Unit
                val leftChanged = composer.h(navController)
                var leftAction = composer.Q()
                if (leftChanged || leftAction == empty) {
                    leftAction = g5.l_2(navController, 21)
                    composer.m0(leftAction)
                }
                val onLeft = leftAction as () -> Unit
                val rightChanged = composer.h(navController)
                var rightAction = composer.Q()
                if (rightChanged || rightAction == empty) {
                    // onLeft and onRight are both built from navController with different
                    // arguments (21 and 16) and are rebuilt when the controller changes.
                    rightAction = g5.l_2(navController, 16)
                    composer.m0(rightAction)
                }
                // navTabRow receives the already filtered list, so indices passed to onSelect
                // refer to visible tabs, not to navItems.
                navTabRow(items, index, onSelect, onLeft, rightAction as () -> Unit, focusRequester, composer, 196608)
                composer.p(false)
            }
            if (!(1.0f > 0.0f)) {
                h0.a_2.a("invalid weight; must be greater than zero")
            }
            // Weight 1 makes the content box take all height left over after the header or tab row
            // and the bottom bar.
            val weightModifier = g0.x0_2(1.0f, true)
            val boxPolicy = g0.m.d(v1.c_2.e, false)
            val boxKeyHash = composer.T
            val boxKey = (boxKeyHash xor (boxKeyHash ushr 32)).toInt()
            val boxLocals = composer.l()
            val boxModifier = v1.a_2.c(composer, weightModifier)
            composer.f0()
            if (composer.S) {
                composer.k(constructor)
            } else {
                composer.p0()
            }
            h1.s_2.B(setMeasurePolicy, composer, boxPolicy)
            h1.s_2.B(setLocals, composer, boxLocals)
            a0.r_2.r(boxKey, composer, setCompositeKey, composer, applyNode)
            h1.s_2.B(setModifier, composer, boxModifier)
            // The tab focus requester is only provided when the tab row is shown
            h1.s_2.a(FocusLocals.tabFocusRequester.a(if (compactLayout) null else focusRequester),
                    p1.j_2.c(2133927152, MainContent(items, navController, scope, viewModel, compactLayout, uiState, selectedIndex, messageState), composer),
                    composer, 56)
            composer.p(true)
            if (compactLayout) {
                composer.c0(889800779)
                // The bottom bar is composed only in compact layouts and gets the same filtered
                // items and selected index state as the content.
                e1.t1_2.a(null, AppColors.navigationBar, c2.v_2.c, 0.0f, null,
                        p1.j_2.c(-1197541091, BottomBarContent(0, navController, items, selectedIndex), composer), composer, 197040)
                composer.p(false)
            } else {
                composer.c0(892292652)
                composer.p(false)
            }
            composer.p(true)
        } else {
            composer.W()
        }
        // The stored restart action carries changed and navController so the screen can be re-run
        // with the same controller.
        composer.t()?.d = NavRestartAction(changed, 3, navController)
    }

    @JvmStatic
    fun navIconButton(icon: i2.f_2, label: String, onClick: () -> Unit, composer: h1.r_2, changed: Int) {
        composer.d0(-456384587)
        // Only icon and onClick are checked; label has no check, so its bits in dirty come only
        // from changed.
        val dirty = changed or (if (composer.f(icon)) 4 else 2) or (if (composer.h(onClick)) 256 else 128)
        // 146 is 2 + 16 + 128, the value dirty has when neither check is true and changed adds
        // nothing, so any true check makes the second argument true.
        if (composer.T(dirty and 1, (dirty and 0x93) != 146)) {
            val remembered = composer.Q()
            // The interaction source is reused when one already exists at this position, so focus
            // state survives recomposition.
            val interactionSource = (if (remembered == h1.m.a) a0.r_2.g(composer) else remembered) as e0.l_2
            val focused = b9.g_2.l(interactionSource, composer, 6)
            // Focus drives three animations: scale rises from 1.0 to 1.15, and the background and
            // tint each switch between two colors.
            val scale = y.e_2.b(if (focused.value as Boolean) 1.15f else 1.0f, y.d_2.o(150, 0, null, 6),
                    "navIconScale", composer, 3120, 20)
            val background = x.c1.a(if (focused.value as Boolean) c2.v_2.c else c2.v_2.f, null,
                    "navIconBackground", composer, 384, 10)
            val tint = x.c1.a(if (focused.value as Boolean) c2.v_2.b else c2.v_2.c, null, "navIconTint",
                    composer, 384, 10)
            val shape = n0.e_2.a
            val backgroundColor = (background.value as c2.v_2).a
            val scaleValue = (scale.value as Number).toFloat()
            // The focus scale is applied to the button's modifier; the icon and label are drawn
            // inside using the animated tint.
            e1.e3_2.b(onClick, z1.f_2.h(v1.o_2.b, scaleValue), false, shape, backgroundColor, 0L, 0.0f, null, interactionSource,
                    p1.j_2.c(-219889270, c0.z1_2(9, icon, label, tint), composer), composer, ((dirty shr 6) and 0xe) or 0x30000000, 484)
        } else {
            composer.W()
        }
        composer.t()?.d = c0.z1_2(changed, 10, icon, label, onClick)
    }

    @JvmStatic
    fun navTab(label: String, selected: Boolean, onClick: () -> Unit, modifier: v1.r_2, horizontalPadding: Float, fontSize: Long, focusedScale: Float, composer: h1.r_2,
            changed: Int) {
        composer.d0(710483179)
        // Worked sum: with changed 0 and every check false, dirty is 2 + 16 + 128 + 1024 + 8192 +
        // 65536 + 524288 = 599186, which is the value tested below.
        val dirty = changed or (if (composer.f(label)) 4 else 2) or (if (composer.g(selected)) 32 else 16) or (if (composer.h(onClick)) 256 else 128) or (if (composer.f(modifier)) 2048 else 1024) or
                (if (composer.c(horizontalPadding)) 16384 else 8192) or (if (composer.e(fontSize)) 131072 else 65536) or (if (composer.c(focusedScale)) 1048576 else 524288)
        // The mask keeps exactly the bits set when all checks are false, so any single true check
        // makes the second argument true.
        if (composer.T(dirty and 1, (dirty and 0x92493) != 599186)) {
            val remembered = composer.Q()
            val interactionSource = (if (remembered == h1.m.a) a0.r_2.g(composer) else remembered) as e0.l_2
            val focused = b9.g_2.l(interactionSource, composer, 6)
            // A focused tab scales to focusedScale; an unfocused one returns to 1.0.
            val scale = y.e_2.b(if (focused.value as Boolean) focusedScale else 1.0f, y.d_2.o(150, 0, null, 6),
                    "navTabScale", composer, 3120, 20)
            // Focus wins over selection: a focused tab always uses the focus background even when
            // selected, and a selected but unfocused tab gets a tinted background at 0.14.
            val background = x.c1.a(if (focused.value as Boolean) c2.v_2.c
                    else if (selected) c2.v_2.b(c2.v_2.c, 0.14f) else c2.v_2.f, null, "navTabBackground", composer, 384, 10)
            // Text color follows the same order as the background: focus first, then selection,
            // then the theme's default text color.
            val textColor: Long
            if (focused.value as Boolean) {
                composer.c0(-125435984)
                composer.p(false)
                textColor = c2.v_2.b
            } else if (selected) {
                composer.c0(-125434768)
                composer.p(false)
                textColor = c2.v_2.c
            } else {
                composer.c0(-125433093)
                textColor = (composer.j(e1.f0_2.a) as e1.e0_2).s
                composer.p(false)
            }
            val animatedText = x.c1.a(textColor, null, "navTabText", composer, 384, 10)
            val shape = n0.e_2.a
            val backgroundColor = (background.value as c2.v_2).a
            e1.e3_2.b(onClick, z1.f_2.h(modifier, (scale.value as Number).toFloat()), false, shape, backgroundColor, 0L, 0.0f, null, interactionSource,
                    p1.j_2.c(51872000, NavTabContent(horizontalPadding, selected, label, fontSize, focused, animatedText), composer), composer, ((dirty shr 6) and 0xe) or 0x30000000, 484)
        } else {
            composer.W()
        }
        composer.t()?.d = NavTabRestartAction(label, selected, onClick, modifier, horizontalPadding, fontSize, focusedScale, changed)
    }

    /* Provider logo image, or the text wordmark when there is no logo or it failed to load */
    @JvmStatic
    fun providerLogo(compact: Boolean, composer: h1.r_2, changed: Int) {
        composer.d0(-1160746013)
        // When changed already has a bit in 6, the check on compact is skipped and changed is used
        // as it is.
        val dirty = if ((changed and 6) == 0) {
            (if (composer.g(compact)) 4 else 2) or changed
        } else {
            changed
        }
        if (composer.T(dirty and 1, (dirty and 3) != 2)) {
            // The logo URL is observed from AppStore branding, so a new URL recomposes this
            // function.
            val logoUrl = h1.s_2.g(AppStore.branding().logoUrl, composer)
            val urlChanged = composer.f(logoUrl.value as String)
            var failedHolder = composer.Q()
            val empty = h1.m.a
            // The failed flag is recreated whenever the URL changes, so a new URL always gets a
            // fresh load attempt even if the previous one failed.
            if (urlChanged || failedHolder == empty) {
                failedHolder = h1.s_2.u(false)
                composer.m0(failedHolder)
            }
            val logoFailed = failedHolder as h1.x0_2<Boolean>
            // The image is tried only for a non-blank URL that has not failed; a blank URL or a
            // failed load falls through to the text wordmark.
            if (!(logoUrl.value as String).isBlank() && !(logoFailed.value as Boolean)) {
                composer.c0(-1002546885)
                val url = logoUrl.value as String
                // Compact mode uses 30 and 120 instead of 38 and 160 for the logo's size bounds.
                val height = if (compact) 30f else 38f
                val logoModifier = g0.o1_2.o(g0.o1_2.e(v1.o_2.b, height), 0.0f, if (compact) 120f else 160f, 1)
                val failedChanged = composer.f(logoFailed)
                var onError = composer.Q()
                if (failedChanged || onError == empty) {
                    // The error callback is built around the failed flag and rebuilt when that
                    // state object changes; once the flag turns true, the next composition takes
                    // the wordmark branch.
                    onError = c0.k2_2(logoFailed, 7)
                    composer.m0(onError)
                }
                x6.p_2.c(url, "Provider logo", logoModifier, onError as (Any?) -> Unit, composer, 805306416, 30968)
                composer.p(false)
                // The image branch returns early, so it registers its own restart action here with
                // 3; the wordmark path registers one with 4 at the end.
                composer.t()?.d = FlagRestartAction(compact, changed, 3)
                return
            }
            composer.c0(-1002143265)
            composer.p(false)
            val style: g3.p0_2
            // Compact mode takes a different theme text style as the base for both spans of the
            // wordmark.
            if (compact) {
                composer.c0(-1002106933)
                style = (composer.j(e1.t3_2.a) as e1.s3_2).h
                composer.p(false)
            } else {
                composer.c0(-1002049428)
                style = (composer.j(e1.t3_2.a) as e1.s3_2).g
                composer.p(false)
            }
            val builder = g3.d_2()
            val baseStyle = style.a
            val accent = AppColors.accent
            val weight = k3.k_2.s
            // The wordmark is two spans with the same base style, weight and letter spacing value;
            // only the color differs, with the accent on the first word.
            val firstStyle = builder.d(g3.g0_2.a(baseStyle, accent, weight, ib.a_2.x(1.5), 65402))
            // Each try/finally pairs an opened span style with its close, so the second span
            // starts clean even if appending the first fails.
            try {
                builder.b("NOVA")
            } finally {
                builder.c(firstStyle)
            }
            val secondStyle = builder.d(g3.g0_2.a(style.a, c2.v_2.c, weight, ib.a_2.x(1.5), 65402))
            try {
                builder.b(" STREAM")
            } finally {
                builder.c(secondStyle)
            }
            e1.o3_2.c(builder.e(), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, null, null, composer, 0, 524286)
        } else {
            composer.W()
        }
        composer.t()?.d = FlagRestartAction(compact, changed, 4)
    }

    /* Clock with an AM/PM suffix when the 12-hour format is used */
    @JvmStatic
    fun headerClock(compact: Boolean, composer: h1.r_2, changed: Int) {
        composer.d0(-1594499580)
        val dirty = if ((changed and 6) == 0) {
            changed or (if (composer.g(compact)) 4 else 2)
        } else {
            changed
        }
        if (composer.T(dirty and 1, (dirty and 3) != 2)) {
            // The clock re-renders when the 24-hour preference changes because it is read as
            // observed state.
            val use24Hour = nb.b0_2.j(AppStore.features().use24HourClock, composer)
            var nowHolder = composer.Q()
            val empty = h1.m.a
            if (nowHolder == empty) {
                // The current time is captured once into a state holder; later updates come from
                // the ticker, not from re-reading the system clock here.
                val currentTimeMillis = System.currentTimeMillis()
                nowHolder = h1.e1_2(currentTimeMillis)
                composer.m0(nowHolder)
            }
            val now = nowHolder as h1.e1_2
            var ticker = composer.Q()
            if (ticker == empty) {
                // ClockTicker receives the same state holder and is created once, with Unit passed
                // alongside it, so one ticker keeps updating the time.
                ticker = ClockTicker(now, null, 2)
                composer.m0(ticker)
            }
            h1.j0_2.d(ticker as suspend CoroutineScope.() -> Unit, composer, Unit)
            // The refresh key is part of the recompute condition, so changing
            // DisplaySettings.clockRefreshKey forces the text to be formatted again even if the
            // time and format did not change.
            val refreshKey = h1.s_2.g(DisplaySettings.clockRefreshKey, composer)
            val millis = now.g()
            val is24Hour = use24Hour.value as Boolean
            val key = refreshKey.value as String
            val timeChanged = composer.e(millis) or composer.g(is24Hour) or composer.f(key)
            var timeHolder = composer.Q()
            if (timeChanged || timeHolder == empty) {
                // Locale.US and the default time zone are used; example: 14:05 shows as "14:05"
                // with the 24-hour flag and as "2:05" without it.
                timeHolder = SimpleDateFormat(if (use24Hour.value as Boolean) "HH:mm" else "h:mm", Locale.US)
                        .format(Date(now.g()))
                composer.m0(timeHolder)
            }
            val time = timeHolder as String
            val periodMillis = now.g()
            val periodIs24Hour = use24Hour.value as Boolean
            val periodKey = refreshKey.value as String
            val millisChanged = composer.e(periodMillis)
            val formatChanged = composer.g(periodIs24Hour) or millisChanged
            val periodChanged = composer.f(periodKey) or formatChanged
            var periodHolder = composer.Q()
            if (periodChanged || periodHolder == empty) {
                // In 24-hour mode the period is an empty string; otherwise it is the AM or PM
                // marker, for example "PM" for 14:05.
                periodHolder = if (use24Hour.value as Boolean) ""
                        else SimpleDateFormat("a", Locale.US).format(Date(now.g()))
                composer.m0(periodHolder)
            }
            val period = periodHolder as String
            val centerVertically = v1.c_2.v
            val measurePolicy = g0.j1_2.a(g0.g_2.a, centerVertically, composer, 48)
            val keyHash = composer.T
            val compoundKey = (keyHash xor (keyHash ushr 32)).toInt()
            val locals = composer.l()
            val materialized = v1.a_2.c(composer, v1.o_2.b)
            val constructor = v2.g_2.b
            composer.f0()
            if (composer.S) {
                composer.k(constructor)
            } else {
                composer.p0()
            }
            h1.s_2.B(v2.g_2.f, composer, measurePolicy)
            h1.s_2.B(v2.g_2.e, composer, locals)
            h1.s_2.p(composer, compoundKey, v2.g_2.g)
            h1.s_2.x(composer, v2.g_2.h)
            h1.s_2.B(v2.g_2.d, composer, materialized)
            val timeStyle: g3.p0_2
            // Compact mode uses a different theme text style for the time than the full header.
            if (compact) {
                composer.c0(971748087)
                timeStyle = (composer.j(e1.t3_2.a) as e1.s3_2).i
                composer.p(false)
            } else {
                composer.c0(971820534)
                timeStyle = (composer.j(e1.t3_2.a) as e1.s3_2).h
                composer.p(false)
            }
            val timeWeight = k3.k_2.q
            val white = c2.v_2.c
            e1.o3_2.b(time, null, white, 0L, timeWeight, null, 0L, null, 0L, 0, false, 0, 0, timeStyle, composer, 1573248, 0, 131002)
            // The suffix is drawn only when the period is non-empty, which happens only in 12-hour
            // mode, with a space prepended and the color at 0.6.
            if (period.length > 0) {
                composer.c0(972027738)
                val periodLabel = " " + period
                val periodStyle = (composer.j(e1.t3_2.a) as e1.s3_2).n
                val periodWeight = k3.k_2.p
                e1.o3_2.b(periodLabel, null, c2.v_2.b(white, 0.6f), 0L, periodWeight, null, 0L, null, 0L, 0, false, 0, 0, periodStyle, composer, 1573248, 0,
                        131002)
                composer.p(false)
            } else {
                composer.c0(972252922)
                composer.p(false)
            }
            composer.p(true)
        } else {
            composer.W()
        }
        // The stored restart action keeps compact and changed, tagged with 2, matching the
        // arguments of this call.
        composer.t()?.d = FlagRestartAction(compact, changed, 2)
    }

    /* Tab row sized from the measured tab labels */
    @JvmStatic
    fun navTabRow(items: List<NavItem>, selectedIndex: Int, onSelect: (Int) -> Unit, onLeft: () -> Unit, onRight: () -> Unit, focusRequester: a2.z_2, composer: h1.r_2, changed: Int) {
        composer.d0(-358666821)
        // focusRequester has no check of its own, so its bit 65536 in dirty can only come from
        // changed.
        val dirty = changed or (if (composer.h(items)) 4 else 2) or (if (composer.d(selectedIndex)) 32 else 16) or (if (composer.h(onSelect)) 256 else 128) or (if (composer.h(onLeft)) 2048 else 1024) or
                (if (composer.h(onRight)) 16384 else 8192)
        // 74898 is 2 + 16 + 128 + 1024 + 8192 + 65536; the checks here can only produce 9362, so
        // the 65536 bit supplied by changed is what allows the equality.
        if (composer.T(dirty and 1, (0x12493 and dirty) != 74898)) {
            val fontResolver = composer.j(w2.j1_2.k) as k3.d_2
            val densityLocal = w2.j1_2.h
            val density = composer.j(densityLocal) as s3.c_2
            val layoutDirection = composer.j(w2.j1_2.n) as s3.m
            // The text measurer is rebuilt only when the font resolver, density or layout
            // direction changes; the constant 8 is included in the same check.
            val measurerChanged = composer.f(fontResolver) or composer.f(density) or composer.d(layoutDirection.ordinal) or composer.d(8)
            var measurerHolder = composer.Q()
            if (measurerChanged || measurerHolder == h1.m.a) {
                measurerHolder = g3.n0_2(fontResolver, density, layoutDirection)
                composer.m0(measurerHolder)
            }
            val textMeasurer = measurerHolder as g3.n0_2
            val rowDensity = composer.j(densityLocal) as s3.c_2
            // Only the labels are extracted for measuring; NavTabRowContent also receives the full
            // items, selected index, focus requester and all three callbacks.
            val labels = items.map { it.label }
            g0.b_2.a(g0.b_2.A(g0.o1_2.c(v1.o_2.b, 1.0f)), null,
                    p1.j_2.c(-1751184879, NavTabRowContent(labels, rowDensity, textMeasurer, onLeft, onRight, items, selectedIndex, focusRequester, onSelect), composer), composer, 3072, 6)
        } else {
            composer.W()
        }
        // The stored restart action keeps every argument of this call, including focusRequester
        // and changed.
        composer.t()?.d = e1.z0_2(items, selectedIndex, onSelect, onLeft, onRight, focusRequester, changed)
    }
}
