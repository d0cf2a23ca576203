/*
 * Modifier element holding one source value. d creates a ModifierNode from it, and l pushes a new
 * source into an existing node. Equality and hash depend on source alone, so elements with equal
 * sources count as the same.
 */
package app.work

import app.flow.l_2
import v1.q_2
import v2.x0_2

internal class NodeElement(val source: l_2?) : x0_2() {
    override fun l(node: q_2) {
        (node as ModifierNode).update(source)
    }

    override fun hashCode(): Int {
        // A null source hashes to 0.
        var result = source?.hashCode() ?: 0
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other as? app.work.NodeElement == null) return false
        val element = other as app.work.NodeElement
        if (source != element.source) return false
        return true
    }

    override fun d(): q_2 {
        return ModifierNode(source)
    }
}
