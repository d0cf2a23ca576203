package app.player.ui

import h1.x0_2
import kotlin.jvm.internal.PropertyReference0

/** Bound property reference whose value is read from its receiver, selected by [id]. */
class ReceiverPropertyReference(
    flags: Int,
    val id: Int,
    owner: Class<*>,
    receiver: Any?,
    name: String,
    signature: String,
) : PropertyReference0(receiver, owner, name, signature, flags) {
    /**
     * Id 0 reads value from an x0_2 receiver; every other id reads m from an sb.h_2 receiver.
     */
    override fun get(): Any? = when (id) {
        0 -> (receiver as x0_2).value
        else -> (receiver as sb.h_2).m
    }
}
