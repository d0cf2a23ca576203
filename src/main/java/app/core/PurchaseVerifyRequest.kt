/*
 * Posts a JSON body holding the code, device id and purchase reference to a given URL through the
 * XtreamApi's HTTP client, and returns the raw response unchecked for the caller to inspect.
 */
package app.core

import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.contentType
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

class PurchaseVerifyRequest(
    private val api: XtreamApi,
    private val code: String,
    private val deviceId: String,
    private val purchaseRef: String
) {
    suspend fun send(url: String): HttpResponse {
        val body = buildJsonObject {
            put("code", code)
            put("device_id", deviceId)
            put("purchase_ref", purchaseRef)
        }.toString()
        return api.client.post(url) {
            contentType(ContentType.Application.Json)
            setBody(body)
        }
    }
}
