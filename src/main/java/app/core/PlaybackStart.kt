/*
 * Holds a playback URL, its wallMs value and a local flag.
 */
package app.core

data class PlaybackStart(
    val url: String,
    val wallMs: Long,
    val isLocal: Boolean,
) {
    override fun toString(): String = "Start(url=$url, wallMs=$wallMs, isLocal=$isLocal)"
}
