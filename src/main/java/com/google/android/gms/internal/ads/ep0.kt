package com.google.android.gms.internal.ads

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull

/**
 * Reads an EPG listing's time. Xtream panels send either epoch seconds (`*_timestamp`) or a
 * "yyyy-MM-dd HH:mm:ss" text in the server's zone [zone] (the device zone when the server names none).
 */
class ep0(private val zone: TimeZone?) {

    /** The first of [keys] present in [entry], as epoch millis; null when none can be read. */
    fun g(entry: JsonObject, vararg keys: String?): Long? {
        for (key in keys) {
            val text = (entry[key ?: continue] as? JsonPrimitive)?.contentOrNull?.trim()
            if (text.isNullOrEmpty()) continue
            text.toLongOrNull()?.let { return it * 1000L }
            val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).apply { timeZone = zone ?: TimeZone.getDefault() }
            runCatching { format.parse(text)?.time }.getOrNull()?.let { return it }
        }
        return null
    }
}
