/*
 * Wraps a source so that closing the body closes that source.
 */
package app.response

internal data class SourceResponseBody(
    val source: tc.h_2,
) : AutoCloseable by source
