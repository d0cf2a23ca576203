package app.core

import android.os.Build
import android.view.View
import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.HoverInteraction
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.PressInteraction
import androidx.lifecycle.viewModelScope
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import app.viewmodel.LoginUiState
import app.viewmodel.LoginViewModel
import app.viewmodel.MainUiState
import app.viewmodel.SeriesViewModel
import app.viewmodel.TmdbHomeState
import app.viewmodel.TmdbHomeViewModel
import app.profiles.ProfileManager
import app.profiles.ServerProfiles
import app.connectivity.PortalHost
import app.ui.FloatStateHolder

/**
 * One [FlowCollector] shared by several collectors: [kind] selects the branch and [target] is the
 * object that branch works on.
 */
class EventCollector(
    val kind: Int,
    val target: Any?,
) : FlowCollector<Any?> {
    /**
     * Each branch casts value and target to the types fixed by kind, so a mismatched pair throws
     * ClassCastException.
     */
    override suspend fun emit(value: Any?) {
        when (kind) {
            BILLING_PREMIUM -> {
                val premium = value as Boolean
                val prevPremium = target as Ref.BooleanRef
                // Rewarded rules are restored only when premium goes from true to false. The
                // previous value is stored after the check, so the next emission is compared with
                // this one.
                if (prevPremium.element && !premium) {
                    AppLog.log("AppGraph", "Premium Settings off — settings back to rewarded rules")
                    AppContainer.rewardSettings().restoreRewardedRules()
                }
                prevPremium.element = premium
            }
            ADS_BILLING_COLLECTOR -> {
                // Keeps the collection of currently active interactions up to date.
                val activeBilling = value as Interaction
                val pending = target as MutableCollection<Any?>
                // Exit, Unfocus, Release and Cancel remove the matching start interaction by
                // reference. One whose start was never added leaves the collection unchanged.
                if (activeBilling is HoverInteraction.Enter) {
                    pending.add(activeBilling)
                } else if (activeBilling is HoverInteraction.Exit) {
                    pending.remove((activeBilling as HoverInteraction.Exit).enter)
                } else if (activeBilling is FocusInteraction.Focus) {
                    pending.add(activeBilling)
                } else if (activeBilling is FocusInteraction.Unfocus) {
                    pending.remove((activeBilling as FocusInteraction.Unfocus).focus)
                } else if (activeBilling is PressInteraction.Press) {
                    pending.add(activeBilling)
                } else if (activeBilling is PressInteraction.Release) {
                    pending.remove((activeBilling as PressInteraction.Release).press)
                } else if (activeBilling is PressInteraction.Cancel) {
                    // A cancelled press is removed just like a released one.
                    pending.remove((activeBilling as PressInteraction.Cancel).press)
                }
            }
            MONITORING_PROFILES -> (target as ProfileManager).onServerChanged(value as PortalHost)
            MONITORING_LOGIN -> {
                val showConfigured = value as Pair<*, *>
                (target as LoginViewModel).applyLoginVisibility(showConfigured.first as Boolean, showConfigured.second as Boolean)
            }
            LIVE_PROCESS_CATEGORY -> {
                (value as Number).toInt()
                val vm = target as SeriesViewModel
                vm.stateFlow.value = MainUiState()
                vm.loadCategories()
            }
            MOVIES_PROCESS_CATEGORY -> {
                (value as Number).toInt()
                val vm = target as TmdbHomeViewModel
                vm.uiState.value = TmdbHomeState()
                vm.loadHome()
                // refreshHome runs in viewModelScope, so emit returns without waiting and the
                // refresh ends when the view model is cleared.
                vm.viewModelScope.launch { vm.refreshHome() }
            }
            FULL_PLAYER_NORMAL_WALL_CLOCK -> {
                val speed = (value as Number).toFloat()
                (target as FloatStateHolder).state.update(speed)
            }
            else -> {
                val w = target as x0.k_2
                // Any kind not listed, including CHOREOGRAPHY_Q_TVLAUNCHER, lands here. It only
                // acts on API 34 and later; on older versions the emission is ignored.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    x0.c_2.b(w.Q(), w.m as android.view.View)
                }
            }
        }
    }

    companion object {
        /** [Boolean] premium-settings value; the target holds the previous value. */
        const val BILLING_PREMIUM = 0
        /** [Interaction]s; the target is the collection of active interactions. */
        const val ADS_BILLING_COLLECTOR = 1
        /** [PortalHost]; the target is the [ProfileManager]. */
        const val MONITORING_PROFILES = 2
        /** [Pair] of (show server details, user-provided login); the target is the [LoginViewModel]. */
        const val MONITORING_LOGIN = 3
        /** [Int] tick, value ignored; the target is the [SeriesViewModel]. */
        const val LIVE_PROCESS_CATEGORY = 4
        /** [Int] tick, value ignored; the target is the [TmdbHomeViewModel]. */
        const val MOVIES_PROCESS_CATEGORY = 5
        /** [Float] value; the target is the [FloatStateHolder]. */
        const val FULL_PLAYER_NORMAL_WALL_CLOCK = 6
        /** [Unit] trigger; handled by the default branch. */
        const val CHOREOGRAPHY_Q_TVLAUNCHER = 7
    }
}
