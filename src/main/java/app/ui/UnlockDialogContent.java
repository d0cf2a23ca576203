/*
 * Shows the dialog for unlocking one GuideMode by watching an ad, in two modes that share the same
 * fields. Mode 0 draws the surface and passes a mode 1 copy of itself as its content. Mode 1 lays
 * out a scrolling column with a title, an explanation, an optional detail, the ad status and a row
 * of buttons. The buttons follow askingState, which holds AppContainer values, and adState, which
 * holds AppResult values such as ErrorResult or ConsentLoadingState. Each action is stored in the
 * composer and rebuilt when a check on its inputs returns true.
 */
package app.ui;

import android.app.Activity;

import app.core.AppResult;
import app.core.ConsentFormAction;
import app.core.ConsentLoadingState;
import app.core.ErrorResult;
import app.core.GuideMode;
import app.core.RewardAdController;
import app.core.UnlockManager;
import app.theme.AppColors;

public final class UnlockDialogContent implements gb.e_2 {
    public final GuideMode item;
    /**
     * Holds an AppResult; its type decides whether Try again and Cancel are shown.
     */
    public final h1.x0_2 adState;
    public final Activity activity;
    public final UnlockManager viewModel;
    /**
     * Passed on to WatchAdAction and ConsentFormAction and not read directly here.
     */
    public final RewardAdController dialogState;
    public final String detail;
    public final gb.a_2 onCancel;
    /**
     * Holds an AppContainer; its ordinal picks the main button.
     */
    public final h1.x0_2 askingState;
    /**
     * When true, Cancel is always enabled and the privacy button is never shown.
     */
    public final boolean canCancel;
    public final h1.x0_2 failedState;
    public final h1.x0_2 adStatusState;
    /**
     * Holds a Boolean; true, together with canCancel false, adds the Ad privacy choices button.
     */
    public final h1.q2_2 privacyAvailable;
    /** 0: dialog surface; 1: dialog body. */
    public final int mode;

