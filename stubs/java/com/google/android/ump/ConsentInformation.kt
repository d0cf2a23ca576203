// Stand-in for the User Messaging Platform (ad consent) SDK, which no package registry here
// serves: the members the app calls. There is no consent service behind it: every consent update
// fails at once, as with no connection, so ads may never be requested.
package com.google.android.ump

import android.app.Activity

/** The consent the user has given for ads. */
class ConsentInformation internal constructor() {
    enum class PrivacyOptionsRequirementStatus { UNKNOWN, NOT_REQUIRED, REQUIRED }

    fun interface OnConsentInfoUpdateSuccessListener {
        fun onConsentInfoUpdateSuccess()
    }

    fun interface OnConsentInfoUpdateFailureListener {
        fun onConsentInfoUpdateFailure(error: FormError)
    }

    /** Ads may be requested only once a consent service has answered, which none here does. */
    fun canRequestAds(): Boolean = false

    val privacyOptionsRequirementStatus: PrivacyOptionsRequirementStatus
        get() = PrivacyOptionsRequirementStatus.UNKNOWN

    fun requestConsentInfoUpdate(
        activity: Activity,
        params: ConsentRequestParameters,
        onSuccess: OnConsentInfoUpdateSuccessListener,
        onFailure: OnConsentInfoUpdateFailureListener,
    ) {
        onFailure.onConsentInfoUpdateFailure(FormError(2, "The ad consent service can't be reached."))
    }
}
