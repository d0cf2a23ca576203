/*
 * Packs the two fling velocities into one Long, x high and y low, and passes it with the handler's
 * vodInfo to applyVelocity.
 */
package app.screen

import kotlinx.coroutines.CoroutineScope

class AnimateScrollLambda(
    val `$this_AxisGestureHandler`: ServerInfo2,
    val `$velocityX`: Float,
    val `$velocityY`: Float,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val rememberInfiniteRestartableEffect = `$this_AxisGestureHandler`.vodInfo
        // x in the high 32 bits, y in the low 32 bits
        val pack = (java.lang.Float.floatToRawIntBits(`$velocityX`).toLong() shl 32
                or (java.lang.Float.floatToRawIntBits(`$velocityY`).toLong() and 4294967295L))
        // Raw bits keep each float's sign exactly, and masking y keeps its sign extension out of
        // x's half.
        applyVelocity(rememberInfiniteRestartableEffect, pack)
    }
}
