/*
 * Refreshes AdsManager state, either once or forever every 10 seconds while ads are enabled.
 */
package app.core

import kotlinx.coroutines.delay

internal const val SUBSCRIPTION_REFRESH_INTERVAL_MS = 10_000L

internal suspend fun refreshAdsOnce(ads: AdsManager) {
    ads.updateState()
}

internal suspend fun refreshAdsLoop(ads: AdsManager) {
    while (true) {
        // The delay runs even while disabled, so the loop keeps rechecking enabled.
        if (ads.enabled) ads.updateState()
        delay(SUBSCRIPTION_REFRESH_INTERVAL_MS)
    }
}
