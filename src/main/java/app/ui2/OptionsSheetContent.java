/*
 * Lays out a row of dialog buttons for player options from shared state holders: an audio and
 * subtitles button, an aspect ratio button, and, when a stream with a live stream id is present, a
 * button to add to or remove from My List. Both mode branches run the same steps and differ only
 * in the PlayerFocusAction codes (8, 9, 10 versus 17, 18, 19) and the constants passed to c0. Each
 * action is built only when Q() returns the h1.m.a sentinel, and the new action is then passed to
 * m0.
 */
package app.ui2;

import app.core.PlaybackRequest;
import app.ui.PlayerFocusAction;
import app.ui.TvComponentsKt;
import gb.Function0;
import gb.Function2;
import pa.Unit;

public final class OptionsSheetContent implements Function2 {
   /**
    * 0 picks the first set of action codes and c0 constants; any other value picks the second set.
    */
   public final int mode;
   /**
    * The My List button is added only when this is true and streamState also holds a non-null
    * liveStreamId.
    */
   public final boolean hasStream;
   /**
    * Only chooses the My List button's label; the action itself is built from inListState.
    */
   public final boolean isInList;
   public final h1.x0_2 inListState;
   public final h1.x0_2 audioState;
   public final h1.x0_2 subtitleState;
   public final h1.x0_2 aspectState;
   public final h1.x0_2 streamState;

