package app.supaflix.util

import androidx.navigation.NavHostController
import app.core.AppLog
import app.core.AppServices
import app.core.PlaybackRequest

/** Opening the player (moved here from util/AppUtils.kt, in the form its callers use). */
object SupaFlixUtils {

    /**
     * Masks the current session's key in [url] before it is logged.
     */
    fun redactUrl(url: String): String {
        val password = AppServices.session.password
        // A blank key is skipped, since replacing it would mask unrelated parts of the URL.
        return if (password.isNotBlank()) url.replace(password, "***") else url
    }

    /**
     * Stores the launch fields in [AppServices.playbackRequests] under a fresh id and
     * navigates to `player/<id>`, so the stream URL never appears in the route.
     *
     * When more than 16 requests are stored, all but the newest 8 are dropped first.
     */
    fun navigateToPlayer(
        navigator: NavHostController,
        url: String,
        title: String,
        live: Boolean,
        seriesId: Int?,
        seasonNum: Int?,
        episodeNum: Int?,
        id: String?,
        streamId: Int?,
        poster: String?,
        openAsSplit: Boolean,
    ) {
        val req = PlaybackRequest(
            url = url,
            title = title,
            isLive = live,
            mediaId = id,
            poster = poster,
            seriesId = seriesId,
            liveStreamId = streamId,
            channelLogo = if (live) poster else null,
            resumeInGuide = openAsSplit,
        )
        if (live && streamId != null) AppServices.lastPlayedLiveStreamId = streamId
        val store = AppServices.playbackRequests
        // Trim first so we never blow past the cap.
        if (store.size > 16) {
            // Ids only grow, so ascending order lists the oldest requests first.
            store.keys
                .sorted()
                .take(store.size - 8) // keep newest 8
                .forEach { store.remove(it) }
        }
        // The id is taken after trimming, so the new request can never be trimmed in this call.
        val requestId = AppServices.nextPlaybackRequestId.getAndIncrement()
        // Stored before navigating so the player route finds it. If navigation fails, it stays until a
        // later trim.
        store[requestId] = req
        AppLog.info("AppNav", "navigateToPlayer id=$requestId live=$live url=${redactUrl(url)}")
        try {
            navigator.navigate("player/$requestId")
        } catch (e: Exception) {
            AppLog.error("AppNav", "navigateToPlayer FAILED url=${redactUrl(url)}", e)
        }
    }
}
