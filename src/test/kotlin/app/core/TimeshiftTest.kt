package app.core

import android.os.Looper
import java.io.File
import java.io.RandomAccessFile
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.XtreamStandIn
import testing.AppTest

/** Live playback with timeshift: recording from the stand-in panel, the loopback server, seeking. */
@RunWith(RobolectricTestRunner::class)
class TimeshiftTest : AppTest() {
    private val xtream = XtreamStandIn().start()
    private val player = LivePlayer()
    private lateinit var url: String

    @Before
    fun signIn() = runBlocking {
        assertTrue(AppServices.repository.login(xtream.base, "alice", "secret").hasPremiumAccess())
        // url is lateinit and is set here, from the signed-in panel, before any test reads it.
        url = AppServices.repository.getLiveUrl(101)
    }

    @After
    fun stop() {
        player.release()
        // Stops any recording a test left running, so the next test starts with no recorder.
        TimeshiftManager.stopRecording(null)
        xtream.stop()
    }

    /**
     * Fails with a null pointer error whenever nothing is recording.
     */
    private val recorder get() = TimeshiftManager.recorder!!
    /**
     * Bytes per segment file: 188 × 11155 = 2,097,140, a whole number of 188-byte transport stream
     * packets.
     */
    private val segmentSize = 188L * 11155

    /** The first [count] bytes the loopback server sends for [playUrl]. */
    private fun served(playUrl: String, count: Int): ByteArray {
        val connection = URL(playUrl).openConnection() as HttpURLConnection
        // A single read may return fewer bytes than asked for, so the loop repeats until count
        // bytes have arrived.
        return connection.inputStream.use { input -> ByteArray(count).also { var n = 0; while (n < count) n += input.read(it, n, count - n) } }
            .also { connection.disconnect() }
    }

    private fun recorded(offset: Long, count: Int): ByteArray {
        // The offset picks file offset / segmentSize, and the seek goes to offset % segmentSize.
        // For example, offset 2,097,200 reads 1.ts from position 60.
        val file = File(TimeshiftManager.storageDir, "r${recorder.channelId}/${offset / segmentSize}.ts")
        return RandomAccessFile(file, "r").use { ByteArray(count).also { bytes -> it.seek(offset % segmentSize); it.readFully(bytes) } }
    }

    /**
     * For a URL ending in ?o=0 this gives 0.
     */
    private fun offsetOf(playUrl: String) = playUrl.substringAfter("o=").toLong()

    @Test
    fun liveChannelIsRecordedAndPlayedFromTheLoopback() {
        val exo = player.play(app, url, "News 24", 101, null)
        val playing = exo.currentMediaItem!!.localConfiguration!!.uri.toString()
        // The player is given the loopback URL at offset 0, not the panel URL.
        assertTrue(playing, playing.matches(Regex("http://127\\.0\\.0\\.1:\\d+/ts/\\d+/live\\.ts\\?o=0")))
        assertEquals(url, recorder.sourceUrl)
        assertTrue(url.endsWith("/live/alice/secret/101.ts"))

        // Waits for more than 2 × 188 × 1024 = 385,024 recorded bytes before reading.
        waitUntil { TimeshiftManager.recordedBytes > 2 * 188 * 1024 }
        assertTrue(File(TimeshiftManager.storageDir, "r${recorder.channelId}/0.ts").length() > 0)
        // 0x47 is the transport stream sync byte, so serving starts on a packet boundary.
        assertEquals(0x47, served(playing, 188)[0].toInt())
        assertTrue(recorded(0, 4096).contentEquals(served(playing, 4096)))
    }

    @Test
    fun vlcPlaysTheSameLoopbackRecording() {
        player.playVlc(app, url, "News 24", 101, null)
        val media = player.vlcPlayer!!.media!!
        assertTrue(media.uri.toString().startsWith("http://127.0.0.1:"))
        // VLC is also given a network caching option of 1500 ms.
        assertTrue(":network-caching=1500" in media.options)
        assertEquals(url, player.nowPlaying.value!!.url)
        assertEquals(url, recorder.sourceUrl)
    }

