package com.priletia.app.data

import kotlinx.serialization.Serializable

/**
 * Groups the serializable envelope and status types; because every field has a default, a payload
 * that omits any or all keys still decodes.
 */
object RemoteKillSwitch {

    /**
     * Envelope holding a payload string in [data] and its signature in [sig].
     * Missing fields decode as empty strings.
     */
    @Serializable
    data class SignedEnvelope(
        val data: String = "",
        val sig: String = "",
    )

    /**
     * Remote status flags. Every field is optional and falls back to its default
     * when absent from the payload.
     */
    @Serializable
    data class RemoteStatus(
        val killAll: Boolean = false,
        val minVersionCode: Int = 0,
        val blockedVersions: List<Int> = emptyList(),
        val blockedMacs: List<String> = emptyList(),
        val message: String = "This app has been disabled. Please contact support.",
    )
}
