/*
 * Wraps suspending work for a switch thumb. Instances either hold a `ThumbNode` together with a
 * target value, or hold a `c3.c_2` owner. Types 0 and 1 run an animation on one of the node's
 * animatables and do nothing while that animatable is still null. Type 2 forwards a scroll-style
 * delta to a semantics action.
 */
package app.compose

// Types 0 and 1 animate one of the thumb node's animatables to [value];
// type 2 runs the target's semantics action with the given delta and returns the y part of its result.
class ThumbAnimationCoroutine : suspend (Any?) -> Any? {
    @JvmField val type: Int
    @JvmField val target: Any
    /**
     * Left at 0 for type 2, which reads its delta from the call argument instead.
     */
    @JvmField var value: Float = 0f

    constructor(target: c3.c_2) {
        this.type = 2
        this.target = target
    }

    constructor(node: ThumbNode, value: Float, type: Int) {
        this.type = type
        this.target = node
        this.value = value
    }

    override suspend fun invoke(arg: Any?): Any? {
        when (this.type) {
            0 -> {
                val node = this.target as ThumbNode
                val anim = node.offsetAnimatable
                if (anim != null) {
                    // While the node is pressed, `SwitchSpecs.pressedSpec` overrides the node's
                    // own spec.
                    y.c_2.c(anim, this.value, if (node.isPressed) SwitchSpecs.pressedSpec else node.animationSpec)
                }
                return Unit
            }
            1 -> {
                val node = this.target as ThumbNode
                val anim = node.sizeAnimatable
                if (anim != null) {
                    y.c_2.c(anim, this.value, if (node.isPressed) SwitchSpecs.pressedSpec else node.animationSpec)
                }
                return Unit
            }
            else -> {
                val owner = this.target as c3.c_2
                val delta = (arg as Number).toFloat()
                val config = owner.a.d
                // A missing action fails with an exception instead of returning a value.
                val action = config.e.g(d3.m.e) as (suspend (b2.b_2) -> Any?)?
                    ?: throw s5.c_2.u("Required value was null.")
                val axisRange = owner.a.d.e(d3.w_2.v) as d3.k_2
                // The delta goes in the low 32 bits and 0 in the high 32 bits. For a delta of 5,
                // the packed offset reads back as (0, 5).
                val offset = (java.lang.Float.floatToRawIntBits(0f).toLong() shl 32) or (java.lang.Float.floatToRawIntBits(delta).toLong() and 0xFFFFFFFFL)
                val result = action(b2.b_2(offset))
                // Only the low 32-bit float of the result is returned, matching the half that
                // carried the delta.
                return Float.fromBits(((result as b2.b_2).a_3 and 0xFFFFFFFFL).toInt())
            }
        }
    }
}
