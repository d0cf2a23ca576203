/*
 * Holds an observable packed size, starting at zero, as an AnimationSource backed by runtime
 * mutable state.
 */
package animation;

import runtime.ComposeUpdater;
import runtime.ObservableValue;

import unit.PackedSize;

public final class AnimationHolder implements AnimationSource {
    public final ObservableValue valueState = ComposeUpdater.mutableStateOf(new PackedSize(0L));

    public AnimationHolder() {
    }
}
