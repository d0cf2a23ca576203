package text

/** String helpers shared by Java callers. */
object StringUtils {
    /** Removes every leading and trailing occurrence of [separator] from [value]. */
    @JvmStatic
    fun trimSeparators(value: String, separator: String): String =
        value.removeSurroundingRepeated(separator)

    private fun String.removeSurroundingRepeated(separator: String): String {
        if (separator.isEmpty()) return this
        var start = 0
        var end = length
        while (startsWith(separator, start) && start < end) start += separator.length
        while (end - separator.length >= start && regionMatches(end - separator.length, separator, 0, separator.length)) end -= separator.length
        return substring(start, end)
    }
}
