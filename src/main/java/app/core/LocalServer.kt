package app.core

import java.io.IOException
import java.io.InputStream
import java.net.InetAddress
import java.net.ServerSocket

/** Server socket bound to a free port on the loopback address. */
class LocalServer @Throws(IOException::class) constructor() {
    val serverSocket = ServerSocket(0, 16, InetAddress.getByName("127.0.0.1"))
    val port = serverSocket.localPort
    @Volatile var running = true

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
