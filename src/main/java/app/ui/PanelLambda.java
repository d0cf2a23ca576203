/*
 * Renders one of four small icon-and-text layouts, chosen by mode when invoked. Modes 0 to 2 each
 * open a row node on the composer, emit their content and close it, and do nothing but call W()
 * when composer.T rejects the changed flags; any other mode delegates to HomeContent.iconMessage.
 * Every branch returns pa.z_2.a.
 */
package app.ui;

import app.ui.home2.HomeContent;

public final class PanelLambda implements gb.e_2 {
   public final int mode;
   public final i2.f_2 icon;
   public final String text;

   /**
    * Stores mode as given, so any value above 2 also reaches the default branch.
    */
   public PanelLambda(i2.f_2 icon, String text, int mode) {
      this.mode = mode;
      this.icon = icon;
      this.text = text;
   }

   /**
    * Argument order selects the constructor: passing text first always yields mode 3 and discards
    * the int, while passing the icon first uses the int as the mode.
    */
   public PanelLambda(String text, i2.f_2 icon, int flags) {
      this.mode = 3;
      this.text = text;
      this.icon = icon;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      h1.r_2 composer;
      int changed;
      switch(this.mode) {
      case 0:
         composer = (h1.r_2)composerArg;
         changed = (Integer)changedArg;
         // changed 2 makes the second argument of T false and 3 makes it true; cases 1 and 2 use
         // the same test.
         if (composer.T(changed & 1, (changed & 3) != 2)) {
            g0.c_2 arrangement = g0.g_2.d;
            v1.i_2 alignment = v1.c_2.v;
            g0.z_2 rowModifier = g0.o1_2.c;
            g0.k1_2 rowPolicy = g0.j1_2.a(arrangement, alignment, composer, 54);
            // The long key is folded into an int by XORing its high and low 32 bits, the same as
            // in cases 1 and 2; for example 0x0000000100000002 gives 3.
            long keyHash = composer.T;
            int compositeKey = (int)(keyHash ^ keyHash >>> 32);
            h1.m1_2 locals = composer.l();
            v1.r_2 materialized = v1.a_2.c(composer, rowModifier);
            v2.h_2.l.getClass();
            v2.f_2 nodeFactory = v2.g_2.b;
            composer.f0();
            // The node is created with k(nodeFactory) when composer.S is true and p0 is called
            // otherwise; the setters then run in a fixed order before the content, and p(true)
            // closes the node.
            if (composer.S) {
               composer.k(nodeFactory);
            } else {
               composer.p0();
            }

            h1.s_2.B(v2.g_2.f, composer, rowPolicy);
            h1.s_2.B(v2.g_2.e, composer, locals);
            h1.s_2.p(composer, compositeKey, v2.g_2.g);
            h1.s_2.x(composer, v2.g_2.h);
            h1.s_2.B(v2.g_2.d, composer, materialized);
            long tint = c2.v_2.c;
            v1.r_2 iconModifier = g0.o1_2.k(v1.o_2.b, 24);
            // Mode 0 draws no separate text: text goes to the icon call as its second argument,
            // with the fixed tint c2.v_2.c and size 24.
            e1.v0_2.b(this.icon, this.text, iconModifier, tint, composer, 3456, 0);
            composer.p(true);
         } else {
            composer.W();
         }

         return pa.z_2.a;
      case 1:
         composer = (h1.r_2)composerArg;
         changed = (Integer)changedArg;
         if (composer.T(changed & 1, (changed & 3) != 2)) {
            g0.c_2 arrangement = g0.g_2.d;
            v1.i_2 alignment = v1.c_2.v;
            v1.o_2 base = v1.o_2.b;
            v1.r_2 rowModifier = g0.b_2.x(base, 0.0F, 12, 1);
            g0.k1_2 rowPolicy = g0.j1_2.a(arrangement, alignment, composer, 54);
            long keyHash = composer.T;
            int compositeKey = (int)(keyHash ^ keyHash >>> 32);
            h1.m1_2 locals = composer.l();
            v1.r_2 materialized = v1.a_2.c(composer, rowModifier);
            v2.h_2.l.getClass();
            v2.f_2 nodeFactory = v2.g_2.b;
            composer.f0();
            if (composer.S) {
               composer.k(nodeFactory);
            } else {
               composer.p0();
            }

            h1.s_2.B(v2.g_2.f, composer, rowPolicy);
            h1.s_2.B(v2.g_2.e, composer, locals);
            h1.s_2.p(composer, compositeKey, v2.g_2.g);
            h1.s_2.x(composer, v2.g_2.h);
            h1.s_2.B(v2.g_2.d, composer, materialized);
            i2.f_2 currentIcon = this.icon;
            // Only mode 1 checks for a null icon: null opens and closes an empty group and leaves
            // just the text, otherwise a size 20 icon is followed by an 8 spacer. Modes 0 and 2
            // pass the icon on without any check.
            if (currentIcon == null) {
               composer.c0(-65468927);
               composer.p(false);
            } else {
               composer.c0(-65468926);
               v1.r_2 iconModifier = g0.o1_2.k(base, 20);
               e1.v0_2.b(currentIcon, null, iconModifier, 0L, composer, 432, 8);
               g0.b_2.g(composer, g0.o1_2.n(base, 8));
               composer.p(false);
            }

            k3.k_2 weight = k3.k_2.q;
            g3.p0_2 textStyle = ((e1.s3_2)composer.j(e1.t3_2.a)).m;
            e1.o3_2.b(this.text, null, 0L, 0L, weight, null, 0L, null, 0L, 0, false, 0, 0, textStyle, composer, 1572864, 0, 131006);
            composer.p(true);
         } else {
            composer.W();
         }

         return pa.z_2.a;
      case 2:
         composer = (h1.r_2)composerArg;
         changed = (Integer)changedArg;
         if (composer.T(changed & 1, (changed & 3) != 2)) {
            // Mode 2 separates icon and text through the row arrangement g(6) instead of an
            // explicit spacer, and draws the icon at size 22.
            g0.e_2 arrangement = g0.g_2.g(6);
            v1.i_2 alignment = v1.c_2.v;
            v1.o_2 base = v1.o_2.b;
            v1.r_2 rowModifier = g0.b_2.w(base, 28, 12);
            g0.k1_2 rowPolicy = g0.j1_2.a(arrangement, alignment, composer, 54);
            long keyHash = composer.T;
            int compositeKey = (int)(keyHash ^ keyHash >>> 32);
            h1.m1_2 locals = composer.l();
            v1.r_2 materialized = v1.a_2.c(composer, rowModifier);
            v2.h_2.l.getClass();
            v2.f_2 nodeFactory = v2.g_2.b;
            composer.f0();
            if (composer.S) {
               composer.k(nodeFactory);
            } else {
               composer.p0();
            }

            h1.s_2.B(v2.g_2.f, composer, rowPolicy);
            h1.s_2.B(v2.g_2.e, composer, locals);
            h1.s_2.p(composer, compositeKey, v2.g_2.g);
            h1.s_2.x(composer, v2.g_2.h);
            h1.s_2.B(v2.g_2.d, composer, materialized);
            v1.r_2 iconModifier = g0.o1_2.k(base, 22);
            e1.v0_2.b(this.icon, null, iconModifier, 0L, composer, 432, 8);
            g3.p0_2 textStyle = ((e1.s3_2)composer.j(e1.t3_2.a)).m;
            k3.k_2 weight = k3.k_2.q;
            e1.o3_2.b(this.text, null, 0L, 0L, weight, null, 0L, null, 0L, 0, false, 0, 0, textStyle, composer, 1572864, 0, 131006);
            composer.p(true);
         } else {
            composer.W();
         }

         return pa.z_2.a;
      default:
         composer = (h1.r_2)composerArg;
         // Flags come from h1.s_2.D(7) rather than changedArg, and text precedes icon in this
         // call, the reverse of the field order used elsewhere.
         int changedFlags = h1.s_2.D(7);
         HomeContent.iconMessage(this.text, this.icon, composer, changedFlags);
         return pa.z_2.a;
      }
   }
}
