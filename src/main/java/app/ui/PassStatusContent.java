/*
 * Draws one of two settings blocks chosen by kind. Each constructor stores its arguments in the
 * shared source, labelState and premiumSettingsState fields, and invoke casts them back to that
 * constructor's types. Kind 0 lays out a node holding an image or a plain title, an optional
 * WatchedBadge and an optional InfoCard. Kind 1 shows the sports pass status and one row per
 * GuideMode, and adds a privacy button when privacyOptionsRequired from
 * AppServices.getRewardedAds() is true. When composer.T returns false, either kind only calls W
 * and returns pa.z_2.a.
 */
package app.ui;

import android.app.Activity;

import app.connectivity.InitTask;
import app.core.AppServices;
import app.core.GuideMode;
import app.core.UnlockManager;
import app.theme.AppColors;
import app.ui2.ActivationScreens;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Set;

public final class PassStatusContent implements gb.e_2 {

    /** 0: title with image or text and badges; 1: pass status list. */
    public final int kind;
    /**
     * Holds the imageUrl for kind 0 and the UnlockManager for kind 1.
     */
    public final Object source;
    /**
     * Holds the title string for kind 0 and, for kind 1, the use24HourState holding a Boolean.
     */
    public final Object labelState;
    public final boolean alwaysOpen;
    public final boolean canUnlock;
    /**
     * Holds the optional info text for kind 0, where null hides the InfoCard, and the premium
     * settings state holding a Boolean for kind 1.
     */
    public final Object premiumSettingsState;

    /**
     * Builds kind 0: alwaysOpen decides whether the badge appears, and canUnlock is handed to both
     * the badge and the card.
     */
    public PassStatusContent(String imageUrl, String title, boolean alwaysOpen, boolean canUnlock, String info) {
        this.kind = 0;
        this.source = imageUrl;
        this.labelState = title;
        this.alwaysOpen = alwaysOpen;
        this.canUnlock = canUnlock;
        this.premiumSettingsState = info;
    }

