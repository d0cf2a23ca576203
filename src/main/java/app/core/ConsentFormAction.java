/*
 * One Function0 whose variant picks a consent or ad action on a RewardedAdManager for an Activity.
 * Variant 0 refreshes the privacy options state and, if the activity is still alive, either
 * reports an immediate result or builds and loads a consent form through the consent SDK's
 * provider graph, sending load and error outcomes to a ConsentFormCallback. Variant 1 resets the
 * UI to IDLE and loads an ad unless consent loading is under way. Variant 2 and any other value
 * open the privacy options form. For every variant except 0, a null activity makes invoke do
 * nothing.
 */
package app.core;

import android.app.Activity;

import com.google.android.gms.internal.consent_sdk.a3_2;
import com.google.android.gms.internal.consent_sdk.b0_2;
import com.google.android.gms.internal.consent_sdk.b6_2;
import com.google.android.gms.internal.consent_sdk.b_2;
import com.google.android.gms.internal.consent_sdk.c_2;
import com.google.android.gms.internal.consent_sdk.e7_2;
import com.google.android.gms.internal.consent_sdk.f_2;
import com.google.android.gms.internal.consent_sdk.g0_2;
import com.google.android.gms.internal.consent_sdk.l_2;
import com.google.android.gms.internal.consent_sdk.o1_2;
import com.google.android.gms.internal.consent_sdk.o_2;
import com.google.android.gms.internal.consent_sdk.p_2;
import com.google.android.gms.internal.consent_sdk.q_2;
import factories.FormLoaderProvider;
import functions.Function0;
import java.util.Queue;
import lang.Unit;
import providers.ConsentFormProvider;

public final class ConsentFormAction implements Function0 {
    /**
     * Selects the branch taken in invoke and is fixed at construction; 0, 1 and 2 have their own
     * cases and any other value takes the default.
     */
    public final int variant;
    public final Activity $activity;
    public final RewardedAdManager viewModel;

    /**
     * General constructor; the two-argument constructor at the end always sets variant 0.
     */
    public ConsentFormAction(Activity activity, RewardedAdManager viewModel, int i) {
        this.variant = i;
        this.$activity = activity;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        // Assumed gone until the checks below show the activity is neither finishing nor
        // destroyed.
        boolean activityGone = true;
        switch (this.variant) {
            case 0:
                this.viewModel.updatePrivacyOptionsState();
                Activity activity = this.$activity;
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    activityGone = false;
                }
                // A finishing or destroyed activity cannot host a form, so the starting flag is
                // cleared and the UI returns to IDLE instead.
                if (activityGone) {
                    this.viewModel.isStarting.set(false);
                    this.viewModel.stateFlow.setValue(ConsentUiState.IDLE);
                } else {
                    // Callback kind 1 receives the outcome of both the immediate path and the form
                    // load.
                    ConsentFormCallback callback = new ConsentFormCallback(this.viewModel, 1);
                    c_2 component = c_2.p(activity);
                    // When this component check returns true, no form is built and the callback
                    // gets a null result at once.
                    if (((a3_2) ((e7_2) component.h).c()).a()) {
                        callback.handleResult(null);
                        return Unit.INSTANCE;
                    }
                    ((Queue) ((b0_2) ((e7_2) component.g).c()).i.get()).add(Long.valueOf(System.currentTimeMillis()));
                    p_2 formRepository = (p_2) ((e7_2) component.e).c();
                    g0_2.a();
                    o_2 loadListener = new o_2(activity, callback);
                    b6_2 errorListener = new b6_2(2, callback);
                    formRepository.getClass();
                    g0_2.a();
                    q_2 formState = (q_2) formRepository.c.get();
                    // With no stored form state there is nothing to build, so the error listener
                    // is called and loading stops.
                    if (formState == null) {
                        errorListener.e(new o1_2(3, "No available form can be built.").a());
                        return Unit.INSTANCE;
                    }
                    b_2 formFactory = (b_2) formRepository.a.c();
                    formFactory.getClass();
                    c_2 formComponent = formFactory.e;
                    b6_2 rootFactory = (b6_2) formComponent.b;
                    e7_2 cachedFormProvider = e7_2.a(new b6_2(4, rootFactory));
                    b6_2 formStateFactory = new b6_2(8, formState);
                    // Delegate factory; its target is set once the loader provider is built below
                    b6_2 loaderFactory = new b6_2(7);
                    b6_2 rootFactoryCopy = (b6_2) formComponent.b;
                    e7_2 fProvider = (e7_2) formComponent.f;
                    f_2 iFactory = (f_2) formComponent.i;
                    e7_2 cProvider = (e7_2) formComponent.c;
                    ConsentFormProvider consentFormProvider = new ConsentFormProvider(rootFactoryCopy, cachedFormProvider, fProvider, iFactory, loaderFactory, cProvider);
                    o_2 cachedConsentForm = new o_2(cachedFormProvider, consentFormProvider);
                    e7_2 dProvider = (e7_2) formComponent.d;
                    e7_2 gProvider = (e7_2) formComponent.g;
                    e7_2 loaderProvider = e7_2.a(new FormLoaderProvider(rootFactoryCopy, dProvider, cachedFormProvider, cProvider, formStateFactory, cachedConsentForm, gProvider));
                    // The delegate may be bound only once; binding it a second time throws
                    // IllegalStateException.
                    if ((e7_2) loaderFactory.m != null) {
                        throw new IllegalStateException();
                    }
                    loaderFactory.m = loaderProvider;
                    // Resolving the delegate now yields a loader built through the provider bound
                    // just above.
                    l_2 formLoader = (l_2) loaderFactory.c();
                    formLoader.n = true;
                    // Starts the load; the load listener holds the activity and the callback, and
                    // the error listener holds the same callback.
                    formLoader.b(loadListener, errorListener);
                    return Unit.INSTANCE;
                }
                return Unit.INSTANCE;
            // Nothing happens while a ConsentLoadingState is current, so a consent load in
            // progress is not disturbed; otherwise the state is reset to IDLE before the ad load.
            case 1:
                Activity activity2 = this.$activity;
                if (activity2 != null) {
                    RewardedAdManager rewardedAdManager2 = this.viewModel;
                    if (!(rewardedAdManager2.stateFlow.getValue() instanceof ConsentLoadingState)) {
                        rewardedAdManager2.stateFlow.setValue(ConsentUiState.IDLE);
                        rewardedAdManager2.loadAd(activity2);
                    }
                }
                return Unit.INSTANCE;
            // This case and the default do the same thing: open the privacy options form when an
            // activity was given.
            case 2:
                Activity activity3 = this.$activity;
                if (activity3 != null) {
                    this.viewModel.showPrivacyOptionsForm(activity3);
                }
                return Unit.INSTANCE;
            default:
                Activity activity4 = this.$activity;
                if (activity4 != null) {
                    this.viewModel.showPrivacyOptionsForm(activity4);
                }
                return Unit.INSTANCE;
        }
    }

    /**
     * Variant 0 shortcut that takes its two arguments in the opposite order.
     */
    public ConsentFormAction(RewardedAdManager viewModel, Activity activity) {
        this.variant = 0;
        this.viewModel = viewModel;
        this.$activity = activity;
    }
}
