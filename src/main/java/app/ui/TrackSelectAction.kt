/*
 * Packages a track choice as a no-argument callable that hands the stored group and index to
 * onTrackSelected when invoked; both variant branches make that same call, and invoking with a
 * null group throws.
 */
package app.ui

import androidx.media3.common.Tracks

class TrackSelectAction(
    onTrackSelected: (Tracks.Group, Int) -> Unit,
    trackGroup: Tracks.Group?,
    trackIndex: Int,
    variant: Int,
) : () -> Unit {
    override fun invoke(): Unit = when (variant) {
        0 -> onTrackSelected(trackGroup!!, trackIndex)
        else -> onTrackSelected(trackGroup!!, trackIndex)
    }

    private val variant: Int = variant
    private val onTrackSelected: (Tracks.Group, Int) -> Unit = onTrackSelected
    private val trackGroup: Tracks.Group? = trackGroup
    private val trackIndex: Int = trackIndex
}
