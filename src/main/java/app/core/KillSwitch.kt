package app.core

import android.content.Context
import android.util.Base64
import com.priletia.app.data.RemoteKillSwitch
import java.net.HttpURLConnection
import java.net.URL
import java.security.KeyFactory
import java.security.Signature
import java.security.spec.X509EncodedKeySpec
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json

/**
 * Asks the remote status mirrors whether this install may run. A status counts only when its
 * envelope carries a valid RSA signature over its data, made with the key of
 * [Secrets.getPublicKey]; an envelope that fails the check is ignored like an unreachable mirror.
 */
class KillSwitch(private val context: Context) {

    /** Not allowed when the first verified status disables everything, this version or this device. */
    suspend fun check(): KillVerdict = checkKillSwitch()

    suspend fun checkKillSwitch(): KillVerdict {
        val mirrors = EndpointSettings.get("kill_switch")?.let { listOf(it) } ?: Secrets.instance.getPlaylists()
        for ((index, key) in mirrors.withIndex()) {
            val status = fetchStatus(this, key) ?: continue
            AppLog.log("KillSwitch", "status from mirror #$index")
            return verdict(status)
        }
        return KillVerdict(true, "")
    }

    private fun verdict(status: RemoteKillSwitch.RemoteStatus): KillVerdict {
        val version = context.packageManager.getPackageInfo(context.packageName, 0).longVersionCode.toInt()
        val mac = runCatching { AppServices.session.macAddress.trim().uppercase() }.getOrDefault("")
        val blocked = status.killAll ||
            version < status.minVersionCode ||
            version in status.blockedVersions ||
            (mac.isNotEmpty() && status.blockedMacs.any { it.trim().uppercase() == mac })
        return KillVerdict(!blocked, if (blocked) status.message else "")
    }

    companion object {
        private val json = Json { ignoreUnknownKeys = true }

        /** The verified status at [key], or null when it can't be fetched, read or verified. */
        suspend fun fetchStatus(repo: KillSwitch, key: String): RemoteKillSwitch.RemoteStatus? = withContext(Dispatchers.IO) {
            runCatching {
                val conn = URL(key).openConnection() as HttpURLConnection
                conn.connectTimeout = 8000
                conn.readTimeout = 8000
                conn.useCaches = false
                try {
                    if (conn.responseCode != 200) return@runCatching null
                    val envelope = json.decodeFromString(
                        RemoteKillSwitch.SignedEnvelope.serializer(),
                        conn.inputStream.bufferedReader().readText(),
                    )
                    if (!verify(envelope)) {
                        AppLog.log("KillSwitch", "status signature not valid — ignored")
                        return@runCatching null
                    }
                    json.decodeFromString(RemoteKillSwitch.RemoteStatus.serializer(), envelope.data)
                } finally {
                    conn.disconnect()
                }
            }.getOrNull()
        }

        /** SHA256withRSA over the UTF-8 bytes of the data, the signature in Base64. */
        fun verify(envelope: RemoteKillSwitch.SignedEnvelope): Boolean = runCatching {
            val key = KeyFactory.getInstance("RSA").generatePublic(
                X509EncodedKeySpec(Base64.decode(Secrets.instance.getPublicKey(), Base64.DEFAULT)),
            )
            Signature.getInstance("SHA256withRSA").run {
                initVerify(key)
                update(envelope.data.toByteArray(Charsets.UTF_8))
                verify(Base64.decode(envelope.sig, Base64.DEFAULT))
            }
        }.getOrDefault(false)
    }
}
