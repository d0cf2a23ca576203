package app.anim

/** String helpers shared by Java callers. */
object AnimationUtil {
    @JvmStatic
    fun concat(first: String, second: String): String = first + second
}
