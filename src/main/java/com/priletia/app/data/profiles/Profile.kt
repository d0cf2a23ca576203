package com.priletia.app.data.profiles

import kotlinx.serialization.Serializable

/**
 * A watch profile. The timestamps ([createdAt]/[updatedAt]) are kept as raw
 * strings.
 */
@Serializable
data class Profile(
    val id: String,
    val name: String,
    val avatarKey: String = "avatar_red",
    val createdAt: String? = null,
    val updatedAt: String? = null
)
