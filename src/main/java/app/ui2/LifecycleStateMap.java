/*
 * Static table from Lifecycle.Event ordinal to switch case number: ON_STOP gives 1, ON_START gives
 * 2, and every other event gives 0.
 */
package app.ui2;

import androidx.lifecycle.Lifecycle;

// Switch indices for the lifecycle events handled by the screens.
public abstract class LifecycleStateMap {
    public static final int[] $SwitchMap$androidx$lifecycle$Lifecycle$Event;

    static {
        int[] iArr = new int[Lifecycle.Event.values().length];
        // A missing enum constant is ignored, leaving its slot at 0 instead of failing class
        // setup.
        try {
            iArr[Lifecycle.Event.ON_STOP.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[Lifecycle.Event.ON_START.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$androidx$lifecycle$Lifecycle$Event = iArr;
    }
}
