/*
 * A pointer input handler that passes the scope and continuation to c0.c3_2.d together with a
 * PointerActionLambda built from the same state and handlers. Mode 0 here produces a lambda with
 * mode 0, and any other mode produces one with mode 1, which fixes the boolean that handlePointer
 * receives.
 */
package app.ui2;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;
import p2.PointerInputScope;
import pa.Unit;
import ua.Continuation;
import va.CoroutineSingletons;

public final class PointerInputHandler implements PointerInputEventHandler {
   public final int mode;
   public final h1.x0_2 state;
   public final h1.d1_2 leftHandler;
   public final h1.d1_2 rightHandler;

   @Override
   public final Object invoke(PointerInputScope scope, Continuation continuation) {
      switch (this.mode) {
         case 0: {
            Object result = c0.c3_2.d(scope, new PointerActionLambda(state, leftHandler, rightHandler, 0), continuation);
            // By the Kotlin coroutine convention, COROUTINE_SUSPENDED is passed back so the caller
            // can resume later; any other result means the call has finished and is replaced by
            // Unit.
            return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
         }
         default: {
            Object result = c0.c3_2.d(scope, new PointerActionLambda(state, leftHandler, rightHandler, 1), continuation);
            return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
         }
      }
   }

   public PointerInputHandler(h1.x0_2 state, h1.d1_2 leftHandler, h1.d1_2 rightHandler, int mode) {
      this.mode = mode;
      this.state = state;
      this.leftHandler = leftHandler;
      this.rightHandler = rightHandler;
   }
}
