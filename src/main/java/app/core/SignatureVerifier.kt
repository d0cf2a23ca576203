package app.core

import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.os.Build
import android.util.Base64
import java.io.ByteArrayInputStream
import java.security.MessageDigest
import java.security.cert.CertificateFactory

/** Checks that the installed package is signed by the publisher. */
object SignatureVerifier {

    /**
     * True only when the package has exactly one signer and that signer's certificate holds the
     * publisher's public key ([Secrets.getPublicKey]). A package that can't be read, is unsigned or
     * has several signers is not trusted.
     */
    @JvmStatic
    fun isTrustedStrict(context: Context): Boolean = runCatching {
        val manager = context.packageManager
        val signers: Array<Signature> = if (Build.VERSION.SDK_INT >= 28) {
            val info = manager.getPackageInfo(context.packageName, PackageManager.GET_SIGNING_CERTIFICATES).signingInfo
            when {
                info == null -> emptyArray()
                info.hasMultipleSigners() -> info.apkContentsSigners
                else -> info.signingCertificateHistory.takeLast(1).toTypedArray()
            }
        } else {
            @Suppress("DEPRECATION")
            manager.getPackageInfo(context.packageName, PackageManager.GET_SIGNATURES).signatures ?: emptyArray()
        }
        if (signers.size != 1) return@runCatching false
        val certificate = CertificateFactory.getInstance("X.509").generateCertificate(ByteArrayInputStream(signers[0].toByteArray()))
        val expected = Base64.decode(Secrets.instance.getPublicKey(), Base64.DEFAULT)
        MessageDigest.isEqual(certificate.publicKey.encoded, expected)
    }.getOrDefault(false)
}
