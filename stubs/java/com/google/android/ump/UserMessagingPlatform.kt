// Stand-in for the User Messaging Platform (ad consent) SDK, which no package registry here
// serves: the members the app calls. There is no consent service behind it: every consent update
// fails at once, as with no connection, so ads may never be requested.
package com.google.android.ump

import android.app.Activity
import android.content.Context

/** Entry point of the consent SDK. */
object UserMessagingPlatform {
    fun interface OnConsentFormDismissedListener {
        fun onConsentFormDismissed(error: FormError?)
    }

    private val information = ConsentInformation()

    @JvmStatic
    fun getConsentInformation(context: Context): ConsentInformation = information

    /** There are no privacy options to show; the form closes at once without an error. */
    @JvmStatic
    fun showPrivacyOptionsForm(activity: Activity, listener: OnConsentFormDismissedListener) {
        listener.onConsentFormDismissed(null)
    }
}
