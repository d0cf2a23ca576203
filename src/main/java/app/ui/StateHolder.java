/*
 * Keeps a StreamRequest in state, created by h1.s_2.u(null); setState replaces it.
 */
package app.ui;

public final class StateHolder {
    public final h1.g1_2 state = h1.s_2.u(null);

    public final void setState(StreamRequest newState) {
        state.setValue(newState);
    }
}
