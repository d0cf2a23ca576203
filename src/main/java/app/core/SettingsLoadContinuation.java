/*
 * Holds the suspended state of the static SportsUnlockManager.confirmPurchase, keeping two Strings
 * across suspensions; on resume it stores the value, sets the label's top bit and calls
 * confirmPurchase again with the manager first.
 */
package app.core;

import coroutines.internal.Continuation;

public final class SettingsLoadContinuation extends Continuation {
    public String L$0;
    public String L$1;
    public Object result;
    public int label;
    public final SportsUnlockManager this$0;

    public SettingsLoadContinuation(SportsUnlockManager sportsUnlockManager, Continuation continuation) {
        super(continuation);
        this.this$0 = sportsUnlockManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return SportsUnlockManager.confirmPurchase(this.this$0, null, null, null, this);
    }
}
