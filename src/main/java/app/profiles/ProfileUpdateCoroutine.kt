/*
 * Sends a PATCH to profiles/<id> with the JSON body and auth headers, and returns the raw response
 * unchecked.
 */
package app.profiles

import io.ktor.client.request.request
import io.ktor.client.statement.HttpResponse
import io.ktor.http.HttpMethod

suspend fun ProfileApi.updateProfileRequest(
    session: AuthContext,
    profileId: String,
    requestJson: String
): HttpResponse {
    // Encodes the path segment as deleteProfile does, turning each '+' from encodeUrlComponent
    // into %20.
    return client.request(
        buildUrl(session, "profiles/${encodeUrlComponent(profileId).replace("+", "%20")}")
    ) {
        method = HttpMethod.Patch
        addAuthHeaders(session)
        setJsonBody(requestJson)
        method = HttpMethod.Patch
    }
}
