/*
 * On each click, reads actionState's current value, casts it to gb.a_2 and invokes it, so the
 * action may change between clicks.
 */
package app.ui2;

import android.view.View;

public final class ClickHandler implements View.OnClickListener {
    public final h1.x0_2 actionState;

    public ClickHandler(h1.x0_2 lastProfileId) {
        this.actionState = lastProfileId;
    }

    @Override
    public final void onClick(View it) {
        ((gb.a_2) this.actionState.getValue()).invoke();
    }
}
