/*
 * Draws the player layer for the current live session. PlaybackOverlay reads the shared session
 * object and renders VlcControls if it has a LibVLC MediaPlayer; otherwise it renders
 * PlayerControls if it has an ExoPlayer, and otherwise it emits an empty group. Both control
 * functions compute dirty bits from their arguments and cache lambdas in composer slots, read by
 * Q() and written by m0(). They pass an effect keyed by the player to h1.j0_2.a and hand view
 * lambdas to v3.h_2.a. Each function ends by storing a lambda built from its original arguments in
 * the d field of the holder returned by t(), when that holder is non-null.
 */
package app.ui;

import androidx.media3.exoplayer.ExoPlayer;

import org.videolan.libvlc.MediaPlayer;

public abstract class PlayerOverlayKt {
    public static final void PlayerControls(ExoPlayer player, String label, h1.r_2 composer, int changed) {
        composer.d0(1614973562);
        int dirty;
        // The slots 0x06, 0x30 and 0x180 hold the state of player, label and the fixed v1.o_2.b
        // modifier, and a slot is checked only when the caller left it 0; with changed 432 (0x1B0)
        // from PlaybackOverlay, only the player is checked and dirty becomes 434 or 436.
        if ((changed & 6) == 0) {
            dirty = (composer.h(player) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.f(label) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composer.f(v1.o_2.b) ? 256 : 128;
        }
        boolean unchanged = false;
        // 0x93 covers the low bit and the 'same' bit of each slot, so 146 means every slot
        // reported 'same': 434 & 0x93 = 146 gives a false second argument, while 436 & 0x93 = 144
        // gives true.
        if (composer.T(dirty & 1, (dirty & 0x93) != 146)) {
            // The label counts as changed only when its slot reads 32; with 432 from
            // PlaybackOverlay the slot reads 48, so the effect is rebuilt only when h(player) is
            // true or the slot is still empty.
            boolean labelChanged = (dirty & 0x70) == 32 ? true : unchanged;
            boolean effectChanged = composer.h(player) | labelChanged;
            Object cachedEffect = composer.Q();
            h1.f_2 empty = h1.m.a;
            // h1.m.a marks a slot never written; the cached PlayerEffect is what h1.j0_2.a
            // receives alongside the player.
            if (effectChanged || cachedEffect == empty) {
                cachedEffect = new PlayerEffect(player, label, 0);
                composer.m0(cachedEffect);
            }
            h1.j0_2.a(player, (gb.c_2) cachedEffect, composer);
            g0.z_2 spec = g0.o1_2.c;
            // The three view lambdas capture no arguments, so they are created only while their
            // slots are empty and reused on later passes.
            Object cachedFactory = composer.Q();
            if (cachedFactory == empty) {
                cachedFactory = new f1.c_2(17);
                composer.m0(cachedFactory);
            }
            gb.c_2 viewFactory = (gb.c_2) cachedFactory;
            Object cachedCallback = composer.Q();
            if (cachedCallback == empty) {
                cachedCallback = new f1.c_2(18);
                composer.m0(cachedCallback);
            }
            gb.c_2 viewCallback = (gb.c_2) cachedCallback;
            Object cachedUpdate = composer.Q();
            if (cachedUpdate == empty) {
                cachedUpdate = new f1.c_2(19);
                composer.m0(cachedUpdate);
            }
            v3.h_2.a(viewFactory, spec, viewCallback, (gb.c_2) cachedUpdate, composer, 27654, 4);
        } else {
            composer.W();
        }
        h1.q1_2 holder = composer.t();
        if (holder != null) {
            // Stores the original changed rather than dirty, together with player and label, with
            // 4 as the last argument.
            holder.d = new a0.i0_2(player, label, changed, 4);
        }
    }

    public static final void PlaybackOverlay(String label, v1.r_2 modifier, h1.r_2 composer, int changed) {
        composer.d0(-193450588);
        // The modifier slot is forced to 0x30, so only the low bit and the 0x02 bit decide:
        // changed 2 gives dirty 50, 50 & 0x13 = 18, and a false second argument.
        int dirty = changed | 0x30;
        if (composer.T(dirty & 1, (dirty & 0x13) != 18)) {
            // The session object is read on every run, and the VLC player takes priority when both
            // players are set.
            app.core.LivePlayer livePlayer = app.core.AppServices.sessionLock;
            MediaPlayer vlcPlayer = livePlayer.vlcPlayer;
            ExoPlayer exo = livePlayer.exoPlayer;
            if (vlcPlayer != null) {
                // Each of the three branches opens and closes one group with its own key,
                // including the branch with no player.
                composer.c0(-1222414848);
                VlcControls(vlcPlayer, label, composer, 432);
                composer.p(false);
            } else if (exo != null) {
                composer.c0(-1222412160);
                PlayerControls(exo, label, composer, 432);
                composer.p(false);
            } else {
                composer.c0(759992318);
                composer.p(false);
            }
            // After a run, the restart lambda receives v1.o_2.b instead of the modifier that was
            // passed; when the run is skipped, it receives the argument as given.
            modifier = v1.o_2.b;
        } else {
            composer.W();
        }
        h1.q1_2 holder = composer.t();
        if (holder != null) {
            holder.d = new b0.f_2(label, modifier, changed, 7);
        }
    }

    public static final void VlcControls(MediaPlayer player, String label, h1.r_2 composer, int changed) {
        composer.d0(-649656879);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composer.h(player) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.f(label) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composer.f(v1.o_2.b) ? 256 : 128;
        }
        if (composer.T(dirty & 1, (dirty & 0x93) != 146)) {
            boolean playerChanged = composer.f(player);
            Object cachedState = composer.Q();
            h1.f_2 empty = h1.m.a;
            // The flag starts as the inverse of isPlaying() and is recreated when f(player)
            // reports a change, so a new player resets it.
            if (playerChanged || cachedState == empty) {
                cachedState = h1.s_2.u(!player.isPlaying());
                composer.m0(cachedState);
            }
            h1.q2_2 playingState = (h1.x0_2) cachedState;
            // The effect closure captures the label and the flag state and is rebuilt when the
            // label slot reads 32 or the state object changes.
            boolean effectChanged = (dirty & 0x70) == 32 | composer.f(playingState);
            Object cachedEffect = composer.Q();
            if (effectChanged || cachedEffect == empty) {
                cachedEffect = new a0.b_2(17, label, playingState);
                composer.m0(cachedEffect);
            }
            h1.j0_2.a(player, (gb.c_2) cachedEffect, composer);
            g0.z_2 spec = g0.o1_2.c;
            // The box node opened below is closed by the p(true) after the accent branch, so the
            // view and that element are both emitted inside it.
            t2.r0_2 box = g0.m.d(v1.c_2.e, false);
            long compositeKey = composer.T;
            // XOR of the high and low 32-bit halves of T, written as the box's key hash.
            int keyHash = (int) (compositeKey ^ compositeKey >>> 32);
            h1.m1_2 owner = composer.l();
            v1.r_2 materialized = v1.a_2.c(composer, spec);
            v2.h_2.l.getClass();
            v2.f_2 nodeFactory = v2.g_2.b;
            composer.f0();
            if (composer.S) {
                composer.k(nodeFactory);
            } else {
                composer.p0();
            }
            h1.s_2.B(v2.g_2.f, composer, box);
            h1.s_2.B(v2.g_2.e, composer, owner);
            h1.s_2.p(composer, keyHash, v2.g_2.g);
            h1.s_2.x(composer, v2.g_2.h);
            h1.s_2.B(v2.g_2.d, composer, materialized);
            Object cachedFactory = composer.Q();
            if (cachedFactory == empty) {
                cachedFactory = new f1.c_2(20);
                composer.m0(cachedFactory);
            }
            gb.c_2 viewFactory = (gb.c_2) cachedFactory;
            Object cachedCallback = composer.Q();
            if (cachedCallback == empty) {
                cachedCallback = new f1.c_2(21);
                composer.m0(cachedCallback);
            }
            v3.h_2.a(viewFactory, spec, (gb.c_2) cachedCallback, null, composer, 3126, 20);
            // The Accent-tinted element, sized 32 and aligned by v1.c_2.p, is emitted only while
            // the flag is true; each case opens its own keyed group.
            if ((Boolean) playingState.getValue()) {
                composer.c0(-2083118530);
                long tint = app.theme.AppColors.Accent;
                v1.j_2 alignment = v1.c_2.p;
                e1.u2_2.a(g0.o1_2.k(g0.q_2.b.f(alignment), 32), tint, 3, 0L, 0, 0.0F, composer, 432, 56);
                composer.p(false);
            } else {
                composer.c0(-2082930825);
                composer.p(false);
            }
            composer.p(true);
        } else {
            composer.W();
        }
        h1.q1_2 holder = composer.t();
        if (holder != null) {
            // Same restart store as PlayerControls, with 5 as the last argument.
            holder.d = new a0.i0_2(player, label, changed, 5);
        }
    }
}
