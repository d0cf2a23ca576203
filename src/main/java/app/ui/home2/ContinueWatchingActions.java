/*
 * Builds the content for a continue-watching entry as a two-argument composable lambda. Mode 0
 * lays out a column of three dialog buttons: resume, mark as watched, and remove. Each button's
 * click action is cached across passes and rebuilt only when its captured inputs change. Mode 1
 * hands the same WatchProgress and callbacks to HomeContent.resumeCard.
 */
package app.ui.home2;

import com.priletia.app.data.WatchProgress;
import app.ui.ChainedAction;
import app.ui.TvComponentsKt;

public final class ContinueWatchingActions implements gb.e_2 {
    public final int mode;
    public final WatchProgress progress;
    public final gb.a_2 onResume;
    public final gb.a_2 onRemove;

    /**
     * Selects mode 0, the inline button column.
     */
    public ContinueWatchingActions(gb.a_2 function0, gb.a_2 function02, WatchProgress watchProgress) {
        mode = 0;
        this.onResume = function0;
        this.onRemove = function02;
        this.progress = watchProgress;
    }

    /**
     * Selects mode 1, the resumeCard path.
     */
    public ContinueWatchingActions(WatchProgress progress, gb.a_2 onResume, gb.a_2 onRemove, int mode) {
        this.mode = 1;
        this.progress = progress;
        this.onResume = onResume;
        this.onRemove = onRemove;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        switch (mode) {
            case 0: {
                h1.r_2 composer = (h1.r_2) p0;
                int changed = (Integer) p1;
                // The body runs only when composer.T returns true for the low flag bit and the
                // check (changed & 3) != 2. Otherwise only composer.W() is called and no buttons
                // are emitted.
                if (composer.T(changed & 1, (changed & 3) != 2)) {
                    g0.u_2 columnPolicy = g0.s_2.a(g0.g_2.g(10), v1.c_2.x, composer, 6);
                    long compoundKey = composer.T;
                    // Folds the 64-bit key into an int by XORing its high and low halves. For
                    // example, 0x1_0000_0002 gives 1 ^ 2 = 3.
                    int keyHash = (int) (compoundKey ^ compoundKey >>> 32);
                    h1.m1_2 localMap = composer.l();
                    v1.o_2 modifierBase = v1.o_2.b;
                    v1.r_2 materialized = v1.a_2.c(composer, modifierBase);
                    v2.h_2.l.getClass();
                    v2.f_2 factory = v2.g_2.b;
                    // composer.S decides whether the factory is passed to k or p0 is called. The
                    // B, p and x calls then set up the column before any button, and
                    // composer.p(true) follows the last button.
                    composer.f0();
                    if (composer.S) {
                        composer.k(factory);
                    } else {
                        composer.p0();
                    }
                    h1.s_2.B(v2.g_2.f, composer, columnPolicy);
                    h1.s_2.B(v2.g_2.e, composer, localMap);
                    h1.s_2.p(composer, keyHash, v2.g_2.g);
                    h1.s_2.x(composer, v2.g_2.h);
                    h1.s_2.B(v2.g_2.d, composer, materialized);
                    v1.r_2 resumeModifier = g0.o1_2.c(modifierBase, 1.0F);
                    gb.a_2 onResume = this.onResume;
                    boolean resumeChanged = composer.f(onResume);
                    gb.a_2 onRemove = this.onRemove;
                    boolean invalid = resumeChanged | composer.f(onRemove);
                    // The Resume action is built from onResume and onRemove with kind 6. The
                    // cached object is reused unless f reports that either callback changed or Q
                    // returns the h1.m.a marker; in those cases a new ChainedAction is stored with
                    // m0.
                    Object resumeAction = composer.Q();
                    h1.f_2 empty = h1.m.a;
                    if (invalid || resumeAction == empty) {
                        resumeAction = new ChainedAction(onResume, onRemove, 6);
                        composer.m0(resumeAction);
                    }
                    TvComponentsKt.DialogButton("Resume", (gb.a_2) resumeAction, resumeModifier, true, composer, 3462, 0);
                    WatchProgress progress = this.progress;
                    // The mark-as-watched action depends on progress and onResume, so a change to
                    // either rebuilds it; WatchProgressAction kind 0 selects its behaviour.
                    boolean watchedInvalid = composer.f(progress) | composer.f(onResume);
                    Object watchedAction = composer.Q();
                    if (watchedInvalid || watchedAction == empty) {
                        watchedAction = new WatchProgressAction(progress, onResume, 0);
                        composer.m0(watchedAction);
                    }
                    TvComponentsKt.DialogButton("Mark as watched", (gb.a_2) watchedAction, g0.o1_2.c(modifierBase, 1.0F), false, composer, 390, 8);
                    boolean removeInvalid = composer.f(progress) | composer.f(onResume);
                    Object removeAction = composer.Q();
                    if (removeInvalid || removeAction == empty) {
                        // Kind 1 gives this action the same inputs as the watched action, so the
                        // two actions differ only by kind.
                        removeAction = new WatchProgressAction(progress, onResume, 1);
                        composer.m0(removeAction);
                    }
                    TvComponentsKt.DialogButton("Remove from Continue Watching", (gb.a_2) removeAction, g0.o1_2.c(modifierBase, 1.0F), false, composer, 390, 8);
                    composer.p(true);
                } else {
                    composer.W();
                }
                return pa.z_2.a;
            }
            default: {
                h1.r_2 composer = (h1.r_2) p0;
                ((Integer) p1).getClass();
                // Mode 1 skips the inline layout and passes the stored progress and callbacks
                // straight to HomeContent.resumeCard, with the flag word from h1.s_2.D(385).
                int changed = h1.s_2.D(385);
                HomeContent.resumeCard(this.progress, this.onResume, this.onRemove, composer, changed);
                return pa.z_2.a;
            }
        }
    }
}
