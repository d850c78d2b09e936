package app.thread;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work later on the main looper; repositories extend it to answer their callbacks there.
 */
public class MainThread {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    /**
     * One handler is shared by all callers. The delay is in milliseconds.
     */
    public static void postDelayed(Runnable runnable, long delayMillis) {
        HANDLER.postDelayed(runnable, delayMillis);
    }
}
