package app.core

import android.content.Context
import io.ktor.client.HttpClient
import io.ktor.client.request.prepareGet
import io.ktor.client.statement.bodyAsChannel
import io.ktor.http.contentLength
import io.ktor.http.isSuccess
import io.ktor.utils.io.jvm.javaio.toInputStream
import java.io.File
import java.io.IOException
import java.security.MessageDigest
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json

/** Reads update manifests and downloads the update APK into the app's cache. */
class ApkInstaller(private val context: Context) {
    private val json = Json { ignoreUnknownKeys = true; isLenient = true }

    fun <T> parse(body: String, serializer: KSerializer<T>): T = json.decodeFromString(serializer, body)

    /**
     * Downloads [url] to `cache/updates/update.apk`, reporting bytes read against the length the
     * server gives (or -1), and returns the file with its SHA-256 as lowercase hex. The caller
     * compares that with [expectedSha256].
     */
    suspend fun downloadApk(
        url: String,
        expectedSha256: String?,
        httpClient: HttpClient,
        onProgress: (Long, Long) -> Unit,
    ): Pair<File, String> {
        val file = File(File(context.cacheDir, "updates").apply { mkdirs() }, "update.apk")
        val digest = MessageDigest.getInstance("SHA-256")
        httpClient.prepareGet(url).execute { response ->
            if (!response.status.isSuccess()) throw IOException("HTTP ${response.status.value}")
            val total = response.contentLength() ?: -1L
            var read = 0L
            response.bodyAsChannel().toInputStream().use { input ->
                file.outputStream().use { output ->
                    val buffer = ByteArray(64 * 1024)
                    while (true) {
                        val n = input.read(buffer)
                        if (n < 0) break
                        output.write(buffer, 0, n)
                        digest.update(buffer, 0, n)
                        read += n
                        onProgress(read, total)
                    }
                }
            }
        }
        return file to digest.digest().joinToString("") { "%02x".format(it) }
    }
}
