/*
 * Draws a PIN entry panel in two stages selected by mode: mode 0 places a mode 1 copy of itself as
 * the content of a surface in AppColors.PanelColor, and any other mode emits the column itself.
 * The column holds an icon, the title and message, four dots driven by the length of the String in
 * stateHolder, an optional hint, a three-row digit grid, a bottom row with zero and backspace
 * keys, and a Cancel button. Digit and zero click objects capture onChange and stateHolder,
 * backspace captures only stateHolder, and onAction goes only to Cancel.
 */
package app.ui;

import app.actions.StateAction;
import app.theme.AppColors;
import java.util.Iterator;
import java.util.List;

public final class KeypadLambda implements gb.e_2 {
   public final String title;
   public final String message;
   public final gb.a_2 onAction;
   /**
    * Its value is cast to String and its length read for every dot, so it must hold a non-null
    * String or the cast or the length() call throws.
    */
   public final h1.x0_2 stateHolder;
   public final String hint;
   public final gb.c_2 onChange;
   public final a2.z_2 navigator;
   /**
    * 0 builds the outer surface; every other value builds the keypad column, and the mode 0 branch
    * creates its content with 1.
    */
   public final int mode;

   public KeypadLambda(String title, String message, gb.a_2 onAction, h1.x0_2 stateHolder, String hint, gb.c_2 onChange, a2.z_2 navigator, int mode) {
      this.title = title;
      this.message = message;
      this.onAction = onAction;
      this.stateHolder = stateHolder;
      this.hint = hint;
      this.onChange = onChange;
      this.navigator = navigator;
      this.mode = mode;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      pa.z_2 unit = pa.z_2.a;
      h1.r_2 composer;
      int changed;
      switch(this.mode) {
      case 0:
         composer = (h1.r_2)composerArg;
         changed = (Integer)changedArg;
         // When composer.T rejects the low bits of changed, the branch only calls W() and emits
         // nothing; for example changed 2 gives T the arguments 0 and false, while 3 gives 1 and
         // true.
         if (composer.T(changed & 1, (changed & 3) != 2)) {
            // The nested copy keeps every field except mode, set to 1, so it draws through the
            // default branch; it is wrapped by p1.j_2.c and handed to e1.e3_2.a along with
            // n0.e_2.b(16).
            e1.e3_2.a(null, n0.e_2.b(16), AppColors.PanelColor, 0L, 0.0F, 0.0F, null, p1.j_2.c(-1995345904, new KeypadLambda(this.title, this.message, this.onAction, this.stateHolder, this.hint, this.onChange, this.navigator, 1), composer), composer, 12583296, 121);
         } else {
            composer.W();
         }

         return unit;
      default:
         composer = (h1.r_2)composerArg;
         changed = (Integer)changedArg;
         v1.i_2 rowAlignment = v1.c_2.u;
         if (composer.T(changed & 1, (changed & 3) != 2)) {
            v1.h_2 columnAlignment = v1.c_2.y;
            // 28 feeds both the column modifier and the header icon size, so changing it affects
            // both.
            float iconSize = 28;
            v1.o_2 base = v1.o_2.b;
            v1.r_2 columnModifier = g0.b_2.w(base, iconSize, 24);
            g0.u_2 columnPolicy = g0.s_2.a(g0.g_2.c, columnAlignment, composer, 48);
            long columnKeyHash = composer.T;
            // Folds the long composer.T into an int by XORing its high and low 32 bits; for
            // example 0x0000000100000002 gives 1 ^ 2 = 3. Every node below computes its key the
            // same way.
            int columnKey = (int)(columnKeyHash ^ columnKeyHash >>> 32);
            h1.m1_2 columnLocals = composer.l();
            v1.r_2 columnMaterialized = v1.a_2.c(composer, columnModifier);
            v2.h_2.l.getClass();
            v2.f_2 nodeFactory = v2.g_2.b;
            // Each node opens with f0, then k(factory) when composer.S is true or p0 otherwise,
            // then sets policy, locals, key hash, update and modifier in that order; a later
            // p(true) closes it, and every node below nests inside this column.
            composer.f0();
            if (composer.S) {
               composer.k(nodeFactory);
            } else {
               composer.p0();
            }

            v2.e_2 setPolicy = v2.g_2.f;
            h1.s_2.B(setPolicy, composer, columnPolicy);
            v2.e_2 setLocals = v2.g_2.e;
            h1.s_2.B(setLocals, composer, columnLocals);
            Integer columnKeyBoxed = columnKey;
            v2.e_2 setKeyHash = v2.g_2.g;
            h1.s_2.p(composer, columnKeyBoxed, setKeyHash);
            v2.d_2 setUpdate = v2.g_2.h;
            h1.s_2.x(composer, setUpdate);
            v2.e_2 setModifier = v2.g_2.d;
            h1.s_2.B(setModifier, composer, columnMaterialized);
            i2.f_2 headerIcon = android.support.v4.media.session.a_2.D();
            long accent = AppColors.AccentColor;
            e1.v0_2.b(headerIcon, null, g0.o1_2.k(base, iconSize), accent, composer, 3504, 0);
            float smallGap = 10;
            g0.b_2.g(composer, g0.o1_2.e(base, smallGap));
            h1.r2 typographyLocal = e1.t3_2.a;
            // Typography comes from the composer local e1.t3_2.a: its h style is used for the
            // title and its l style for the message and the hint.
            g3.p0_2 titleStyle = ((e1.s3_2)composer.j(typographyLocal)).h;
            k3.k_2 titleWeight = k3.k_2.q;
            long titleColor = c2.v_2.c;
            e1.o3_2.b(this.title, null, titleColor, 0L, titleWeight, null, 0L, null, 0L, 0, false, 0, 0, titleStyle, composer, 1573248, 0, 131002);
            g0.b_2.g(composer, g0.o1_2.e(base, 4));
            g3.p0_2 messageStyle = ((e1.s3_2)composer.j(typographyLocal)).l;
            long messageColor = ((e1.e0_2)composer.j(e1.f0_2.a)).s;
            e1.o3_2.b(this.message, null, messageColor, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, messageStyle, composer, 0, 0, 131066);
            float largeGap = 16;
            g0.b_2.g(composer, g0.o1_2.e(base, largeGap));

            // Row of dots showing how many digits have been entered
            g0.k1_2 dotsPolicy = g0.j1_2.a(g0.g_2.g(smallGap), rowAlignment, composer, 6);
            long dotsKeyHash = composer.T;
            int dotsKey = (int)(dotsKeyHash ^ dotsKeyHash >>> 32);
            h1.m1_2 dotsLocals = composer.l();
            v1.r_2 dotsMaterialized = v1.a_2.c(composer, base);
            composer.f0();
            if (composer.S) {
               composer.k(nodeFactory);
            } else {
               composer.p0();
            }

            h1.s_2.B(setPolicy, composer, dotsPolicy);
            h1.s_2.B(setLocals, composer, dotsLocals);
            a0.r_2.r(dotsKey, composer, setKeyHash, composer, setUpdate);
            h1.s_2.B(setModifier, composer, dotsMaterialized);
            // c0 opens a group that p(false) closes after the loop; the p(true) that follows
            // closes the dot row node.
            composer.c0(-163307509);
            h1.x0_2 pinState = this.stateHolder;
            // Four dots are drawn whatever the length. With the value "12", dots 0 and 1 get true
            // as the first argument, dot 2 alone gets true as the second, and dot 3 gets false for
            // both; at length 4 or more every first argument is true and no second one is.
            for (int dot = 0; dot < 4; dot++) {
               TvComponentsKt.PinDot(dot < ((String)pinState.getValue()).length(), dot == ((String)pinState.getValue()).length(), composer, 0);
            }

            composer.p(false);
            composer.p(true);
            float rowGap = 8;
            g0.b_2.g(composer, g0.o1_2.e(base, rowGap));
            v1.r_2 hintModifier = g0.o1_2.e(base, 22);
            t2.r0_2 hintPolicy = g0.m.d(v1.c_2.p, false);
            long hintKeyHash = composer.T;
            int hintKey = (int)(hintKeyHash ^ hintKeyHash >>> 32);
            h1.m1_2 hintLocals = composer.l();
            v1.r_2 hintMaterialized = v1.a_2.c(composer, hintModifier);
            v2.h_2.l.getClass();
            v2.f_2 boxFactory = v2.g_2.b;
            composer.f0();
            if (composer.S) {
               composer.k(boxFactory);
            } else {
               composer.p0();
            }

            v2.e_2 boxSetPolicy = v2.g_2.f;
            h1.s_2.B(boxSetPolicy, composer, hintPolicy);
            v2.e_2 boxSetLocals = v2.g_2.e;
            h1.s_2.B(boxSetLocals, composer, hintLocals);
            Integer hintKeyBoxed = hintKey;
            v2.e_2 boxSetKeyHash = v2.g_2.g;
            h1.s_2.p(composer, hintKeyBoxed, boxSetKeyHash);
            v2.d_2 boxSetUpdate = v2.g_2.h;
            h1.s_2.x(composer, boxSetUpdate);
            v2.e_2 boxSetModifier = v2.g_2.d;
            h1.s_2.B(boxSetModifier, composer, hintMaterialized);
            // The hint box node is emitted even when hint is null; null opens and at once closes
            // an empty group, while a hint is drawn in AppColors.AccentColor with weight k3.k_2.p.
            String hintText = this.hint;
            if (hintText == null) {
               composer.c0(-657072091);
               composer.p(false);
            } else {
               composer.c0(-657072090);
               g3.p0_2 hintStyle = ((e1.s3_2)composer.j(e1.t3_2.a)).l;
               k3.k_2 hintWeight = k3.k_2.p;
               e1.o3_2.b(hintText, null, AppColors.AccentColor, 0L, hintWeight, null, 0L, null, 0L, 0, false, 0, 0, hintStyle, composer, 1573248, 0, 131002);
               composer.p(false);
            }

            composer.p(true);
            g0.b_2.g(composer, g0.o1_2.e(base, rowGap));

            // Digit keys 1-9 laid out in three rows
            Iterable digitRows = g7.g_2.C(new List[]{g7.g_2.C(new Character[]{'1', '2', '3'}), g7.g_2.C(new Character[]{'4', '5', '6'}), g7.g_2.C(new Character[]{'7', '8', '9'})});
            g0.u_2 gridPolicy = g0.s_2.a(g0.g_2.g(smallGap), v1.c_2.x, composer, 6);
            long gridKeyHash = composer.T;
            int gridKey = (int)(gridKeyHash ^ gridKeyHash >>> 32);
            h1.m1_2 gridLocals = composer.l();
            v1.r_2 gridMaterialized = v1.a_2.c(composer, base);
            composer.f0();
            if (composer.S) {
               composer.k(boxFactory);
            } else {
               composer.p0();
            }

            h1.s_2.B(boxSetPolicy, composer, gridPolicy);
            h1.s_2.B(boxSetLocals, composer, gridLocals);
            a0.r_2.r(gridKey, composer, boxSetKeyHash, composer, boxSetUpdate);
            h1.s_2.B(boxSetModifier, composer, gridMaterialized);
            composer.c0(1170542443);
            Iterator rowIterator = digitRows.iterator();
            int rowIndex = 0;
            gb.c_2 onChange = this.onChange;
            // Compared with slot values read by Q; a match forces a new click object to be created
            // and stored with m0.
            h1.f_2 emptyMarker = h1.m.a;
            while (rowIterator.hasNext()) {
               Object row = rowIterator.next();
               int nextRowIndex = rowIndex + 1;
               if (rowIndex < 0) {
                  g7.g_2.K();
                  throw null;
               }

               Iterable rowDigits = (List)row;
               g0.k1_2 rowPolicy = g0.j1_2.a(g0.g_2.g(smallGap), rowAlignment, composer, 6);
               long rowKeyHash = composer.T;
               int rowKey = (int)(rowKeyHash ^ rowKeyHash >>> 32);
               h1.m1_2 rowLocals = composer.l();
               v1.r_2 rowMaterialized = v1.a_2.c(composer, base);
               v2.h_2.l.getClass();
               v2.f_2 rowFactory = v2.g_2.b;
               composer.f0();
               if (composer.S) {
                  composer.k(rowFactory);
               } else {
                  composer.p0();
               }

               h1.s_2.B(v2.g_2.f, composer, rowPolicy);
               h1.s_2.B(v2.g_2.e, composer, rowLocals);
               h1.s_2.p(composer, rowKey, v2.g_2.g);
               h1.s_2.x(composer, v2.g_2.h);
               h1.s_2.B(v2.g_2.d, composer, rowMaterialized);
               composer.c0(606568931);
               int columnIndex = 0;
               for (Object digitObject : rowDigits) {
                  int nextColumnIndex = columnIndex + 1;
                  if (columnIndex < 0) {
                     g7.g_2.K();
                     throw null;
                  }

                  Character digit = (Character)digitObject;
                  char digitValue = digit;
                  // A new DigitKeyClick is built and stored with m0 when the f check on onChange
                  // returns true, when the digit differs from the value read by I (the new digit
                  // is then written with n0), or when Q returns emptyMarker; otherwise the stored
                  // object is reused.
                  boolean callbackChanged = composer.f(onChange);
                  Object previousDigit = composer.I();
                  boolean digitChanged;
                  if (previousDigit instanceof Character && digitValue == ((Character)previousDigit).charValue()) {
                     digitChanged = false;
                  } else {
                     composer.n0(digit);
                     digitChanged = true;
                  }

                  boolean invalid = digitChanged | callbackChanged;
                  Object onClick = composer.Q();
                  if (invalid || onClick == emptyMarker) {
                     onClick = new DigitKeyClick(digitValue, onChange, pinState);
                     composer.m0(onClick);
                  }

                  // The first key receives the initial focus
                  v1.r_2 keyModifier;
                  // Only key '1', at row 0 and column 0, gets the navigator modifier; every other
                  // key keeps the plain base modifier.
                  if (rowIndex == 0 && columnIndex == 0) {
                     keyModifier = a2.d_2.k(base, this.navigator);
                  } else {
                     keyModifier = base;
                  }

                  // Label and click object are built from the same digitValue, so each key's label
                  // matches the digit its handler receives.
                  TvComponentsKt.KeypadKey((gb.a_2)onClick, keyModifier, p1.j_2.c(1139054967, new DigitKeyLabel(digitValue), composer), composer, 384, 0);
                  columnIndex = nextColumnIndex;
               }

               composer.p(false);
               composer.p(true);
               rowIndex = nextRowIndex;
            }

            composer.p(false);

            // Bottom row: spacer, zero key and backspace key
            g0.k1_2 lastRowPolicy = g0.j1_2.a(g0.g_2.g(smallGap), rowAlignment, composer, 6);
            long lastRowKeyHash = composer.T;
            int lastRowKey = (int)(lastRowKeyHash ^ lastRowKeyHash >>> 32);
            h1.m1_2 lastRowLocals = composer.l();
            v1.r_2 lastRowMaterialized = v1.a_2.c(composer, base);
            v2.h_2.l.getClass();
            v2.f_2 lastRowFactory = v2.g_2.b;
            composer.f0();
            if (composer.S) {
               composer.k(lastRowFactory);
            } else {
               composer.p0();
            }

            h1.s_2.B(v2.g_2.f, composer, lastRowPolicy);
            h1.s_2.B(v2.g_2.e, composer, lastRowLocals);
            h1.s_2.p(composer, lastRowKey, v2.g_2.g);
            h1.s_2.x(composer, v2.g_2.h);
            h1.s_2.B(v2.g_2.d, composer, lastRowMaterialized);
            // The 56 spacer comes first, making the zero key the second item of the row and
            // backspace the third.
            g0.b_2.g(composer, g0.o1_2.k(base, 56));
            boolean zeroCallbackChanged = composer.f(onChange);
            Object zeroClick = composer.Q();
            // Unlike digit keys, no stored character is compared: the zero key's a0.x_2 object,
            // built with 10, onChange and pinState, is rebuilt only when the onChange check
            // returns true or the slot holds emptyMarker.
            if (zeroCallbackChanged || zeroClick == emptyMarker) {
               zeroClick = new a0.x_2(10, onChange, pinState);
               composer.m0(zeroClick);
            }

            TvComponentsKt.KeypadKey((gb.a_2)zeroClick, null, TvComponentsKt.ZeroKeyContent, composer, 384, 2);
            Object backspaceClick = composer.Q();
            // The backspace object is a StateAction over pinState with 5, created only when its
            // slot holds emptyMarker; no onChange check is made because it does not capture
            // onChange.
            if (backspaceClick == emptyMarker) {
               backspaceClick = new StateAction(pinState, 5);
               composer.m0(backspaceClick);
            }

            TvComponentsKt.KeypadKey((gb.a_2)backspaceClick, null, TvComponentsKt.BackspaceKeyContent, composer, 390, 2);
            // These two p(true) calls close the bottom row and then the grid column, leaving only
            // the outer column open for the spacer and the Cancel button.
            composer.p(true);
            composer.p(true);
            g0.b_2.g(composer, g0.o1_2.e(base, largeGap));
            TvComponentsKt.DialogButton("Cancel", this.onAction, null, false, composer, 6, 12);
            composer.p(true);
            return unit;
         }

         composer.W();
         return unit;
      }
   }
}
