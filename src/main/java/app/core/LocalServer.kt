/*
 * Runs a minimal HTTP endpoint on loopback that gives requests for the current timeshift recording
 * to that recording. serve blocks while accepting connections and starts one thread per socket.
 * answer reads the request line, skips the headers, takes a channel id and a byte offset from the
 * target, and sends 404 unless TimeshiftManager's recorder matches. running becomes false once
 * accept throws.
 */
package app.core

import java.io.IOException
import java.io.InputStream
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket

/** Server socket bound to a free port on the loopback address. */
class LocalServer @Throws(IOException::class) constructor() {
    /**
     * Port 0 lets the system choose a free port; the backlog is 16 pending connections.
     */
    val serverSocket = ServerSocket(0, 16, InetAddress.getByName("127.0.0.1"))
    val port = serverSocket.localPort
    /**
     * Volatile so that other threads see the false written in serve's finally block.
     */
    @Volatile var running = true

    /** Accept loop: one daemon thread answers each accepted socket. */
    fun serve() {
        try {
            while (true) {
                val socket: Socket = serverSocket.accept()
                val worker = Thread({ answer(socket) }, "timeshift-serve")
                // Daemon threads do not keep the JVM alive on their own.
                worker.isDaemon = true
                worker.start()
            }
        } catch (e: IOException) {
            AppLog.error("Timeshift", "local server stopped", e)
        } finally {
            running = false
        }
    }

    internal fun answer(socket: Socket) {
        try {
            socket.tcpNoDelay = true
            val input = socket.getInputStream()
            val requestLine = readLine(input)
            if (requestLine == null) {
                socket.close()
                return
            }
            // Headers are read and thrown away up to the blank line or the end of the stream.
            while (true) {
                val line = readLine(input)
                if (line == null || line.length == 0) break
            }
            val parts = requestLine.split(' ', limit = 6)
            val method = parts.getOrNull(0) ?: ""
            val target = parts.getOrNull(1) ?: ""
            // For "/ts/42/seg?o=1024&x=1", id is 42 and pos is 1024. With no "o=", pos becomes 0.
            val id = target.substringAfter("/ts/").substringBefore('/').toIntOrNull()
            val pos = target.substringAfter("o=", "0").substringBefore('&').toLongOrNull() ?: 0L
            val recording = TimeshiftManager.recorder
            // A recording that is stopping also gets 404.
            if (id == null || recording == null || recording.channelId != id || recording.stopRequested) {
                val not404 = "HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\nConnection: close\r\n\r\n"
                socket.getOutputStream().write(not404.toByteArray(Charsets.UTF_8))
                socket.close()
                return
            }
            // The HEAD flag lets the recording decide whether to send a body; this path does not
            // close the socket here.
            recording.serveClient(socket, pos, method == "HEAD")
        } catch (e: IOException) {
            runCatching { socket.close() }
        }
    }

    companion object {
        /** Reads one line without its line break; null if the stream ends before any character. */
        @Throws(IOException::class)
        fun readLine(stream: InputStream): String? {
            val sb = StringBuilder()
            while (true) {
                val c = stream.read()
                // At the end of the stream, a partial line is still returned.
                if (c < 0) return if (sb.isEmpty()) null else sb.toString()
                if (c == '\n'.code) return sb.toString().trimEnd('\r')
                // A line longer than 8192 chars is returned early, and the rest stays in the
                // stream to be read as the next line.
                if (sb.length > 8192) return sb.toString()
                sb.append(c.toChar())
            }
        }
    }
}
