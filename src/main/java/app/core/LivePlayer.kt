package app.core

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.Player
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.SeekParameters
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import java.util.concurrent.CopyOnWriteArraySet
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import org.videolan.libvlc.LibVLC
import org.videolan.libvlc.Media
import org.videolan.libvlc.MediaPlayer
import org.videolan.libvlc.util.VLCVideoLayout
import tasks.ReattachTask

/**
 * Owns the shared live-channel player, either an ExoPlayer or a VLC player.
 */
class LivePlayer {

    // ── Exposed state ────────────────────────────────────────────────────────

    val nowPlayingMutable = MutableStateFlow<NowPlaying?>(null)
    val nowPlaying: StateFlow<NowPlaying?> = nowPlayingMutable.asStateFlow()

    // ── ExoPlayer ────────────────────────────────────────────────────────────

    var exoPlayer: ExoPlayer? = null

    // ── VLC ──────────────────────────────────────────────────────────────────

    @JvmField var vlcPlayer: MediaPlayer? = null
    var vlc: LibVLC? = null

    // URL of the stream VLC is playing.
    var currentUrl: String? = null

    // ── VLC error state ──────────────────────────────────────────────────────
    // True when the VLC stream has stalled and must be restarted.
    @JvmField var vlcStalled = false

    // Video layout currently attached to the VLC player.
    var videoLayout: VLCVideoLayout? = null

    // Video track saved on detach so it can be restored on the next attach.
    var savedVideoTrack: Int? = null

    // While set, VLC fullscreen owns the stream and release() does nothing.
    var fullscreenOwned = false

    /**
     * Written both inside VlcHost tasks and directly by callers, so reads must see the latest
     * value.
     */
    @Volatile @JvmField
    var stallCount = 0

    var reattachTask: ReattachTask? = null

    var idleSince = 0L

    @JvmField val listeners = CopyOnWriteArraySet<MediaPlayer.EventListener>()

    val handler = Handler(Looper.getMainLooper())

    // ── play() ────────────────────────────────────────────────────────────────

    fun play(context: Context, url: String, title: String, streamId: Int?, logo: String?): ExoPlayer {
        // Drops VLC first so only ExoPlayer holds the stream, unless VLC fullscreen owns it.
        releaseVlc()
        val existing = exoPlayer
        if (existing != null) {
            // An error, idle or ended player counts as stalled and needs a fresh prepare.
            val stalled = existing.playerError != null ||
                existing.playbackState == Player.STATE_IDLE ||
                existing.playbackState == Player.STATE_ENDED
            // Same URL on a healthy player skips the reload and only resumes, avoiding a rebuffer.
            if (nowPlayingMutable.value?.url != url) {
                AppLog.log("LivePlayer", "switching live stream")
                existing.setMediaItem(buildMediaItem(url, title))
                existing.prepare()
            } else if (stalled) {
                AppLog.log("LivePlayer", "restarting stalled live stream")
                existing.setMediaItem(buildMediaItem(url, title))
                existing.prepare()
            }
            existing.playWhenReady = true
            // nowPlaying is refreshed on every call, even when the media was not reloaded.
            nowPlayingMutable.value = NowPlaying(url, title, streamId, logo)
            return existing
        }
        AppLog.log("LivePlayer", "creating shared live player")
        val httpFactory = DefaultHttpDataSource.Factory()
            .setAllowCrossProtocolRedirects(true)
            .setUserAgent("ExamplePlayer/1.0")
            .setConnectTimeoutMs(15000)
            .setReadTimeoutMs(15000)
        val renderersFactory = DefaultRenderersFactory(context).setEnableDecoderFallback(true)
        // Buffers 20 to 60 s, starts after 1.5 s and resumes after 3 s once a rebuffer has
        // happened.
        val loadControl = DefaultLoadControl.Builder()
            .setBufferDurationsMs(20000, 60000, 1500, 3000)
            .setPrioritizeTimeOverSizeThresholds(true)
            .build()
        val player = ExoPlayer.Builder(context, renderersFactory)
            .setMediaSourceFactory(DefaultMediaSourceFactory(DefaultDataSource.Factory(context, httpFactory)))
            .setLoadControl(loadControl)
            .setSeekBackIncrementMs(10000L)
            .setSeekForwardIncrementMs(10000L)
            .build()
        // Seeks snap to the nearest sync frame instead of decoding up to an exact position.
        player.setSeekParameters(SeekParameters.CLOSEST_SYNC)
        player.setMediaItem(buildMediaItem(url, title))
        player.playWhenReady = true
        player.prepare()
        exoPlayer = player
        nowPlayingMutable.value = NowPlaying(url, title, streamId, logo)
        return player
    }

