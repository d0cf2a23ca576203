/*
 * Builds, once at class load, a table indexed by Lifecycle.Event ordinal that maps ON_STOP to 1,
 * ON_START to 2 and every other event to 0.
 */
package app.ui2;

import androidx.lifecycle.Lifecycle;

public abstract class LifecycleEventMap {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] $EnumSwitchMapping$02 = new int[Lifecycle.Event.values().length];
        // A NoSuchFieldError leaves that slot at 0 instead of failing class loading.
        try {
            $EnumSwitchMapping$02[Lifecycle.Event.ON_STOP.ordinal()] = 1;
        } catch (NoSuchFieldError noSuchFieldError) {
        }
        try {
            $EnumSwitchMapping$02[Lifecycle.Event.ON_START.ordinal()] = 2;
        } catch (NoSuchFieldError noSuchFieldError2) {
        }
        $EnumSwitchMapping$0 = $EnumSwitchMapping$02;
    }
}
