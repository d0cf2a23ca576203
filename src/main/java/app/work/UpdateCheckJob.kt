package app.work

import com.priletia.app.data.LiveStream
import com.priletia.app.data.UpdateInfo
import app.core.AppLog
import app.core.AvailableUpdate
import app.core.ErrorState
import app.core.Idle
import app.core.NoUpdate
import app.core.Playback
import app.core.Secrets
import app.core.UpdateManager
import core.contentRepository
import app.flow.l_2
import app.flow.m
import app.flow.n_2
import app.flow.o_2
import navigation.a0_2
import h1.x0_2
import io.ktor.client.request.get
import io.ktor.client.request.header
import io.ktor.client.statement.bodyAsText
import kotlinx.coroutines.delay
import app.profiles.ProfileManager

class UpdateCheckJob {
    // Emits the entry after a short delay, then stores it on the owner in the slot picked by the flag.
    suspend fun emitPressAfterDelay(source: l_2, press: n_2, flag: Boolean, owner: ValueCollector) {
        // The wait comes before the emit, and the slot is written only after the emit returns.
        delay(pressDelayMillis)
        source.b(press)
        if (flag) {
            owner.alternatePress = press
        } else {
            owner.currentPress = press
        }
    }

    // Hands both values and the flag to the profile manager.
    suspend fun submitProfile(manager: ProfileManager, first: String, second: String, flag: Boolean) {
        manager.submit(first, second, flag)
    }

    // Loads all live streams keyed by stream id; falls back to an empty map on failure.
    suspend fun loadChannelMap(flag: Boolean, target: x0_2<Map<Int, LiveStream>>) {
        // When the flag is false, target keeps its previous value.
        if (!flag) return
        val map: Map<Int, LiveStream> = try {
            // If two streams share a streamId, the one listed later wins.
            contentRepository().getLiveStreams().associateBy { it.streamId }
        } catch (e: Exception) {
            AppLog.log("MyListChannels", "full channel list unavailable, using saved entries")
            emptyMap()
        }
        target.value = map
    }

    // Waits, then clears the loading flag and runs both cleanup calls.
    suspend fun hideAfterDelay(flag: Boolean, loading: x0_2<Boolean>, playback: Playback, nav: a0_2) {
        if (!flag) return
        delay(1800L)
        loading.value = false
        playback.stop()
        nav.c()
    }

    // Emits the held entry in the form picked by the flag, then clears it.
    suspend fun clearState(holder: x0_2<n_2?>, scope: l_2?, flag: Boolean) {
        val current = holder.value ?: return
        val action = if (flag) o_2(current) else m(current)
        scope?.b(action)
        // Cleared even when no scope is given, so the entry is dropped without being emitted.
        holder.value = null
    }
}
