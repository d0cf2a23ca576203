// Stand-in for the Google Mobile Ads SDK, which no package registry here serves: the members the
// app calls, with no ad service behind them. No rewarded ad is ever loaded, so none is shown or
// rewards.
package com.google.android.gms.ads.rewarded

import android.app.Activity
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.OnUserEarnedRewardListener

/** A loaded rewarded ad. Nothing in this build loads one. */
abstract class RewardedAd {
    var fullScreenContentCallback: FullScreenContentCallback? = null

    abstract fun setServerSideVerificationOptions(options: ServerSideVerificationOptions)

    abstract fun show(activity: Activity, listener: OnUserEarnedRewardListener)
}
