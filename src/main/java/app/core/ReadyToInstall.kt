package app.core

import com.priletia.app.data.UpdateInfo
import java.io.File

/** A downloaded update ([info]) whose [file] is ready to install. */
data class ReadyToInstall(
    val info: UpdateInfo,
    val file: File,
) : InstallState
