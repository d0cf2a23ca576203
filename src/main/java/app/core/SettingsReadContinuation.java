/*
 * Holds the suspended state of SportsUnlockManager.pollSportsStatus, keeping an int across
 * suspensions; on resume it stores the value, sets the label's top bit and calls pollSportsStatus
 * again with itself.
 */
package app.core;

import coroutines.internal.Continuation;

public final class SettingsReadContinuation extends Continuation {
    public int I$0;
    public Object result;
    public int label;
    public final SportsUnlockManager this$0;

    public SettingsReadContinuation(SportsUnlockManager sportsUnlockManager, Continuation continuation) {
        super(continuation);
        this.this$0 = sportsUnlockManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.pollSportsStatus(this);
    }
}
