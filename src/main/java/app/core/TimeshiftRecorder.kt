/*
 * Records a live HTTP stream on a daemon thread into numbered segment files of fixed size, and
 * streams that recording from any byte offset to socket clients. `start` must run first: it reads
 * the size cap and retention from TimeshiftManager and launches `downloadLoop`, which opens the
 * source through `openConnection` and passes each read to `write`. `write`, `trimOldSegments`,
 * `positionAt` and the snapshot step in `serveClient` share `lock`, which guards the byte count,
 * the oldest kept segment, the open segment stream and the time samples. `write`, `stop` and the
 * end of the download call notifyAll to wake clients that are waiting for data. Time samples let
 * `positionAt` turn a viewing time into an offset that `serveClient` can start from.
 */
package app.core

import app.response.CoroutineUtils
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.RandomAccessFile
import java.net.HttpURLConnection
import java.net.Socket
import java.net.URL
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.max

class TimeshiftRecorder(val sourceUrl: String, private val directory: File, val channelId: Int) {

    /**
     * Set only by stop, and read without the lock by the download thread and every client loop.
     */
    @Volatile
    var stopRequested = false
        private set

    /**
     * Becomes true once the download loop exits for any reason, so clients stop waiting when no
     * bytes are left.
     */
    @Volatile
    private var finished = false

    /**
     * Kept so that stop, on another thread, can disconnect and end a read that is blocked on this
     * connection.
     */
    @Volatile
    private var activeConnection: HttpURLConnection? = null
    /**
     * Global offset across all segments; offset / SEGMENT_BYTES gives the segment index. It is
     * changed only under lock.
     */
    var bytesWritten = 0L
        private set
    /**
     * Index of the oldest segment still on disk; bytes below firstSegment * SEGMENT_BYTES have
     * been deleted.
     */
    var firstSegment = 0L
        private set

    // output stream of the segment being written
    private var currentOutput: FileOutputStream? = null
    val lock = Object()

    @Volatile
    var createdAt = System.currentTimeMillis()
    /**
     * serveClient increments this on entry and decrements it in its finally block, so it counts
     * the connections currently being served.
     */
    val activeClients = AtomicInteger(0)
    @Volatile
    var lastAccess = System.currentTimeMillis()
        private set

    // (time, byte offset) samples that map a viewing time to a position in the recording;
    // [trimOldSegments] drops the ones that belong to deleted segments
    val samples = ArrayDeque<LongArray>()
    /**
     * Starts at -1 so the first write opens segment 0.
     */
    private var currentSegment = -1L
    private var bufferTarget = 0L
    /**
     * A value of 0 turns off time-based trimming, because trimOldSegments checks for
     * retentionMillis > 0.
     */
    private var retentionMillis = 0L

    fun start() {
        directory.mkdirs()
        // Nothing is recorded yet, so 0 live bytes is passed; later trims pass the current live
        // size.
        bufferTarget = TimeshiftManager.freeSpace(0L)
        retentionMillis = TimeshiftManager.delayMs
        Thread(this::downloadLoop, "timeshift-rec-$channelId").apply { isDaemon = true }.start()
    }

    fun stop() {
        // Repeated calls return here, so the disconnect and the wake-up happen once.
        if (stopRequested) {
            return
        }

        stopRequested = true

        try {
            // Disconnecting makes a blocked read in downloadLoop fail, so recording ends even when
            // the source sends nothing.
            activeConnection?.disconnect()
        } catch (e: Throwable) {
            CoroutineUtils.handleFailure(e)
        }

        synchronized(lock) {
            lock.notifyAll()
        }
    }

    /**
     * Reads 64 KiB at a time until end of stream, stop or an error; errors go to handleFailure,
     * and the finally block always runs.
     */
    private fun downloadLoop() {
        try {
            val connection = openConnection(sourceUrl)

            connection.inputStream.use { input ->
                val buffer = ByteArray(65536)
                while (!stopRequested) {
                    val read = input.read(buffer)
                    if (read < 0) {
                        break
                    }

                    write(buffer, 0, read)
                }
            }
        } catch (e: Throwable) {
            CoroutineUtils.handleFailure(e)
        } finally {
            // Set before notifyAll so that woken clients already see the recording as ended.
            finished = true
            try {
                currentOutput?.close()
            } catch (e: Throwable) {
                CoroutineUtils.handleFailure(e)
            }

            synchronized(lock) {
                lock.notifyAll()
            }
        }
    }

