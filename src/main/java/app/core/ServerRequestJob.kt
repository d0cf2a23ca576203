package app.core

import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.statement.HttpResponse

/** GET [url] with the code, the platform and, when it is not blank, the device id. */
internal suspend fun XtreamApi.requestWithCode(url: String, code: String, deviceId: String?): HttpResponse =
    client.get(url) {
        parameter("code", code)
        parameter("platform", "android")
        // A null or blank device id is left out of the query.
        if (deviceId != null && !deviceId.isBlank()) {
            parameter("device_id", deviceId)
        }
    }

/** GET [url] with the code and the device id. */
internal suspend fun XtreamApi.requestWithDevice(url: String, code: String, deviceId: String?): HttpResponse =
    client.get(url) {
        parameter("code", code)
        parameter("device_id", deviceId)
    }
