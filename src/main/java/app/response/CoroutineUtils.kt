package app.response

/** Collection and Result helpers for the Java callers. */
object CoroutineUtils {
    @JvmStatic
    fun <T> listOf(vararg items: T): List<T> = items.asList()

    /** Wraps [error] as a failed [Result] value, as `runCatching` does. */
    @JvmStatic
    fun createFailure(error: Throwable): Any = Result.failure<Any>(error)

    /** The failure of a `runCatching` block whose result nobody reads: it is dropped. */
    @JvmStatic
    fun handleFailure(error: Throwable) {
        createFailure(error)
    }
}
