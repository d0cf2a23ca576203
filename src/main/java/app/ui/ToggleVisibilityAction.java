/*
 * Runs the stored action under a rule chosen by id, and each rule reads or writes the stored
 * state.
 */
package app.ui;

import app.core.AppResult;
import app.core.ConsentLoadingState;

public final class ToggleVisibilityAction implements gb.a_2 {
    public final int id;
    public final gb.a_2 action;
    public final h1.x0_2 state;

    public ToggleVisibilityAction(gb.a_2 action, h1.x0_2 state, int id) {
        this.id = id;
        this.action = action;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.id) {
            case 0:
                // Works as a toggle. A false state becomes true and the action does not run; a
                // true state becomes false and the action runs after the write.
                h1.x0_2 mutableState = this.state;
                if (((Boolean) mutableState.getValue()).booleanValue()) {
                    mutableState.setValue(Boolean.FALSE);
                    this.action.invoke();
                } else {
                    mutableState.setValue(Boolean.TRUE);
                }
                return pa.z_2.a;
            case 1:
                // The action runs unless the state holds a ConsentLoadingState. A null value fails
                // instanceof, so the action runs then too.
                if (!(((AppResult) this.state.getValue()) instanceof ConsentLoadingState)) {
                    this.action.invoke();
                }
                return pa.z_2.a;
            case 2:
                if (!(((AppResult) this.state.getValue()) instanceof ConsentLoadingState)) {
                    this.action.invoke();
                }
                return pa.z_2.a;
            case 3:
                // Runs the action only while the state is false, and leaves the state unchanged.
                if (!((Boolean) this.state.getValue()).booleanValue()) {
                    this.action.invoke();
                }
                return pa.z_2.a;
            case 4:
                // Ids 4 through 8 clear the state first, so the action already sees FALSE.
                this.state.setValue(Boolean.FALSE);
                this.action.invoke();
                return pa.z_2.a;
            case 5:
                this.state.setValue(Boolean.FALSE);
                this.action.invoke();
                return pa.z_2.a;
            case 6:
                this.state.setValue(Boolean.FALSE);
                this.action.invoke();
                return pa.z_2.a;
            case 7:
                this.state.setValue(Boolean.FALSE);
                this.action.invoke();
                return pa.z_2.a;
            case 8:
                this.state.setValue(Boolean.FALSE);
                this.action.invoke();
                return pa.z_2.a;
            default:
                // The action must return a Boolean, and null throws NullPointerException. TRUE
                // sets the state and FALSE leaves it. This branch returns TRUE either way, while
                // the others return pa.z_2.a.
                if (((Boolean) this.action.invoke()).booleanValue()) {
                    this.state.setValue(Boolean.TRUE);
                }
                return Boolean.TRUE;
        }
    }
}