    @Test
    fun seekingMovesWhatTheLoopbackServes() {
        val seeks = mutableListOf<String>()
        // The first callback collects each URL the controller asks to play; the others do nothing
        // or return 0.
        val controller = PlaybackController(CoroutineScope(Dispatchers.Main), { seeks += it }, { 0L }, {}, {})
        controller.currentUrl = url
        controller.loadUrl(url)
        // More than 2.5 s of recorded wall time puts the live edge, which sits 1.5 s behind the
        // newest data, more than 1 s past the oldest moment, so its offset is above 0.
        waitUntil { TimeshiftManager.getSeekRange(url)?.let { it.liveWallMs - it.oldestWallMs > 2_500 } == true }
        val range = TimeshiftManager.getSeekRange(url)!!

        // -30 s is clamped to the oldest recorded moment; a target less than 6 s behind live
        // plays from the live edge (1.5 s behind the newest data) instead.
        controller.seekBy(-30_000)
        assertEquals(range.oldestWallMs, controller.seekPositionMs.value)
        // The jump to the live edge happens only once the main looper is idled; after it, the
        // pending seek position is cleared.
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(controller.seekPositionMs.value)
        val live = seeks.last()
        val liveOffset = offsetOf(live)
        assertTrue(liveOffset > 0)
        // The live URL's offset is the recorder's newest position, the one returned for a time
        // past everything recorded.
        assertEquals(liveOffset, recorder.positionAt(Long.MAX_VALUE).first)

        // A direct seek goes back to the start of the recording.
        controller.seekTo(range.oldestWallMs)
        val back = seeks.last()
        assertNotEquals(live, back)
        assertEquals(0L, offsetOf(back))
        // Each URL serves the bytes recorded at its own offset.
        assertTrue(recorded(0, 2048).contentEquals(served(back, 2048)))
        assertTrue(recorded(liveOffset, 2048).contentEquals(served(live, 2048)))
    }

    @Test
    fun oldSegmentsAreDroppedAndLateClientsSkipForward() {
        val playing = player.play(app, url, "News 24", 101, null).currentMediaItem!!.localConfiguration!!.uri.toString()
        // More than six segments, which is 12,582,840 bytes, makes the recorder drop old ones. The
        // recorder's fields are read under its lock so that they come from one consistent state.
        waitUntil(30_000) { synchronized(recorder.lock) { recorder.bytesWritten > 6 * segmentSize } }
        synchronized(recorder.lock) {
            assertTrue(recorder.firstSegment > 0)
            // The size cap keeps no more than three segments behind the one being written.
            assertTrue(recorder.bytesWritten - recorder.firstSegment * segmentSize <= 4 * segmentSize)
            // The oldest timing sample lies inside a kept segment.
            assertTrue(recorder.samples.first()[1] >= recorder.firstSegment * segmentSize)
        }
        val dir = File(TimeshiftManager.storageDir, "r${recorder.channelId}")
        // The first segment file has been deleted from disk.
        assertFalse(File(dir, "0.ts").exists())
        // A client asking for offset 0 gets the oldest kept data instead.
        val floor = synchronized(recorder.lock) { recorder.firstSegment } * segmentSize
        // The served data still starts on a sync byte, although offset 0 no longer exists.
        assertEquals(0x47, served(playing, 188)[0].toInt())
        assertTrue(recorder.positionAt(0).first >= floor)
    }

    @Test
    fun leavingTheForegroundStopsTheRecordingAfterAMinute() {
        val playing = player.play(app, url, "News 24", 101, null).currentMediaItem!!.localConfiguration!!.uri.toString()
        waitUntil { TimeshiftManager.recordedBytes > 0 }
        // Posts the idle stop task 60 s ahead. It runs on the main looper, which Robolectric
        // advances only when told to.
        TimeshiftManager.handler.postDelayed(TimeshiftManager.idleTask, 60_000L)
        shadowOf(Looper.getMainLooper()).idleFor(59, TimeUnit.SECONDS)
        // At 59 s the recording still stands.
        assertEquals(url, TimeshiftManager.isRecordableUrl(url)?.sourceUrl)
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
        assertNull(TimeshiftManager.isRecordableUrl(url))
        // Once the recording has stopped, the loopback server answers 404 for the old URL.
        assertEquals(404, (URL(playing).openConnection() as HttpURLConnection).responseCode)
    }

    @Test
    fun timeshiftOffPlaysTheSourceDirectly() {
        AppServices.settings!!.setTimeshiftEnabled(false)
        val exo = player.play(app, url, "News 24", 101, null)
        // With timeshift off, the player is given the panel URL itself and no recorder is created.
        assertEquals(url, exo.currentMediaItem!!.localConfiguration!!.uri.toString())
        assertNull(TimeshiftManager.recorder)
    }
}
