/*
 * Captures a key, a callback and a state holder at construction and hands all three to
 * ProfileScreens.onKeyTyped on every invoke, so the same key is passed each time the lambda runs.
 */
package app.ui;

// Forwards a pressed key to the input handler.
public final class KeyPressLambda implements gb.a_2 {
    public final char key;
    public final gb.c_2 onChange;
    public final h1.x0_2 state;

    public KeyPressLambda(char key, gb.c_2 onChange, h1.x0_2 state) {
        this.key = key;
        this.onChange = onChange;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        gb.c_2 onChange = this.onChange;
        h1.x0_2 state = this.state;
        ProfileScreens.onKeyTyped(key, onChange, state);
        return pa.z_2.a;
    }
}
