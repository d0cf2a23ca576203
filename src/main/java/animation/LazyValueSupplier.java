/*
 * Supplies one of a transition's values on demand, chosen by a fixed id.
 */
package animation;

import animationcore.TransitionState;

public final class LazyValueSupplier implements functions.Function0 {
    // selects which value of the source is supplied
    public final int id;
    public final TransitionState source;

    public LazyValueSupplier(TransitionState transitionState, int i) {
        this.id = i;
        this.source = transitionState;
    }

    @Override
    public final Object invoke() {
        // Id 0 yields the current state's value; any other id yields the target value.
        switch (this.id) {
            case 0:
                return this.source.currentState.getValue();
            default:
                return this.source.getTargetValue();
        }
    }
}
