/*
 * Builds profile requests on the shared client: create, delete, open session, state query and
 * sync. Each returns the raw HttpResponse without checking its status, so callers must inspect it.
 * JSON bodies go through setJsonBody, and every request here except openProfileSession adds auth
 * headers.
 */
package app.profiles

import app.profiles.ApiUtils.encodeUrlComponent

import io.ktor.client.plugins.timeout
import io.ktor.client.request.get
import io.ktor.client.request.header
import io.ktor.client.request.request
import io.ktor.client.statement.HttpResponse
import io.ktor.http.HttpMethod

suspend fun ProfileApi.createProfile(session: Binding, requestJson: String): HttpResponse {
    return client.request(buildUrl(session, "profiles")) {
        method = HttpMethod.Post
        addAuthHeaders(session)
        setJsonBody(this, requestJson)
        method = HttpMethod.Post
    }
}

suspend fun ProfileApi.deleteProfile(session: Binding, profileId: String): HttpResponse {
    // The id is encoded as one path segment, and any '+' the encoder emits becomes %20; for
    // example, an encoded "a+b" becomes "a%20b".
    return client.request(buildUrl(session, "profiles/${encodeUrlComponent(profileId).replace("+", "%20")}"))  {
        method = HttpMethod.Delete
        addAuthHeaders(session)
        method = HttpMethod.Delete
    }
}

/**
 * Sets only an Accept header and a 25-second request timeout; Ktor's timeout block needs the
 * HttpTimeout plugin installed on the client.
 */
suspend fun ProfileApi.openProfileSession(session: Binding, requestJson: String): HttpResponse {
    return client.request(buildUrl(session, "profile-session")) {
        method = HttpMethod.Post
        header("Accept", "application/json")
        timeout {
            requestTimeoutMillis = 25_000
        }
        setJsonBody(this, requestJson)
        method = HttpMethod.Post
    }
}

suspend fun ProfileApi.fetchProfileState(session: Binding, query: String): HttpResponse {
    // The query is added verbatim after '?', so the caller must pass it already encoded, for
    // example "id=a%20b".
    return client.get("${buildUrl(session, "profile-state")}?$query") {
        addAuthHeaders(session)
    }
}

suspend fun ProfileApi.syncProfile(session: Binding, requestJson: String): HttpResponse {
    return client.request(buildUrl(session, "profile-sync")) {
        method = HttpMethod.Post
        addAuthHeaders(session)
        setJsonBody(this, requestJson)
        method = HttpMethod.Post
    }
}
