/*
 * Draws one frame of a pulse from the animation value. As the value goes from 0 to 1, the alpha
 * falls from 0.7 to 0 and the radius grows from 0.8 to 1.7 times half the shorter side.
 */
package app.ui

import animation.Animatable
import com.google.android.gms.internal.ads.gc_2
import drawing.DrawScope
import drawing.Stroke
import geometry.Sizes
import graphics.Colors

class PulseBackdropDrawer(
    @JvmField val progress: Animatable<*, *>,
    @JvmField val color: Long
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        val drawScope = p1 as DrawScope
        // A non-numeric animation value throws at this cast.
        val value = (progress.currentValue() as Number).toFloat()
        val fade = 1.0f - value
        // Ring that grows and fades out as the animation advances.
        gc_2.e(
            drawScope,
            Colors.withAlpha(color, 0.7f * fade),
            (value * 0.9f + 0.8f) * (Sizes.minDimension(drawScope.packedSize()) / 2.0f),
            0L,
            Stroke(0, 0, drawScope.toPx(2f) * fade + 0.5f, 0.0f, 30),
            108
        )
        return Unit
    }
}
