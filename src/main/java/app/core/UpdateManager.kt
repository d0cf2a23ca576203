/*
 * Runs the in-app update flow as a state machine published through state. checkForUpdates hands
 * the check to UpdateChecker, which writes results back into mutableState. startDownload fetches
 * the APK through ApkInstaller with the shared Ktor client and verifies its SHA-256. installUpdate
 * launches the system installer on the downloaded file. Calls must follow that order, because each
 * step silently returns unless the state is the one it expects. canInstall and openInstallSettings
 * cover the per-app install permission required from Android O.
 */
package app.core

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.core.content.FileProvider
import io.ktor.client.HttpClient
import io.ktor.client.engine.android.Android
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class UpdateManager(private val context: Context) {
    companion object
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    internal val installer = ApkInstaller(context)
    /**
     * With expectSuccess off, Ktor does not throw on non-2xx responses, so status handling is left
     * to the downloader; timeouts are 12 s to connect and 60 s per socket read.
     */
    internal val httpClient = HttpClient(Android) {
        expectSuccess = false
        engine {
            connectTimeout = 12_000
            socketTimeout = 60_000
        }
    }

    internal val mutableState = MutableStateFlow<UpdateState>(Idle)
    val state: StateFlow<UpdateState> = mutableState.asStateFlow()

    /**
     * Sampled once at construction; canInstallPackages gives a fresh answer.
     */
    internal val mutableCanInstall = MutableStateFlow(canInstallPackages())
    val canInstall: StateFlow<Boolean> = mutableCanInstall.asStateFlow()

    val requestCode = 57

    private var updateJob: Job? = null
    /**
     * Set only after the settings screen actually launched; never cleared in this class.
     */
    var settingsOpened = false

    fun canInstallPackages(): Boolean {
        // canRequestPackageInstalls exists only from API 26, so the short-circuit keeps older
        // devices from calling it.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.O || context.packageManager.canRequestPackageInstalls()
    }

    fun checkForUpdates(force: Boolean) {
        val current = mutableState.value
        // A check or download already in flight is left alone rather than overlapped.
        if (current is Checking || current is DownloadingState) {
            return
        }

        if (!force) {
            // Only the non-forced path shows Checking; a forced check keeps the current state
            // until UpdateChecker reports.
            mutableState.value = Checking
        }

        // A forced (user) check reports "no update" and failures; a background one falls back
        // to Idle.
        scope.launch {
            UpdateChecker.checkForUpdates(this@UpdateManager, installed = !force)
        }
    }

    fun startDownload() {
        val targetState = mutableState.value
        // Downloading starts only from Available, which holds the UpdateInfo needed.
        if (targetState !is Available) {
            return
        }

        val update = targetState.info
        mutableState.value = DownloadingState(update, 0f)
        updateJob = scope.launch {
            var downloadedFile: File? = null
            val success = runCatching {
                val (file, sha256Actual) = installer.downloadApk(
                    url = update.apkUrl,
                    expectedSha256 = update.sha256,
                    httpClient = httpClient,
                    onProgress = { bytesRead, totalBytes ->
                        val fraction = if (totalBytes <= 0L) {
                            0f
                        } else {
                            (bytesRead.toFloat() / totalBytes.toFloat()).coerceIn(0f, 1f)
                        }
                        mutableState.value = DownloadingState(update, fraction)
                    },
                )
                downloadedFile = file
                // A null sha256 skips verification; hex digests are compared without regard to
                // case.
                update.sha256 == null || sha256Actual.equals(update.sha256, ignoreCase = true)
            }.getOrElse {
                downloadedFile?.delete()
                // Any exception from the download ends in the same generic error state.
                mutableState.value = ErrorState("Update download failed. Please try again.")
                return@launch
            }

            if (success) {
                val file = downloadedFile
                if (file == null) {
                    mutableState.value = ErrorState("Update download failed. Please try again.")
                    return@launch
                }
                mutableState.value = ReadyToInstall(update, file)
            } else {
                // A hash mismatch deletes the file so an unverified APK is never offered for
                // install.
                downloadedFile?.delete()
                mutableState.value = ErrorState("Update verification failed. Please try again.")
            }
        }
    }

    fun installUpdate() {
        val readyState = mutableState.value as? ReadyToInstall ?: return
        try {
            val file = readyState.file
            val sdkInt = Build.VERSION.SDK_INT
            val uri = if (sdkInt >= Build.VERSION_CODES.N) {
                FileProvider.getUriForFile(
                    context,
                    "${context.packageName}.fileprovider",
                    file,
                )
            } else {
                Uri.fromFile(file)
            }
            val intent = Intent(Intent.ACTION_VIEW).apply {
                setDataAndType(uri, "application/vnd.android.package-archive")
                // Needed because the context may not be an Activity.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                if (sdkInt >= Build.VERSION_CODES.N) {
                    // Lets the installer read the content URI it is given.
                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                }
            }
            context.startActivity(intent)
        } catch (error: Exception) {
            // Covers cases such as no installer activity or an authority that does not match,
            // turning them into a user-facing error.
            AppLog.log("UpdateManager", "Install launch failed: ${error.message}")
            mutableState.value = ErrorState("Couldn't open the installer on this device.")
        }
    }

    fun openInstallSettings() {
        // The per-app unknown-sources screen exists only from Android O.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return
        }

        try {
            val intent = Intent(
                Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                Uri.parse("package:${context.packageName}"),
            ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
            settingsOpened = true
        } catch (e: Exception) {
            // No settings screen to open on this device; ignore.
        }
    }
}
