/*
 * Replays a stored status card call: invoke casts its first argument to the composer, ignores the
 * second, and passes every stored value to ComponentsKt.updateStatusCard, with size last,
 * returning pa.z_2.a.
 */
package app.ui;

public final class ToggleLambda implements gb.e_2 {
   public final String key;
   public final boolean enabled;
   public final boolean checked;
   public final gb.a_2 onChange;
   public final v1.r_2 modifier;
   public final boolean visible;
   public final int flags;
   public final int size;

   public ToggleLambda(String key, boolean enabled, boolean checked, gb.a_2 onChange, v1.r_2 modifier, boolean visible, int flags, int size) {
      this.key = key;
      this.enabled = enabled;
      this.checked = checked;
      this.onChange = onChange;
      this.modifier = modifier;
      this.visible = visible;
      this.flags = flags;
      this.size = size;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      h1.r_2 composer = (h1.r_2)composerArg;
      // flags | 1 forces the lowest bit on before h1.s_2.D; for example flags 6 becomes 7, and 7
      // stays 7.
      int changedFlags = h1.s_2.D(this.flags | 1);
      ComponentsKt.updateStatusCard(this.key, this.enabled, this.checked, this.onChange, this.modifier, this.visible, composer, changedFlags, this.size);
      return pa.z_2.a;
   }
}
