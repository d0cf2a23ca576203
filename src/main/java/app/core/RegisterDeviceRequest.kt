/*
 * Sends a device registration as one POST through the XtreamApi client, with a JSON body carrying
 * the code, device id, label and a fixed platform value.
 */
package app.core

import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

/** POSTs the device registration as JSON to [url]. */
internal suspend fun XtreamApi.registerDevice(url: String, code: String, deviceId: String, deviceLabel: String) =
    client.post(url) {
        // Declares the body as JSON, matching the text built below.
        contentType(ContentType.Application.Json)
        // The JsonObject is turned into text with toString, so setBody receives a plain string.
        setBody(JsonObject(mapOf(
            "code" to JsonPrimitive(code),
            "device_id" to JsonPrimitive(deviceId),
            "device_label" to JsonPrimitive(deviceLabel),
            "platform" to JsonPrimitive("android"),
        )).toString())
    }
