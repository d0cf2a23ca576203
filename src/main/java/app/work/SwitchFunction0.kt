/*
 * Runs one of twenty-one argument-free actions, chosen by caseIndex, against the single receiver
 * held by the base class. The largest branch flushes pending focus invalidation. It re-focuses the
 * active focus node, sends focus events up its ancestor chain, sends Inactive to every remaining
 * event node, then empties both pending sets. The other branches run view-model actions: they
 * validate sign-in and server-switch input, launch background tasks, and edit search, settings and
 * sports state through compareAndSet retry loops. The final branch wraps the view's
 * content-capture session. Each call reads only the receiver and caseIndex, so the same instance
 * can be invoked repeatedly.
 */
package app.work

import android.os.Build
import android.view.View
import android.view.contentcapture.ContentCaptureSession
import androidx.lifecycle.j0_2
import androidx.lifecycle.s0_2
import app.capture.ContentCaptureSessionWrapper
import app.checks.InternalChecks
import app.compat.ContentCaptureCompat
import app.focus.FocusEventNode
import app.focus.FocusInvalidationManager
import app.focus.FocusStateImpl
import app.modifier.NodeCore
import app.node.LayoutNode
import app.node.NodeUtils
import app.node.SentinelNode
import app.platform.PlatformHelpers
import app.profiles.ProfileManager
import app.profiles.ProfileTask
import app.runtime.ValueProvider
import app.screen.SuspendTask
import app.text.StringUtils
import app.ui.StateHolder
import app.viewmodel.ActivationViewModel
import app.viewmodel.HomeFeedViewModel
import app.viewmodel.MainViewModel
import app.viewmodel.SearchUiState
import app.viewmodel.SearchViewModel
import app.viewmodel.SeriesViewModel
import app.viewmodel.ServerLoginViewModel
import app.viewmodel.SettingsUiState
import app.viewmodel.SportsUiState
import app.viewmodel.SportsViewModel
import app.viewmodel.TmdbHomeViewModel
import kotlinx.coroutines.launch

/**
 * The first six constructor arguments go unchanged to the base class; caseIndex fixes which branch
 * of invoke runs for this instance's whole life.
 */
