/*
 * Builds the episode actions dialog as a callable whose behaviour depends on caseId. Case 0 draws
 * a rounded surface in AppColors.surface and nests a caseId 2 copy of itself as that surface's
 * content. Case 1 hands every field to ActivationScreens.ContinueDialog. Any other value lays out
 * a column with a heading, an optional air date and five buttons. Each button's action is kept in
 * the composer and rebuilt only when a captured callback or flag changes, or when nothing is
 * stored yet. A final one-time effect targets the focus requester that only the first button
 * receives.
 */
package app.ui2;

import app.core.Episode;
import app.theme.AppColors;
import app.ui.ArgumentAction;
import app.ui.ChainedAction;
import app.ui.DialogButtons;
import app.ui.FocusRequestEffect;

/** Episode dialog: surface (case 0), dialog entry (case 1) and its column of actions (default). */
public final class EpisodeActionsContent implements gb.e_2 {
    /**
     * Chooses the branch in invoke: 0 for the surface, 1 for ContinueDialog, and anything else for
     * the button column; the second constructor always sets 1.
     */
    public final int caseId;
    public final Episode episode;
    public final boolean watched;
    /**
     * Single-argument callback captured only by the watched toggle's WatchedAction, together with
     * the current watched flag and onClose.
     */
    public final gb.c_2 onMarkWatched;
    public final gb.a_2 onClose;
    public final gb.a_2 onMarkUpToHere;
    public final String seriesTitle;
    /**
     * Shared by the mark-all and unmark-all buttons, which wrap it in ArgumentAction with code 1
     * and code 2 respectively.
     */
    public final gb.c_2 onMarkAll;
    public final gb.a_2 onPlay;

    public EpisodeActionsContent(Episode episode, boolean watched, gb.c_2 onMarkWatched, gb.a_2 onClose, gb.a_2 onMarkUpToHere, String seriesTitle, gb.c_2 onMarkAll, gb.a_2 onPlay, int caseId) {
        this.caseId = caseId;
        this.episode = episode;
        this.watched = watched;
        this.onMarkWatched = onMarkWatched;
        this.onClose = onClose;
        this.onMarkUpToHere = onMarkUpToHere;
        this.seriesTitle = seriesTitle;
        this.onMarkAll = onMarkAll;
        this.onPlay = onPlay;
    }

