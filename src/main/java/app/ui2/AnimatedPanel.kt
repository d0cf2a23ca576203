/*
 * Builds click and update callbacks from the shared state holders and hands them, with the
 * visibility flag and shape, to SidePanel.Panel. Each callback is rebuilt only when composer.f
 * reports a change in the state it depends on, or when composer.Q returns the h1.m.a marker; the
 * new one is then stored through composer.m0. Otherwise the value from composer.Q is reused. The
 * blocks always run in the same fixed sequence, so the composer.Q calls happen in the same order
 * on every invocation.
 */
package app.ui2

/**
 * Only the second argument of invoke is used, as the composer; the first and third are ignored.
 */
class AnimatedPanel(
    val rowState: h1.e1_2,
    val columnState: h1.e1_2,
    val shape: a2.z_2,
    val selectionState: h1.x0_2,
    val modeState: h1.x0_2,
    val pendingState: h1.x0_2,
    val visibleState: h1.x0_2,
    val counterState: h1.d1_2,
) : gb.f_2 {
    override fun invoke(o: Any?, o1: Any?, o2: Any?): Any? {
        val composer = o1 as h1.r_2
        // The visibility flag is read fresh on each call rather than remembered, and it must hold
        // a Boolean or the cast throws ClassCastException.
        val visible = visibleState.value as Boolean
        val row = rowState
        val rowChanged = composer.f(row)
        var onRowAction = composer.Q()
        val empty = h1.m.a
        if (rowChanged || onRowAction === empty) {
            onRowAction = IntStateAction(row, 0)
            composer.m0(onRowAction)
        }
        val rowAction = onRowAction as gb.a_2
        val column = columnState
        val columnChanged = composer.f(column)
        var onColumnAction = composer.Q()
        if (columnChanged || onColumnAction === empty) {
            onColumnAction = IntStateAction(column, 1)
            composer.m0(onColumnAction)
        }
        val columnAction = onColumnAction as gb.a_2
        val selection = selectionState
        val selectionChanged = composer.f(selection)
        var onSelection = composer.Q()
        val counter = counterState
        // The selection callback also captures counter, but only selection is checked, so a
        // different counterState alone does not rebuild it.
        if (selectionChanged || onSelection === empty) {
            onSelection = StateCallback(selection, counter, 2)
            composer.m0(onSelection)
        }
        val selectionAction = onSelection as gb.a_2
        val mode = modeState
        val modeChanged = composer.f(mode)
        var onFirstMode = composer.Q()
        if (modeChanged || onFirstMode === empty) {
            onFirstMode = StateAction(mode, 17)
            composer.m0(onFirstMode)
        }
        val firstModeAction = onFirstMode as gb.a_2
        // The same mode state gets a second callback. StateAction receives 17 for the first one
        // and 18 here, so the two wrap one state but are built with different integer arguments.
        val modeChangedAgain = composer.f(mode)
        var onSecondMode = composer.Q()
        if (modeChangedAgain || onSecondMode === empty) {
            onSecondMode = StateAction(mode, 18)
            composer.m0(onSecondMode)
        }
        val secondModeAction = onSecondMode as gb.a_2
        val modeChangedForUpdate = composer.f(mode)
        val pending = pendingState
        // The non-short-circuit or makes f run on all three states every time, so the number of
        // composer calls does not depend on which state changed.
        val updateChanged = modeChangedForUpdate or composer.f(pending) or composer.f(selection)
        var onUpdate = composer.Q()
        if (updateChanged || onUpdate === empty) {
            // The update callback captures counter too, but counter takes no part in the change
            // check above.
            val update = c0.k_2(mode, pending, selection, counter, 4)
            composer.m0(update)
            onUpdate = update
        }
        val updateAction = onUpdate as gb.c_2
        SidePanel.Panel(visible, rowAction, columnAction, shape, selectionAction, firstModeAction, secondModeAction, updateAction, composer, 3072)
        return pa.z_2.a
    }
}
