/*
 * Holds the arguments for ActivationScreens.SettingsButton and forwards them when invoked; the
 * first argument is cast to h1.r_2 and the second is ignored.
 */
package app.ui2;

import gb.Function0;
import gb.Function2;
import pa.Unit;

public final class ComposableRelay implements Function2 {
   public final long duration;
   public final int index;
   public final Function0 onClick;
   public final int padding;
   public final boolean selected;
   public final i2.f_2 shape;
   public final String title;
   public final v1.r_2 modifier;

   public ComposableRelay(String title, Function0 onClick, v1.r_2 modifier, i2.f_2 shape, long duration, boolean selected, int padding, int index) {
      this.title = title;
      this.onClick = onClick;
      this.modifier = modifier;
      this.shape = shape;
      this.duration = duration;
      this.selected = selected;
      this.padding = padding;
      this.index = index;
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      h1.r_2 composer = (h1.r_2) p1;
      // The stored padding value has its lowest bit forced on before going through h1.s_2.D. For
      // example, 4 becomes 5. The result is passed as the flags argument, while index is passed
      // separately as the last argument.
      int flags = h1.s_2.D(this.padding | 1);
      ActivationScreens.SettingsButton(title, onClick, modifier, shape, duration, selected, composer, flags, index);
      return Unit.INSTANCE;
   }
}
