/*
 * Holds the profile list screen state; maxProfiles defaults to 5, and hasLoaded tells an empty
 * loaded list apart from one not yet fetched.
 */
package app.profiles

import com.priletia.app.data.profiles.Profile

data class ProfileListState(
    val profiles: List<Profile> = emptyList(),
    val maxProfiles: Int = 5,
    val isLoading: Boolean = false,
    val error: String? = null,
    val hasLoaded: Boolean = false
)
