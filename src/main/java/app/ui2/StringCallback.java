/*
 * Action that passes the stored text to the gb.c_2 callback; kind is stored, but both branches
 * make the same call.
 */
package app.ui2;

public final class StringCallback implements gb.a_2 {
    public final int kind;
    public final gb.c_2 callback;
    public final String text;

    public StringCallback(int i, gb.c_2 function1, String str) {
        this.kind = i;
        this.callback = function1;
        this.text = str;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // The (String) cast has no effect, since text is already declared as String.
                this.callback.invoke((String) this.text);
                return pa.z_2.a;
            default:
                this.callback.invoke((String) this.text);
                return pa.z_2.a;
        }
    }
}
