/*
 * Decodes an HTTP response body into a typed list element by element, using the service's Json
 * instance, instead of buffering the whole body as text.
 */
package app.core

import com.priletia.app.data.LiveStream
import com.priletia.app.data.SeriesItem
import com.priletia.app.data.VodStream
import com.priletia.app.data.XtreamCategory
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsChannel
import io.ktor.utils.io.jvm.javaio.toInputStream
import kotlinx.serialization.json.DecodeSequenceMode
import kotlinx.serialization.json.decodeToSequence

// Streams the body as a JSON array and decodes it into a list; kind picks the element type.
internal suspend fun StreamBodyParser(response: HttpResponse, service: XtreamApi, kind: Int): Any? {
    // The channel is wrapped as a blocking InputStream, which is why the caller switches to the IO
    // dispatcher.
    val input = response.bodyAsChannel().toInputStream()
    // use closes the stream even when decoding throws; toList drains the lazy sequence before that
    // close.
    return input.use {
        val json = service.json
        when (kind) {
            // Kinds 0, 3 and 4 share one element type, so kind 3 yields a List<XtreamCategory>.
            0, 3, 4 -> json.decodeToSequence(it, XtreamCategory.serializer(), DecodeSequenceMode.ARRAY_WRAPPED).toList()
            1 -> json.decodeToSequence(it, LiveStream.serializer(), DecodeSequenceMode.ARRAY_WRAPPED).toList()
            2 -> json.decodeToSequence(it, SeriesItem.serializer(), DecodeSequenceMode.ARRAY_WRAPPED).toList()
            else -> json.decodeToSequence(it, VodStream.serializer(), DecodeSequenceMode.ARRAY_WRAPPED).toList()
        }
    }
}
