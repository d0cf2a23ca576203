/*
 * Single-element modifier that carries an observable on/off flag. RowMeasurePolicy reads it from a
 * child's parent data to decide which children to measure first.
 */
package animation;

import functions.Function1;
import functions.Function2;

import layout.ModifierElement;

import runtime.ComposeUpdater;
import runtime.ObservableValue;

import ui.Modifier;

import util.AnimationUtil;

public final class ToggleState implements ModifierElement {
    public final ObservableValue valueState;

    public ToggleState(boolean z) {
        this.valueState = ComposeUpdater.mutableStateOf(Boolean.valueOf(z));
    }

    @Override
    public final Object fold(Object obj, Function2 function2) {
        // As a single element, fold applies the function exactly once, to this element.
        return function2.invoke(obj, this);
    }

    @Override
    public final Modifier then(Modifier modifier) {
        return AnimationUtil.chain(this, modifier);
    }

    @Override
    public final boolean any(Function1 function1) {
        // Answers from this element alone, because there is nothing else to test.
        return ((Boolean) function1.invoke(this)).booleanValue();
    }

    @Override
    public final Object getSelf() {
        return this;
    }
}
