/*
 * A coroutine body that, on each run, calls one of two a2.z_2 targets depending on the ad and a
 * flag. create copies the captured ad, targets and flag into a fresh instance and keeps the
 * incoming scope in L$0. invoke builds that instance and runs invokeSuspend once with Unit.
 */
package app.ui;

import kotlinx.coroutines.CoroutineScope;

public final class SuspendCleanupLambda extends coroutines.internal.SuspendLambda implements gb.Function2 {
    public Object L$0;
    public final a2.z_2 $dismiss;
    public final a2.z_2 $fallback;
    /**
     * Despite its name this is only a boolean gate: the fallback target is called when the ad is
     * not actionable and this is true.
     */
    public final boolean $focusRequester;
    public final app.core.LiveAd $ad;

    public SuspendCleanupLambda(app.core.LiveAd ad, a2.z_2 dismiss, boolean focusRequester, a2.z_2 fallback, ua.Continuation continuation) {
        super(2, continuation);
        this.$ad = ad;
        this.$dismiss = dismiss;
        this.$focusRequester = focusRequester;
        this.$fallback = fallback;
    }

    @Override // coroutines.internal.SuspendLambda
    public final ua.Continuation create(Object obj, ua.Continuation continuation) {
        boolean focusRequester = this.$focusRequester;
        a2.z_2 fallback = this.$fallback;
        SuspendCleanupLambda suspendCleanupLambda = new SuspendCleanupLambda(this.$ad, this.$dismiss, focusRequester, fallback, continuation);
        suspendCleanupLambda.L$0 = obj;
        return suspendCleanupLambda;
    }

    @Override // gb.Function2
    public final Object invoke(Object scopeObj, Object continuationObj) {
        SuspendCleanupLambda suspendCleanupLambda = (SuspendCleanupLambda) create((CoroutineScope) scopeObj, (ua.Continuation) continuationObj);
        pa.Unit unit = pa.Unit.INSTANCE;
        // The result of invokeSuspend is discarded and Unit is returned.
        suspendCleanupLambda.invokeSuspend(unit);
        return unit;
    }

    @Override // coroutines.internal.SuspendLambda
    public final Object invokeSuspend(Object result) {
        CoroutineScope scope = (CoroutineScope) this.L$0;
        va.CoroutineSingletons suspended = va.CoroutineSingletons.COROUTINE_SUSPENDED;
        // Called on the incoming result before any target is touched.
        g7.g_2.L(result);
        app.core.LiveAd ad = this.$ad;
        a2.z_2 dismiss = this.$dismiss;
        a2.z_2 fallback = this.$fallback;
        // Calls the first target when the ad is actionable, otherwise the fallback if enabled; failures are handed on.
        try {
            if (ad.actionable) {
                a2.z_2.a(dismiss);
            } else if (this.$focusRequester) {
                a2.z_2.a(fallback);
            }
        } catch (Throwable throwable) {
            g7.g_2.j(throwable);
        }
        // Returns Unit directly, never the COROUTINE_SUSPENDED marker, so the body completes in
        // one step.
        return pa.Unit.INSTANCE;
    }
}
