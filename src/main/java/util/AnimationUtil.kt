package util

/** Address helpers shared by Java callers. */
object AnimationUtil {
    /** Joins address parts so that exactly one "/" stands between two parts. */
    @JvmStatic
    fun joinPath(vararg parts: String): String = parts.filter { it.isNotEmpty() }
        .reduceOrNull { acc, part -> acc.trimEnd('/') + "/" + part.trimStart('/') } ?: ""
}
