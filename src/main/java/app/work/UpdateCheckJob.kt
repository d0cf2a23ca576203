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

    // Reads the remote manifest and decides whether an update is available.
    suspend fun checkForUpdates(manager: UpdateManager, installed: Boolean) {
        val flow = manager.mutableState
        val currentVersion = manager.requestCode
        // Once installed, both "no newer version" and a failed check fall back to Idle. Only
        // otherwise is NoUpdate or an error shown.
        val empty = if (installed) Idle else NoUpdate
        try {
            // The changing timestamp gives each request its own URL. Along with the no-cache
            // headers, this keeps caches from returning an older manifest.
            val url = Secrets.instance.getVideoPath() + "?ts=" + System.currentTimeMillis()
            val resp = manager.httpClient.get(url) {
                header("Cache-Control", "no-cache")
                header("Pragma", "no-cache")
            }
            val body = resp.bodyAsText()
            AppLog.log("UpdateManager", "GET $url -> HTTP ${resp.status.value} cdn=${resp.headers.get("x-hcdn-cache-status") ?: "?"} age=${resp.headers.get("age") ?: "-"} lastMod=${resp.headers.get("last-modified") ?: "?"}")
            // The body is flattened to one line and cut to 300 characters, so a large manifest
            // still logs as one short entry.
            val snippet = body.replace("\r", "").replace("\n", " ").take(300)
            AppLog.log("UpdateManager", "Manifest body: $snippet")
            val info = manager.installer.parse<UpdateInfo>(body, UpdateInfo.serializer())
            AppLog.log("UpdateManager", "Manifest: remote=${info.versionCode} local=$currentVersion")
            // An update needs a strictly higher versionCode and a non-blank apkUrl. For example,
            // remote 42 against local 42 gives the fallback state.
            flow.value = if (info.versionCode > currentVersion && !info.apkUrl.isBlank()) AvailableUpdate(info) else empty
        } catch (e: Exception) {
            AppLog.log("UpdateManager", "Update check failed: ${e.message}")
            // Any failure, whether request, body or parse, still leaves the state set, so the
            // caller is never left with a stale value.
            flow.value = if (installed) Idle else ErrorState("Couldn't check for updates. Please try again later.")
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
