package util

import android.util.Base64
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull

/** Lenient readers for the portal's and the Xtream panel's JSON fields. */
object JsonUtils {

    fun isAndroidLicensed(obj: JsonObject): Boolean? {
        val v = obj["platform_allowed"] ?: return null
        return when (v) {
            is JsonPrimitive -> {
                val bool = v.booleanOrNull
                // booleanOrNull accepts true/false whether quoted or not. Other words fall through to
                // the table below.
                if (bool != null) bool
                else when (v.contentOrNull?.trim()?.lowercase()) {
                    // Null only for a JSON null. Any unknown word counts as not allowed.
                    null -> null
                    "android", "all", "both", "1", "true", "yes" -> true
                    "none", "ios", "0", "false", "no", "" -> false
                    else -> false
                }
            }
            is JsonArray -> {
                val allowed = v.mapNotNull { (it as? JsonPrimitive)?.contentOrNull?.trim()?.lowercase() }
                // An empty array means not allowed. Non-primitive elements are ignored.
                if (allowed.isEmpty()) false
                else allowed.any { it in setOf("android", "all", "both") }
            }
            else -> null
        }
    }

    fun getBooleanFlag(obj: JsonObject, name: String): Boolean? {
        val primitive = obj[name] as? JsonPrimitive ?: return null
        val bool = primitive.booleanOrNull
        if (bool != null) return bool
        // Unlike isAndroidLicensed, an unknown word gives null rather than false.
        val s = primitive.contentOrNull?.trim()?.lowercase() ?: return null
        return when (s) {
            "true", "1", "yes" -> true
            "false", "0", "no" -> false
            else -> null
        }
    }

    fun decodeBase64OrSelf(text: String): String {
        return try {
            // Flag 0 is Base64.DEFAULT. Plain text that happens to be valid Base64 is decoded too; for
            // example, "aGk=" gives "hi".
            String(Base64.decode(text, 0), Charsets.UTF_8).trim()
        } catch (_: Exception) {
            text
        }
    }

    fun getStringValue(element: JsonElement?): String? = when (element) {
        is JsonPrimitive -> element.contentOrNull
        is JsonArray -> (element.firstOrNull() as? JsonPrimitive)?.contentOrNull
        else -> null
    }

    fun getIntValue(obj: JsonObject, name: String): Int? {
        val primitive = obj[name] as? JsonPrimitive ?: return null
        // Falls back to parsing the content, so "42" works but "4.0" gives null.
        return primitive.intOrNull ?: primitive.contentOrNull?.toIntOrNull()
    }

    fun getNonBlankString(obj: JsonObject, name: String): String? {
        val s = (obj[name] as? JsonPrimitive)?.contentOrNull
        return s?.takeIf { it.isNotBlank() }
    }
}
