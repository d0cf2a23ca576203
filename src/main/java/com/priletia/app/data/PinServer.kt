package com.priletia.app.data

import kotlinx.serialization.Serializable

/** An Xtream server the portal lists, with the credentials it pins when it pins any. */
@Serializable
data class PinServer(
    val name: String,
    val url: String,
    val username: String? = null,
    val password: String? = null,
) {
    fun hasCredentials(): Boolean = !username.isNullOrBlank() && !password.isNullOrBlank()
}
