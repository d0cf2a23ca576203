/*
 * Records one live HTTP .ts stream at a time into storageDir through a TimeshiftRecorder, and
 * serves it back through a LocalServer on 127.0.0.1. This lets playback start at an offset instead
 * of only at the live edge. startRecording checks the URL, starts the server when it is needed,
 * and reuses the current recorder for the same URL or replaces it. It returns a PlaybackStart that
 * points to the local server. When anything fails it returns the original URL with the flag false.
 * Settings are read from AppServices.settings, and a read failure counts as disabled or zero.
 * startRecording, stopRecording and ensureServer are synchronized on this object, while sample and
 * byte counters are read under the recorder's own lock.
 */
package app.core

import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.StatFs
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

object TimeshiftManager {
    @Volatile
    var storageDir: File? = null
    private var server: LocalServer? = null
    @Volatile
    internal var recorder: TimeshiftRecorder? = null

    /**
     * Gives each recorder a distinct number, which is also used to name its directory "r<n>".
     */
    private val recordingCounter: AtomicInteger = AtomicInteger(0)

    // URLs that are never recorded
    internal val excludedUrls: ConcurrentHashMap.KeySetView<String, Boolean> = ConcurrentHashMap.newKeySet()
    val handler = Handler(Looper.getMainLooper())

    /** Posted when the app leaves the foreground: stops whatever is being recorded. */
    val idleTask = Runnable { stopRecording(null) }
    val recordedBytes: Long
        get() {
            // Without a recorder the result is 0; the read happens under the recorder's lock so
            // both fields come from the same moment.
            val chan = recorder ?: return 0L
            return synchronized(chan.lock) {
                chan.bytesWritten - chan.firstSegment * 2097140L
            }
        }

    val delayMs: Long
        get() {
            // For example, a 30-minute setting gives 1800000 ms, and a missing settings object
            // gives 0.
            val delayMinutes = runCatching {
                AppServices.settings!!.timeshiftMaxMinutesFlow.value
            }.getOrDefault(0)
            if (delayMinutes <= 0) {
                return 0L
            }
            return delayMinutes * 60000L
        }

    // Keeps at least 1 GiB or 15 % of the volume free and caps the result at 4 GiB
    fun freeSpace(reclaimableBytes: Long): Long {
        // For example, on a 100 GiB volume the reserve is 15 GiB. With 20 GiB available that
        // leaves 5 GiB, which is capped to 4 GiB; a missing directory or a StatFs failure gives 0.
        val cacheDir: File = storageDir ?: return 0L
        return runCatching {
            val stats = StatFs(cacheDir.path)
            val reserveBytes = Math.max(1073741824L, (stats.totalBytes * 0.15).toLong())
            (stats.availableBytes + reclaimableBytes - reserveBytes).coerceIn(0L, 4294967296L)
        }.getOrDefault(0L)
    }

    /**
     * Only http or https URLs are accepted, and only when the feature is enabled, the URL is not
     * excluded, and the parsed path ends in ".ts" in any case.
     */
    fun isRecordable(url: String?): Boolean {
        if (url == null || storageDir == null) {
            return false
        }
        val enabled = runCatching {
            AppServices.settings!!.timeshiftEnabledFlow.value
        }.getOrDefault(false)
        if (!enabled) {
            return false
        }
        if (excludedUrls.contains(url)) {
            return false
        }
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            return false
        }
        val path = runCatching {
            Uri.parse(url).path
        }.getOrNull() ?: return false
        return path.endsWith(".ts", ignoreCase = true)
    }

    internal fun liveStream(url: String): PlaybackStart {
        return startRecording(Long.MAX_VALUE, url)
    }

    /**
     * Returns the current recorder only if it is recording this exact URL and has not been asked
     * to stop.
     */
    fun isRecordableUrl(url: String?): TimeshiftRecorder? {
        val active = recorder
        if (active == null || url == null || active.sourceUrl != url || active.stopRequested) {
            return null
        }
        return active
    }

    /**
     * Uses the first value of the earliest and latest samples; null when there is no active
     * recorder or no samples yet.
     */
    fun getSeekRange(url: String?): TimeWindow? {
        val activeRecording = isRecordableUrl(url) ?: return null
        var range: TimeWindow? = null
        synchronized(activeRecording.lock) {
            val first = activeRecording.samples.firstOrNull()
            if (first != null) {
                range = TimeWindow(first[0], activeRecording.samples.last()[0])
            }
        }
        return range
    }


    /**
     * A running server is reused. The new one runs on a daemon thread so it does not keep the
     * process alive. If it fails to start, the error is logged, null is returned and the field
     * keeps its old value.
     */
    @Synchronized
    private fun ensureServer(): LocalServer? {
        val current = server
        if (current != null && current.running) {
            return current
        }
        val serverTask = runCatching {
            val newServer = LocalServer()
            val thread = Thread({ newServer.serve() }, "timeshift-server")
            thread.isDaemon = true
            thread.start()
            newServer
        }
        val failThrown = serverTask.exceptionOrNull()
        if (failThrown != null) {
            AppLog.error("Timeshift", "local server failed to start", failThrown)
        }
        val started = serverTask.getOrNull()

        if (started != null) {
            server = started
        }
        return started
    }


    @Synchronized
    fun startRecording(targetTime: Long, url: String): PlaybackStart {
        val currentTime = System.currentTimeMillis()
        if (!isRecordable(url)) {
            return PlaybackStart(url, currentTime, false)
        }
        val activeServer = ensureServer() ?: return PlaybackStart(url, currentTime, false)
        val cacheDir = storageDir ?: return PlaybackStart(url, currentTime, false)
        var activeRecording = isRecordableUrl(url)
        if (activeRecording == null) {
            // The previous recorder is stopped first, so only one stream is recorded at any time.
            recorder?.stop()
            val generatedId = recordingCounter.incrementAndGet()
            activeRecording = TimeshiftRecorder(url, File(cacheDir, "r$generatedId"), generatedId)
            activeRecording.start()
            recorder = activeRecording
            AppLog.log("Timeshift", "recording started (#$generatedId)")
        }
        // positionAt yields the offset that goes into the "o" query parameter and the start time
        // that is reported back.
        val posAt = activeRecording.positionAt(targetTime)
        val offsetMs = posAt.first
        val startAt = posAt.second
        activeRecording.createdAt = startAt
        val serverPort = activeServer.port
        val liveId = activeRecording.channelId
        return PlaybackStart("http://127.0.0.1:$serverPort/ts/$liveId/live.ts?o=$offsetMs", startAt, true)
    }

    @Synchronized
    fun stopRecording(url: String?) {
        // A null URL stops any recording. The field is cleared before stop(), so isRecordableUrl
        // no longer returns a recorder that is shutting down.
        val chan = recorder ?: return
        if (url == null || chan.sourceUrl == url) {
            recorder = null
            chan.stop()
            AppLog.log("Timeshift", "recording stopped (#" + chan.channelId + ")")
        }
    }
}
