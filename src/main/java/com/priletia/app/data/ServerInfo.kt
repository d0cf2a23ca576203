/*
 * Holds server connection details decoded from JSON, with ports kept as text and every field
 * defaulted.
 */
package com.priletia.app.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ServerInfo(
    val url: String = "",
    val port: String? = null,
    @SerialName("https_port") val httpsPort: String? = null,
    @SerialName("server_protocol") val serverProtocol: String? = null,
    val timezone: String? = null,
)
