/*
 * Implements one-argument lambda bodies that all read the shared `flag` state holder, with `mode`
 * choosing the branch on each call. Modes 0 to 4 and 6 cast the argument to a `c2.o0_2` and push
 * values derived from `flag` into it. Mode 5 formats a timestamp, mode 7 draws on an `e2.d_2`
 * scope, and the last two modes test set membership. Only modes 5, 8 and the default return a
 * value; every other branch falls through to return Unit.
 */
package app.compose

import com.google.android.gms.internal.ads.gc_2
import com.priletia.app.data.SeriesItem
import com.priletia.app.data.VodStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import theme.AppColors

// Shared lambda body for several call sites; [mode] selects which one runs.
class AnimatedContentLambda(
    @JvmField val flag: h1.q2_2,
    @JvmField val mode: Int
) : Function1<Any?, Any?> {
    override fun invoke(o: Any?): Any? {
        when (this.mode) {
            0, 1 -> (o as c2.o0_2).c((this.flag.value as Number).toFloat())
            // The same float goes to both `g` and `h`, so both always move together.
            2 -> { val layer = o as c2.o0_2; layer.g((this.flag.value as Number).toFloat()); layer.h((this.flag.value as Number).toFloat()) }
            3 -> (o as c2.o0_2).c((this.flag.value as Number).toFloat())
            // Worked example: a flag value of 0 gives an `o` argument of -24 and a scale of 0.95,
            // and a value of 1 gives 0 and 1.0, so the scale stays between 0.95 and 1 for flag
            // values in [0, 1].
            4 -> { val layer = o as c2.o0_2; layer.c((this.flag.value as Number).toFloat()); layer.o((1f - (this.flag.value as Number).toFloat()) * -24f); val scale = (this.flag.value as Number).toFloat() * 0.05f + 0.95f; layer.g(scale); layer.h(scale); layer.l(c2.c0_2.h(1f, 0f)) }
            // The flag must hold a Boolean here. When it is true the pattern uses 24-hour time;
            // otherwise it uses 12-hour time with an AM/PM marker. The argument must be epoch
            // milliseconds as a Long.
            5 -> return SimpleDateFormat(if (this.flag.value as Boolean) "EEE HH:mm" else "EEE h:mm a", Locale.getDefault()).format(Date(o as Long))
            6 -> { val layer = o as c2.o0_2; layer.g((this.flag.value as Number).toFloat()); layer.h((this.flag.value as Number).toFloat()) }
            7 -> {
                val scope = o as e2.d_2
                // `scope.d()` packs two floats into one Long. The high 32 bits are read here as
                // the horizontal extent, and the strip is 45% of it.
                val strip = Float.fromBits((scope.d() shr 32).toInt()) * 0.45f
                val sweep = (this.flag.value as Number).toFloat() * Float.fromBits((scope.d() shr 32).toInt())
                val transparent = c2.v_2.f
                val accent = AppColors.accent
                // The gradient runs from transparent to accent and back, over sweep ± strip. For
                // an extent of 200 and a flag of 0.5, strip is 90 and sweep is 100, so the
                // gradient spans 10 to 190.
                gc_2.i(scope, a8.x0_2.j(g7.g_2.C(arrayOf(c2.v_2(transparent), c2.v_2(c2.v_2.b(accent, 0.35f)), c2.v_2(transparent))), sweep - strip, sweep + strip, 8), 0L, 0L, 0f, null, 126)
                // The solid bar is half the strip wide and is clamped to [0, extent]. In the
                // example it runs from 55 to 145, and it is never cut at the edges unless sweep
                // sits near 0 or near the extent.
                val left = if (sweep - strip / 2f < 0f) 0f else sweep - strip / 2f
                val top2 = Float.fromBits((scope.d() and 0xFFFFFFFFL).toInt()) - scope.O(1f)
                val right = if (sweep + strip / 2f > Float.fromBits((scope.d() shr 32).toInt())) Float.fromBits((scope.d() shr 32).toInt()) else sweep + strip / 2f
                val bottom = Float.fromBits((scope.d() and 0xFFFFFFFFL).toInt()) - scope.O(1f)
                // Each point is packed with x in the high 32 bits and y in the low 32 bits, the
                // same layout `scope.d()` uses. The top and bottom y values are equal.
                gc_2.g(scope, accent, (java.lang.Float.floatToRawIntBits(left).toLong() shl 32) or (java.lang.Float.floatToRawIntBits(top2).toLong() and 0xFFFFFFFFL), (java.lang.Float.floatToRawIntBits(right).toLong() shl 32) or (java.lang.Float.floatToRawIntBits(bottom).toLong() and 0xFFFFFFFFL), scope.O(2f), 0, 496)
            }
            // The set keys are type-prefixed, so a VOD stream id and a series id with the same
            // number never collide.
            8 -> return (this.flag.value as Set<*>).contains("vod:" + (o as VodStream).streamId)
            else -> return (this.flag.value as Set<*>).contains("series:" + (o as SeriesItem).seriesId)
        }
        return Unit
    }
}
