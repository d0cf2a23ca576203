/*
 * Holds the arguments for one of two UI calls until invoked. The constructor used fixes mode, and
 * invoke switches on it: mode 0 calls ActivationScreens.pinServerCard with a PinServer, and mode 1
 * calls VideoHelpers.actionButton with an a2.z_2. Both calls get the flag, action and enabled
 * fields plus the derived flags.
 */
package app.ui2;

import com.priletia.app.data.PinServer;
import gb.Function0;
import gb.Function2;
import pa.Unit;

public final class DeferredComposable implements Function2 {
   public final int mode;
   /**
    * Typed Object because it holds either a PinServer or an a2.z_2; the cast in invoke relies on
    * mode matching the constructor that stored it.
    */
   public final Object target;
   public final boolean flag;
   public final Function0 action;
   public final boolean enabled;
   public final int changed;

   @Override
   public final Object invoke(Object p1, Object p2) {
      h1.r_2 composer = (h1.r_2) p1;
      // The second argument of invoke is ignored; changed has its lowest bit forced on before
      // h1.s_2.D.
      int flags = h1.s_2.D(this.changed | 1);
      switch (this.mode) {
         case 0:
            ActivationScreens.pinServerCard((PinServer) target, flag, action, enabled, composer, flags);
            break;
         default:
            VideoHelpers.actionButton(flag, action, (a2.z_2) target, enabled, composer, flags);
            break;
      }

      return Unit.INSTANCE;
   }

   public DeferredComposable(PinServer target, boolean flag, Function0 action, boolean enabled, int changed) {
      this.mode = 0;
      this.target = target;
      this.flag = flag;
      this.action = action;
      this.enabled = enabled;
      this.changed = changed;
   }

   public DeferredComposable(boolean flag, Function0 action, a2.z_2 target, boolean enabled, int changed) {
      this.mode = 1;
      this.flag = flag;
      this.action = action;
      this.target = target;
      this.enabled = enabled;
      this.changed = changed;
   }
}
