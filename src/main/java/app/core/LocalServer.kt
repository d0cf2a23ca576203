package app.core

import java.io.IOException
import java.io.InputStream
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket

/** Server socket bound to a free port on the loopback address. */
class LocalServer @Throws(IOException::class) constructor() {
    val serverSocket = ServerSocket(0, 16, InetAddress.getByName("127.0.0.1"))
    val port = serverSocket.localPort
    @Volatile var running = true

    /**
     * Accepts connections until the socket closes. Each one is answered on its own daemon thread:
     * `GET` or `HEAD /ts/<recording id>/live.ts?o=<byte offset>` streams the active recording from
     * that offset; anything else gets 404.
     */
    fun serve() {
        try {
            while (running) {
                val socket = serverSocket.accept()
                Thread({ answer(socket) }, "timeshift-client").apply { isDaemon = true }.start()
            }
        } catch (e: IOException) {
            // the server socket was closed
        } finally {
            running = false
        }
    }

    private fun answer(socket: Socket) {
        try {
            val input = socket.getInputStream()
            val request = readLine(input)?.split(' ') ?: return socket.close()
            // Headers are read and ignored up to the blank line that ends them.
            while (!readLine(input).isNullOrEmpty()) Unit
            val method = request.getOrNull(0)
            val target = request.getOrNull(1).orEmpty()
            val path = target.substringBefore('?')
            val id = Regex("/ts/(\\d+)/live\\.ts").matchEntire(path)?.groupValues?.get(1)?.toIntOrNull()
            val offset = target.substringAfter("?", "").split('&')
                .firstOrNull { it.startsWith("o=") }?.substringAfter("o=")?.toLongOrNull() ?: 0L
            val recording = TimeshiftManager.recorder?.takeIf { it.channelId == id && !it.stopRequested }
            if ((method != "GET" && method != "HEAD") || recording == null) {
                socket.getOutputStream().write("HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".toByteArray())
                socket.close()
                return
            }
            recording.serveClient(socket, offset, headOnly = method == "HEAD")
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
                // Text at end of stream without a line break is still returned.
                if (c < 0) return if (sb.isEmpty()) null else sb.toString()
                if (c == '\n'.code) return sb.toString().trimEnd('\r')
                // An overlong line is returned after 8193 characters, before its break is reached.
                if (sb.length > 8192) return sb.toString()
                // Each byte becomes one char, so multi-byte UTF-8 is not decoded.
                sb.append(c.toChar())
            }
        }
    }
}
