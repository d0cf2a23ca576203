// Stand-in for the Google Mobile Ads SDK, which no package registry here serves: the members the
// app calls, with no ad service behind them. No rewarded ad is ever loaded, so none is shown or
// rewards.
package com.google.android.gms.ads

/** Events of an ad shown over the app. */
abstract class FullScreenContentCallback {
    open fun onAdImpression() {}

    open fun onAdDismissedFullScreenContent() {}

    open fun onAdFailedToShowFullScreenContent(error: AdError) {}
}