    /**
     * Splits a read across segment boundaries: with SEGMENT_BYTES = 2,097,140, bytesWritten =
     * 2,097,000 and length = 1000, 140 bytes go to 0.ts, a trim runs, and 860 bytes go to 1.ts.
     */
    private fun write(data: ByteArray, offset: Int, length: Int) {
        synchronized(lock) {
            val startBytes = bytesWritten
            var position = offset
            var remaining = length

            while (remaining > 0) {
                val segment = bytesWritten / SEGMENT_BYTES
                val chunk = minOf(remaining.toLong(), SEGMENT_BYTES - bytesWritten % SEGMENT_BYTES).toInt()

                if (segment != currentSegment) {
                    try {
                        currentOutput?.close()
                    } catch (e: Throwable) {
                        CoroutineUtils.handleFailure(e)
                    }

                    // Append mode continues an existing file instead of truncating it.
                    currentOutput = FileOutputStream(File(directory, "$segment.ts"), true)
                    currentSegment = segment
                }

                currentOutput?.write(data, position, chunk)
                bytesWritten += chunk
                position += chunk
                remaining -= chunk

                // True exactly when a segment has just filled, so trimming runs once per segment.
                if (bytesWritten % SEGMENT_BYTES == 0L) {
                    trimOldSegments()
                }
            }

            val now = System.currentTimeMillis()
            // At most one sample every 250 ms, pairing the current time with the offset where this
            // call began.
            if (samples.isEmpty() || now - samples.last()[0] >= SAMPLE_INTERVAL_MS) {
                samples.addLast(longArrayOf(now, startBytes))
            }

            lock.notifyAll()
        }
    }

    private fun openConnection(urlString: String): HttpURLConnection {
        var target = URL(urlString)
        var redirect = 0

        while (redirect < 6) {
            val connection = target.openConnection() as HttpURLConnection
            connection.instanceFollowRedirects = false
            connection.connectTimeout = 15000
            connection.readTimeout = 20000
            connection.setRequestProperty("User-Agent", "StreamClient/1.0")

            // Stored before responseCode blocks, so stop can cut off a connection that is still
            // waiting for its response.
            activeConnection = connection

            val code = connection.responseCode
            if (code in 300..399) {
                val location = connection.getHeaderField("Location")
                connection.disconnect()
                if (location.isNullOrBlank()) {
                    throw IOException("redirect without location")
                }

                // A relative Location is resolved against the current URL; after 6 redirects the
                // loop gives up.
                target = URL(target, location)
                redirect++
                continue
            }
            if (code !in 200..299) {
                connection.disconnect()
                throw IOException("HTTP $code")
            }

            return connection
        }

        throw IOException("too many redirects")
    }

    /**
     * Returns the byte offset and time of the last sample taken at or before [atMillis];
     * [Long.MAX_VALUE] means 1.5 s before the newest sample.
     */
    fun positionAt(atMillis: Long): Pair<Long, Long> {
        synchronized(lock) {
            if (samples.isEmpty()) {
                return Pair(bytesWritten, System.currentTimeMillis())
            }

            // Samples were appended in time order, so the scan stops at the first later one; with
            // samples at 1000, 1250 and 1500 and a target of 1300 it returns the 1250 sample, and
            // a target before all samples gets the first one.
            val target = if (atMillis == Long.MAX_VALUE) samples.last()[0] - 1500L else atMillis
            var best = samples.first()
            for (sample in samples) {
                if (sample[0] <= target) {
                    best = sample
                } else {
                    break
                }
            }
            return Pair(best[1], best[0])
        }
    }

