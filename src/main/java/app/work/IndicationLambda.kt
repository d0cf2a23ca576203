/*
 * Zero-argument callback bound to a ValueCollector node, with kind choosing the body. Kind 0 reads
 * the value provided under PlayerReconnect.indicationKey and reports through a_2.a when it is not
 * a NodeProvider. It then stores the value on the node and rebuilds the delegate when the provider
 * changed. Any other kind runs the node's action and returns true.
 */
package app.work

import f0.a_2
import v2.l_2

class IndicationLambda(
    val node: ValueCollector,
    val kind: Int
) : Function0<Any?> {
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val owner = node
                val indication = PlayerReconnect.indicationKey
                val provided = l_2.h(owner, indication)
                val factory = provided as? NodeProvider
                // If a_2.a returns, the null factory is still stored below, which clears
                // nodeProvider.
                if (factory == null) {
                    a_2.a(
                        "clickable only supports IndicationNodeFactory instances provided to LocalIndication, but Indication was provided instead. Either migrate the Indication implementation to implement IndicationNodeFactory, or use the other clickable overload that takes an Indication parameter, and explicitly pass LocalIndication.current there. The Indication instance provided here was: " + provided
                    )
                }
                // On the first call old is null, so the provider is only stored and nothing is
                // rebuilt.
                val old = node.nodeProvider
                node.nodeProvider = factory
                // A changed provider drops the current delegate and builds a new one
                if (old != null && factory != old) {
                    val delegate = owner.delegatedNode
                    // With lazy creation and no delegate yet, nothing is built now. Otherwise any
                    // old delegate is removed before initializeNode builds a new one.
                    if (delegate != null || !owner.lazyCreation) {
                        if (delegate != null) {
                            owner.removeDelegate(delegate)
                        }
                        owner.delegatedNode = null
                        owner.initializeNode()
                    }
                }
                return Unit
            }
            else -> {
                node.action.invoke()
                return true
            }
        }
    }
}
