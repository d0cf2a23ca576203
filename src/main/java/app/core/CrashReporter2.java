package app.core;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import android.util.Log;
import app.response.CoroutineUtils;

public final class CrashReporter2 implements Thread.UncaughtExceptionHandler {

    public final Thread.UncaughtExceptionHandler defaultHandler;

    public CrashReporter2(Thread.UncaughtExceptionHandler uncaughtExceptionHandler) {
        this.defaultHandler = uncaughtExceptionHandler;
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable th) {
        thread.getName();
        File file = CrashReporter.reportFile;
        try {
            // The timestamp has no year, for example "05 Mar 14:07:09". Locale.UK keeps month
            // names in English on every device.
            String str = "CRASH " + new SimpleDateFormat("dd MMM HH:mm:ss", Locale.UK).format(new Date()) + "  v6.6 (57)\nThread: " + thread.getName() + "\n" + Log.getStackTraceString(th);
            CrashReporter.appendReport(str);
        } catch (Throwable th2) {
            // Any failure while writing the report is swallowed, so the handler below still runs.
            CoroutineUtils.createFailure(th2);
        }
        Thread.UncaughtExceptionHandler uncaughtExceptionHandler = this.defaultHandler;
        // With no previous handler, nothing further handles the crash here.
        if (uncaughtExceptionHandler != null) {
            uncaughtExceptionHandler.uncaughtException(thread, th);
        }
    }
}
