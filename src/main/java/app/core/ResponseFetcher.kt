/*
 * Moves the streaming body parse onto the IO dispatcher, because that parse reads a blocking input
 * stream.
 */
package app.core

import io.ktor.client.statement.HttpResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun ResponseFetcher(response: HttpResponse, service: XtreamApi, kind: Int): Any? =
    withContext(Dispatchers.IO) { StreamBodyParser(response, service, kind) }
