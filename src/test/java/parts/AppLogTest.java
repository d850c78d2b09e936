package parts;

import android.util.Log;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import app.util.AppLog;
import testing.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The log wrapper writes each level and is silent when switched off.
 */
public class AppLogTest extends AppTest {
    private static final String TAG = "AppLogTest";

    private static void logEveryLevel() {
        AppLog.logDebug(TAG, "debug");
        AppLog.logErrorMessage(TAG, "error");
        AppLog.logError(TAG, new IllegalStateException("failure"));
        AppLog.logInfo(TAG, "info");
        AppLog.logVerbose(TAG, "verbose");
        AppLog.logWarning(TAG, "warning");
    }

    private static List<String> logged() {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(TAG)) {
            // Level and text only; for logError the text is the exception's message.
            lines.add(item.type + ":" + item.msg);
        }
        return lines;
    }

    @Test
    public void switchedOnEveryMethodLogsAtItsLevelAndSwitchedOffNone() {
        AppLog.setEnabled(true);
        logEveryLevel();
        // In the same order as the calls in logEveryLevel.
        assertEquals(List.of(Log.DEBUG + ":debug", Log.ERROR + ":error", Log.ERROR + ":failure",
                Log.INFO + ":info", Log.VERBOSE + ":verbose", Log.WARN + ":warning"), logged());

        // Clears the earlier entries so the empty check sees only the switched-off calls.
        ShadowLog.clear();
        AppLog.setEnabled(false);
        logEveryLevel();
        assertTrue(logged().isEmpty());
    }
}
