/*
 * Coroutine body that reports a captured category's id to a callback. Following the SuspendLambda
 * protocol, invoke uses create to build a fresh instance bound to the given continuation and then
 * runs invokeSuspend on it with Unit. The body has no suspension point, so it finishes in one call
 * and returns Unit. Both kinds do the same work.
 */
package app.ui.home2;

import com.priletia.app.data.XtreamCategory;
import app.response.CoroutineUtils;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class LiveCategoryLoadLambda extends SuspendLambda implements Function2 {
    public final Function1 onLoaded;
    public final XtreamCategory category;
    public final int kind;

    public LiveCategoryLoadLambda(Function1 function1, XtreamCategory xtreamCategory, Continuation continuation, int n) {
        // Arity 2 matches the Function2 shape that invoke exposes: one parameter plus the
        // continuation.
        super(2, continuation);
        this.kind = n;
        this.onLoaded = function1;
        this.category = xtreamCategory;
    }

    @Override
    public final Continuation create(Object object, Continuation continuation) {
        // Kind 0 yields a copy with kind 0 and any other kind yields one with kind 1. The first
        // argument is not used, because nothing in the body reads a parameter.
        switch (this.kind) {
            default: {
                return (Continuation)new LiveCategoryLoadLambda(this.onLoaded, this.category, continuation, 1);
            }
            case 0: 
        }
        return (Continuation)new LiveCategoryLoadLambda(this.onLoaded, this.category, continuation, 0);
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        switch (this.kind) {
            default: {
                // A new instance is made on each call, so this instance is never resumed itself.
                return ((LiveCategoryLoadLambda)this.create(object, (Continuation)object2)).invokeSuspend(Unit.INSTANCE);
            }
            case 0: 
        }
        return ((LiveCategoryLoadLambda)this.create(object, (Continuation)object2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        switch (this.kind) {
            default: {
                Object object = CoroutineSingletons.COROUTINE_SUSPENDED;
                // The resumed result goes through CoroutineUtils.throwOnFailure before the
                // callback is reached, and the id is then read from the category at that moment.
                CoroutineUtils.throwOnFailure(result);
                this.onLoaded.invoke((Object)this.category.getCategoryId());
                return Unit.INSTANCE;
            }
            case 0: 
        }
        Object object = CoroutineSingletons.COROUTINE_SUSPENDED;
        CoroutineUtils.throwOnFailure(result);
        this.onLoaded.invoke((Object)this.category.getCategoryId());
        return Unit.INSTANCE;
    }
}