    /**
     * Parameter order differs from field order (detail comes second and askingState comes before
     * adState), so callers must follow this signature.
     */
    public UnlockDialogContent(GuideMode item, String detail, h1.x0_2 askingState, h1.x0_2 adState, Activity activity, UnlockManager viewModel, RewardAdController dialogState, gb.a_2 onCancel, boolean canCancel, h1.x0_2 failedState, h1.x0_2 adStatusState, h1.q2_2 privacyAvailable, int mode) {
        this.mode = mode;
        this.item = item;
        this.detail = detail;
        this.askingState = askingState;
        this.adState = adState;
        this.activity = activity;
        this.viewModel = viewModel;
        this.dialogState = dialogState;
        this.onCancel = onCancel;
        this.canCancel = canCancel;
        this.failedState = failedState;
        this.adStatusState = adStatusState;
        this.privacyAvailable = privacyAvailable;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                {
                    h1.r_2 composer = (h1.r_2) obj;
                    int changed = (Integer) obj2;
                    // The second flag is false only when changed & 3 equals 2; then only W runs.
                    if (!composer.T(changed & 1, (changed & 3) != 2)) {
                        composer.W();
                    } else {
                        long containerColor = AppColors.dialogSurface;
                        n0.d_2 shape = n0.e_2.b(20);
                        // A new mode 1 instance carrying every field is made on each call and
                        // handed through p1.j_2.c with a fixed key. The modifier adds 24 through
                        // g0.b_2.v, then applies g0.o1_2.o with 520.
                        e1.e3_2.a(g0.o1_2.o(g0.b_2.v(v1.o_2.b, 24), 0.0f, 520, 1), shape, containerColor, 0L, 0.0f, 0.0f, null, p1.j_2.c(-816099033, new UnlockDialogContent(this.item, this.detail, this.askingState, this.adState, this.activity, this.viewModel, this.dialogState, this.onCancel, this.canCancel, this.failedState, this.adStatusState, this.privacyAvailable, 1), composer), composer, 12583302, 120);
                    }
                    return pa.z_2.a;
                }
            default:
                {
                    GuideMode guideMode = this.item;
                    String label = guideMode.label;
                    h1.r_2 composer2 = (h1.r_2) obj;
                    int changed2 = (Integer) obj2;
                    if (!composer2.T(changed2 & 1, (changed2 & 3) != 2)) {
                        composer2.W();
                    } else {
                        // The same spacing of 12 is used between column children and between the
                        // row's buttons.
                        float spacing = 12;
                        g0.e_2 columnArrangement = g0.g_2.g(spacing);
                        a0.u2_2 scrollState = a0.w_2.q(composer2);
                        v1.o_2 baseModifier = v1.o_2.b;
                        v1.r_2 columnModifier = g0.b_2.v(a0.w_2.r(baseModifier, scrollState, true), 24);
                        g0.u_2 columnPolicy = g0.s_2.a(columnArrangement, v1.c_2.x, composer2, 6);
                        long keyHash = composer2.T;
                        int compositeKey = (int) (keyHash ^ keyHash >>> 32);
                        h1.m1_2 localMap = composer2.l();
                        v1.r_2 columnMaterialized = v1.a_2.c(composer2, columnModifier);
                        v2.h_2.l.getClass();
                        v2.f_2 constructor = v2.g_2.b;
                        // The column node opens here and the row node opens further down; the two
                        // p(true) calls at the end close them in reverse order.
                        composer2.f0();
                        if (composer2.S) {
                            composer2.k(constructor);
                        } else {
                            composer2.p0();
                        }
                        v2.e_2 setMeasurePolicy = v2.g_2.f;
                        h1.s_2.B(setMeasurePolicy, composer2, columnPolicy);
                        v2.e_2 setLocalMap = v2.g_2.e;
                        h1.s_2.B(setLocalMap, composer2, localMap);
                        v2.e_2 setCompositeKey = v2.g_2.g;
                        h1.s_2.p(composer2, Integer.valueOf(compositeKey), setCompositeKey);
                        v2.d_2 applyCompositeKey = v2.g_2.h;
                        h1.s_2.x(composer2, applyCompositeKey);
                        v2.e_2 setModifier = v2.g_2.d;
                        h1.s_2.B(setModifier, composer2, columnMaterialized);
                        h1.r2 typographyKey = e1.t3_2.a;
                        g3.p0_2 titleStyle = ((e1.s3_2) composer2.j(typographyKey)).g;
                        k3.k_2 titleWeight = k3.k_2.q;
                        long textColor = c2.v_2.c;
                        // For a mode labelled X the title reads Enable X?. The body below joins
                        // the label into a fixed sentence through a0.r_2.l.
                        e1.o3_2.b("Enable " + label + "?", null, textColor, 0L, titleWeight, null, 0L, null, 0L, 0, false, 0, 0, titleStyle, composer2, 1573248, 0, 131002);
                        e1.o3_2.b(a0.r_2.l("Complete one ad to enable ", label, ". Access lasts until you switch this setting off. Switching it on again will require another ad."), null, textColor, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, ((e1.s3_2) composer2.j(typographyKey)).k, composer2, 384, 0, 131066);
                        String str = this.detail;
                        // The detail line appears only for a non-null detail; both branches open
                        // and close their own group.
                        if (str != null) {
                            composer2.c0(-495828528);
                            g3.p0_2 detailStyle = ((e1.s3_2) composer2.j(typographyKey)).l;
                            e1.o3_2.b(str, null, ((e1.e0_2) composer2.j(e1.f0_2.a)).s, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, detailStyle, composer2, 0, 0, 131066);
                            composer2.p(false);
                        } else {
                            composer2.c0(-495605979);
                            composer2.p(false);
                        }
                        h1.x0_2 askingState = this.askingState;
                        h1.q2_2 adState = this.adState;
                        // The ad status message is hidden only while askingState is Asking.
                        if ((AppContainer) askingState.getValue() != AppContainer.Asking) {
                            composer2.c0(-1401458925);
                            ScreenComponentsKt.AdStatusMessage((AppResult) adState.getValue(), composer2, 0);
                        } else {
                            composer2.c0(-495532571);
                        }
                        composer2.p(false);
                        g0.e_2 rowArrangement = g0.g_2.g(spacing);
                        v1.i_2 rowAlignment = v1.c_2.v;
                        v1.r_2 rowModifier = g0.b_2.z(g0.o1_2.c(baseModifier, 1.0f), 0.0f, 8, 0.0f, 0.0f, 13);
                        g0.k1_2 rowPolicy = g0.j1_2.a(rowArrangement, rowAlignment, composer2, 54);
                        long rowKeyHash = composer2.T;
                        int rowCompositeKey = (int) (rowKeyHash ^ rowKeyHash >>> 32);
                        h1.m1_2 rowLocalMap = composer2.l();
                        v1.r_2 rowMaterialized = v1.a_2.c(composer2, rowModifier);
                        composer2.f0();
                        if (composer2.S) {
                            composer2.k(constructor);
                        } else {
                            composer2.p0();
                        }
                        h1.s_2.B(setMeasurePolicy, composer2, rowPolicy);
                        h1.s_2.B(setLocalMap, composer2, rowLocalMap);
                        a0.r_2.r(rowCompositeKey, composer2, setCompositeKey, composer2, applyCompositeKey);
                        h1.s_2.B(setModifier, composer2, rowMaterialized);
                        // hasError is read once here and used for both the retry button and the
                        // Cancel rule.
                        boolean hasError = adState.getValue() instanceof ErrorResult;
                        int ordinal = ((AppContainer) askingState.getValue()).ordinal();
                        Activity activity = this.activity;
                        UnlockManager unlockManager = this.viewModel;
                        RewardAdController rewardAdController = this.dialogState;
                        h1.x0_2 failedState = this.failedState;
                        h1.x0_2 adStatusState = this.adStatusState;
                        h1.f_2 empty = h1.m.a;
                        // Only the first three AppContainer ordinals are handled. Ordinal 1 shows
                        // no main button, and any other ordinal closes its group and throws
                        // b3.e_2.
                        if (ordinal == 0) {
                            composer2.c0(-1846083899);
                            // The action is rebuilt when a check on the activity, unlockManager,
                            // mode ordinal or controller returns true, or when nothing is stored
                            // yet.
                            boolean invalid = composer2.h(activity) | composer2.h(unlockManager) | composer2.d(guideMode.ordinal()) | composer2.h(rewardAdController);
                            Object watchAction = composer2.Q();
                            if (invalid || watchAction == empty) {
                                // The last argument, 0 here and 1 for the retry action, is the
                                // only difference between the two WatchAdAction objects.
                                watchAction = new WatchAdAction(activity, unlockManager, guideMode, rewardAdController, askingState, failedState, adStatusState, 0);
                                composer2.m0(watchAction);
                            }
                            TvComponentsKt.DialogButton("Watch ad", (gb.a_2) (nb.g_2) watchAction, null, true, composer2, 3078, 4);
                            composer2.p(false);
                        } else if (ordinal == 1) {
                            composer2.c0(-1846065595);
                            composer2.p(false);
                        } else if (ordinal == 2) {
                            composer2.c0(-1846076004);
                            // With ordinal 2, Try again appears only if adState holds an
                            // ErrorResult; otherwise the row has no main button.
                            if (hasError) {
                                composer2.c0(-1393767820);
                                boolean invalid2 = composer2.h(activity) | composer2.h(unlockManager) | composer2.d(guideMode.ordinal()) | composer2.h(rewardAdController);
                                Object retryAction = composer2.Q();
                                if (invalid2 || retryAction == empty) {
                                    retryAction = new WatchAdAction(activity, unlockManager, guideMode, rewardAdController, askingState, failedState, adStatusState, 1);
                                    composer2.m0(retryAction);
                                }
                                TvComponentsKt.DialogButton("Try again", (gb.a_2) (nb.g_2) retryAction, null, true, composer2, 3078, 4);
                                composer2.p(false);
                            } else {
                                composer2.c0(-1393509311);
                                composer2.p(false);
                            }
                            composer2.p(false);
                        } else {
                            composer2.c0(-1846085413);
                            composer2.p(false);
                            throw new b3.e_2();
                        }
                        boolean cancelAllowed = this.canCancel;
                        // Cancel is left out entirely while adState holds a ConsentLoadingState.
                        if (!(adState.getValue() instanceof ConsentLoadingState)) {
                            composer2.c0(-1393362619);
                            // Example: canCancel false with askingState Failed and no ErrorResult
                            // gives true; the same case with an ErrorResult gives false.
                            boolean cancelEnabled = cancelAllowed || (AppContainer) askingState.getValue() == AppContainer.Failed && !hasError;
                            TvComponentsKt.DialogButton("Cancel", this.onCancel, null, cancelEnabled, composer2, 6, 4);
                            composer2.p(false);
                        } else {
                            composer2.c0(-1393089695);
                            composer2.p(false);
                        }
                        // This button needs privacyAvailable true and canCancel false. It is the
                        // only DialogButton here given a constant false as its fourth argument.
                        if (((Boolean) this.privacyAvailable.getValue()).booleanValue() && !cancelAllowed) {
                            composer2.c0(-1393029989);
                            boolean invalid3 = composer2.h(activity) | composer2.h(rewardAdController);
                            Object privacyAction = composer2.Q();
                            if (invalid3 || privacyAction == empty) {
                                privacyAction = new ConsentFormAction(activity, rewardAdController, 3);
                                composer2.m0(privacyAction);
                            }
                            TvComponentsKt.DialogButton("Ad privacy choices", (gb.a_2) privacyAction, null, false, composer2, 6, 12);
                            composer2.p(false);
                        } else {
                            composer2.c0(-1392808959);
                            composer2.p(false);
                        }
                        // Closes the row, then the column.
                        composer2.p(true);
                        composer2.p(true);
                    }
                    return pa.z_2.a;
                }
        }
    }
}
