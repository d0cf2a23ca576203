package tasks

import app.core.LivePlayer
import org.videolan.libvlc.util.VLCVideoLayout

/**
 * Posted 3.5 s after a layout is attached to the shared VLC player: when VLC has reported no video
 * output since ([LivePlayer.stallCount] still 0) and the layout is still the attached one, the
 * layout is attached again.
 */
class ReattachTask(private val kind: Int, private val player: LivePlayer, private val layout: VLCVideoLayout) : Runnable {
    override fun run() {
        if (player.videoLayout !== layout || player.stallCount != 0) return
        player.videoLayout = null
        player.attachVideoLayout(layout, false)
    }
}
