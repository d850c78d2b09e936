package testing;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.car.advert.view.AdVideoActivity;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collection;

import app.config.AdConfigManager;
import app.util.DataCache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: the app starts from its manifest as on a phone; the process-wide state
 * a phone would lose with its process is cleared after each test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSupport.class)
public abstract class AppTest {
    /**
     * Class name and static field pairs, nulled after each test so the next getInstance builds
     * afresh. A new singleton holding state must be added here, or its state leaks into the next
     * test. Renaming a class or field breaks teardown with a reflection exception. The fields must
     * not be final, since Field.set on a static final field throws.
     */
    private static final String[][] SINGLETONS = {
            {"app.config.AdConfigManager", "instance"}, {"unlock.UnlockState", "instance"},
            {"ad.task.TaskManager", "instance"}, {"app.ads.loader.InterstitialAdLoader", "instance"},
            {"app.ads.loader.SplashAdLoader", "instance"}, {"app.ads.loader.RewardVideoLoader", "instance"},
            {"app.ads.loader.NativeAdLoader", "instance"}, {"app.ads.loader.AdEventDispatcher", "instance"},
            {"app.util.DeviceInfo", "channel"}, {"app.util.DeviceInfo", "deviceId"},
            {"app.util.DeviceInfo", "androidId"}, {"app.util.DeviceInfo", "oaid"}};

    /**
     * Runs after every test; tests also call it mid-test to act as a process restart, so persisted
     * data stays while in-memory state goes.
     */
    @After
    public void clearProcessState() throws Exception {
        for (String[] singleton : SINGLETONS) {
            set(Class.forName(singleton[0]), null, singleton[1], null);
        }
        set(app.util.MmkvStore.class, app.util.MmkvStore.getInstance(), "mmkv", null);
        set(app.core.SessionGuard.class, app.core.SessionGuard.getInstance(), "blocked", false);
        set(app.core.SessionGuard.class, app.core.SessionGuard.getInstance(), "application", null);
        set(app.net.download.DownloadManager.class, app.net.download.DownloadManager.getInstance(), "downloading", false);
        set(app.index.CartoonRepository.class, null, "loading", false);
        // These ad SDK static sets are emptied in place rather than replaced.
        for (String stub : new String[]{"com.anythink.rewardvideo.api.ATRewardVideoAutoAd:readyIds",
                "com.anythink.interstitial.api.ATInterstitialAutoAd:readyIds",
                "com.anythink.interstitial.api.ATInterstitialAutoAd:loadingIds"}) {
            String[] parts = stub.split(":");
            ((Collection<?>) field(Class.forName(parts[0]), parts[1]).get(null)).clear();
        }
        // Drops data sets replaced by a test, so the next test sees the bundled ones.
        ShadowSupport.clear();
    }

    private static Field field(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        // Needed to reach the private fields.
        field.setAccessible(true);
        return field;
    }

    /**
     * A null target sets a static field.
     */
    private static void set(Class<?> type, Object target, String name, Object value) throws Exception {
        field(type, name).set(target, value);
    }

    /** What the app's config screen does first: the bundled config goes into the store. */
    protected static void loadConfig() {
        AdConfigManager.getInstance().setConfig(DataCache.getAppConfig());
    }

    protected static void idle() {
        // Runs only tasks due now; idleFor also advances the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Opens the screen the app asked for last, as the phone would. */
    protected static <T extends Activity> T launchNext(Class<T> type) {
        return launchNextController(type).get();
    }

    /** The same, for a test that also closes the screen. */
    protected static <T extends Activity> ActivityController<T> launchNextController(Class<T> type) {
        Intent intent = nextStarted();
        assertNotNull("no screen was started", intent);
        // Fails unless the last started screen is the expected class.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** Plays the rewarded video the app asked for, through the ad SDK stand-in, to its close. */
    protected static AdVideoActivity playVideo() {
        AdVideoActivity video = launchNext(AdVideoActivity.class);
        // One second lets the ad run to its close.
        idleFor(1000);
        return video;
    }

    /** The user closes the rewarded-video page while the ad is still loading: no reward. */
    protected static void closeVideoBeforeItShows() {
        Intent intent = nextStarted();
        assertEquals(AdVideoActivity.class.getName(), intent.getComponent().getClassName());
        // Only create(), not setup(), so the screen is never started or resumed and the ad has not
        // shown when close is clicked.
        AdVideoActivity video = Robolectric.buildActivity(AdVideoActivity.class, intent).create().get();
        video.findViewById(com.bank.plug.admit.R.id.bt_close).performClick();
        idleFor(1000);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** Every text shown under a view, one per line. */
    protected static String texts(View view) {
        StringBuilder out = new StringBuilder();
        // Views that are not VISIBLE are skipped together with their children.
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView) {
                out.append(((TextView) view).getText()).append('\n');
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    out.append(texts(((ViewGroup) view).getChildAt(i)));
                }
            }
        }
        return out.toString();
    }
}