    @Override
    public final Object invoke(Object $composer, Object $changed) {
        switch (caseId) {
            case 0:
                {
                    h1.r_2 composer = (h1.r_2) $composer;
                    int changed = (Integer) $changed;
                    // The body runs only when composer.T accepts the lowest bit of changed and the
                    // check that its two low bits are not 2; otherwise composer.W is called and
                    // nothing is emitted here.
                    if (composer.T(changed & 1, (changed & 3) != 2)) {
                        long surfaceColor = AppColors.surface;
                        float cornerRadius = 20;
                        n0.d_2 shape = n0.e_2.b(cornerRadius);
                        // The content lambda wraps a new instance built with caseId 2, so the
                        // default column branch renders inside this surface with the same episode,
                        // flags and callbacks.
                        e1.e3_2.a(a0.w_2.h(g0.o1_2.n(v1.o_2.b, 400), 1, c2.v_2.b(c2.v_2.c, 0.1F), n0.e_2.b(cornerRadius)), shape, surfaceColor,
                                0L, 0.0F, 0.0F, null,
                                p1.j_2.c(-1194334568,
                                new EpisodeActionsContent(this.episode, this.watched, this.onMarkWatched, this.onClose, this.onMarkUpToHere, seriesTitle, this.onMarkAll, this.onPlay, 2), composer), composer,
                                12583296, 120);
                    } else {
                        composer.W();
                    }
                    return pa.z_2.a;
                }
            case 1:
                {
                    h1.r_2 composer = (h1.r_2) $composer;
                    // This branch does not read $changed; it derives the flags passed to
                    // ContinueDialog from a fixed constant through h1.s_2.D.
                    int updatedChanged = h1.s_2.D(12582913);
                    ActivationScreens.ContinueDialog(this.episode, this.watched, seriesTitle, this.onClose, this.onMarkWatched, this.onMarkUpToHere, this.onMarkAll, this.onPlay, composer, updatedChanged);
                    return pa.z_2.a;
                }
            default:
                {
                    h1.r_2 composer = (h1.r_2) $composer;
                    int changed = (Integer) $changed;
                    boolean shouldCompose = composer.T(changed & 1, (changed & 3) != 2);
                    pa.z_2 unit = pa.z_2.a;
                    if (shouldCompose) {
                        g0.e_2 arrangement = g0.g_2.g(10);
                        v1.o_2 modifier = v1.o_2.b;
                        v1.r_2 paddedModifier = g0.b_2.v(modifier, 18);
                        g0.u_2 columnPolicy = g0.s_2.a(arrangement, v1.c_2.x, composer, 6);
                        long compositeKey = composer.T;
                        // Folds the 64-bit composer.T into an int by XOR of its high and low
                        // halves; for example, 0x0000000100000002 gives 1 ^ 2 = 3.
                        int keyHash = (int) (compositeKey ^ compositeKey >>> 32);
                        h1.m1_2 localMap = composer.l();
                        v1.r_2 columnModifier = v1.a_2.c(composer, paddedModifier);
                        v2.f_2 nodeFactory = v2.g_2.b;
                        // This f0 call is matched by the composer.p(true) after the last button.
                        // Between them, k receives nodeFactory when composer.S is set, and p0 runs
                        // otherwise.
                        composer.f0();
                        if (composer.S) {
                            composer.k(nodeFactory);
                        } else {
                            composer.p0();
                        }
                        // These five calls hand the column policy, local map, key hash and
                        // modifier to the composer in this fixed order, whichever of k or p0 ran
                        // above.
                        h1.s_2.B(v2.g_2.f, composer, columnPolicy);
                        h1.s_2.B(v2.g_2.e, composer, localMap);
                        h1.s_2.p(composer, keyHash, v2.g_2.g);
                        h1.s_2.x(composer, v2.g_2.h);
                        h1.s_2.B(v2.g_2.d, composer, columnModifier);
                        Episode episode = this.episode;
                        int season = episode.seasonNumber;
                        int number = episode.episodeNumber;
                        String title = episode.title;
                        // Builds "S" + season + " E" + number + " · " + title; season 2, episode 5
                        // and title "Pilot" give "S2 E5 · Pilot".
                        String heading = s5.c_2.D("S", season, " E", number, " \u00b7 ").append(title).toString();
                        h1.r2 typographyKey = e1.t3_2.a;
                        g3.p0_2 headingStyle = ((e1.s3_2) composer.j(typographyKey)).h;
                        k3.k_2 headingWeight = k3.k_2.q;
                        e1.o3_2.b(heading, null, c2.v_2.c, 0L, headingWeight, null, 0L, null, 0L, 2, false, 2, 0, headingStyle, composer, 1573248, 24960,
                                110522);
                        // The air date is optional. A null result opens and immediately closes a
                        // group keyed 745071939, while a date gets its own key, 745071940, around
                        // its text.
                        String airDate = ActivationScreens.formatAirDate(episode.airDate);
                        if (airDate == null) {
                            composer.c0(745071939);
                            composer.p(false);
                        } else {
                            composer.c0(745071940);
                            g3.p0_2 dateStyle = ((e1.s3_2) composer.j(typographyKey)).n;
                            // The date text takes its colour from the s field of the value read
                            // through e1.f0_2.a, not from the fixed colour used for the heading.
                            e1.o3_2.b(airDate, null, ((e1.e0_2) composer.j(e1.f0_2.a)).s, 0L, null, null, 0L, null, 0L, 0, false,
                                    0, 0, dateStyle, composer, 0, 0, 131066);
                            composer.p(false);
                        }
                        g0.b_2.g(composer, g0.o1_2.e(modifier, 2));
                        Object remembered = composer.Q();
                        h1.f_2 empty = h1.m.a;
                        // The stored value is used when it is not the empty marker h1.m.a; only in
                        // that case does i0.o_2.n create a new requester.
                        a2.z_2 focusRequester = (a2.z_2) (remembered == empty ? i0.o_2.n(composer) : remembered);
                        boolean watched = this.watched;
                        // The label follows the current state: watched true shows "Mark as
                        // Unwatched", and false shows "Mark as Watched".
                        String toggleLabel = watched ? "Mark as Unwatched" : "Mark as Watched";
                        i2.f_2 toggleIcon = b9.g_2.z();
                        v1.r_2 toggleModifier = g0.o1_2.c(modifier, 1.0F);
                        gb.c_2 onMarkWatched = this.onMarkWatched;
                        // Non-short-circuit | makes each composer.f and composer.g check run even
                        // when an earlier one is already true, so all three captured inputs are
                        // examined on every pass.
                        boolean toggleChanged = composer.f(onMarkWatched) | composer.g(watched);
                        gb.a_2 onClose = this.onClose;
                        boolean toggleInvalid = toggleChanged | composer.f(onClose);
                        Object toggleAction = composer.Q();
                        // The stored action is replaced only when a captured input changed or
                        // nothing was stored; the same check-then-m0 pattern repeats for every
                        // button below.
                        if (toggleInvalid || toggleAction == empty) {
                            toggleAction = new WatchedAction(onMarkWatched, watched, onClose);
                            composer.m0(toggleAction);
                        }
                        // Only this button gets focusRequester, so the focus effect at the end of
                        // the column lands on the watched toggle.
                        DialogButtons.DialogButton(toggleLabel, (gb.a_2) toggleAction, toggleModifier, toggleIcon, 0L, null, focusRequester, composer, 1573248, 48);
                        i2.f_2 upToHereIcon = b9.g_2.z();
                        v1.r_2 upToHereModifier = g0.o1_2.c(modifier, 1.0F);
                        gb.a_2 onMarkUpToHere = this.onMarkUpToHere;
                        boolean upToHereInvalid = composer.f(onMarkUpToHere) | composer.f(onClose);
                        Object upToHereAction = composer.Q();
                        if (upToHereInvalid || upToHereAction == empty) {
                            // Combines onMarkUpToHere and onClose with code 4; a change to either
                            // one rebuilds it.
                            upToHereAction = new ChainedAction(onMarkUpToHere, onClose, 4);
                            composer.m0(upToHereAction);
                        }
                        DialogButtons.DialogButton("Watched up to here", (gb.a_2) upToHereAction, upToHereModifier, upToHereIcon, 0L, null, null, composer, 390, 112);
                        String seriesTitle = this.seriesTitle;
                        String markAllLabel = a0.r_2.l("Mark all of ", seriesTitle, " watched");
                        i2.f_2 markAllIcon = b9.g_2.z();
                        v1.r_2 markAllModifier = g0.o1_2.c(modifier, 1.0F);
                        gb.c_2 onMarkAll = this.onMarkAll;
                        boolean markAllInvalid = composer.f(onMarkAll) | composer.f(onClose);
                        Object markAllAction = composer.Q();
                        if (markAllInvalid || markAllAction == empty) {
                            // Mark-all and unmark-all watch the same two callbacks, so both
                            // rebuild together; they differ only in the code passed to
                            // ArgumentAction (1 here, 2 below).
                            markAllAction = new ArgumentAction(onMarkAll, onClose, 1);
                            composer.m0(markAllAction);
                        }
                        DialogButtons.DialogButton(markAllLabel, (gb.a_2) markAllAction, markAllModifier, markAllIcon, 0L, null, null, composer, 384, 112);
                        String unmarkAllLabel = a0.r_2.l("Mark ", seriesTitle, " unwatched");
                        // The unmark button's icon comes from oc.d_2.y, unlike the three b9.g_2.z
                        // icons above it.
                        i2.f_2 unmarkAllIcon = oc.d_2.y();
                        v1.r_2 unmarkAllModifier = g0.o1_2.c(modifier, 1.0F);
                        boolean unmarkAllInvalid = composer.f(onMarkAll) | composer.f(onClose);
                        Object unmarkAllAction = composer.Q();
                        if (unmarkAllInvalid || unmarkAllAction == empty) {
                            unmarkAllAction = new ArgumentAction(onMarkAll, onClose, 2);
                            composer.m0(unmarkAllAction);
                        }
                        DialogButtons.DialogButton(unmarkAllLabel, (gb.a_2) unmarkAllAction, unmarkAllModifier, unmarkAllIcon, 0L, null, null, composer, 384, 112);
                        i2.f_2 playIcon = oc.d_2.x();
                        long playColor = AppColors.accent;
                        v1.r_2 playModifier = g0.o1_2.c(modifier, 1.0F);
                        boolean closeChanged = composer.f(onClose);
                        gb.a_2 onPlay = this.onPlay;
                        boolean playInvalid = closeChanged | composer.f(onPlay);
                        Object playAction = composer.Q();
                        if (playInvalid || playAction == empty) {
                            // Unlike the up-to-here action, this ChainedAction lists onClose
                            // before onPlay and uses code 5.
                            playAction = new ChainedAction(onClose, onPlay, 5);
                            composer.m0(playAction);
                        }
                        // Play is the only button given a colour, AppColors.accent, instead of 0L.
                        DialogButtons.DialogButton("Play", (gb.a_2) playAction, playModifier, playIcon, playColor, null, null, composer, 24966, 96);
                        // Effect keyed on Unit that moves focus to the first button.
                        Object focusEffect = composer.Q();
                        // Built once, when the stored value is the empty marker; no input is
                        // checked, so later passes reuse the same effect and focusRequester.
                        if (focusEffect == empty) {
                            focusEffect = new FocusRequestEffect(focusRequester, null, 4);
                            composer.m0(focusEffect);
                        }
                        h1.j0_2.d((gb.e_2) focusEffect, composer, unit);
                        // Closes the column group opened by the earlier f0 call.
                        composer.p(true);
                    } else {
                        composer.W();
                    }
                    return unit;
                }
        }
    }

    /**
     * Fixes caseId to 1, so these instances always take the ContinueDialog branch. Its parameter
     * order (seriesTitle and onClose before onMarkWatched) differs from the primary constructor,
     * so callers must match positions.
     */
    public EpisodeActionsContent(Episode episode, boolean watched, String seriesTitle, gb.a_2 onClose, gb.c_2 onMarkWatched, gb.a_2 onMarkUpToHere, gb.c_2 onMarkAll, gb.a_2 onPlay, int changed) {
        caseId = 1;
        this.episode = episode;
        this.watched = watched;
        this.seriesTitle = seriesTitle;
        this.onClose = onClose;
        this.onMarkWatched = onMarkWatched;
        this.onMarkUpToHere = onMarkUpToHere;
        this.onMarkAll = onMarkAll;
        this.onPlay = onPlay;
    }
}
