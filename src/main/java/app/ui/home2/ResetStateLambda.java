/*
 * Callback that sets one MutableState to null and another to Boolean.TRUE; both kinds behave the
 * same.
 */
package app.ui.home2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import runtime.MutableState;

public final class ResetStateLambda implements Function0 {
    public final MutableState loading;
    public final MutableState visible;
    public final int kind;

    public ResetStateLambda(MutableState mutableState, MutableState mutableState2, int n) {
        this.kind = n;
        this.loading = mutableState;
        this.visible = mutableState2;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            default: {
                // The order is fixed: null is written first, then TRUE. Nothing is read, so
                // calling it again leaves the same result.
                this.loading.setValue(null);
                this.visible.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            }
            case 0: 
        }
        this.loading.setValue(null);
        this.visible.setValue(Boolean.TRUE);
        return Unit.INSTANCE;
    }
}
