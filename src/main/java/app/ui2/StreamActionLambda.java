/*
 * A zero-argument callback that passes the stored LiveStream to the stored single-argument
 * callback and returns Unit, discarding the callback's own result. Modes 0, 1, 2 and the default
 * all make this same call, so mode has no effect on behaviour.
 */
package app.ui2;

import com.priletia.app.data.LiveStream;
import gb.Function0;
import gb.Function1;
import pa.Unit;

public final class StreamActionLambda implements Function0<Object> {
   public final int mode;
   public final Function1 callback;
   public final LiveStream stream;

   @Override
   public final Object invoke() {
      switch (this.mode) {
         case 0:
            this.callback.invoke(this.stream);
            break;
         case 1:
            this.callback.invoke(this.stream);
            break;
         case 2:
            this.callback.invoke(this.stream);
            break;
         default:
            this.callback.invoke(this.stream);
      }

      return Unit.INSTANCE;
   }

   public StreamActionLambda(Function1 callback, LiveStream stream, int mode) {
      this.mode = mode;
      this.callback = callback;
      this.stream = stream;
   }
}
