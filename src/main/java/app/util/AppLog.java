package app.util;

import android.util.Log;

/**
 * Wrapper for Android Log
 */
public class AppLog {
    private static final String TAG = "Cartoon";
    /**
     * Logging is on by default; setEnabled(false) silences every method here.
     */
    private static boolean enabled = true;

    /**
     * Send a DEBUG log message.
     *
     * @param tag Used to identify the source of a log message.
     * @param msg  The message you would like logged.
     */
    public static void logDebug(String tag, String msg) {
        if (enabled) {
            Log.d(tag, msg);
        }
    }

    /**
     * Send an ERROR log message.
     *
     * @param tag Used to identify the source of a log message.
     * @param msg  The message you would like logged.
     */
    public static void logErrorMessage(String tag, String msg) {
        if (enabled) {
            Log.e(tag, msg);
        }
    }

    /**
     * Send a ERROR log message.
     *
     * @param tag  Used to identify the source of a log message.
     * @param error The exception to log.
     */
    public static void logError(String tag, Exception error) {
        // Log.e requires a non-null message, so an exception without one logs "null".
        if (enabled && error != null) {
            Log.e(tag, String.valueOf(error.getMessage()));
        }
    }

    /**
     * Send an INFO log message.
     *
     * @param tag Used to identify the source of a log message.
     * @param msg  The message you would like logged.
     */
    public static void logInfo(String tag, String msg) {
        if (enabled) {
            Log.i(tag, msg);
        }
    }

    /**
     * Send a VERBOSE log message.
     *
     * @param tag Used to identify the source of a log message.
     * @param msg  The message you would like logged.
     */
    public static void logVerbose(String tag, String msg) {
        if (enabled) {
            Log.v(tag, msg);
        }
    }

    /**
     * Send a WARNING log message.
     *
     * @param tag Used to identify the source of a log message.
     * @param msg  The message you would like logged.
     */
    public static void logWarning(String tag, String msg) {
        if (enabled) {
            Log.w(tag, msg);
        }
    }

    /**
     * The silent variants only check the flag and do nothing else.
     */
    public static void logSilentException(Exception e) {
        if (enabled) {
        }
    }

    public static void logSilentInfo(String message) {
        if (enabled) {
        }
    }

    public static void logSilentTrace(String s) {
        if (enabled) {
        }
    }

    public static void logSilentMessage(String s) {
        if (enabled) {
        }
    }

    public static void setEnabled(boolean enabled) {
        AppLog.enabled = enabled;
    }
}
