package app.screen

import app.animation.AnimatedFloat
import app.animation.Easings
import app.animation.animateTo
import app.animation.tweenSpec
import app.animation.withValue
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import kotlin.math.roundToInt
import kotlin.math.sign

// Moves the animated value toward the target in capped steps until no further step is requested.
class FlingSuspendLambda(
    val `$shouldContinue`: Ref.FloatRef,
    val `$lastValue`: Ref.ObjectRef<AnimatedFloat>,
    val `$startTime`: Ref.ObjectRef<StepMode>,
    val `$targetOffset`: Float,
    val `$flingState`: FlingState,
    val `$initialVelocity`: Float,
    val `$decay`: VodInfo,
) : suspend (StepScope) -> Unit {

    /**
     * keepStepping is handed to StepLambda and also set from awaitNextStep. Each round starts it
     * at false, so the loop repeats only when one of them sets it true.
     */
    override suspend fun invoke(scope: StepScope) {
        val keepStepping = Ref.BooleanRef()
        keepStepping.element = true
        while (keepStepping.element) {
            keepStepping.element = false
            val delta = `$shouldContinue`.element - `$lastValue`.element.value
            // Capped steps are taken only when not immediate and the remaining distance is at
            // least targetOffset. For example, target 250, last 100 and offset 60 step by 60,
            // leaving last at 160.
            if (!`$startTime`.element.immediate && !(abs(delta) < `$targetOffset`)) {
                val step = sign(delta) * `$targetOffset`
                `$flingState`.scrollBy(scope, step)
                val current = `$lastValue`.element
                `$lastValue`.element = current.withValue(current.value + step)
                // Duration is the remaining distance over initialVelocity, rounded and capped at
                // 100 ms. For example, 90 remaining at 0.5 gives 180, which is cut to 100.
                var duration = (abs(`$shouldContinue`.element - `$lastValue`.element.value) / `$initialVelocity`).roundToInt()
                if (duration > 100) {
                    duration = 100
                }
                val animation = `$lastValue`.element
                val target = `$shouldContinue`.element
                val onStep = StepLambda(`$flingState`, `$startTime`, `$shouldContinue`, `$decay`, keepStepping, 0)
                val previous = Ref.FloatRef()
                previous.element = animation.value
                animation.animateTo(
                    target,
                    tweenSpec(durationMillis = duration, easing = Easings.stepEasing),
                    true,
                    FrameLambda(previous, `$flingState`, scope, onStep, 1),
                )
                // If the animation did not already ask for another round, the wait passed on is 50
                // minus the animation's duration, for example 30 after a 20 ms animation.
                if (!keepStepping.element) {
                    keepStepping.element = `$flingState`.awaitNextStep(`$startTime`, `$shouldContinue`, `$decay`, `$lastValue`, 50L - duration)
                }
            } else {
                // Otherwise the whole remaining delta is scrolled at once, and the wait uses the
                // full 50.
                `$flingState`.scrollBy(scope, delta)
                keepStepping.element = `$flingState`.awaitNextStep(`$startTime`, `$shouldContinue`, `$decay`, `$lastValue`, 50L)
            }
        }
    }
}
