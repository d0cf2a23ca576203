package app.ui

import app.core.ScrollDirection
import app.core.ScrollSettings
import h1.c1
import kotlin.coroutines.coroutineContext
import kotlin.jvm.internal.Ref

/**
 * Moves [currentVolume] once per frame. Without a stored value, it starts at [durationMs]
 * or at minus [extent], depending on [direction]. Does nothing while [extent] is `0` or
 * [durationMs] is not positive.
 */
suspend fun volumeFade(
    durationMs: Float,
    exitTarget: s3.c_2,
    currentVolume: c1,
    direction: ScrollDirection,
    extent: h1.d1_2,
    active: ScrollSettings,
    onFinished: h1.x0_2,
) {
    // These checks return before currentVolume is written, so a skipped fade leaves the stored
    // value as it was.
    if (extent.g() == 0) return
    if (durationMs <= 0f) return

    val spacingPx = exitTarget.O(active.spacing)
    val extentPx = extent.g().toFloat()

    val offset = Ref.FloatRef()
    // NaN means no stored value. For example, with extent 300 the ordinal 1 start is -300f.
    offset.element = if (currentVolume.g().isNaN()) {
        when (direction.ordinal) {
            0 -> durationMs
            1 -> -extentPx
            else -> throw b3.e_2()
        }
    } else {
        currentVolume.g()
    }
    // The start value is written before the first frame, so a later call resumes from it.
    currentVolume.h(offset.element)

    val lastFrame = Ref.LongRef()
    lastFrame.element = h1.s_2.o(coroutineContext).a { frameTime: Long -> frameTime }

    // There is no exit condition. The loop ends only through cancellation or an exception.
    while (true) {
        h1.s_2.o(coroutineContext).a(
            FadeFrameStep(
                lastFrame,
                offset,
                spacingPx,
                direction,
                durationMs,
                extentPx,
                currentVolume,
                onFinished
            )
        )
    }
}
