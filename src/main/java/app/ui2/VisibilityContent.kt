/*
 * Shows the ProgramGuide for one of two callers, chosen by branch. Both arms read the same states:
 * myList supplies the guide entries, showTv and showAspect two Boolean flags, audioState.g() a
 * time value, playerState the current PlaybackItem, and settingsState the PlaybackRequest whose
 * liveStreamId marks the current channel. The arms differ in payload, which is a state in branch 0
 * and a () -> Unit otherwise. They also differ in the StateSetter code, 9 or 12, and in how
 * SwitchedLambda receives its arguments, code 1 or 3.
 */
package app.ui2

import androidx.compose.animation.AnimatedVisibilityScope
import app.core.PlaybackRequest
import app.screen.StateSetter
import app.screen.SwitchedLambda
import app.ui.PlaybackItem
import app.ui.ProgramGuide

class VisibilityContent(
    private val title: String,
    private val onBack: () -> Unit,
    private val playerState: h1.x0_2<Any?>,
    private val items: List<Any?>,
    private val onGuide: h1.x0_2<Any?>,
    private val myList: h1.x0_2<Any?>,
    private val showTv: h1.x0_2<Any?>,
    private val showAspect: h1.x0_2<Any?>,
    private val audioState: h1.e1_2,
    private val settingsState: h1.x0_2<Any?>,
    private val payload: Any,
    private val branch: Int,
) : (AnimatedVisibilityScope, h1.r_2, Int) -> Unit {
    override fun invoke(scope: AnimatedVisibilityScope, composer: h1.r_2, changed: Int) {
        when (branch) {
            0 -> {
                // In this arm payload is cast to a state and handed to SwitchedLambda after
                // settingsState; any other type throws here.
                val itemId = payload as h1.x0_2<Any?>
                val guideEntries = myList.value as List<*>
                // These Boolean casts throw if showTv or showAspect hold null or another type.
                val isLive = showTv.value as Boolean
                val hasCatchup = showAspect.value as Boolean
                val currentTime = audioState.g()
                val currentPlayback = playerState.value as PlaybackItem?
                // Remembered callbacks are rebuilt only when their inputs changed
                val playerChanged = composer.f(playerState)
                var onPlayProgram = composer.Q()
                val empty = h1.m.a
                // The play callback depends only on the check of playerState, since StateSetter
                // captures nothing else.
                if (playerChanged || onPlayProgram === empty) {
                    onPlayProgram = StateSetter(playerState, 9)
                    composer.m0(onPlayProgram)
                }
                val currentChannelId = (settingsState.value as PlaybackRequest).liveStreamId
                // settingsState and itemId also reach SwitchedLambda but are not part of this
                // check, so a callback built earlier keeps the references it captured.
                val switchChanged = composer.f(onBack) or composer.h(items) or composer.f(onGuide)
                var onSwitchChannel = composer.Q()
                if (switchChanged || onSwitchChannel === empty) {
                    onSwitchChannel = SwitchedLambda(onBack, items, onGuide, settingsState, itemId, 1)
                    composer.m0(onSwitchChannel)
                }
                ProgramGuide(
                    title,
                    guideEntries,
                    isLive,
                    hasCatchup,
                    currentTime,
                    onBack,
                    null,
                    currentPlayback,
                    onPlayProgram as (Any?) -> Unit,
                    items,
                    currentChannelId,
                    onSwitchChannel as (Any?) -> Unit,
                    composer,
                    0,
                )
            }
            else -> {
                // Here payload is a () -> Unit and goes to SwitchedLambda before settingsState,
                // the reverse of the other arm's order.
                val streamId = payload as () -> Unit
                val guideEntries = myList.value as List<*>
                val isLive = showTv.value as Boolean
                val hasCatchup = showAspect.value as Boolean
                val currentTime = audioState.g()
                val currentPlayback = playerState.value as PlaybackItem?
                // Remembered callbacks are rebuilt only when their inputs changed
                val playerChanged = composer.f(playerState)
                var onPlayProgram = composer.Q()
                val empty = h1.m.a
                if (playerChanged || onPlayProgram === empty) {
                    onPlayProgram = StateSetter(playerState, 12)
                    composer.m0(onPlayProgram)
                }
                val currentChannelId = (settingsState.value as PlaybackRequest).liveStreamId
                val switchChanged = composer.f(onBack) or composer.h(items) or composer.f(onGuide)
                var onSwitchChannel = composer.Q()
                if (switchChanged || onSwitchChannel === empty) {
                    // Code 3 with this argument order differs from code 1 in branch 0, but the
                    // check guarding it is the same.
                    onSwitchChannel = SwitchedLambda(onBack, items, onGuide, streamId, settingsState, 3)
                    composer.m0(onSwitchChannel)
                }
                ProgramGuide(
                    title,
                    guideEntries,
                    isLive,
                    hasCatchup,
                    currentTime,
                    onBack,
                    null,
                    currentPlayback,
                    onPlayProgram as (Any?) -> Unit,
                    items,
                    currentChannelId,
                    onSwitchChannel as (Any?) -> Unit,
                    composer,
                    0,
                )
            }
        }
    }
}
