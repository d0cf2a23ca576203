package app.player.ui

import kotlin.jvm.internal.FunctionAdapter

/** Wraps a function whose numeric result is read as a float. */
class FunctionFloatAdapter(
    val f: kotlin.jvm.internal.s_2,
) : FunctionAdapter {
    /**
     * A non-number result throws ClassCastException; e.g. 3 gives 3.0f.
     */
    fun invokeFloat(): Float = (f.invoke() as Number).toFloat()
    /**
     * Equality and hash follow the wrapped function.
     */
    override fun equals(other: Any?): Boolean =
        other is FunctionFloatAdapter && f == (other as FunctionAdapter).getFunctionDelegate()
    override fun getFunctionDelegate(): Function<*> = f
    override fun hashCode(): Int = f.hashCode()
}
