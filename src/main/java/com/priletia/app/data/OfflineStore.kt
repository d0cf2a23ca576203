package com.priletia.app.data

import kotlinx.serialization.Serializable

/** The on-disk shapes of the offline download store. */
object OfflineStore {
    /** `offline/meta.json`: the downloads the store keeps. */
    @Serializable
    data class MetaFile(val items: List<DownloadItem> = emptyList())
}
