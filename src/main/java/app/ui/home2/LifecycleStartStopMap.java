/*
 * Same lookup table as LifecycleObserverMap: the ON_STOP ordinal maps to 1, ON_START to 2 and
 * every other event to 0, sized from Lifecycle.Event.values() so each ordinal has a slot.
 */
package app.ui.home2;

import androidx.lifecycle.Lifecycle;

public abstract class LifecycleStartStopMap {
    public static final int[] $SwitchMap$androidx$lifecycle$Lifecycle$Event;

    static {
        int[] mapping = new int[Lifecycle.Event.values().length];
        try {
            mapping[Lifecycle.Event.ON_STOP.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[Lifecycle.Event.ON_START.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$androidx$lifecycle$Lifecycle$Event = mapping;
    }
}
