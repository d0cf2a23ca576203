package com.priletia.app.data.profiles

import kotlinx.serialization.Serializable

/**
 * Profile feature settings: [profilesEnabled] is the feature flag, the rest
 * give the profile limit, the sync interval and the config version.
 */
@Serializable
data class ProfileConfig(
    val profilesEnabled: Boolean = false,
    val maxProfiles: Int = 5,
    val syncIntervalSeconds: Int = 120,
    val configVersion: String = ""
)