class SwitchFunction0(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    @JvmField val caseIndex: Int
) : kotlin.jvm.internal.j_2(arity, flags, owner, receiver, name, signature), Function0<Any?> {

    /**
     * The receiver is cast to the type each branch expects, so pairing a caseIndex with a receiver
     * of another type fails with ClassCastException; any index outside 0 to 19 falls to the
     * content-capture branch.
     */
    override fun invoke(): Any? {
        when (caseIndex) {
            0 -> {
                // Returns whatever FocusableSupport.resolve derives from the node's tracked state,
                // which may be any value, not Unit.
                return FocusableSupport.resolve((receiver as FocusableNode).trackedState)
            }
            1 -> {
                // Flushes pending focus work: the two pending sets, focusTargetNodes and
                // focusEventNodes, are both read from the manager and both emptied at the end of
                // this branch.
                val node = receiver as FocusInvalidationManager
                val keySet = node.focusTargetNodes
                val backwardsCompatKeySet = node.focusEventNodes
                val owner = node.focusOwner
                // With no active focus node every pending event node gets Inactive; if the node
                // exists but is not attached, neither branch runs and the sets are cleared without
                // any events being sent.
                val initialFocus = owner.findActiveFocusNode()
                if (initialFocus == null) {
                    // Walks the occupied slots of the set and marks every event node inactive
                    val elements = backwardsCompatKeySet.elements
                    val metadata = backwardsCompatKeySet.metadata
                    // The metadata array holds one long per group of eight slots plus one extra;
                    // lastIndex is the last group that is scanned, and a negative value means the
                    // set has no groups to visit.
                    val lastIndex = metadata.size - 2
                    if (lastIndex >= 0) {
                        var i = 0
                        while (true) {
                            var slot = metadata[i]
                            if ((slot.inv() shl 7 and slot and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                                // For i below lastIndex, i - lastIndex is negative, its inverse is
                                // non-negative and ushr 31 gives 0, so count is 8; at i ==
                                // lastIndex the difference is 0, its inverse is -1, ushr 31 gives
                                // 1 and count is 7.
                                val count = 8 - (i - lastIndex).inv().ushr(31)
                                for (j in 0 until count) {
                                    // Only a metadata byte below 128 marks an occupied slot, and
                                    // only such a slot's element is cast to FocusEventNode and
                                    // notified.
                                    if ((slot and 0xFFL) < 128L) {
                                        (elements[(i shl 3) + j] as FocusEventNode).onFocusEvent(FocusStateImpl.Inactive)
                                    }
                                    // Shifts the next slot's byte into the low eight bits for the
                                    // following check.
                                    slot = slot shr 8
                                }
                                // A group of fewer than eight slots is only the final one, so the
                                // scan stops there.
                                if (count != 8) {
                                    break
                                }
                            }
                            if (i == lastIndex) {
                                break
                            }
                            i++
                        }
                    }
                } else if (initialFocus.isAttached) {
                    // Only a node that was itself pending is invalidated, and this happens before
                    // its state is read, so the events below carry the refreshed state.
                    if (keySet.contains(initialFocus)) {
                        initialFocus.invalidateFocus()
                    }
                    // The state is read once, and every ancestor event node gets this value or
                    // ActiveParent.
                    val focusState = initialFocus.currentFocusState()
                    if (!initialFocus.node.isAttached) {
                        InternalChecks.throwIllegalState("visitAncestors called on an unattached node")
                    }
                    var ancestor: NodeCore? = initialFocus.node
                    var node1: LayoutNode? = NodeUtils.requireLayoutNode(initialFocus)
                    // Counts ancestors carrying the 1024 kind bit seen so far, starting from the
                    // focused node's own chain, and this count decides which state an event node
                    // receives.
                    var unclaimedCount = 0
                    while (node1 != null) {
                        // Layout nodes whose aggregate child kinds share no bit with 5120 are
                        // skipped entirely, with no per-node walk.
                        if (((node1.nodes.g as NodeCore).aggregateChildKindSet and 5120) != 0) {
                            while (ancestor != null) {
                                val kindSet = ancestor.kindSet
                                if ((kindSet and 5120) != 0) {
                                    if ((kindSet and 1024) != 0) {
                                        unclaimedCount++
                                    }
                                    if (ancestor is FocusEventNode && backwardsCompatKeySet.contains(ancestor)) {
                                        // For example, the focused node's own event node sees a
                                        // count of 1 and gets the real state, while one above a
                                        // second 1024-kind ancestor sees 2 and gets ActiveParent.
                                        if (unclaimedCount <= 1) {
                                            ancestor.onFocusEvent(focusState)
                                        } else {
                                            ancestor.onFocusEvent(FocusStateImpl.ActiveParent)
                                        }
                                        // Removing each notified node keeps the sweep below from
                                        // also marking it Inactive.
                                        backwardsCompatKeySet.remove(ancestor)
                                    }
                                }
                                ancestor = ancestor.parent
                            }
                        }
                        node1 = node1.parentNode()
                        // The next layout node's walk starts from the object read through nodes.f,
                        // cast to SentinelNode.
                        ancestor = node1?.nodes?.f as SentinelNode?
                    }
                    // Event nodes not reached from the focused node become inactive
                    val elements = backwardsCompatKeySet.elements
                    // Only event nodes that were not reached in the ancestor walk are still in the
                    // set, and each of them is sent Inactive.
                    val metadata = backwardsCompatKeySet.metadata
                    val lastIndex = metadata.size - 2
                    if (lastIndex >= 0) {
                        var i = 0
                        while (true) {
                            var slot = metadata[i]
                            if ((slot.inv() shl 7 and slot and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                                val count = 8 - (i - lastIndex).inv().ushr(31)
                                for (j in 0 until count) {
                                    if ((slot and 0xFFL) < 128L) {
                                        (elements[(i shl 3) + j] as FocusEventNode).onFocusEvent(FocusStateImpl.Inactive)
                                    }
                                    slot = slot shr 8
                                }
                                if (count != 8) {
                                    break
                                }
                            }
                            if (i == lastIndex) {
                                break
                            }
                            i++
                        }
                    }
                }
                // Focus is cleared when nothing is focused any more or when the root itself ended
                // up Inactive.
                if (owner.findActiveFocusNode() == null || owner.rootFocusNode.currentFocusState() == FocusStateImpl.Inactive) {
                    owner.clearFocus()
                }

                // The sets are emptied only after every event is sent, and resetting the flag lets
                // a later invalidation be scheduled again.
                keySet.clear()
                backwardsCompatKeySet.clear()
                node.isInvalidationScheduled = false
                return Unit
            }
            2 -> {
                (receiver as StateHolder).setState(null)
                return Unit
            }
            3 -> {
                val vm = receiver as ActivationViewModel
                val f = vm.uiState
                val state = f.value
                // While a sign-in is already running nothing happens; otherwise the three fields
                // are trimmed before checking, so a URL of only spaces counts as blank.
                if (!state.isSigningIn) {
                    val serverUrl = StringUtils.trim(state.serverUrl).toString()
                    val username = StringUtils.trim(state.username).toString()
                    val password = StringUtils.trim(state.password).toString()
                    if (StringUtils.isBlank(serverUrl)) {
                        // The compareAndSet loop rereads the latest state and retries until the
                        // copy with the error is stored, so concurrent updates to other fields are
                        // kept.
                        while (true) {
                            val s = f.value
                            if (f.compareAndSet(s, s.copy(error = "Enter your server URL."))) break
                        }
                    } else if (StringUtils.isBlank(username) || StringUtils.isBlank(password)) {
                        while (true) {
                            val s = f.value
                            if (f.compareAndSet(s, s.copy(error = "Enter your username and password."))) break
                        }
                    } else {
                        // Only when all three trimmed values are non-blank is SuspendTask
                        // launched, with them and the state snapshot.
                        s0_2.g(vm).launch(block = SuspendTask(vm, serverUrl, username, password, state, null, 5))
                    }
                }
                return Unit
            }
            4 -> {
                (receiver as ServerLoginViewModel).login()
                return Unit
            }
            5 -> {
                (receiver as SeriesViewModel).loadCategories()
                return Unit
            }
            6 -> {
                val manager = receiver as ProfileManager
                manager.scope.launch(block = ProfileTask(manager, null, 10))
                return Unit
            }
            7 -> {
                val manager = receiver as ProfileManager
                manager.scope.launch(block = ProfileTask(manager, null, 0))
                return Unit
            }
            8 -> {
                (receiver as SearchViewModel).updateQuery("")
                return Unit
            }
            9 -> {
                val vm = receiver as SearchViewModel
                var focusState = vm.uiState.value
                var state = (focusState as SearchUiState).query
                // An empty query is left unchanged; otherwise the query is replaced by the value
                // StringUtils.removeLastChar returns for it.
                if (state.length > 0) {
                    vm.updateQuery(StringUtils.removeLastChar(state))
                }
                return Unit
            }
            10 -> {
                (receiver as SearchViewModel).updateQuery("")
                return Unit
            }
            11 -> {
                val vm = receiver as MainViewModel
                val f = vm.uiState
                val switchServer = (f.value as SettingsUiState).switchServer
                if (switchServer != null) {
                    val username = switchServer.username
                    val password = switchServer.password
                    val profileInfo = switchServer.server
                    // Without a target server, or while a switch is already pending, the request
                    // is ignored.
                    if (profileInfo == null || switchServer.pendingSwitch != null) {
                        // No-op
                    } else if (StringUtils.isBlank(password) || StringUtils.isBlank(username)) {
                        // Stores the error in the switch dialog state, built by copying the
                        // switchServer snapshot read above.
                        while (true) {
                            val s = f.value
                            if (f.compareAndSet(s, s.copy(switchServer = switchServer.copy(error = "Please enter your username and password")))) break
                        }
                    } else {
                        // Both credentials are non-blank here, and task 11 of j0_2 is launched
                        // with the target server and them.
                        s0_2.g(vm).launch(block = j0_2(vm, profileInfo, password, username, null, 11))
                    }
                }
                return Unit
            }
            12 -> {
                val vm = receiver as MainViewModel
                val f = vm.uiState
                val switchServer = (f.value as SettingsUiState).switchServer
                // Notice and error are cleared only when a dialog is open and no switch is
                // pending.
                if (switchServer != null && switchServer.pendingSwitch == null) {
                    while (true) {
                        val s = f.value
                        if (f.compareAndSet(s, s.copy(switchServer = switchServer.copy(notice = null, error = null)))) break
                    }
                }
                return Unit
            }
            13 -> {
                val vm = receiver as MainViewModel
                val f = vm.uiState
                val switchServer = (f.value as SettingsUiState).switchServer
                // The dialog is closed unless a switch is pending; when it is already closed, null
                // is written again.
                if (switchServer == null || switchServer.pendingSwitch == null) {
                    while (true) {
                        val s = f.value
                        if (f.compareAndSet(s, s.copy(switchServer = null))) break
                    }
                }
                return Unit
            }
            14 -> {
                val vm = receiver as MainViewModel
                val f = vm.uiState
                while (true) {
                    val s = f.value
                    // Clears serverSwitched unconditionally, retrying if the state changes in
                    // between.
                    if (f.compareAndSet(s, s.copy(serverSwitched = null))) break
                }
                return Unit
            }
            15 -> {
                val vm = receiver as TmdbHomeViewModel
                val f = vm.uiState
                val state = f.value
                // While test-mode loading is in progress no new task is launched, so repeated
                // calls do not stack tasks.
                if (!state.isTestModeLoading) {
                    s0_2.g(vm).launch(block = BackgroundTask(vm, null, 15))
                }
                return Unit
            }
            16 -> {
                (receiver as HomeFeedViewModel).loadHome()
                return Unit
            }
            17 -> {
                val vm = receiver as SportsViewModel
                val task = vm.loadJob
                // Cancels any running load before clearing the selected match; a null job is
                // simply skipped.
                task?.cancel(null)
                vm.selectedMatch.value = null
                return Unit
            }
            18 -> {
                val vm = receiver as SportsViewModel
                val f = vm.uiState
                val state = f.value
                // Reselects the currently selected league through selectLeague.
                vm.selectLeague((state as SportsUiState).selected)
                return Unit
            }
            19 -> {
                return (receiver as ValueProvider).provide()
            }
            else -> {
                val view = receiver as View
                // On API 30 and above content capture is enabled on the view first, and the
                // session lookup runs on API 29 and above.
                val sdkInt = Build.VERSION.SDK_INT
                if (sdkInt >= 30) {
                    ContentCaptureCompat.enableContentCapture(view)
                }
                if (sdkInt >= 29) {
                    val captureSession: ContentCaptureSession? = PlatformHelpers.getContentCaptureSession(view)
                    if (captureSession != null) {
                        return ContentCaptureSessionWrapper(captureSession, view)
                    }
                }
                // Null is returned below API 29 or when the view has no capture session.
                return null
            }
        }
    }
}
