/*
 * Creates and updates `ThumbNode` instances from the switch's interaction source, checked state
 * and animation spec. `d()` builds a node whose initial size and offset are NaN. `l()` copies the
 * current values onto an existing node and creates each animatable only after its initial value
 * stops being NaN. `equals` and `hashCode` cover exactly the three constructor values.
 */
package app.compose

internal class ThumbElement(val interactionSource: e0.k_2, val checked: Boolean, val animationSpec: y.b1) : v2.x0_2<ThumbNode>() {
    override fun d(): ThumbNode = ThumbNode().also {
        it.interactionSource = interactionSource
        it.checked = checked
        it.animationSpec = animationSpec
        // NaN marks "start value not yet known" and keeps `l()` from creating the animatables too
        // early.
        it.initialSize = Float.NaN
        it.initialOffset = Float.NaN
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ThumbElement) return false
        return interactionSource == other.interactionSource &&
                checked == other.checked &&
                animationSpec == other.animationSpec
    }

    override fun hashCode(): Int {
        var result = interactionSource.hashCode()
        // 1231 and 1237 are the values `Boolean.hashCode` uses, so the hash matches a standard
        // boolean hash.
        result = 31 * result + if (checked) 1231 else 1237
        result = 31 * result + animationSpec.hashCode()
        return result
    }

    override fun toString(): String =
        "ThumbElement(interactionSource=$interactionSource, checked=$checked, animationSpec=$animationSpec)"

    override fun l(node: ThumbNode) {
        node.interactionSource = interactionSource
        // The comparison must come before the assignment on the next line; otherwise the change
        // could never be detected and `v2.l_2.l` would not run.
        if (node.checked != checked) {
            v2.l_2.l(node)
        }
        node.checked = checked
        node.animationSpec = animationSpec

        // Animatables are created lazily once their start values are known.
        if (node.offsetAnimatable == null && !node.initialOffset.isNaN()) {
            node.offsetAnimatable = y.d_2.a(node.initialOffset)
        }
        if (node.sizeAnimatable == null && !node.initialSize.isNaN()) {
            node.sizeAnimatable = y.d_2.a(node.initialSize)
        }
    }
}
