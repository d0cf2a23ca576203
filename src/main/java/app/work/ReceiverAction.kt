/*
 * Implements one Function1 whose invoke switches on caseIndex and casts the superclass's receiver
 * and the argument to the types that case needs. A case writes a field into a view model's state
 * flow, builds a URL from the base URL and an encoded device id, launches a coroutine, turns a key
 * event into text or a mapped command, or forwards a continuation. Any index outside 0 to 25
 * registers the argument as a listener on a Holder. If caseIndex does not match the real receiver
 * or argument type, a ClassCastException follows.
 */
package app.work

import android.net.Uri
import android.view.KeyCharacterMap
import androidx.lifecycle.viewModelScope
import app.coroutines.ActionDispatcher
import app.api.ApiConfig
import app.core.ConfigText
import app.details.DetailsModel
import app.details.PositionCallback
import app.editor.KeyHandler
import app.geometry.PositionSample
import app.holder.Holder
import app.input.InputEventWrapper
import app.input.KeyEventUtils
import app.interaction.InteractionEvent
import app.lookup.NodeLookup
import app.net.UrlUtils
import app.node.NodeKeys
import app.node.TargetNode
import app.range.RangeUtils
import app.selection.EditBuffer
import app.text.StringUtils
import app.textinput.KeyInput
import app.response.CoroutineUtils
import app.util.KeyCoroutines
import app.viewmodel.ActivationViewModel
import app.viewmodel.LoadDetailsBlock
import app.viewmodel.MainViewModel
import app.viewmodel.SearchViewModel
import app.viewmodel.SeriesViewModel
import app.viewmodel.ServerLoginViewModel
import com.priletia.app.data.PinServer
import kotlin.coroutines.Continuation
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * caseIndex picks the branch that invoke runs. The other constructor arguments go unchanged to the
 * superclass, and invoke reads its receiver back from there.
 */
