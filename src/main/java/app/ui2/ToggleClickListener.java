/*
 * Click listener that picks one of two stored actions each time it is clicked. It reads the
 * condition state, selects the whenTrue or whenFalse state, and invokes the Function0 that state
 * currently holds. Because all three values are read on each click, later state changes take
 * effect without a new listener.
 */
package app.ui2;

import android.view.View;

import kotlin.jvm.functions.Function0;

public final class ToggleClickListener implements View.OnClickListener {
    public final h1.x0_2 condition;
    public final h1.x0_2 whenTrue;
    public final h1.x0_2 whenFalse;

    public ToggleClickListener(h1.x0_2 condition, h1.x0_2 whenTrue, h1.x0_2 whenFalse) {
        this.condition = condition;
        this.whenTrue = whenTrue;
        this.whenFalse = whenFalse;
    }

    @Override
    public final void onClick(View view) {
        // The condition must hold a Boolean and both choices a Function0, or the casts fail at
        // click time.
        h1.x0_2 chosen = ((Boolean) this.condition.getValue()).booleanValue() ? this.whenTrue : this.whenFalse;
        Function0 function0 = (Function0) chosen.getValue();
        function0.invoke();
    }
}
