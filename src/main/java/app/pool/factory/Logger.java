/*
 * Offers static logging entry points with empty bodies, so a call costs only evaluating its
 * arguments.
 */
package app.pool.factory;

/**
 * Logging hooks; every call does nothing in this build.
 */
public final class Logger {
    private static final boolean DEBUG = false;
    private static final int MAX_MESSAGE_LENGTH = 127;

    private Logger() {
    }

    /**
     * Messages over 127 characters are cut, e.g. a 200-character message becomes its first 126
     * characters; msg must not be null.
     */
    private static String truncate(String msg) {
        return msg.length() > MAX_MESSAGE_LENGTH
                ? msg.substring(0, MAX_MESSAGE_LENGTH - 1) : msg;
    }

    public static void log(String msg) {
    }

    public static void logWithArg(String msg, Object arg) {
    }

    public static void logWithTwoArgs(String msg, Object arg1, Object arg2) {
    }

    public static void logWithThreeArgs(String msg, Object argOne, Object argTwo, Object argThree) {
    }

    public static void logEmpty() {
    }
}
