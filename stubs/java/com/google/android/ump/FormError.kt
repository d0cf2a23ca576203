// Stand-in for the User Messaging Platform (ad consent) SDK, which no package registry here
// serves: the members the app calls. There is no consent service behind it: every consent update
// fails at once, as with no connection, so ads may never be requested.
package com.google.android.ump

/** Why a consent step failed. */
class FormError(val errorCode: Int, val message: String?)
