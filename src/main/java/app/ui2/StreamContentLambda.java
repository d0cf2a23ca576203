/*
 * A two-argument content callback with two shapes chosen by constructor. Mode 0 lays out a box
 * holding text whose size comes from sizeState and whose overflow setting depends on isLive and
 * enabledState, plus a surface-coloured bar while the item is live and not enabled. Mode 1 calls
 * TvGuideKt.LiveChannelRow with a stream, programme, session and the stored position, flag and
 * scale. The Object fields content, enabledState and sizeState hold different types per mode, so
 * the casts in invoke rely on mode matching the constructor used.
 */
package app.ui2;

import app.core.EpgProgram;
import app.core.LiveSession;
import app.theme.Colors;
import app.ui.home2.TvGuideKt;
import com.priletia.app.data.LiveStream;
import gb.Function2;
import pa.Unit;

public final class StreamContentLambda implements Function2 {
   public final int mode;
   public final float scale;
   /**
    * In mode 0 this decides the overflow setting and whether the bar is added; in mode 1 it is
    * forwarded to LiveChannelRow.
    */
   public final boolean isLive;
   public final Object content;
   public final long position;
   public final Object enabledState;
   public final Object sizeState;

   @Override
   public final Object invoke(Object p1, Object p2) {
      switch (this.mode) {
         case 0: {
            String text = (String) this.content;
            // Only getValue() is called on this holder, and its result is cast to Boolean each
            // time.
            h1.q2_2 enabled = (h1.x0_2) this.enabledState;
            h1.q2_2 size = (h1.q2_2) this.sizeState;
            h1.r_2 composer = (h1.r_2) p1;
            int changed = (Integer) p2;
            // The same gate as in the option rows: content is added only when T accepts the
            // changed bits, and otherwise W() is called.
            if (composer.T(changed & 1, (changed & 3) != 2)) {
               // Box holding the title text and, while live, a small bar
               v1.j_2 alignment = v1.c_2.p;
               // In mode 0, scale goes into the box modifier along with the constant 9; in mode 1
               // it goes to LiveChannelRow instead.
               v1.r_2 boxModifier = g0.b_2.w(v1.o_2.b, scale, 9);
               t2.r0_2 boxPolicy = g0.m.d(alignment, false);
               long keyHash = composer.T;
               int compositeKey = (int) (keyHash ^ keyHash >>> 32);
               h1.m1_2 localMap = composer.l();
               v1.r_2 modifier = v1.a_2.c(composer, boxModifier);
               v2.f_2 nodeFactory = v2.g_2.b;
               composer.f0();
               if (composer.S) {
                  composer.k(nodeFactory);
               } else {
                  composer.p0();
               }
               h1.s_2.B(v2.g_2.f, composer, boxPolicy);
               h1.s_2.B(v2.g_2.e, composer, localMap);
               h1.s_2.p(composer, compositeKey, v2.g_2.g);
               h1.s_2.x(composer, v2.g_2.h);
               h1.s_2.B(v2.g_2.d, composer, modifier);
               g3.p0_2 textStyle = ((e1.s3_2) composer.j(e1.t3_2.a)).i;
               boolean isLive = this.isLive;
               // The overflow setting is k3.k_2.o only when the item is neither live nor enabled.
               // For example, isLive false with enabled false gives o, while isLive true gives q
               // whatever enabled holds.
               k3.k_2 overflow = !isLive && !((Boolean) enabled.getValue()).booleanValue() ? k3.k_2.o : k3.k_2.q;
               e1.o3_2.b(text, null, ((c2.v_2) size.getValue()).a, position, overflow, null, 0L, null, 0L, 1, false, 1, 0, textStyle,
                       composer, 0, 28032, 102314);
               // enabledState is read again here; the bar is added only for a live item that is
               // not enabled. Each branch opens c0 with its own constant and closes with p(false).
               if (isLive && !(Boolean) enabled.getValue()) {
                  composer.c0(2035031401);
                  v1.j_2 barAlignment = v1.c_2.s;
                  g0.m.a(a0.w_2.f(g0.o1_2.e(g0.o1_2.n(g0.q_2.b.f(barAlignment), 20), 3), Colors.surface, n0.e_2.a), composer, 0);
                  composer.p(false);
               } else {
                  composer.c0(2035307208);
                  composer.p(false);
               }
               composer.p(true);
            } else {
               composer.W();
            }
            return Unit.INSTANCE;
         }
         default: {
            LiveStream stream = (LiveStream) this.content;
            EpgProgram program = (EpgProgram) this.enabledState;
            LiveSession session = (LiveSession) this.sizeState;
            h1.r_2 composer = (h1.r_2) p1;
            // The flags are computed from the constant 1 on every call.
            int flags = h1.s_2.D(1);
            TvGuideKt.LiveChannelRow(stream, program, session, position, this.isLive, scale, composer, flags);
            return Unit.INSTANCE;
         }
      }
   }

   public StreamContentLambda(float scale, boolean isLive, String content, long position, h1.x0_2 enabledState, h1.q2_2 sizeState) {
      this.mode = 0;
      this.scale = scale;
      this.isLive = isLive;
      this.content = content;
      this.position = position;
      this.enabledState = enabledState;
      this.sizeState = sizeState;
   }

   /**
    * In this mode content holds the LiveStream, enabledState the EpgProgram and sizeState the
    * LiveSession, matching the casts in invoke's default branch.
    */
   public StreamContentLambda(LiveStream content, EpgProgram enabledState, LiveSession sizeState, long position, boolean isLive, float scale, int changed) {
      this.mode = 1;
      this.content = content;
      this.enabledState = enabledState;
      this.sizeState = sizeState;
      this.position = position;
      this.isLive = isLive;
      this.scale = scale;
   }
}
