/*
 * Forwards a stored text, enabled flag and action to one of two composables when invoked: kind 0
 * goes to TvComponentsKt.CategoryToggle, and any other kind goes to SearchScreen.SearchField.
 */
package app.ui;

import app.ui2.SearchScreen;

public final class ActionLambda2 implements gb.e_2 {
   public final int kind;
   public final String text;
   public final boolean enabled;
   public final gb.a_2 action;

   public ActionLambda2(String text, boolean enabled, gb.a_2 action, int flags, int kind) {
      this.kind = kind;
      this.text = text;
      this.enabled = enabled;
      this.action = action;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      switch(this.kind) {
      case 0:
         h1.r_2 composer = (h1.r_2)composerArg;
         // The second invoke argument is ignored in both branches; the changed flags come from
         // h1.s_2.D(1), and the method returns pa.z_2.a.
         int changedFlags = h1.s_2.D(1);
         TvComponentsKt.CategoryToggle(this.text, this.enabled, this.action, composer, changedFlags);
         break;
      default:
         h1.r_2 searchComposer = (h1.r_2)composerArg;
         int searchChangedFlags = h1.s_2.D(1);
         SearchScreen.SearchField(this.text, this.enabled, this.action, searchComposer, searchChangedFlags);
      }

      return pa.z_2.a;
   }
}