    /**
     * Builds kind 1: alwaysOpen overrides every status text, and canUnlock only changes the colour
     * of the GuideMode rows.
     */
    public PassStatusContent(boolean alwaysOpen, UnlockManager unlockManager, h1.q2_2 use24HourState, boolean canUnlock, h1.x0_2 premiumSettingsState) {
        this.kind = 1;
        this.alwaysOpen = alwaysOpen;
        this.source = unlockManager;
        this.labelState = use24HourState;
        this.canUnlock = canUnlock;
        this.premiumSettingsState = premiumSettingsState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                {
                    String imageUrl = (String) this.source;
                    String title = (String) this.labelState;
                    String info = (String) this.premiumSettingsState;
                    h1.r_2 composer = (h1.r_2) obj;
                    int changed = (Integer) obj2;
                    // The second flag is false only when the low two bits of changed equal 2, e.g.
                    // changed 2 gives false and changed 3 gives true. When T returns false, only W
                    // runs.
                    if (!composer.T(changed & 1, (changed & 3) != 2)) {
                        composer.W();
                    } else {
                        g0.z_2 fillModifier = g0.o1_2.c;
                        t2.r0_2 measurePolicy = g0.m.d(v1.c_2.p, false);
                        long keyHash = composer.T;
                        int compositeKey = (int) (keyHash ^ keyHash >>> 32);
                        h1.m1_2 localMap = composer.l();
                        v1.r_2 modifier = v1.a_2.c(composer, fillModifier);
                        v2.h_2.l.getClass();
                        v2.f_2 constructor = v2.g_2.b;
                        // f0 opens the node, and the five h1.s_2 calls below fill it in. It is
                        // made with k(constructor) when composer.S is true, and p0 is called
                        // otherwise. The p(true) at the end closes it, so every call in between
                        // must stay balanced.
                        composer.f0();
                        if (composer.S) {
                            composer.k(constructor);
                        } else {
                            composer.p0();
                        }
                        h1.s_2.B(v2.g_2.f, composer, measurePolicy);
                        h1.s_2.B(v2.g_2.e, composer, localMap);
                        h1.s_2.p(composer, compositeKey, v2.g_2.g);
                        h1.s_2.x(composer, v2.g_2.h);
                        h1.s_2.B(v2.g_2.d, composer, modifier);
                        // A null imageUrl, or one that pb.m.s0 accepts, falls back to the title as
                        // text in the typography's n style with 8 of padding. Every other URL goes
                        // to x6.p_2.a with the title and fillModifier.
                        if (imageUrl == null || pb.m.s0(imageUrl)) {
                            composer.c0(2076530615);
                            g3.p0_2 textStyle = ((e1.s3_2) composer.j(e1.t3_2.a)).n;
                            long color = ((e1.e0_2) composer.j(e1.f0_2.a)).s;
                            v1.r_2 paddedModifier = g0.b_2.v(v1.o_2.b, 8);
                            e1.o3_2.b(title, paddedModifier, color, 0L, null, null, 0L, new r3.k_2(3), 0L, 0, false, 4, 0, textStyle, composer, 48, 24576, 113656);
                            composer.p(false);
                        } else {
                            composer.c0(2076896229);
                            x6.p_2.a(imageUrl, title, fillModifier, t2.h_2.a, composer, 1573248);
                            composer.p(false);
                        }
                        boolean showBadge = this.alwaysOpen;
                        boolean unlockable = this.canUnlock;
                        // Each optional part opens a group with c0 in both branches and closes it
                        // with one p(false), so the group count is the same whether or not the
                        // part is shown.
                        if (showBadge) {
                            composer.c0(621194300);
                            SettingComposables.WatchedBadge(unlockable, composer, 6);
                        } else {
                            composer.c0(2077183909);
                        }
                        composer.p(false);
                        if (info == null) {
                            composer.c0(2077211839);
                        } else {
                            composer.c0(2077211840);
                            // InfoCard receives the same canUnlock and alwaysOpen values as the
                            // badge above.
                            SettingComposables.InfoCard(info, unlockable, showBadge, composer, 6);
                        }
                        composer.p(false);
                        composer.p(true);
                    }
                    return pa.z_2.a;
                }
            default:
                {
                    UnlockManager unlockManager = (UnlockManager) this.source;
                    h1.q2_2 use24HourState = (h1.q2_2) this.labelState;
                    h1.q2_2 premiumState = (h1.x0_2) this.premiumSettingsState;
                    h1.r_2 composer2 = (h1.r_2) obj;
                    int changed2 = (Integer) obj2;
                    if (!composer2.T(changed2 & 1, (changed2 & 3) != 2)) {
                        composer2.W();
                    } else {
                        // Below, activeUntil is read from this state as a nullable Long and
                        // privacyOptionsRequired as a Boolean.
                        h1.q2_2 activeUntilState = nb.b0_2.j(AppServices.getRewardAccess().activeUntil, composer2);
                        h1.q2_2 privacyRequiredState = nb.b0_2.j(AppServices.getRewardedAds().privacyOptionsRequired, composer2);
                        Activity activity = (Activity) composer2.j(f.h_2.a);
                        // The InitTask is made only when Q returns the empty marker h1.m.a and is
                        // then stored with m0, so later passes reuse the same instance under the
                        // constant key pa.z_2.a.
                        Object initEffect = composer2.Q();
                        h1.f_2 empty = h1.m.a;
                        if (initEffect == empty) {
                            initEffect = new InitTask(2, null, 10);
                            composer2.m0(initEffect);
                        }
                        h1.j0_2.d((gb.e_2) initEffect, composer2, pa.z_2.a);
                        Long activeUntil = (Long) activeUntilState.getValue();
                        // No end time gives null. Otherwise day and time use the default locale:
                        // in an English locale, 21:30 on a Friday reads Fri 21:30 in 24-hour mode
                        // and Fri 9:30 PM otherwise.
                        String activeUntilText = activeUntil == null ? null : new SimpleDateFormat(((Boolean) use24HourState.getValue()).booleanValue() ? "EEE HH:mm" : "EEE h:mm a", Locale.getDefault()).format(new Date(activeUntil.longValue()));
                        boolean open = this.alwaysOpen;
                        // The text checks alwaysOpen first, then an end time such as Active until
                        // Fri 21:30, then falls back to the locked hint. The accent colour marks
                        // either of the first two, and c2.v_2.c marks the locked case.
                        ActivationScreens.settingsRow("Sports pass", open ? "Always open — Complete Unlock" : activeUntilText != null ? "Active until ".concat(activeUntilText) : "Locked — watch an ad on the Sports tab", (open || activeUntilText != null) ? AppColors.accent : c2.v_2.c, composer2, 6, 0);
                        h1.q2_2 unlockedState = nb.b0_2.j(unlockManager.unlockedModes, composer2);
                        composer2.c0(-1190583101);
                        // Each mode's text checks alwaysOpen first, then the premium flag, then
                        // membership in unlockedModes. The colour ignores both alwaysOpen and
                        // premium: it is c2.v_2.c only when canUnlock is false and the mode is not
                        // unlocked.
                        for (GuideMode guideMode : (Iterable<GuideMode>) GuideMode.entries) {
                            boolean isUnlocked = ((Set) unlockedState.getValue()).contains(guideMode);
                            String status = open ? "Free — switch on/off anytime" : ((Boolean) premiumState.getValue()).booleanValue() ? "Free — Premium Settings from your provider" : isUnlocked ? "Unlocked until switched off" : "Locked — one ad to enable";
                            boolean dimmed = !this.canUnlock && !isUnlocked;
                            ActivationScreens.settingsRow(guideMode.label, status, dimmed ? c2.v_2.c : AppColors.accent, composer2, 0, 0);
                        }
                        composer2.p(false);
                        if (((Boolean) privacyRequiredState.getValue()).booleanValue()) {
                            composer2.c0(1747528070);
                            // The privacy action is rebuilt when composer.h(activity) returns true
                            // or when nothing is stored yet.
                            boolean invalid = composer2.h(activity);
                            Object privacyAction = composer2.Q();
                            if (invalid || privacyAction == empty) {
                                privacyAction = new a0.q0_2(10, activity);
                                composer2.m0(privacyAction);
                            }
                            ActivationScreens.SettingsButton("Ad privacy choices", (gb.a_2) privacyAction, null, null, 0L, false, composer2, 6, 60);
                            composer2.p(false);
                        } else {
                            composer2.c0(1747833668);
                            composer2.p(false);
                        }
                    }
                    return pa.z_2.a;
                }
        }
    }
}
