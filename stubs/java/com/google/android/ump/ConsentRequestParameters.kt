// Stand-in for the User Messaging Platform (ad consent) SDK, which no package registry here
// serves: the members the app calls. There is no consent service behind it: every consent update
// succeeds at once and no privacy options are required.
package com.google.android.ump

/** Options of a consent update. */
class ConsentRequestParameters private constructor() {
    class Builder {
        fun build() = ConsentRequestParameters()
    }
}