    // ── playVlc() ─────────────────────────────────────────────────────────────

    fun playVlc(context: Context, url: String, title: String, streamId: Int?, logo: String?) {
        val player = getOrCreateVlcPlayer(context)
        // getOrCreateVlcPlayer always sets vlc, so this check holds.
        val lib   = checkNotNull(vlc)

        // Reloads on a new URL or after a stall; otherwise the current media is kept and only
        // resumed.
        if (currentUrl != url || vlcStalled) {
            val message = if (currentUrl != url) "VLC switching live stream" else "VLC restarting stalled stream"
            AppLog.log("LivePlayer", message)
            savedVideoTrack = null   // new stream — don't restore track from old one
            vlcStalled = false
            currentUrl = url
            if (videoLayout != null) {
                // With a layout attached, the switch runs as a VlcHost task so the views can be
                // detached around setMedia.
                VlcHost.submit("zap") {
                    stallCount = 0   // discard retry counter from old stream
                    // Detach before switching media, then re-attach the same layout.
                    runCatching { player.detachViews() }
                    val media = buildVlcMedia(lib, url)
                    player.setMedia(media)
                    // The local Media is released once handed to the player.
                    media.release()
                    runCatching { player.attachViews(videoLayout!!, null, false, false) }
                    if (!player.isPlaying) player.play()
                }
            } else {
                // No surface attached — set the media directly.
                stallCount = 0
                val media = buildVlcMedia(lib, url)
                player.setMedia(media)
                media.release()
                if (!player.isPlaying) player.play()
            }
        } else {
            // Same URL, not stalled — only resume if VLC is not playing.
            if (!player.isPlaying) player.play()
        }

        nowPlayingMutable.value = NowPlaying(url, title, streamId, logo)
    }


    // ── attachVideoLayout() ───────────────────────────────────────────────────

    /**
     * Attaches the video layout to the VLC player's video pipeline.
     * Does nothing when the same layout is already attached.
     *
     * [resetAspect] — when true, the aspect ratio and scale are reset.
     */
    fun attachVideoLayout(layout: VLCVideoLayout, resetAspect: Boolean) {
        val player = vlcPlayer ?: return
        // Identity check, so an equal but different layout is still attached.
        if (videoLayout === layout) return   // already attached
        runCatching {
            // Save the current track before detaching; -1 means none is selected.
            videoLayout?.let {
                val track = player.videoTrack
                if (track != -1) {
                    savedVideoTrack = track
                    // Video is switched off before detaching so the saved track can be turned back
                    // on after the next attach.
                    player.setVideoTrack(-1)
                }
                player.detachViews()
                videoLayout = null
                stallCount = 0
            }
            // Attach new layout
            player.attachViews(layout, null, false, false)
            videoLayout = layout
            if (resetAspect) {
                player.setAspectRatio(null)
                // A scale of 0 lets VLC fit the video to the layout.
                player.setScale(0f)
            }

            // ── Video track restore ──────────────────────────────────────────
            val track = savedVideoTrack
            if (track != null) {
                // Restore the track saved by the previous detach.
                savedVideoTrack = null
                player.setVideoTrack(track)
            } else if (stallCount == 0) {
                // No saved track: switch the current track off and on again.
                val curTrack = player.videoTrack
                if (curTrack != -1) {
                    player.setVideoTrack(-1)
                    player.setVideoTrack(curTrack)
                }
            }
        }.onFailure { AppLog.error("LivePlayer", "VLC attach failed", it) }
        // Replace any pending delayed task with a new one for this layout, run after 3.5 s.
        reattachTask?.let { handler.removeCallbacks(it) }
        // The task is posted even when the attach itself failed.
        val task = ReattachTask(12, this, layout)
        reattachTask = task
        handler.postDelayed(task, 3500L)
    }

    fun markFullscreenOwned() {
        fullscreenOwned = true
    }

    // ── Stop / release ────────────────────────────────────────────────────────

