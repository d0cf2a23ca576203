/*
 * Coroutine body that calls CategorySink.release on one captured sink and ignores any Exception it
 * throws, so a failed release does not propagate out of the coroutine. caseIndex may be 0, 1 or
 * any other value, and each value leads to the same release. create rebuilds the instance with the
 * same index and sink, and invoke runs the new copy straight away.
 */
package app.ui2;

import kotlinx.coroutines.CoroutineScope;

import data.CategorySink;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ResourceReleaser extends SuspendLambda implements Function2 {
  public final int caseIndex;
  public final CategorySink target;

  public ResourceReleaser(CategorySink categorySink, Continuation continuation, int i) {
    super(2, continuation);
    this.caseIndex = i;
    this.target = categorySink;
  }

  @Override // kotlin.coroutines.jvm.internal.SuspendLambda
  public final Continuation create(Object obj, Continuation continuation) {
    // Any index other than 0 or 1 is stored as 2 on the copy.
    switch (this.caseIndex) {
      case 0:
        return new ResourceReleaser(this.target, continuation, 0);
      case 1:
        return new ResourceReleaser(this.target, continuation, 1);
      default:
        return new ResourceReleaser(this.target, continuation, 2);
    }
  }

  @Override // kotlin.jvm.functions.Function2
  public final Object invoke(Object obj, Object obj2) {
    CoroutineScope coroutineScope = (CoroutineScope) obj;
    Continuation continuation = (Continuation) obj2;
    switch (this.caseIndex) {
      case 0:
        ((ResourceReleaser) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
      case 1:
        ((ResourceReleaser) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
      default:
        ((ResourceReleaser) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }
  }

  @Override // kotlin.coroutines.jvm.internal.SuspendLambda
  public final Object invokeSuspend(Object obj) {
    int i = this.caseIndex;
    Unit unit = Unit.INSTANCE;
    CategorySink categorySink = this.target;
    switch (i) {
      case 0:
        // throwOnFailure rethrows if the coroutine was resumed with a failure, before release is
        // attempted.
        ResultKt.throwOnFailure(obj);
        try {
          // Only Exceptions are swallowed here; an Error thrown by release still propagates.
          CategorySink.release(categorySink);
        } catch (Exception unused) {
        }
        break;
      case 1:
        ResultKt.throwOnFailure(obj);
        try {
          CategorySink.release(categorySink);
        } catch (Exception unused2) {
        }
        break;
      default:
        ResultKt.throwOnFailure(obj);
        try {
          CategorySink.release(categorySink);
        } catch (Exception unused3) {
        }
        break;
    }
    return unit;
  }
}
