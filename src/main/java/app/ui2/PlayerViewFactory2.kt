/*
 * Creates the player view for a given Context. It wires the shared state holders into a
 * PlayerSurfaceView, publishes the view through playerViewState, keeps the screen on, makes the
 * view focusable and installs a click listener. Attaching the LibVLC player is deferred: it is
 * posted as AttachPlayerTask to the view's message queue rather than done while the view is being
 * created.
 */
package app.ui2

import android.content.Context
import app.core.PlaybackSource
import org.videolan.libvlc.MediaPlayer

class PlayerViewFactory2(
    val controlsState: h1.x0_2,
    val focusState: h1.x0_2,
    val overlayState: h1.x0_2,
    val interactionState: h1.x0_2,
    val seekState: h1.x0_2,
    val progressState: h1.x0_2,
    val bufferState: h1.x0_2,
    val trackState: h1.x0_2,
    val subtitleState: h1.x0_2,
    val aspectState: h1.x0_2,
    val inputState: h1.x0_2,
    val menuState: h1.x0_2,
    val playerViewState: h1.x0_2,
    val clickState: h1.x0_2,
    val shouldAttach: Boolean,
    val playback: PlaybackSource,
    val libVlcPlayer: MediaPlayer,
    val retryCounter: h1.d1_2,
    val surfaceState: h1.x0_2,
) : gb.c_2 {
    override fun invoke(o: Any?): Any? {
        val context = o as Context
        val controls = controlsState
        val interaction = interactionState
        val view = PlayerSurfaceView(
            context,
            controls,
            focusState,
            overlayState,
            interaction,
            seekState,
            progressState,
            bufferState,
            trackState,
            subtitleState,
            aspectState,
            inputState,
            menuState
        )
        // The view is stored before the attach task is posted, so readers of playerViewState can
        // see it before attachment runs.
        playerViewState.value = view
        view.setKeepScreenOn(true)
        view.setFocusable(true)
        view.setFocusableInTouchMode(true)
        // The click listener shares the same controls and interaction holders that were passed to
        // the view.
        view.setOnClickListener(PlayerClickListener(controls, interaction, clickState))
        // View.post queues the task, so it runs only after this invoke has returned the view, with
        // the retry counter and surface state handed over.
        view.post(AttachPlayerTask(shouldAttach, playback, view, libVlcPlayer, retryCounter, surfaceState))
        return view
    }
}
