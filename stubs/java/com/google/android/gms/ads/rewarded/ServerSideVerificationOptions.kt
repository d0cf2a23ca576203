// Stand-in for the Google Mobile Ads SDK, which no package registry here serves: the members the
// app calls, with no ad service behind them. No rewarded ad is ever loaded, so none is shown or
// rewards.
package com.google.android.gms.ads.rewarded

/** The user id and custom data sent with a reward for the server to verify. */
class ServerSideVerificationOptions private constructor(val userId: String, val customData: String) {
    class Builder {
        private var userId = ""
        private var customData = ""

        fun setUserId(value: String) = apply { userId = value }

        fun setCustomData(value: String) = apply { customData = value }

        fun build() = ServerSideVerificationOptions(userId, customData)
    }
}
