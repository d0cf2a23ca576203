// Stand-in for the Google Mobile Ads SDK, which no package registry here serves: the members the
// app calls, with no ad service behind them. No rewarded ad is ever loaded, so none is shown or
// rewards.
package com.google.android.gms.ads

import com.google.android.gms.ads.rewarded.RewardItem

/** Called when the user has watched enough of a rewarded ad. */
fun interface OnUserEarnedRewardListener {
    fun onUserEarnedReward(reward: RewardItem)
}
