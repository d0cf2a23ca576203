// Stand-in for the Google Mobile Ads SDK, which no package registry here serves: the members the
// app calls, with no ad service behind them. No rewarded ad is ever loaded, so none is shown or
// rewards.
package com.google.android.gms.ads

/** Why an ad could not be shown. */
open class AdError(val code: Int, val message: String, val domain: String)
