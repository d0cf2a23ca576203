/*
 * Connects a TransitionState to a decay spec and a scroll spec, and exposes an observable packed
 * size that starts at zero. The start and end it reports are read live from the transition's
 * target on every call, so matches always reflects the current target. RowMeasurePolicy writes the
 * measured size into valueState.
 */
package animation;

import animationcore.ToggleCallbacks;
import animationcore.TransitionState;

import containers.FlingDefaults;
import containers.ScrollSpec;

import runtime.ComposeUpdater;
import runtime.ObservableValue;

import ui.DecayAnimationSpec;

import unit.PackedSize;

public final class FlingStateImpl implements ToggleCallbacks {
    /**
     * Not final, so the decay spec can be swapped after construction.
     */
    public DecayAnimationSpec decay;
    public final ScrollSpec scrollSpec;
    public final TransitionState scope;
    /**
     * Packed width/height; RowMeasurePolicy sets it after each non-lookahead measure.
     */
    public final ObservableValue valueState;

    public FlingStateImpl(TransitionState transitionState, DecayAnimationSpec decayAnimationSpec) {
        this.scope = transitionState;
        this.decay = decayAnimationSpec;
        this.valueState = ComposeUpdater.mutableStateOf(new PackedSize(0L));
        // read only so that FlingDefaults is initialised
        long[] defaults = FlingDefaults.values;
        this.scrollSpec = new ScrollSpec();
    }

    @Override
    public final boolean matches(Enum first, Enum second) {
        // True only when first is the target's start and second is its end.
        return first.equals(getStart()) && second.equals(getEnd());
    }

    @Override
    public final Object getEnd() {
        // Not cached, so a change of target value is seen on the next call.
        return this.scope.getTargetValue().getEnd();
    }

    @Override
    public final Object getStart() {
        return this.scope.getTargetValue().getStart();
    }
}
