/*
 * Creates and configures a KeyAwarePlayerView each time it is invoked with a Context. It hands the
 * state holders to the view, stores the view in viewRef and attaches the given ExoPlayer. isTv
 * chooses between two setups: a built-in controller with rewind and fast-forward buttons, or a
 * ClickHandler with no controller.
 */
package app.ui2

import android.content.Context
import android.view.ViewGroup
import androidx.media3.exoplayer.ExoPlayer

/** Creates the player view; on TV the built-in controller is replaced by a click handler. */
class PlayerViewFactory(
    @JvmField val showControls: h1.x0_2<*>,
    @JvmField val showProgress: h1.x0_2<*>,
    @JvmField val showSubtitles: h1.x0_2<*>,
    @JvmField val onClick: h1.x0_2<*>,
    @JvmField val showNext: h1.x0_2<*>,
    @JvmField val showPrevious: h1.x0_2<*>,
    @JvmField val showBuffering: h1.x0_2<*>,
    @JvmField val isTv: Boolean,
    @JvmField val showFullscreen: h1.x0_2<*>,
    @JvmField val showSettings: h1.x0_2<*>,
    @JvmField val showCaptions: h1.x0_2<*>,
    @JvmField val player: ExoPlayer,
    @JvmField val viewRef: h1.x0_2<KeyAwarePlayerView?>,
    @JvmField val onVisibilityChange: h1.x0_2<*>,
) : (Context) -> KeyAwarePlayerView {
    override fun invoke(viewContext: Context): KeyAwarePlayerView {
        val view = KeyAwarePlayerView(
            viewContext, showControls, showProgress, showSubtitles, onClick, showNext,
            showPrevious, showBuffering, isTv, showFullscreen, showSettings, showCaptions,
        )
        // Each call overwrites viewRef, so it holds the most recently created view.
        viewRef.value = view
        view.player = player
        val showButtons = !isTv
        view.useController = showButtons
        if (isTv) {
            view.setOnClickListener(ClickHandler(onClick))
        }
        view.controllerAutoShow = false
        view.controllerShowTimeoutMs = 5000 // 5 seconds
        view.setShowBuffering(2)
        // The next and previous buttons are hidden on every device, whatever showNext and
        // showPrevious hold.
        view.setShowNextButton(false)
        view.setShowPreviousButton(false)
        view.setShowRewindButton(showButtons)
        view.setShowFastForwardButton(showButtons)
        view.setKeepScreenOn(true)
        view.setFocusable(true)
        view.setFocusableInTouchMode(true)
        // Child views get focus first; the player view takes it only when none of them does.
        view.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS)
        view.setControllerVisibilityListener(androidx.media3.common.v_2(10, onVisibilityChange))
        // Queued on the view's message queue, so it runs later on the UI thread rather than during
        // invoke.
        view.post(androidx.core.app.a_2(12, view))
        return view
    }
}
