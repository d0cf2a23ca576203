package com.priletia.app.data

import kotlinx.serialization.Serializable

/** The update manifest: the newest build, where its APK is and the APK's SHA-256. */
@Serializable
data class UpdateInfo(
    val versionCode: Int = 0,
    val versionName: String = "",
    val apkUrl: String = "",
    val sha256: String? = null,
)
