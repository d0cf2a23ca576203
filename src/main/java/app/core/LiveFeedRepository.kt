package app.core

import android.content.Context
import api.ApiService
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The portal's live-feed (announcement) messages. The start builds it and a session change resets
 * it; the feed itself is read once its messages are joined (see README).
 */
class LiveFeedRepository(
    private val context: Context,
    private val api: ApiService,
    private val settings: SettingsStore,
) {
    /** Key of the message shown last, so the same one is not shown twice in a row. */
    val lastShownFlow = MutableStateFlow<String?>(null)

    /** A new session starts with no message shown. */
    fun onSettingsChanged() {
        lastShownFlow.value = null
    }
}
