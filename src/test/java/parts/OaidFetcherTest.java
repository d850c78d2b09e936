package parts;

import android.content.Context;

import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.listener.OnGetOaidListener;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

import app.util.DeviceInfo;
import app.util.OaidFetcher;
import testing.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The OAID reaches its listener once, from the analytics SDK or after the 5 s timeout.
 */
@Config(shadows = OaidFetcherTest.ShadowUMConfigure.class)
public class OaidFetcherTest extends AppTest {

    /** The analytics SDK answers when the test says so (its OAID lookup needs a vendor phone). */
    @Implements(value = UMConfigure.class, isInAndroidSdk = false)
    public static class ShadowUMConfigure {
        /**
         * Static, so the test can answer later; each fetch overwrites it with its own listener.
         */
        static OnGetOaidListener asked;

        @Implementation
        protected static void getOaid(Context context, OnGetOaidListener listener) {
            asked = listener;
        }
    }

    private static List<String> fetch() {
        List<String> delivered = new ArrayList<>();
        new OaidFetcher().fetch(RuntimeEnvironment.getApplication(), delivered::add);
        return delivered;
    }

    @Test
    public void theSdkAnswerIsDeliveredOnceAndTheTimeoutThenStaysQuiet() {
        List<String> delivered = fetch();
        // Nothing is delivered before the SDK answers or the timeout fires.
        assertTrue(delivered.isEmpty());

        ShadowUMConfigure.asked.onGetOaid("sdk-oaid-0001");
        assertEquals(List.of("sdk-oaid-0001"), delivered);
        // The SDK answer is also stored in DeviceInfo.
        assertEquals("sdk-oaid-0001", DeviceInfo.getOaid());

        // Past the 5 s timeout: neither the timeout nor a second SDK answer delivers again.
        idleFor(6000);
        ShadowUMConfigure.asked.onGetOaid("sdk-oaid-0002");
        assertEquals(List.of("sdk-oaid-0001"), delivered);
    }

    @Test
    public void withoutAnAnswerTheTimeoutDeliversTheKnownOaidAfterFiveSeconds() {
        DeviceInfo.setOaid("known-oaid-01");
        List<String> delivered = fetch();

        // At 4999 ms nothing has fired; at exactly 5000 ms the OAID set beforehand is delivered.
        idleFor(4999);
        assertTrue(delivered.isEmpty());
        idleFor(1);
        assertEquals(List.of("known-oaid-01"), delivered);

        // A late SDK answer after the timeout is ignored.
        ShadowUMConfigure.asked.onGetOaid("late-oaid-001");
        idleFor(6000);
        assertEquals(List.of("known-oaid-01"), delivered);
    }
}