    /**
     * Blocks until stop, the end of the recording with all bytes sent, 20 s with no new data, or a
     * client or I/O error, so it needs its own thread.
     */
    fun serveClient(socket: Socket, startOffset: Long, headOnly: Boolean) {
        activeClients.incrementAndGet()
        lastAccess = System.currentTimeMillis()
        var reader: RandomAccessFile? = null

        try {
            val output = BufferedOutputStream(socket.getOutputStream(), 65536)
            val header = "HTTP/1.1 200 OK\r\nContent-Type: video/mp2t\r\nCache-Control: no-cache\r\nConnection: close\r\n\r\n"
            output.write(header.toByteArray(Charsets.UTF_8))
            output.flush()
            if (headOnly) {
                return
            }

            // Rounds down to a 188-byte packet boundary: 1000 becomes 940.
            var position = startOffset - startOffset % 188
            var lastProgress = System.currentTimeMillis()
            val buf = ByteArray(65536)
            var readerSegment = -1L

            while (!stopRequested) {
                // Snapshot + wait under the writer's lock, disk and network off the lock.
                val available = synchronized(lock) {
                    val floor = firstSegment * SEGMENT_BYTES
                    // A client that fell behind trimming moves forward to the oldest byte still
                    // kept.
                    if (position < floor) {
                        position = floor
                    }
                    var left = bytesWritten - position
                    if (left <= 0 && !finished) {
                        // Waits up to 500 ms, waking early on write, stop or the end of the
                        // download.
                        lock.wait(500)
                        left = bytesWritten - position
                    }
                    left
                }
                if (available <= 0) {
                    output.flush()
                    // Gives up once the download has ended and everything is sent, or after 20 s
                    // with no progress.
                    if (finished || System.currentTimeMillis() - lastProgress > 20000) {
                        break
                    }
                    continue
                }

                lastProgress = System.currentTimeMillis()
                val segment = position / SEGMENT_BYTES
                if (segment != readerSegment) {
                    // one reader per segment
                    try {
                        reader?.close()
                    } catch (e: Throwable) {
                        CoroutineUtils.handleFailure(e)
                    }

                    reader = try {
                        RandomAccessFile(File(directory, "$segment.ts"), "r").also {
                            readerSegment = segment
                        }
                    } catch (e: FileNotFoundException) {
                        // the buffer swallowed the position before the client read it, jump to the oldest
                        if (position < synchronized(lock) { firstSegment } * SEGMENT_BYTES) {
                            // Retrying lets the next snapshot move position up to the new floor.
                            continue
                        }

                        // A file that is missing while position is still above the floor ends
                        // serving.
                        break
                    }
                }

                val inSegment = position % SEGMENT_BYTES
                // Limited by the bytes available, the end of the segment and the buffer: inSegment
                // 2,097,000 with 10,000 available reads 140.
                val toRead = minOf(available, SEGMENT_BYTES - inSegment, buf.size.toLong()).toInt()
                if (reader == null) {
                    break
                }
                reader.seek(inSegment)
                val read = reader.read(buf, 0, toRead)
                if (read > 0) {
                    output.write(buf, 0, read)
                    position += read
                    // Once the client has caught up with the writer, flushing sends the live bytes
                    // now instead of waiting for the buffer to fill.
                    if (read >= available) {
                        output.flush()
                    }
                }
            }
        } catch (e: IOException) {
            // client went away
        } catch (e: InterruptedException) {
            // serving thread interrupted while waiting for data
        } finally {
            try {
                reader?.close()
            } catch (e: Throwable) {
                CoroutineUtils.handleFailure(e)
            }

            try {
                socket.close()
            } catch (e: Throwable) {
                CoroutineUtils.handleFailure(e)
            }

            activeClients.decrementAndGet()
            lastAccess = System.currentTimeMillis()
        }
    }

    /**
     * Runs under lock, called from write each time a segment fills; the size cap is recomputed
     * from the live byte count.
     */
    private fun trimOldSegments() {
        // drops the oldest segments while the retention time or the size cap is exceeded
        val liveBytes = bytesWritten - firstSegment * SEGMENT_BYTES
        bufferTarget = TimeshiftManager.freeSpace(liveBytes)
        retentionMillis = TimeshiftManager.delayMs

        val nowMs = System.currentTimeMillis()
        // the segment being written and the one before it are always kept
        val lastStorable = bytesWritten / SEGMENT_BYTES

        while (firstSegment < lastStorable - 1) {
            val segmentEnd = (firstSegment + 1) * SEGMENT_BYTES
            // Time of the first sample at or past the end of the oldest segment, the point by
            // which that segment was complete; if no such sample exists, the segment does not
            // count as expired.
            val segmentStartTime = samples.firstOrNull { it[1] >= segmentEnd }?.get(0)
            val timeExpired = retentionMillis > 0 && segmentStartTime != null && nowMs - segmentStartTime >= retentionMillis
            // size cap, never below three segments
            val overSizeTarget = bytesWritten - firstSegment * SEGMENT_BYTES > max(bufferTarget, HEADROOM_MIN_BYTES)
            if (!timeExpired && !overSizeTarget) {
                break
            }

            File(directory, "$firstSegment.ts").delete()
            firstSegment++
            while (samples.isNotEmpty() && samples.first()[1] < firstSegment * SEGMENT_BYTES) {
                samples.removeFirst()
            }
        }
    }

    private companion object {
        // whole 188-byte TS packets per segment file
        const val SEGMENT_BYTES = 188L * 11155
        /**
         * Minimum spacing between time samples.
         */
        const val SAMPLE_INTERVAL_MS = 250L
        /**
         * Lower bound on the size cap.
         */
        const val HEADROOM_MIN_BYTES = 3 * SEGMENT_BYTES
    }

}
