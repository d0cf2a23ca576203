/*
 * Routes a key event from the player screen to handlePlayerKey and returns whether it was handled.
 * Controls count as enabled only when they are visible, no error is shown, nothing is loading and
 * the panel is closed. The two kinds differ only in the panel check used and in the action codes
 * given to the state wrappers, which are how the handler changes the focus zone, focus index and
 * paired states.
 */
package app.ui2

import android.view.KeyEvent
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.common.StateAction
import app.core.PlayerSession
import app.ui.FocusZone
import app.ui.PairStateAction
import app.ui.handlePlayerKey

class PlayerKeyListener(
    val session: PlayerSession,
    val controlsVisible: MutableState<Boolean>,
    val errorMessage: MutableState<String?>,
    val loading: MutableState<Boolean>,
    val panelState: MutableState<*>,
    val focusZone: MutableState<FocusZone>,
    val focusIndex: MutableIntState,
    val firstState: MutableState<*>,
    val secondState: MutableState<*>,
    val kind: Int,
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        val handled: Boolean
        when (kind) {
            0 -> {
                val event = p1 as KeyEvent
                // Any failing condition makes enabled false, yet the event is still forwarded to
                // the handler.
                val enabled = controlsVisible.value && errorMessage.value == null && !loading.value &&
                    !isPanelOpen(panelState)
                val zoneState = focusZone
                val zone = zoneState.value
                val zoneAction = StateAction(zoneState, 8)
                val indexAction = IntStateAction(1, focusIndex)
                val pairAction = PairStateAction(firstState, secondState, 7)
                handled = handlePlayerKey(event, session, enabled, zone, zoneAction, indexAction, pairAction)
            }
            else -> {
                // Same flow as kind 0, with isPanelVisible and the codes 13, 3 and 21 in place of
                // isPanelOpen and 8, 1 and 7.
                val event = p1 as KeyEvent
                val enabled = controlsVisible.value && errorMessage.value == null && !loading.value &&
                    !isPanelVisible(panelState)
                val zoneState = focusZone
                val zone = zoneState.value
                val zoneAction = StateAction(zoneState, 13)
                val indexAction = IntStateAction(3, focusIndex)
                val pairAction = PairStateAction(firstState, secondState, 21)
                handled = handlePlayerKey(event, session, enabled, zone, zoneAction, indexAction, pairAction)
            }
        }
        return handled
    }
}
