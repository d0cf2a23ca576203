package com.priletia.app.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.intOrNull

/**
 * Both sections default to null, so a response lacking either still decodes, and hasPremiumAccess
 * then returns false.
 */
@Serializable
data class AuthResponse(
    @SerialName("user_info") val userInfo: UserInfo? = null,
    @SerialName("server_info") val serverInfo: ServerInfo? = null,
) {
    /**
     * True when the user's `auth` flag is a primitive that reads as boolean true,
     * or, failing that, as the integer 1.
     */
    fun hasPremiumAccess(): Boolean =
        (userInfo?.auth as? JsonPrimitive)?.let { it.booleanOrNull ?: (it.intOrNull == 1) } == true
}
