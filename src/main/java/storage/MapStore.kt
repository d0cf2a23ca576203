package storage

import android.content.Context
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json

/**
 * The app's private record store: each named record is a small string map, kept as JSON under its
 * name in the private preferences file "supaflix_sealed".
 */
object MapStore {
    private const val FILE = "supaflix_sealed"
    private val serializer = MapSerializer(String.serializer(), String.serializer())

    /** The record [name], or null when none is stored or it cannot be read. */
    fun read(context: Context, name: String): Map<String, String>? {
        val raw = context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getString(name, null) ?: return null
        return runCatching { Json.decodeFromString(serializer, raw) }.getOrNull()
    }

    /** Stores [values] as record [name]; an empty map removes the record. */
    fun save(context: Context, name: String, values: Map<String, String>) {
        val editor = context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit()
        if (values.isEmpty()) editor.remove(name) else editor.putString(name, Json.encodeToString(serializer, values))
        editor.apply()
    }
}

/** Reads record [name] of the [MapStore]. */
fun readStoredMap(context: Context, name: String): Map<String, String>? = MapStore.read(context, name)
