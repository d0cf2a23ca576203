/*
 * Runs one of three two-argument actions against the held receiver, chosen by caseIndex. Two
 * branches react to a change between an old and a new focus state, and act only when the node is
 * attached and focus was actually gained or lost. On gain they pin a handle obtained by observing
 * reads, and on loss they release and drop it. The focusable branch also reports the change,
 * updates focused bounds and semantics, and emits matching focus interactions. The remaining
 * branch decides and records whether a serial element is a required one.
 */
package app.work

import app.focus.FocusLambdas
import app.focus.FocusState
import app.focus.FocusStateImpl
import app.interaction.FocusInteraction
import app.interaction.UnfocusInteraction
import app.interop.FocusPinningNode
import app.node.NodeUtils
import app.pinning.PinnableHandle
import app.serial.DescriptorDecoder
import kotlinx.coroutines.launch
import kotlinx.serialization.descriptors.SerialDescriptor

/**
 * As in the zero-argument variant, caseIndex is fixed at construction and selects the invoke
 * branch.
 */
class SwitchFunction2(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    @JvmField val caseIndex: Int
) : kotlin.jvm.internal.j_2(arity, flags, owner, receiver, name, signature), Function2<Any?, Any?, Any?> {

    /**
     * Any caseIndex other than 0 or 1 runs the focus-pinning branch.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (caseIndex) {
            0 -> {
                val oldState = p1 as FocusState
                val newState = p2 as FocusState
                val vm = receiver as FocusableNode
                if (!vm.isAttached) {
                    return Unit
                }
                val isAvailable = (newState as FocusStateImpl).isFocused()
                val wasAvailable = (oldState as FocusStateImpl).isFocused()
                // Transitions that keep isFocused the same, such as between two focused states,
                // cause no callbacks or interactions.
                if (isAvailable == wasAvailable) {
                    return Unit
                }
                vm.onFocusChange?.invoke(isAvailable)
                if (isAvailable) {
                    // On gain, task 2 of BackgroundTask is launched in the node's scope before the
                    // pinnable handle is looked up.
                    vm.coroutineScope().launch(block = BackgroundTask(vm, null, 2))
                    val command = kotlin.jvm.internal.z_2()
                    NodeUtils.observeReads(vm, FocusableLambdas(1, command, vm))
                    // The handle is whatever FocusableLambdas stored in command.e while reads were
                    // observed; a non-null one is pinned and kept so it can be released on focus
                    // loss.
                    var handle = command.e as PinnableHandle?
                    if (handle != null) {
                        handle.pin()
                    } else {
                        handle = null
                    }
                    vm.pinnedHandle = handle
                    val coordinator = vm.coordinator
                    // Focused bounds are reported on gain only when a coordinator exists and its
                    // tail node is attached, while on loss they are always reported.
                    if (coordinator != null && coordinator.tailNode().isAttached) {
                        vm.notifyFocusedBounds()
                    }
                } else {
                    vm.pinnedHandle?.release()
                    vm.pinnedHandle = null
                    vm.notifyFocusedBounds()
                }
                // Semantics are invalidated on both gain and loss.
                NodeUtils.invalidateSemantics(vm)
                val listener = vm.interactionSource
                if (listener == null) {
                    return Unit
                }
                if (isAvailable) {
                    // A leftover focus interaction is closed with an Unfocus before the new Focus
                    // is emitted, so at most one stays open.
                    val old = vm.focusInteraction
                    if (old != null) {
                        vm.emitInteraction(listener, UnfocusInteraction(old))
                        vm.focusInteraction = null
                    }
                    val newOne = FocusInteraction()
                    vm.emitInteraction(listener, newOne)
                    vm.focusInteraction = newOne
                } else {
                    val old = vm.focusInteraction
                    if (old != null) {
                        vm.emitInteraction(listener, UnfocusInteraction(old))
                        vm.focusInteraction = null
                    }
                }
                return Unit
            }
            1 -> {
                val descriptor = p1 as SerialDescriptor
                val index = (p2 as Number).toInt()
                val serializer = receiver as DescriptorDecoder
                // The result is true only for an element that is not optional and whose
                // descriptor's c() returns true; an optional element always yields false, and the
                // same value is also stored on the decoder.
                val result = !descriptor.isElementOptional(index) && descriptor.getElementDescriptor(index).c()
                serializer.absentNullableElement = result
                return result
            }
            else -> {
                val oldState = p1 as FocusState
                val newState = p2 as FocusState
                val manager = receiver as FocusPinningNode
                // A detached node or an unchanged focus state leaves the pinned handle as it is.
                if (!manager.isAttached) {
                    return Unit
                }
                val isAvailable = (newState as FocusStateImpl).isFocused()
                val wasAvailable = (oldState as FocusStateImpl).isFocused()
                if (isAvailable == wasAvailable) {
                    return Unit
                }
                if (isAvailable) {
                    var pinned: PinnableHandle? = null
                    val command = kotlin.jvm.internal.z_2()
                    NodeUtils.observeReads(manager, FocusLambdas(5, command, manager))
                    val handle = command.e as PinnableHandle?
                    if (handle != null) {
                        handle.pin()
                        pinned = handle
                    }
                    // The stored handle is null whenever observing reads found none.
                    manager.pinnedHandle = pinned
                } else {
                    manager.pinnedHandle?.release()
                    manager.pinnedHandle = null
                }
                return Unit
            }
        }
    }
}
