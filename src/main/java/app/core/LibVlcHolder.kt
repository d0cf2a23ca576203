/*
 * Keeps one process-wide LibVLC instance, created lazily with fixed options, and a single
 * background thread that runs submitted VLC tasks one at a time, logging any failure instead of
 * letting it escape.
 */
package app.core

import android.content.Context
import java.util.concurrent.Executors
import org.videolan.libvlc.LibVLC

object VlcHost {
    @Volatile private var libVlc: LibVLC? = null
    private val executor = Executors.newSingleThreadExecutor(VlcThreadFactory())

    private val libVlcOptions = arrayListOf(
        "--network-caching=1500",
        "--avcodec-hw=any",
        "--avcodec-skiploopfilter=1",
        "--audio-time-stretch",
        "--http-reconnect",
        "--http-user-agent=StreamPlayer/1.0"
    )

    fun submit(tag: String, action: () -> Unit) {
        executor.execute {
            runCatching(action).onFailure { AppLog.error(tag, "Background VLC task failed", it) }
        }
    }

    fun getLibVlc(context: Context): LibVLC {
        // The volatile field lets later calls skip the lock; the second check inside stops two
        // threads from creating two instances.
        return libVlc ?: synchronized(this) {
            libVlc ?: LibVLC(context.applicationContext, libVlcOptions).also { libVlc = it }
        }
    }
}
