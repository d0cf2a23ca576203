/*
 * Keeps an observable, in-memory diagnostic log. Each call builds one line with a time, a tag and
 * a message, then appends it to a StateFlow list that holds only the newest 250 lines. Every level
 * method ends up in log; error and warn first add a prefix and, when a throwable is given, its
 * class and message.
 */
package app.core

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/** In-app diagnostic log kept in memory, limited to the last 250 lines. */
object AppLog {
    /**
     * SimpleDateFormat is not thread-safe, so log formats the time while holding a lock on this
     * shared instance.
     */
    @JvmField val timeFormat = SimpleDateFormat("HH:mm:ss", Locale.US)
    private val _enabled = MutableStateFlow(false)
    val enabled: StateFlow<Boolean> = _enabled.asStateFlow()
    private val _entries = MutableStateFlow<List<String>>(emptyList())
    val entries: StateFlow<List<String>> = _entries.asStateFlow()

    @JvmStatic
    fun log(tag: String, message: String) {
        val line = "${synchronized(timeFormat) { timeFormat.format(Date()) }} [$tag] $message"
        // update retries the lambda when another thread changes the list at the same moment, so no
        // line is lost. takeLast keeps the newest 250: a list of 250 plus one new line drops the
        // oldest.
        _entries.update { (it + line).takeLast(250) }
    }

    fun error(tag: String, message: String, t: Throwable? = null) {
        log(tag, "ERROR: $message${detail(t)}")
    }

    /**
     * Returns an empty string when t is null. Otherwise it returns something like " | IOException:
     * timeout"; a throwable with no message gives "null" in its place.
     */
    private fun detail(t: Throwable?) = t?.let { " | ${it.javaClass.simpleName}: ${it.message}" }.orEmpty()

    fun info(tag: String, message: String) = log(tag, message)

    fun d(tag: String, message: String) = log(tag, message)

    fun debug(tag: String, message: String) = log(tag, message)

    fun e(tag: String, message: String, t: Throwable? = null) = error(tag, message, t)

    fun logError(tag: String, message: String, t: Throwable? = null) = error(tag, message, t)

    fun warn(tag: String, message: String, t: Throwable? = null) = log(tag, "WARN: $message${detail(t)}")
}
