/*
 * Keeps crash and abnormal-exit details in one text file in app storage and publishes its contents
 * as a StateFlow. install must run first, because it sets the file that appendReport reads and
 * writes. install then renames the older file, records the latest system exit reason on API 30+,
 * loads the saved text and chains an uncaught-exception handler. The crash handler and the
 * exit-reason path both write through appendReport, which puts the newest block first and limits
 * the size.
 */
package app.core

import android.app.ActivityManager
import android.app.ApplicationExitInfo
import android.content.Context
import android.os.Build
import android.util.Log
import androidx.annotation.RequiresApi
import com.priletia.app.SupaFlixApp
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Collects crash info in a single file.
 * Installs an uncaught-exception handler and, on Android 11+, records the last
 * process exit reason via ApplicationExitInfo.
 */
object CrashReporter {
    /**
     * Set only by install. Calling appendReport before install fails at writeText, because the
     * property is not yet initialized.
     */
    private lateinit var file: File
    /**
     * Null when no file exists or the file is blank.
     */
    private val _report = MutableStateFlow<String?>(null)
    val report: StateFlow<String?> = _report.asStateFlow()

    fun install(app: SupaFlixApp) {
        file = File(app.filesDir, "crash_report.txt")

        // Move an older crash file over to the current name.
        runCatching {
            val old = File(app.filesDir, "last_crash.txt")
            // The result of renameTo is ignored, and runCatching keeps a failure here from
            // stopping install.
            if (old.exists()) old.renameTo(file)
        }

        // This runs before the file is loaded into _report, so a newly recorded exit is already in
        // the published report.
        if (Build.VERSION.SDK_INT >= 30) runCatching { recordExitReason(app) }

        _report.value = runCatching {
            file.takeIf { it.exists() }?.readText()?.takeIf { it.isNotBlank() }
        }.getOrNull()

        // The previous handler is kept so that CrashHandler can pass each crash on after saving
        // it.
        val prev = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler(CrashHandler(prev))
    }

    /** Puts a block in front of the saved report, keeping the report under 6000 characters. */
    fun appendReport(block: String) {
        val existing = runCatching {
            file.takeIf { it.exists() }?.readText()
        }.getOrNull().orEmpty()
        // The separator is added only when older text exists.
        val older = if (existing.isNotBlank()) "\n\n────────\n\n$existing" else ""
        // New text goes first and take cuts the tail, so the oldest text is lost first. Example: a
        // 200-char block, the 12-char separator and 5900 old chars make 6112, and the last 112
        // chars are dropped.
        val combined = (block.trim() + older).take(6000)
        file.writeText(combined)
        _report.value = combined
    }

    @RequiresApi(30)
    private fun recordExitReason(app: SupaFlixApp) {
        val am = app.getSystemService(ActivityManager::class.java) ?: return
        // pid 0 and maxNum 1 ask for the single most recent exit record of this package.
        val info = am.getHistoricalProcessExitReasons(app.packageName, 0, 1).firstOrNull() ?: return
        val prefs = app.getSharedPreferences("crash_report", Context.MODE_PRIVATE)
        // The stored timestamp stops one exit from being added again on each install or
        // flushPending. The timestamp is saved before the reason check, so an exit with an
        // unlisted reason also moves it forward.
        if (info.timestamp <= prefs.getLong("last_exit_ts", 0L)) return   // already logged
        prefs.edit().putLong("last_exit_ts", info.timestamp).apply()

        val cause = when (info.reason) {
            ApplicationExitInfo.REASON_CRASH_NATIVE -> "Native crash — video player / decoder"
            ApplicationExitInfo.REASON_LOW_MEMORY ->
                "Closed by Fire TV / Android: out of memory"
            ApplicationExitInfo.REASON_ANR -> "App froze (not responding) and was closed"
            ApplicationExitInfo.REASON_CRASH -> "App crash (details above if captured)"
            ApplicationExitInfo.REASON_EXCESSIVE_RESOURCE_USAGE ->
                "Closed for using too much CPU/memory"
            ApplicationExitInfo.REASON_SIGNALED -> "Killed by the system (signal ${info.status})"
            else -> return   // other exit reasons are not recorded
        }
        // pss is in kilobytes: 307200 gives "300 MB". A value of 0 or less leaves the memory text
        // out.
        val mem = if (info.pss > 0) "  memory ${info.pss / 1024} MB" else ""
        val trace = if (info.reason == ApplicationExitInfo.REASON_ANR ||
            info.reason == ApplicationExitInfo.REASON_CRASH_NATIVE) readTrace(info) else null
        val block = buildString {
            append("SYSTEM ").append(SimpleDateFormat("dd MMM HH:mm:ss", Locale.UK)
                .format(Date(info.timestamp)))
            append("  ").append(cause).append(mem).append("\n")
            info.description?.let { append("Info: ").append(it).append("\n") }
            if (trace != null) append("\n").append(trace)
        }
        appendReport(block)
    }

    /** Records, off the main thread, a process exit that no report holds yet. */
    fun flushPending(app: SupaFlixApp) {
        if (Build.VERSION.SDK_INT >= 30) runCatching { recordExitReason(app) }
    }

    @RequiresApi(30)
    private fun readTrace(info: ApplicationExitInfo): String? = runCatching {
        // A missing trace stream gives null. Otherwise the first 40 non-blank lines are kept, and
        // any read error also gives null.
        info.traceInputStream?.bufferedReader()?.use { r ->
            r.lineSequence().filter { it.isNotBlank() }.take(40).joinToString("\n")
        }
    }.getOrNull()
}

/** Writes a crash block in front of the report, then hands the crash to the previous handler. */
private class CrashHandler(private val defaultHandler: Thread.UncaughtExceptionHandler?) :
    Thread.UncaughtExceptionHandler {

    override fun uncaughtException(thread: Thread, th: Throwable) {
        // A failure while saving the report must not stop the crash from reaching the previous
        // handler.
        runCatching {
            CrashReporter.appendReport(
                "CRASH " + SimpleDateFormat("dd MMM HH:mm:ss", Locale.UK).format(Date()) +
                    "  v6.6 (57)\nThread: " + thread.name + "\n" + Log.getStackTraceString(th)
            )
        }
        defaultHandler?.uncaughtException(thread, th)
    }
}
