/*
 * A no-argument callback whose action depends on mode: mode 0 passes the held g5.a0_2 to
 * NavUtils.safePopBackStack, and any other mode refreshes the profiles service and then works
 * through the same object's b field.
 */
package app.ui2;

import app.core.AppServices;
import app.util.NavUtils;
import gb.Function0;
import pa.Unit;

public final class CacheActionLambda implements Function0<Object> {
   public final int mode;
   public final g5.a0_2 cache;

   @Override
   public final Object invoke() {
      switch (this.mode) {
         case 0:
            NavUtils.safePopBackStack(this.cache);
            break;
         default:
            AppServices.getProfiles().refresh();
            g5.a0_2 controller = this.cache;
            j5.g_2 navState = controller.b;
            // Pop back to the "main" destination
            if (!navState.o("main", false, false) || !navState.b()) {
               // Runs when o returned false, or when o succeeded but b() then returned false; b()
               // is never called if o fails.
               controller.c();
            }
      }

      return Unit.INSTANCE;
   }

   public CacheActionLambda(g5.a0_2 cache, int mode) {
      this.mode = mode;
      this.cache = cache;
   }
}
