/*
 * Zero-argument action that passes the captured Episode to the gb.c_2 callback action; both kind
 * branches make the same call, so kind has no effect on behaviour.
 */
package app.ui2;

import app.core.Episode;

public final class DelegateCall implements gb.a_2 {
    public final int kind;
    public final gb.c_2 action;
    public final Episode item;

    public DelegateCall(gb.c_2 function1, Episode episode, int i) {
        this.kind = i;
        this.action = function1;
        this.item = episode;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.action.invoke(this.item);
                return pa.z_2.a;
            default:
                this.action.invoke(this.item);
                return pa.z_2.a;
        }
    }
}
