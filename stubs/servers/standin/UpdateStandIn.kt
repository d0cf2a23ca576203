// Stand-in for the update server: a manifest (versionCode, versionName, apkUrl, sha256) and the
// APK it names, from stubs/servers/data/update.apk. The manifest's SHA-256 is computed from the
// file it serves; a test can publish a manifest whose checksum does not match.
package standin

import java.io.File
import java.security.MessageDigest
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

class UpdateStandIn(@Volatile var versionCode: Int, @Volatile var versionName: String) : StandInServer() {
    private val apk = File(dataDir, "update.apk").readBytes()

    /** When set, the manifest names a checksum of other bytes than the APK served. */
    @Volatile var wrongChecksum = false

    private fun sha256(bytes: ByteArray) = MessageDigest.getInstance("SHA-256").digest(bytes).joinToString("") { "%02x".format(it) }

    override fun handle(request: Request): Response? = when (request.path) {
        "/manifest.json" -> Response(200, buildJsonObject {
            put("versionCode", versionCode)
            put("versionName", versionName)
            put("apkUrl", "$base/app.apk")
            put("sha256", sha256(if (wrongChecksum) apk + 0 else apk))
        })
        "/app.apk" -> Response(200, apk, "application/vnd.android.package-archive")
        else -> null
    }
}
