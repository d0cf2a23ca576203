package navigation

import actions.NavigatorAction
import mappers.EntryNavigationMapper

/**
 * Base class for navigators that push and pop back stack entries through a [NavigatorState].
 */
public abstract class Navigator<D : NavDestination> {

    public var state: NavigatorState? = null

    public var isAttached: Boolean = false

    /**
     * Returns the attached [NavigatorState], failing if none has been set.
     */
    public fun requireState(): NavigatorState {
        // State stays null until attached, so every state access here fails before attachment.
        return state ?: throw IllegalStateException(
            "You cannot access the Navigator's state until the Navigator is attached"
        )
    }

    /**
     * Creates a new destination associated with this Navigator.
     *
     * @return a new NavDestination
     */
    public abstract fun createDestination(): D

    /**
     * Returns the destination that was navigated to; by default the given one.
     */
    public open fun navigate(destination: D): NavDestination {
        return destination
    }

    /**
     * Pushes the given entries, after mapping and filtering them, onto the navigator's state.
     *
     * @param entries destinations to navigate to
     * @param navOptions additional options for navigation
     */
    public open fun navigate(
        entries: List<NavBackStackEntry>,
        navOptions: NavOptions?,
    ) {
        // The sequence is lazy, so each entry is mapped and filtered only as the loop reaches it,
        // and entries the filter rejects are never pushed.
        val sequence = entries.asSequence()
            .map(EntryNavigationMapper(this, navOptions))
            .filterNot(NavigatorAction(13))
        for (entry in sequence) {
            requireState().push(entry)
        }
    }

    /**
     * Pops the back stack down to and including [backStackEntry].
     *
     * @param backStackEntry entry to pop up to
     * @param savedState passed on to the navigator's state when popping
     */
    public open fun popBackStack(backStackEntry: NavBackStackEntry, savedState: Boolean) {
        val value = requireState().backStack.value
        // The target must already be on the stack; otherwise this throws and nothing is popped.
        if (!value.contains(backStackEntry)) {
            throw IllegalStateException(
                "popBackStack was called with " + backStackEntry + " which does not exist in back stack " + value
            )
        }
        // Starts past the last element, so previous() walks from the top down.
        val iterator = value.listIterator(value.size)
        var entry: NavBackStackEntry? = null
        // Walk back from the top until the requested entry is reached
        while (popBackStack()) {
            entry = iterator.previous()
            if (entry == backStackEntry) {
                break
            }
        }
        // Entry is null only when popBackStack() returned false before the first step.
        if (entry != null) {
            requireState().pop(entry, savedState)
        }
    }

    /**
     * Whether popping may continue; always `true` here.
     */
    public open fun popBackStack(): Boolean {
        return true
    }
}
