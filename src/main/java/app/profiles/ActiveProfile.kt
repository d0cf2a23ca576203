/*
 * Wraps one Profile as the active ProfileState, with a shorter toString.
 */
package app.profiles

import com.priletia.app.data.profiles.Profile

data class ActiveProfile(
    val profile: Profile
) : ProfileState {
    override fun toString(): String = "Active(profile=$profile)"
}