    fun release() {
        // While fullscreen owns the stream, both players and nowPlaying are kept untouched.
        if (fullscreenOwned) {
            AppLog.log("LivePlayer", "release skipped — VLC fullscreen still owns the stream")
            return
        }
        idleSince = 0L
        exoPlayer?.let { AppLog.log("LivePlayer", "releasing shared live player"); it.release() }
        exoPlayer = null
        releaseVlc()
        // Recording is stopped for the current URL before nowPlaying is cleared, because the URL
        // is read from it.
        nowPlayingMutable.value
            ?.let { TimeshiftManager.stopRecording(it.url) }
        nowPlayingMutable.value = null
    }

    /**
     * Releases the shared VLC live player unless VLC fullscreen owns it.
     * The views are detached on the calling thread; the player itself is
     * released through [VlcHost].
     */
    fun releaseVlc() {
        val player = vlcPlayer ?: return
        if (fullscreenOwned) return  // VLC is fullscreen — don't touch it
        AppLog.log("LivePlayer", "releasing shared VLC live player")

        // Cancel pending reattach before clearing state so no stale post fires.
        reattachTask?.let { handler.removeCallbacks(it) }
        reattachTask = null
        stallCount = 0   // reset stall counter for the next stream

        // Cleared first so getOrCreateVlcPlayer builds a new player instead of returning this one.
        vlcPlayer = null

        runCatching {
            player.setEventListener(null)
            player.detachViews()
        }
        // The listener is removed and the views detached before release is queued, so no further
        // events reach this object.
        VlcHost.submit("release") { player.release() }
        vlc = null
        currentUrl = null
        vlcStalled = false
        videoLayout = null
        savedVideoTrack = null
        listeners.clear()
    }

    // ── restartVlc() ──────────────────────────────────────────────────────────

    fun restartVlc() {
        val player = vlcPlayer ?: return
        val lib    = vlc ?: return
        val url    = currentUrl ?: return
        // State is reset on the calling thread before the queued restart runs.
        savedVideoTrack = null   // fresh start — don't restore stale value from previous stream
        stallCount = 0
        vlcStalled = false
        VlcHost.submit("restart") {
            player.stop()
            val media = buildVlcMedia(lib, url)
            player.setMedia(media)
            media.release()
            if (videoLayout != null) {
                try { player.detachViews(); player.attachViews(videoLayout!!, null, false, false) } catch (_: Throwable) {}
                val track = savedVideoTrack
                if (track != null) {
                    savedVideoTrack = null
                    player.setVideoTrack(-1)
                    player.setVideoTrack(track)
                }
            }
            player.play()
        }
    }


    fun getOrCreateVlcPlayer(context: Context): MediaPlayer {
        vlcPlayer?.let { return it }
        // Creating a VLC player releases ExoPlayer, so the two are not held together.
        exoPlayer?.let { AppLog.log("LivePlayer", "releasing shared live player"); it.release() }
        exoPlayer = null
        AppLog.log("LivePlayer", "creating shared VLC live player")
        // LibVLC comes from VlcHost; releaseVlc only drops this reference.
        val lib = VlcHost.getLibVlc(context)
        val player = MediaPlayer(lib)
        player.setEventListener(PlayerEventListener(this))
        vlc = lib
        vlcPlayer = player
        return player
    }

    fun getVlc(context: Context): LibVLC {
        getOrCreateVlcPlayer(context)
        return checkNotNull(vlc)
    }

    companion object {
        /**
         * Both builders play the URL returned by TimeshiftManager.liveStream, which can differ
         * from the url kept in nowPlaying and currentUrl.
         */
        @JvmStatic fun buildVlcMedia(vlc: LibVLC, url: String) = Media(vlc, Uri.parse(TimeshiftManager.liveStream(url).url)).apply {
            // Hardware decoding enabled, not forced.
            setHWDecoderEnabled(true, false)
            // 1500 ms of network caching, matching the 1.5 s ExoPlayer start buffer.
            addOption(":network-caching=1500")
            addOption(":http-user-agent=ExamplePlayer/1.0")
        }

        fun buildMediaItem(url: String, title: String): MediaItem {
            return MediaItem.Builder()
                .setUri(TimeshiftManager.liveStream(url).url)
                .setMediaMetadata(
                    MediaMetadata.Builder()
                        .setTitle(title)
                        .build()
                )
                .build()
        }
    }
}
