package com.priletia.app.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * The `user_info` section of an Xtream account answer. `auth` stays a raw JSON value because
 * servers send it as a boolean, a number or a string.
 */
@Serializable
data class UserInfo(
    val username: String? = null,
    val status: String? = null,
    val auth: JsonElement? = null,
    @SerialName("exp_date") val expDate: String? = null,
    @SerialName("is_trial") val isTrial: String? = null,
    @SerialName("active_cons") val activeCons: String? = null,
    @SerialName("max_connections") val maxConnections: String? = null,
    val message: String? = null,
)
