/*
 * Sends authenticated GET requests for the profile config and the profile list, and returns the
 * raw response for the caller to check.
 */
package app.profiles

import io.ktor.client.request.get
import io.ktor.client.statement.HttpResponse

suspend fun ProfileApi.fetchProfileConfig(session: AuthContext): HttpResponse {
    return client.get(buildUrl(session, "profile-config")) {
        addAuthHeaders(session)
    }
}

suspend fun ProfileApi.fetchProfiles(session: AuthContext): HttpResponse {
    return client.get(buildUrl(session, "profiles")) {
        addAuthHeaders(session)
    }
}
