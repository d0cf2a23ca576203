package app.ui

import core.SupportDirection
import kotlin.jvm.internal.Ref
import runtime.MutableValue
import animation.ZeroState

/**
 * Frame callback that advances the scroll offset by the elapsed time, wraps it at either edge,
 * publishes the new offset to [scrollState] and invokes the edge callback after a wrap.
 */
class ScrollFrameHandler(
    val lastTime: Ref.LongRef,
    val offset: Ref.FloatRef,
    val speed: Float,
    val direction: SupportDirection,
    val maxOffset: Float,
    val wrapDistance: Float,
    val scrollState: ZeroState,
    val onEdge: MutableValue<*>,
) : Function1<Long, Any?> {
    override fun invoke(p1: Long): Any? {
        val nanos = p1
        val now = nanos
        // Elapsed nanoseconds over 1e9 give seconds, e.g. 16,666,667 ns is about 0.0167 s, before
        // passing through a_2.l with 0 and 0.1.
        val dt = android.support.v4.media.session.a_2.l(((now - lastTime.element) / 1000000000f), 0f, 0.1f)
        lastTime.element = now
        // LEFT moves toward negative offsets, e.g. speed 60 and dt 0.0167 move about 1 unit.
        var newOffset = offset.element + (if (direction == SupportDirection.LEFT) -speed * dt else speed * dt)

        if (direction == SupportDirection.LEFT) {
            // Going left past -wrapDistance restarts at maxOffset; going right restarts at
            // -wrapDistance.
            if (newOffset <= -wrapDistance) newOffset = maxOffset
        } else {
            if (newOffset >= maxOffset) newOffset = -wrapDistance
        }

        // Assuming speed*dt is not negative, only a wrap moves against the direction, so done
        // marks a wrap.
        val done = if (direction == SupportDirection.LEFT) newOffset > offset.element else newOffset < offset.element
        offset.element = newOffset
        scrollState.update(newOffset)
        // onEdge must hold a Function0; it runs after the new offset is published.
        if (done) (onEdge.value as Function0<*>).invoke()
        return Unit
    }
}
