package app.core

import android.content.Context
import com.priletia.app.data.OfflineStore.MetaFile
import java.io.File
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.serialization.json.Json

/**
 * Offline downloads, kept as files under `filesDir/offline` with their
 * index in `meta.json`.
 */
class OfflineStore(val context: Context) {

    private companion object

    /**
     * Extra keys in meta.json are ignored instead of failing the decode.
     */
    val json = Json { ignoreUnknownKeys = true }

    /**
     * Created up front so the init cleanup and meta reads find the folder.
     */
    val dir: File =
        File(context.filesDir, "offline").apply { mkdirs() }

    val entries = MutableStateFlow<List<Any>>(emptyList())
    val items = entries.asStateFlow()

    private val _progress = MutableStateFlow<Map<String, Any>>(emptyMap())
    val progress = _progress

    private val _isDownloading = MutableStateFlow(false)
    val isDownloading = _isDownloading.asStateFlow()

    private val _wifiOnly = MutableStateFlow(true)
    val wifiOnly = _wifiOnly.asStateFlow()

    val activeJobs = HashMap<String, Any>()

    /** Downloads stay locked until an activation check saves this device's gate fingerprint. */
    val gateLocked = MutableStateFlow(storage.readStoredMap(context, "dl_gate")?.get("fp") == null)

    var meta = MetaFile()

    init {
        loadMeta()
        // Wi-Fi only is on when no preference has been stored.
        _wifiOnly.value = context.getSharedPreferences("offline_settings", Context.MODE_PRIVATE)
            .getBoolean("wifi_only", true)
        // Drop leftovers of unfinished downloads.
        dir.listFiles()?.filter { it.name.endsWith(".part") }?.forEach { it.delete() }
    }

    /** Reads `meta.json`, if present and readable, into [meta] and [items]. */
    private fun loadMeta() {
        runCatching {
            // A missing meta.json returns from loadMeta. A decode or read failure becomes null,
            // leaving items empty.
            if (!File(dir, "meta.json").exists()) return
            json.decodeFromString(MetaFile.serializer(), File(dir, "meta.json").readText())
        }.getOrNull()?.let {
            meta = it
            entries.value = it.items
        }
    }
}
