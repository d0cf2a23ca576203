package app.core

import com.priletia.app.data.UpdateInfo
import io.ktor.client.request.get
import io.ktor.client.request.header
import io.ktor.client.statement.bodyAsText
import kotlin.coroutines.cancellation.CancellationException

/** The update manifest check that [UpdateManager.checkForUpdates] runs. */
object UpdateChecker {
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
            val url = (EndpointSettings.get("update_manifest") ?: Secrets.instance.getVideoPath()) + "?ts=" + System.currentTimeMillis()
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
            flow.value = if (info.versionCode > currentVersion && !info.apkUrl.isBlank()) Available(info) else empty
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            AppLog.log("UpdateManager", "Update check failed: ${e.message}")
            // Any failure, whether request, body or parse, still leaves the state set, so the
            // caller is never left with a stale value.
            flow.value = if (installed) Idle else ErrorState("Couldn't check for updates. Please try again later.")
        }
    }
}
