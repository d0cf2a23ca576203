/*
 * Wraps an existing Profile as a ProfileEditorTarget, with its own toString.
 */
package app.ui2

import com.priletia.app.data.profiles.Profile

data class ExistingProfile(val profile: Profile) : ProfileEditorTarget {
    override fun toString(): String = "Existing(profile=$profile)"
}
