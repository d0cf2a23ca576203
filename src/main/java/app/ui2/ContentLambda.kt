/*
 * A three-argument function object whose behaviour is chosen by variant: the constructor captures
 * three values, and invoke casts them and its own arguments to the types that branch expects.
 * Variant 0 emits a navigation bar row with one leading item followed by one item per NavTab in
 * the captured list, and variant 1 emits a "Latest results" LabelledSection. Every other variant
 * forwards all six values to BufferedChannel.a. Branches 0 and 1 return Unit, and the last returns
 * whatever BufferedChannel.a returns.
 */
package app.ui2

import app.actions.TripleArgAction
import app.core.LeagueBoard
import app.shared.SingleArgComposable
import app.viewmodel.SportsViewModel
import app.theme.ThemeColors
import app.ui.LabelledSection
import app.ui.SelectIndexAction
import app.widgets.IndexedItemComposable
import kotlinx.coroutines.channels.BufferedChannel
import kotlinx.coroutines.selects.SelectInstance

class ContentLambda : Function3<Any?, Any?, Any?, Any?> {
    /**
     * Only 0 and 1 have their own branches, so any other value, negative ones included, takes the
     * BufferedChannel path.
     */
    val variant: Int
    /**
     * The captured values are stored untyped and cast per branch with as, so a value of the wrong
     * type throws ClassCastException when invoke runs, not at construction.
     */
    val firstArg: Any?
    val secondArg: Any?
    val thirdArg: Any?

    constructor(variant: Int, firstArg: Any?, secondArg: Any?, thirdArg: Any?) {
        this.variant = variant
        this.firstArg = firstArg
        this.secondArg = secondArg
        this.thirdArg = thirdArg
    }

    override fun invoke(arg1: Any?, arg2: Any?, arg3: Any?): Any? {
        return when (variant) {
            // Navigation bar content: a leading item, then one item per tab
            0 -> {
                val drawerNavController = firstArg as g5.a0_2
                val items = secondArg as List<*>
                val selectedFilterState = thirdArg as h1.d1_2
                val rowScope = arg1 as g0.l1_2
                val composer = arg2 as h1.r_2
                val changed = arg3 as Int
                // Bits under mask 6 of changed are kept when any of them is set; otherwise 4 or 2
                // is ORed in, depending on composer.f(rowScope). For example, changed = 0 gives
                // dirty 4 or 2, while changed = 6 stays 6.
                val dirty = if ((changed and 6) == 0) changed or (if (composer.f(rowScope)) 4 else 2) else changed
                if (composer.T(dirty and 1, (dirty and 0x13) != 18)) {
                    val navControllerChanged = composer.h(drawerNavController)
                    var leadingClick = composer.Q()
                    val empty = h1.m.a
                    // The leading click handler is read back with Q and reused. A new g5.l_2 is
                    // built and passed to m0 only when h reports that drawerNavController changed
                    // or Q returned the h1.m.a marker.
                    if (navControllerChanged || leadingClick === empty) {
                        leadingClick = g5.l_2(drawerNavController, 17)
                        composer.m0(leadingClick)
                    }
                    val onLeadingClick = leadingClick as Function0<*>
                    val leadingIcon = NavBarParts.leadingIcon
                    val leadingLabel = NavBarParts.leadingLabel
                    val transparent = c2.v_2.c
                    val colorSchemeLocal = e1.f0_2.a
                    val iconColor = (composer.j(colorSchemeLocal) as e1.e0_2).s
                    val textColor = (composer.j(colorSchemeLocal) as e1.e0_2).s
                    val leadingColors = e1.p_2.g(transparent, transparent, ThemeColors.highlight, iconColor, textColor, composer)
                    // Only bits 1 to 3 of dirty survive (dirty 0x13 gives 2), and they are ORed
                    // into the flag argument of every t1_2.b call in this branch.
                    val scopeBits = dirty and 0xe
                    e1.t1_2.b(
                        rowScope, false, onLeadingClick, leadingIcon, null, false, leadingLabel, false,
                        leadingColors, composer, scopeBits or 0x180c30
                    )
                    items.forEachIndexed { index, element ->
                        val tab = element as NavTab
                        // A tab is selected when its index equals what g returns; if that value
                        // lies outside the list's indices, no tab is selected.
                        val selected = index == selectedFilterState.g()
                        // Keying on both the state and the index keeps a separate
                        // SelectIndexAction per tab, rebuilt only when either input changes.
                        val clickChanged = composer.f(selectedFilterState) or composer.d(index)
                        var tabClick = composer.Q()
                        if (clickChanged || tabClick === empty) {
                            tabClick = SelectIndexAction(index, selectedFilterState)
                            composer.m0(tabClick)
                        }
                        val onTabClick = tabClick as Function0<*>
                        val tabIcon = p1.j_2.c(-435438665, SingleArgComposable(15, tab), composer)
                        val tabLabel = p1.j_2.c(
                            -1851430892,
                            IndexedItemComposable(tab, index, selectedFilterState, 8),
                            composer
                        )
                        val tabTransparent = c2.v_2.c
                        val tabColorSchemeLocal = e1.f0_2.a
                        val tabIconColor = (composer.j(tabColorSchemeLocal) as e1.e0_2).s
                        val tabTextColor = (composer.j(tabColorSchemeLocal) as e1.e0_2).s
                        e1.t1_2.b(
                            rowScope, selected, onTabClick, tabIcon, null, false, tabLabel, false,
                            e1.p_2.g(tabTransparent, tabTransparent, ThemeColors.highlight, tabIconColor, tabTextColor, composer),
                            composer, scopeBits or 0x180c00
                        )
                    }
                } else {
                    composer.W()
                }
                Unit
            }
            // "Latest results" section item
            1 -> {
                val sportsViewModel2 = firstArg as LeagueBoard
                val isLoadingResults = secondArg as h1.q2_2
                val sportsViewModel = thirdArg as SportsViewModel
                val composer = arg2 as h1.r_2
                val changed = arg3 as Int
                if (composer.T(changed and 1, (changed and 0x11) != 16)) {
                    // A change in any of the three inputs rebuilds the TripleArgAction passed to
                    // the section; otherwise the one read back through Q is reused.
                    val argsChanged = composer.h(sportsViewModel2) or composer.f(isLoadingResults) or
                        composer.h(sportsViewModel)
                    var setupInfoTrigger = composer.Q()
                    if (argsChanged || setupInfoTrigger === h1.m.a) {
                        setupInfoTrigger = TripleArgAction(11, sportsViewModel2, sportsViewModel, isLoadingResults)
                        composer.m0(setupInfoTrigger)
                    }
                    LabelledSection("Latest results", null, null, setupInfoTrigger as Function1<*, *>, composer, 6, 6)
                } else {
                    composer.W()
                }
                Unit
            }
            // Cancellation handler for a channel select clause
            else -> {
                val rawParams = secondArg as BufferedChannel<*>
                val cont = thirdArg as SelectInstance<*>
                val failure = arg1 as Throwable
                val context = arg3 as ua.i_2
                BufferedChannel.a(firstArg, rawParams, cont, failure, arg2, context)
            }
        }
    }
}