   public OptionsSheetContent(boolean hasStream, boolean isInList, h1.x0_2 inListState, h1.x0_2 audioState, h1.x0_2 subtitleState, h1.x0_2 aspectState, h1.x0_2 streamState, int mode) {
      this.mode = mode;
      this.hasStream = hasStream;
      this.isInList = isInList;
      this.inListState = inListState;
      this.audioState = audioState;
      this.subtitleState = subtitleState;
      this.aspectState = aspectState;
      this.streamState = streamState;
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      switch (this.mode) {
         case 0: {
            h1.r_2 composer = (h1.r_2) p1;
            // The second argument must be an Integer; unboxing null here would throw.
            int changed = (Integer) p2;
            // Content is added only when T returns true for the lowest bit of changed and for
            // whether its lowest two bits differ from 2; otherwise W() is called and no buttons
            // are added.
            if (composer.T(changed & 1, (changed & 3) != 2)) {
               // Row of option buttons, spaced 10 apart
               g0.u_2 rowPolicy = g0.s_2.a(g0.g_2.g(10), v1.c_2.x, composer, 6);
               long keyHash = composer.T;
               // Folds the 64-bit T field into an int by XOR of its high and low halves. For
               // example, 0x0000000100000002 gives 1 XOR 2 = 3.
               int compositeKey = (int) (keyHash ^ keyHash >>> 32);
               h1.m1_2 localMap = composer.l();
               v1.r_2 modifier = v1.a_2.c(composer, v1.o_2.b);
               v2.f_2 nodeFactory = v2.g_2.b;
               composer.f0();
               // When the S flag is set, k receives the node factory v2.g_2.b; otherwise p0() is
               // called instead. The same setters follow in either case.
               if (composer.S) {
                  composer.k(nodeFactory);
               } else {
                  composer.p0();
               }
               // Passes the row policy, local map, composite key and modifier, each paired with a
               // v2.g_2 field; x takes v2.g_2.h with no value.
               h1.s_2.B(v2.g_2.f, composer, rowPolicy);
               h1.s_2.B(v2.g_2.e, composer, localMap);
               h1.s_2.p(composer, compositeKey, v2.g_2.g);
               h1.s_2.x(composer, v2.g_2.h);
               h1.s_2.B(v2.g_2.d, composer, modifier);
               Object audioAction = composer.Q();
               h1.x0_2 audioState = this.audioState;
               // Sentinel compared by identity with each Q() result to decide whether a fresh
               // action must be built.
               h1.f_2 empty = h1.m.a;
               if (audioAction == empty) {
                  // Built from audioState, subtitleState and code 8. Only the sentinel test guards
                  // it, unlike the My List action below, which is also rebuilt when f(inListState)
                  // returns true.
                  audioAction = new PlayerFocusAction(audioState, subtitleState, 8);
                  composer.m0(audioAction);
               }
               TvComponentsKt.DialogButton("Audio & Subtitles", (Function0) audioAction, null, true, composer, 3126, 4);
               Object aspectAction = composer.Q();
               if (aspectAction == empty) {
                  // Same pattern with aspectState and code 9; the three actions all take
                  // audioState as their first argument.
                  aspectAction = new PlayerFocusAction(audioState, aspectState, 9);
                  composer.m0(aspectAction);
               }
               TvComponentsKt.DialogButton("Aspect Ratio", (Function0) aspectAction, null, false, composer, 54, 12);
               // streamState is read only when hasStream is true, and its value is cast to
               // PlaybackRequest, so a value of another type would throw here.
               if (hasStream && ((PlaybackRequest) streamState.getValue()).liveStreamId != null) {
                  // Each branch opens with c0 and its own constant and closes with p(false), so
                  // both paths bracket the optional button the same way.
                  composer.c0(-413478339);
                  // The label follows isInList as captured at construction, not the current value
                  // of inListState.
                  String label = isInList ? "Remove from My List" : "Add to My List";
                  h1.x0_2 inListState = this.inListState;
                  boolean stateChanged = composer.f(inListState);
                  Object listAction = composer.Q();
                  // Rebuilt when f(inListState) returns true or when Q() gives the sentinel; the
                  // new action is then passed to m0.
                  if (stateChanged || listAction == empty) {
                     listAction = new PlayerFocusAction(audioState, inListState, 10);
                     composer.m0(listAction);
                  }
                  TvComponentsKt.DialogButton(label, (Function0) listAction, null, false, composer, 0, 12);
                  composer.p(false);
               } else {
                  composer.c0(-413095861);
                  composer.p(false);
               }
               // Called once after all buttons, after the single f0() call made before them.
               composer.p(true);
            } else {
               composer.W();
            }
            return Unit.INSTANCE;
         }
         // Identical to mode 0 apart from the action codes and c0 constants; nothing is shared
         // between the branches, so an edit to one must be repeated in the other.
         default: {
            h1.r_2 composer = (h1.r_2) p1;
            int changed = (Integer) p2;
            if (composer.T(changed & 1, (changed & 3) != 2)) {
               // Row of option buttons, spaced 10 apart
               g0.u_2 rowPolicy = g0.s_2.a(g0.g_2.g(10), v1.c_2.x, composer, 6);
               long keyHash = composer.T;
               int compositeKey = (int) (keyHash ^ keyHash >>> 32);
               h1.m1_2 localMap = composer.l();
               v1.r_2 modifier = v1.a_2.c(composer, v1.o_2.b);
               v2.f_2 nodeFactory = v2.g_2.b;
               composer.f0();
               if (composer.S) {
                  composer.k(nodeFactory);
               } else {
                  composer.p0();
               }
               h1.s_2.B(v2.g_2.f, composer, rowPolicy);
               h1.s_2.B(v2.g_2.e, composer, localMap);
               h1.s_2.p(composer, compositeKey, v2.g_2.g);
               h1.s_2.x(composer, v2.g_2.h);
               h1.s_2.B(v2.g_2.d, composer, modifier);
               Object audioAction = composer.Q();
               h1.x0_2 audioState = this.audioState;
               h1.f_2 empty = h1.m.a;
               if (audioAction == empty) {
                  // Code 17 here where mode 0 uses 8; 18 and 19 follow for the aspect and My List
                  // actions.
                  audioAction = new PlayerFocusAction(audioState, subtitleState, 17);
                  composer.m0(audioAction);
               }
               TvComponentsKt.DialogButton("Audio & Subtitles", (Function0) audioAction, null, true, composer, 3126, 4);
               Object aspectAction = composer.Q();
               if (aspectAction == empty) {
                  aspectAction = new PlayerFocusAction(audioState, aspectState, 18);
                  composer.m0(aspectAction);
               }
               TvComponentsKt.DialogButton("Aspect Ratio", (Function0) aspectAction, null, false, composer, 54, 12);
               if (hasStream && ((PlaybackRequest) streamState.getValue()).liveStreamId != null) {
                  composer.c0(1005003114);
                  String label = isInList ? "Remove from My List" : "Add to My List";
                  h1.x0_2 inListState = this.inListState;
                  boolean stateChanged = composer.f(inListState);
                  Object listAction = composer.Q();
                  if (stateChanged || listAction == empty) {
                     listAction = new PlayerFocusAction(audioState, inListState, 19);
                     composer.m0(listAction);
                  }
                  TvComponentsKt.DialogButton(label, (Function0) listAction, null, false, composer, 0, 12);
                  composer.p(false);
               } else {
                  composer.c0(1005286609);
                  composer.p(false);
               }
               composer.p(true);
            } else {
               composer.W();
            }
            return Unit.INSTANCE;
         }
      }
   }
}
