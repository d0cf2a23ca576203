/*
 * A single-argument callback that calls VideoHelpers.handlePointer with the stored state and both
 * handlers. Mode 0 passes true as the last argument, and any other mode passes false.
 */
package app.ui2;

import gb.Function1;
import pa.Unit;

public final class PointerActionLambda implements Function1 {
   public final h1.x0_2 state;
   public final h1.d1_2 leftHandler;
   public final h1.d1_2 rightHandler;
   public final int mode;

   @Override
   public final Object invoke(Object position) {
      switch (this.mode) {
         case 0:
            VideoHelpers.handlePointer(this.state, this.leftHandler, this.rightHandler, true);
            break;
         default:
            VideoHelpers.handlePointer(this.state, this.leftHandler, this.rightHandler, false);
      }

      return Unit.INSTANCE;
   }

   public PointerActionLambda(h1.x0_2 state, h1.d1_2 leftHandler, h1.d1_2 rightHandler, int mode) {
      this.mode = mode;
      this.state = state;
      this.leftHandler = leftHandler;
      this.rightHandler = rightHandler;
   }
}
