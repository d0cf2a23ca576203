package com.priletia.app.data

import kotlinx.serialization.Serializable

/** Credentials saved for one server URL. */
@Serializable
data class StoredCredentials(
    val username: String,
    val password: String,
)
