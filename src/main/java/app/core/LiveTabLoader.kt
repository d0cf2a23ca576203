package app.core

import com.priletia.app.data.LiveStream
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Shows due messages one at a time until none is due, the scope is cancelled or messaging is
 * disabled, then clears the active message.
 */
internal suspend fun MessageRepository.runActiveMessages(scope: CoroutineScope) {
    // ── Active message: show → display time → await dismissal → next ──
    var activeMessage: LiveFeedMessage? = null
    var isFirstShow = false
    var awaitingNext = false

    while (true) {
        if (awaitingNext) {
            // After the display time, only wait on the message if it is still the active one.
            awaitingNext = false
            val live = activeFlow.value
            // If another message replaced this one during the display time, skip the wait and pick
            // the next due message straight away.
            if (live?.messageId != activeMessage?.messageId) continue
            val shown = activeMessage
            // Wait up to three minutes for the message to leave the screen.
            withTimeoutOrNull(180_000L) {
                // Returns once the active id differs, including when it becomes null. On timeout,
                // null is returned and the loop moves on anyway.
                activeFlow.first { it?.messageId != shown?.messageId }
            }
        } else {
            // isDue is checked in list order, so the earliest due message in messagesFlow wins.
            val nextDue = if (scope.isActive && enabled) messagesFlow.value.firstOrNull { isDue(it) } else null
            if (nextDue == null) { activeFlow.value = null; break }
            // True only when nothing was on screen, so a batch starts with an empty active slot.
            isFirstShow = activeFlow.value == null
            activeMessage = nextDue
            val now = System.currentTimeMillis()
            // The shown time is stored in memory and in prefs before the message is published.
            shownTimes[messageKey(nextDue)] = now
            shownPrefs.edit().putLong(messageKey(nextDue), now).apply()
            lastShownFlow.value = null
            activeFlow.value = nextDue
            // Extra 400 ms on the first message of a batch.
            delay(nextDue.displaySeconds * 1000L + if (isFirstShow) 400L else 0L)
            awaitingNext = true   // woke up → loop will move to the next message
        }
    }
}

/** Loads the EPG of one channel into [epgCache], with up to three attempts. */
internal suspend fun XtreamRepository.loadChannelEpg(
    stream: LiveStream,
    epgCache: MutableMap<Int, List<EpgItem>>
) {
    // Empty lists are cached too, so a channel that failed all attempts is never fetched again.
    if (epgCache.containsKey(stream.streamId)) return
    for (attempt in 0 until 3) {
        val items = try {
            // Only the first attempt passes false.
            getChannelEpg(stream.streamId, attempt > 0)
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            AppLog.e("LiveTab", "EPG fetch failed: " + stream.name + " (attempt " + (attempt + 1) + ")", e)
            null
        }
        if (items != null && items.isNotEmpty()) {
            epgCache[stream.streamId] = items
            return
        }
        if (attempt != 2) {
            // Waits 1200 ms, then 2400 ms, before the second and third attempts.
            delay((attempt + 1) * 1200L)
        } else {
            // Last attempt: remember the empty result so the channel is not fetched again.
            epgCache[stream.streamId] = items ?: emptyList()
        }
    }
}

internal suspend fun MaintenanceMonitor.refreshStatusOnce() {
    pollStatus()
}