class ReceiverAction(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    val caseIndex: Int
) : kotlin.jvm.internal.j_2(arity, flags, owner, receiver, name, signature)
    ,Function1<Any?, Any?> {

    /**
     * Each numbered case returns from inside the when, so only unmatched indices reach the
     * listener registration at the end. The result is Unit except for the URL cases (String), case
     * 2 (whatever execute returns) and case 24 (Boolean).
     */
    override fun invoke(p1: Any?): Any? {
        when (caseIndex) {
            0 -> {
                val active = p1 as Boolean
                val collector = this.receiver as ValueCollector
                val interactions = collector.activeInteractions
                // true only calls onActive. false launches release coroutines for the stored
                // interactions when a source exists, then always clears the map and the pending
                // interaction and calls onCleared.
                if (active) {
                    collector.onActive()
                } else {
                    if (collector.source != null) {
                        // Walk the occupied slots of the packed map, eight control bytes per metadata word
                        val values = interactions.values
                        val metadata = interactions.metadata
                        // The final metadata word is left out of the scan. With fewer than two
                        // words, lastIndex is negative and the loop never starts.
                        val lastIndex = metadata.size - 2
                        if (lastIndex >= 0) {
                            var index = 0
                            while (true) {
                                var word = metadata[index]
                                // A word is skipped when every byte has its high bit set and its
                                // low bit clear, so none of its eight slots can pass the below-128
                                // occupied test further down.
                                if (((word.inv() shl 7) and word and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                                    // A word before the last gives 8 slots. On the last scanned
                                    // word the difference is 0, its inverse is -1, and the
                                    // unsigned shift yields 1, so only 7 slots are read.
                                    val slotCount = 8 - ((index - lastIndex).inv() ushr 31)
                                    for (slot in 0 until slotCount) {
                                        // A low byte under 128 marks an occupied slot, whose value
                                        // sits at index times eight plus slot; for example word 1,
                                        // slot 3 reads values[11].
                                        if ((word and 0xffL) < 128L) {
                                            val interaction = values[(index shl 3) + slot] as InteractionEvent
                                            // launch returns at once, so these releases may still
                                            // be running after the map is cleared below; each one
                                            // already holds its own interaction.
                                            collector.coroutineScope().launch(
                                                block = InteractionRelease(collector, interaction, null, 0)
                                            )
                                        }
                                        word = word shr 8
                                    }
                                    // Fewer than eight slots occur only on the last word, so the
                                    // scan ends there.
                                    if (slotCount != 8) {
                                        break
                                    }
                                }
                                if (index == lastIndex) {
                                    break
                                }
                                index++
                            }
                        }

                        val pending = collector.pendingInteraction
                        if (pending != null) {
                            collector.coroutineScope().launch(
                                block = InteractionRelease(collector, pending, null, 1)
                            )
                        }
                    }

                    // This runs whether or not source was null, so with no source the stored
                    // interactions are dropped without any release coroutine.
                    interactions.clear()
                    collector.pendingInteraction = null
                    collector.onCleared()
                }

                return Unit
            }

            1 -> {
                val deviceId = p1 as String
                // Encoding keeps spaces or ampersands in the id from breaking the query; an id of
                // a b is passed on as a%20b.
                return ConfigText.join(ApiConfig.BASE_URL, "/complete/status?deviceId=", Uri.encode(deviceId))
            }

            2 -> {
                // Hands the argument on as a continuation and returns execute's result unchanged.
                return CoroutineUtils.execute(this.receiver as CoroutineUtils, p1 as Continuation<Any?>)
            }

            3 -> {
                val value = p1 as String
                val viewModel = this.receiver as ActivationViewModel
                // update retries its transform until its compare-and-set succeeds, so concurrent
                // changes to other fields of the state are not lost.
                viewModel.uiState.update { it.copy(url = value) }
                return Unit
            }

            4 -> {
                val value = p1 as String
                val viewModel = this.receiver as ActivationViewModel
                viewModel.uiState.update { it.copy(username = value) }
                return Unit
            }

            5 -> {
                val value = p1 as String
                val viewModel = this.receiver as ActivationViewModel
                viewModel.uiState.update { it.copy(password = value) }
                return Unit
            }

            6 -> {
                val value = p1 as String
                val viewModel = this.receiver as ActivationViewModel
                val uiState = viewModel.uiState
                // Label edits are ignored while isLoading is set. Accepted text goes through
                // limitLength with 64 before it is stored.
                if (!uiState.value.isLoading) {
                    uiState.update { it.copy(label = StringUtils.limitLength(64, value)) }
                }

                return Unit
            }

            7 -> {
                val deviceId = p1 as String
                return ConfigText.join(ApiConfig.BASE_URL, "/c/checkout?d=", Uri.encode(deviceId))
            }

            8 -> {
                val value = p1 as String
                val viewModel = this.receiver as ServerLoginViewModel
                viewModel.uiState.update { it.copy(username = value) }
                return Unit
            }

            9 -> {
                val value = p1 as String
                val viewModel = this.receiver as ServerLoginViewModel
                viewModel.uiState.update { it.copy(password = value) }
                return Unit
            }

            10 -> {
                val rememberMe = p1 as Boolean
                val viewModel = this.receiver as ServerLoginViewModel
                // Writes the choice under remember_me in the app settings preferences as well as
                // into the state flow.
                PrefUtils.putBoolean(viewModel.appSettings.prefs, "remember_me", rememberMe)
                viewModel.uiState.update { it.copy(rememberMe = rememberMe) }
                return Unit
            }

            11 -> {
                // Cases 11 and 15 run identical code, as do 12 and 16, and 17 and 19.
                val id = p1 as String
                (this.receiver as SeriesViewModel).onItemClicked(id)
                return Unit
            }

            12 -> {
                val id = p1 as String
                (this.receiver as SeriesViewModel).onItemFocused(id)
                return Unit
            }

            13 -> {
                val id = p1 as String
                val viewModel = this.receiver as SeriesViewModel
                val key = "vod_" + id
                // Details load only when they are absent and the key was newly added. For id 42
                // the key is vod_42; a second call while that key is still in pendingKeys gets
                // false from add and launches nothing. The vod_ and series_ prefixes keep the two
                // kinds apart in the shared set.
                if (!viewModel.uiState.value.vodDetails.containsKey(id) && viewModel.pendingKeys.add(key)) {
                    viewModel.viewModelScope.launch(block = LoadDetailsBlock(viewModel, id, key, null, 2))
                }
                return Unit
            }

            14 -> {
                val id = p1 as String
                val viewModel = this.receiver as SeriesViewModel
                val key = "series_" + id
                if (!viewModel.uiState.value.seriesDetails.containsKey(id) && viewModel.pendingKeys.add(key)) {
                    viewModel.viewModelScope.launch(block = LoadDetailsBlock(viewModel, id, key, null, 1))
                }
                return Unit
            }

            15 -> {
                val id = p1 as String
                (this.receiver as SeriesViewModel).onItemClicked(id)
                return Unit
            }

            16 -> {
                val id = p1 as String
                (this.receiver as SeriesViewModel).onItemFocused(id)
                return Unit
            }

            17 -> {
                val query = p1 as String
                (this.receiver as SearchViewModel).updateQuery(query)
                return Unit
            }

            18 -> {
                (this.receiver as SearchViewModel).typeCharacter(p1 as Char)
                return Unit
            }

            19 -> {
                val query = p1 as String
                (this.receiver as SearchViewModel).updateQuery(query)
                return Unit
            }

            20 -> {
                val server = p1 as PinServer
                val viewModel = this.receiver as MainViewModel
                val repository = viewModel.serverRepository
                val uiState = viewModel.uiState
                val switchState = uiState.value.switchServer
                // Nothing happens unless a switchServer state exists and its switchingUrl is null.
                if (switchState != null && switchState.switchingUrl == null) {
                    // Only the picked server's URL is normalized before the comparison. Picking
                    // the current server clears switchServer.
                    if (UrlUtils.normalize(server.url) == switchState.currentUrl) {
                        uiState.update { it.copy(switchServer = null) }
                    } else {
                        val credentials = repository.findCredentials(server.url)

                        // Each credential prefers the server's own non-blank value and falls back,
                        // field by field, to the repository's stored one. A username of bob with a
                        // blank password gives bob plus the stored password.
                        val serverUsername: String? = server.username
                        var username: String? =
                            if (serverUsername != null && !StringUtils.isBlank(serverUsername)) serverUsername else null
                        if (username == null) username = credentials?.username

                        val serverPassword: String? = server.password
                        var password: String? =
                            if (serverPassword != null && !StringUtils.isBlank(serverPassword)) serverPassword else null
                        if (password == null) password = credentials?.password

                        if (username != null && !StringUtils.isBlank(username) &&
                            password != null && !StringUtils.isBlank(password)
                        ) {
                            // With both values non-blank, the switch is launched on the view model
                            // scope. Otherwise non-premium users get an error message, and premium
                            // users get pendingServer set with an empty username and password.
                            viewModel.viewModelScope.launch(
                                block = androidx.lifecycle.j0_2(viewModel, server, username, password, null, 11)
                            )
                        } else if (!repository.isPremiumUser.value) {
                            uiState.update {
                                it.copy(
                                    switchServer = switchState.copy(
                                        errorMessage = "This server isn't available right now. Please contact your provider."
                                    )
                                )
                            }
                        } else {
                            uiState.update {
                                it.copy(
                                    switchServer = switchState.copy(
                                        pendingServer = server,
                                        username = "",
                                        password = "",
                                        errorMessage = null
                                    )
                                )
                            }
                        }
                    }
                }

                return Unit
            }

            21 -> {
                val username = p1 as String
                val viewModel = this.receiver as MainViewModel
                viewModel.uiState.update {
                    // The safe call leaves switchServer null when none exists, so the typed text
                    // is dropped.
                    it.copy(switchServer = it.switchServer?.copy(username = username))
                }
                return Unit
            }

            22 -> {
                val password = p1 as String
                val viewModel = this.receiver as MainViewModel
                viewModel.uiState.update {
                    it.copy(switchServer = it.switchServer?.copy(password = password))
                }
                return Unit
            }

            23 -> {
                val deviceId = p1 as String
                return ConfigText.join(ApiConfig.BASE_URL, "/s/checkout?d=", Uri.encode(deviceId))
            }

            24 -> {
                val event = (p1 as InputEventWrapper).event
                val handler = this.receiver as KeyHandler
                val selectionState = handler.selectionState
                val editable = handler.editable
                var handled = true
                val input: KeyInput?
                if (event.action == 0 && !Character.isISOControl(event.unicodeChar)) {
                    val deadKeyState = handler.deadKeyState
                    val unicodeChar: Int = event.unicodeChar
                    val codePoint: Int?
                    // The high bit marks a dead key that combines with the next character
                    if ((unicodeChar and -0x80000000) != 0) {
                        // The accent is stored without its marker bit, and nothing is typed until
                        // the next key.
                        deadKeyState.deadChar = unicodeChar and 0x7FFFFFFF
                        codePoint = null
                    } else {
                        val deadChar = deadKeyState.deadChar
                        if (deadChar != null) {
                            deadKeyState.deadChar = null
                            // The stored accent is used up either way. getDeadChar returns 0 when
                            // the pair has no combined form, and then the plain character is typed
                            // alone.
                            val combined: Int = KeyCharacterMap.getDeadChar(deadChar, unicodeChar)
                            codePoint = if (combined == 0) unicodeChar else combined
                        } else {
                            codePoint = unicodeChar
                        }
                    }

                    input = if (codePoint != null) {
                        // appendCodePoint writes a supplementary code point as a surrogate pair,
                        // so the string may hold two chars.
                        KeyInput(StringBuilder().appendCodePoint(codePoint).toString(), 1)
                    } else {
                        null
                    }
                } else {
                    input = null
                }

                if (input != null) {
                    if (editable) {
                        handler.applyEdits(KeyCoroutines.singletonList(input))
                        selectionState.cachedOffset = null
                    } else {
                        handled = false
                    }
                } else if (KeyEventUtils.type(event) == 2) {
                    val command = handler.keyMapping.map(event)
                    // Commands marked editsText are skipped when the field is not editable; other
                    // commands run regardless.
                    if (command != null && (!command.editsText || editable)) {
                        val result = kotlin.jvm.internal.v_2()
                        // result.e starts as true, and whatever value it holds after the action
                        // becomes the return value.
                        result.e = true
                        val action = ActionDispatcher(17, command, handler, result)
                        val textState = handler.textState
                        // The command runs against a buffer built from the current text state,
                        // layout and selection, and the buffer is then compared with the text
                        // state.
                        val buffer = EditBuffer(textState, handler.layout, handler.fieldState.layoutResult(), selectionState)
                        action.invoke(buffer)
                        // onValueChange fires only if the text or the selection differs, so a
                        // command that changes nothing produces no callback.
                        if (!RangeUtils.equal(buffer.selection, textState.selection) || buffer.text != textState.text) {
                            handler.onValueChange.invoke(textState.copy(buffer.text, buffer.selection))
                        }

                        val tracker = handler.changeTracker
                        if (tracker != null) {
                            // The tracker is flagged after any mapped command that ran, even one
                            // that changed nothing.
                            tracker.dirty = true
                        }

                        handled = result.e
                    } else {
                        handled = false
                    }
                } else {
                    handled = false
                }

                return handled
            }

            25 -> {
                val position = (p1 as PositionSample).packedValue
                val model = this.receiver as DetailsModel
                // No coroutine is launched when no target node is found. The packed position goes
                // to both the callback and the launched block.
                val target = NodeLookup.find(model, NodeKeys.TARGET) as TargetNode?
                if (target != null) {
                    val callback = PositionCallback(model, position)
                    model.coroutineScope().launch(
                        block = PositionLaunchBlock(model, position, target, callback, null)
                    )
                }
                return Unit
            }
        }

        // Reached for any caseIndex outside 0 to 25. The cast checks only Function1, because its
        // type arguments are erased.
        val listener = p1 as Function1<Any, Unit>
        val holder = this.receiver as Holder
        holder.registry.add(listener)
        return Unit
    }
}
