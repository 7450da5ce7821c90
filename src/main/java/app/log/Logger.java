/*
 * Every level goes through one private write(), which drops empty calls, adds the throwable's
 * stack trace after the message and hands the text to Log.println. The overloads that take no tag
 * use TAG. The overloads named log, logWarning, logError and exception print at the same levels as
 * debug, warn and error. For example, error("x", e) prints "x", a newline and e's stack trace at
 * ERROR under TAG.
 */
package app.log;

import android.text.TextUtils;
import android.util.Log;

/**
 * The app's log: every level writes to android.util.Log under one tag; an overload with two
 * strings takes the first as the tag.
 */
public final class Logger {
    /**
     * The tag used by every overload that takes no tag parameter.
     */
    public static final String TAG = "Quabenex";

    private Logger() {}

    /**
     * The one sink for all overloads, so the priority, tag and throwable handling are decided in
     * one place.
     */
    private static void write(int priority, String tag, String message, Throwable error) {
        // The call is dropped only when there is nothing to print. An empty message that comes
        // with a throwable is still logged, so its stack trace is printed.
        if (TextUtils.isEmpty(message) && error == null) {
            return;
        }
        // A null message becomes "" so the concatenation below never prints the word "null".
        String text = message == null ? "" : message;
        if (error != null) {
            // The message and the trace go in one println call, so they arrive as a single log
            // entry.
            text = text + '\n' + Log.getStackTraceString(error);
        }
        Log.println(priority, tag, text);
    }

    public static void verbose(String message) { write(Log.VERBOSE, TAG, message, null); }
    public static void verbose(String tag, String message) { write(Log.VERBOSE, tag, message, null); }

    public static void debug(String message) { write(Log.DEBUG, TAG, message, null); }
    public static void debug(String tag, String message) { write(Log.DEBUG, tag, message, null); }

    /**
     * Prints at DEBUG, the same as debug.
     */
    public static void log(String message) { write(Log.DEBUG, TAG, message, null); }
    public static void log(String tag, String message) { write(Log.DEBUG, tag, message, null); }

    public static void info(String message) { write(Log.INFO, TAG, message, null); }
    public static void info(String tag, String message) { write(Log.INFO, tag, message, null); }

    public static void warn(String message) { write(Log.WARN, TAG, message, null); }
    public static void warn(String tag, String message) { write(Log.WARN, tag, message, null); }
    public static void warn(String message, Throwable error) { write(Log.WARN, TAG, message, error); }

    /**
     * Prints at WARN, the same as warn(String).
     */
    public static void logWarning(String message) { write(Log.WARN, TAG, message, null); }

    public static void error(String message) { write(Log.ERROR, TAG, message, null); }
    public static void error(String tag, String message) { write(Log.ERROR, tag, message, null); }
    public static void error(String message, Throwable error) { write(Log.ERROR, TAG, message, error); }
    public static void error(String tag, String message, Throwable error) { write(Log.ERROR, tag, message, error); }

    /**
     * Prints at ERROR, the same as error.
     */
    public static void logError(String message) { write(Log.ERROR, TAG, message, null); }
    public static void logError(String message, Throwable error) { write(Log.ERROR, TAG, message, error); }

    public static void exception(String message, Throwable error) { write(Log.ERROR, TAG, message, error); }
    /**
     * The message is null here, so the text begins with the newline, followed by the stack trace.
     */
    public static void exception(Throwable error) { write(Log.ERROR, TAG, null, error); }
}
