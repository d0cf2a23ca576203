/*
 * Screen helpers: a reward result hook, a launcher for two effect coroutines, and a one-time
 * search start when profiles load empty.
 */
package app.ui

import app.core.AppResult
import app.core.AppResultSuccess
import app.core.RewardAdController
import app.profiles.ProfileListState
import app.ui2.SearchAction
import app.ui2.SearchResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch

internal fun runRewardCallbacks(
    controller: RewardAdController,
    onRewarded: () -> Unit,
    onDismissed: () -> Unit,
    result: h1.x0_2<AppResult?>,
) {
    // Only an AppResultSuccess triggers anything; the controller is reset first, then onRewarded
    // and onDismissed run in that order.
    if (result.value is AppResultSuccess) {
        controller.resetState()
        onRewarded()
        onDismissed()
    }
}

internal fun CoroutineScope.launchScreenEffects(
    screenState: p2.z_2,
    detailState: o0.z0_2,
    searchState: z0.w0_2,
) {
    // UNDISPATCHED runs each body on the caller's thread until its first suspension, so detail
    // effects start before search effects are launched.
    launch(start = CoroutineStart.UNDISPATCHED) { runDetailEffects(screenState, detailState) }
    launch(start = CoroutineStart.UNDISPATCHED) { runSearchEffects(screenState, searchState) }
}

internal fun startSearchIfEmpty(
    starting: h1.x0_2<Boolean>,
    profiles: h1.q2_2<ProfileListState>,
    query: h1.x0_2<String>,
    searchResult: h1.x0_2<SearchResult?>,
) {
    val pinfo = profiles.value
    // Requires a finished, error-free load with no profiles and no start under way; setting
    // starting to true stops later calls from repeating this.
    if (!starting.value && pinfo.hasLoaded && !pinfo.isLoading && pinfo.error == null && pinfo.profiles.isEmpty()) {
        if (searchResult.value == null) {
            starting.value = true
            query.value = "__add__"
            searchResult.value = SearchAction.default
        }
    }
}
