package jobs;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.car.advert.view.AdSplashActivity;
import com.android.car.advert.view.AdVideoActivity;
import com.android.car.advert.view.ExpressView;
import com.anythink.core.api.ATSDK;
import com.bank.plug.admit.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import ad.callback.TaskAdListener;
import app.ads.AdManager;
import app.ads.loader.AdEventDispatcher;
import app.ads.loader.AdResult;
import app.util.DataCache;
import testing.AppTest;
import testing.ShadowSupport;
import unlock.UnlockState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Rewarded video, splash, interstitial and native ads through the ad SDK stand-in.
 */
public class AdsTest extends AppTest {

    /** Keeps every result a listener is given. */
    private static class Results extends TaskAdListener {
        /**
         * Every call is kept, so only() also proves the listener was called once.
         */
        final List<AdResult> got = new ArrayList<>();

        @Override
        public void onReward(AdResult result) {
            got.add(result);
        }

        /**
         * Fails unless exactly one result arrived.
         */
        AdResult only() {
            assertEquals(1, got.size());
            return got.get(0);
        }
    }

    /** Replaces one ad type's codes in the bundled config by "" and loads it. */
    private static void emptyCode(String type) {
        JsonObject config = JsonParser.parseString(DataCache.readDecodedData("config")).getAsJsonObject();
        JsonObject codes = config.getAsJsonObject("data").getAsJsonObject("ad_code_config");
        // Only the first entry of that type's array is blanked.
        codes.getAsJsonArray(type).get(0).getAsJsonObject().addProperty("ad_code", "");
        ShadowSupport.replace("config", config.toString());
        // Loaded again so the ad managers read the edited config.
        loadConfig();
    }

    private static Activity host() {
        // setup() runs create, start and resume, so ads show over a resumed host.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static List<String> trackEvents() {
        final List<String> events = new ArrayList<>();
        // Replaces any earlier listener, so only later events are kept; a null message prints as
        // "null".
        AdManager.setDataListener((type, action, code, message) ->
                events.add(type + "/" + action + "/" + code + "/" + message));
        return events;
    }

    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aRewardedVideoIsReportedAsSuccessWithFirmAndEcpmAndCounted() {
        loadConfig();
        Results results = new Results();
        AdManager.showVideo(RuntimeEnvironment.getApplication(), results);
        ActivityController<AdVideoActivity> page = launchNextController(AdVideoActivity.class);
        // 1000 ms lets the video play out and its page finish.
        idleFor(1000);

        assertTrue(page.get().isFinishing());
        AdResult result = results.only();
        assertTrue(result.isSuccess());
        assertEquals(15, result.getNetworkFirmId());
        assertEquals(1.5, result.getEcpm(), 0.0);
        // Only a successful video adds to the count.
        assertEquals(1, UnlockState.getInstance().getVideoCount());

        page.pause().stop().destroy();
        // The application's private list of lifecycle callbacks shows whether the destroyed page
        // is still held.
        List<?> callbacks = ReflectionHelpers.getField(RuntimeEnvironment.getApplication(), "mActivityLifecycleCallbacks");
        assertFalse("the closed page is let go", callbacks.contains(page.get()));
    }

    @Test
    public void anEmptyRewardCodeShowsTheErrorAndClosedReportsFailure() {
        emptyCode("ad_reward");
        Results results = new Results();
        AdManager.showVideo(RuntimeEnvironment.getApplication(), results);
        AdVideoActivity video = playVideo();

        assertEquals("ID错误", text(video, R.id.load_msg));
        // The failure is reported only when the user closes the page.
        assertTrue("no result before the page closes", results.got.isEmpty());
        video.findViewById(R.id.bt_close).performClick();
        AdResult result = results.only();
        assertFalse(result.isSuccess());
        assertEquals("ID错误", result.getMessage());
        // A failed video adds nothing to the count.
        assertEquals(0, UnlockState.getInstance().getVideoCount());
    }

    @Test
    public void anInterstitialReportsItsCloseAndOnlyOneShowsAtATime() {
        loadConfig();
        List<String> events = trackEvents();
        Activity activity = host();
        Results results = new Results();
        AdManager.showInterstitial(activity, results);
        // The show request comes before initInterstitial; the second load must not show the ad
        // again.
        AdManager.initInterstitial(activity);
        idle();

        AdResult result = results.only();
        assertTrue(result.isSuccess());
        assertEquals(1.5, result.getEcpm(), 0.0);
        assertEquals(15, result.getNetworkFirmId());
        assertEquals("loaded twice, shown once",
                List.of("2/1/0/null", "2/1/0/null", "2/3/0/null"), events);

        emptyCode("ad_insert");
        Results refused = new Results();
        AdManager.showInterstitial(activity, refused);
        // A blanked code is refused at once with a failure result.
        assertFalse(refused.only().isSuccess());
        assertEquals("ID错误", refused.only().getMessage());
    }

    @Test
    public void trackedEventsReachTheDataListenerInOnEventsOrder() {
        loadConfig();
        List<String> events = trackEvents();
        AdManager.showVideo(RuntimeEnvironment.getApplication(), new Results());
        playVideo();
        // Called directly on the dispatcher; its event must follow the video's in the same list.
        AdEventDispatcher.getInstance().trackErrorEvent(AdManager.TYPE_SPLASH, "2", 2001, "no fill");

        assertEquals(List.of("4/3/0/null", "6/2/2001/no fill"), events);
    }

    @Test
    public void aSplashRunsToItsDismissAsSuccessAndAnEmptyCodeFails() {
        loadConfig();
        Results shown = new Results();
        AdManager.showSplash(shown);
        AdSplashActivity splash = launchNext(AdSplashActivity.class);
        assertNotNull("the ad is on screen", withText(splash.getWindow().getDecorView(), "AD"));
        // No result while the splash is on screen; it arrives on dismiss.
        assertTrue(shown.got.isEmpty());
        idleFor(1000);
        assertTrue(splash.isFinishing());
        assertTrue(shown.only().isSuccess());
        assertEquals(1.5, shown.only().getEcpm(), 0.0);

        emptyCode("ad_splash");
        Results failed = new Results();
        AdManager.showSplash(failed);
        AdSplashActivity empty = launchNext(AdSplashActivity.class);
        idle();
        assertTrue(empty.isFinishing());
        assertFalse(failed.only().isSuccess());
        // A splash reports a different message from the video's for the same blanked code.
        assertEquals("ID无效", failed.only().getMessage());
    }

    @Test
    public void aSplashPreloadedButStillLoadingShowsOnceItHasLoaded() {
        loadConfig();
        // A show request during the preload must wait for it rather than fail.
        AdManager.loadSplash();
        Results shown = new Results();
        AdManager.showSplash(shown);
        launchNext(AdSplashActivity.class);
        idleFor(1000);
        assertTrue(shown.only().isSuccess());
    }

    @Test
    public void anExpressViewShowsANativeAdThatItsCloseButtonClears() {
        loadConfig();
        Activity activity = host();
        ExpressView express = new ExpressView(activity);
        activity.setContentView(express);
        Results results = new Results();
        express.loadAdWithListener(results);
        idle();

        FrameLayout container = express.findViewById(R.id.express_container);
        assertEquals(1, container.getChildCount());
        assertNotNull(withText(container, "广告"));
        // The close button is the "×" text; clicking it must empty the container.
        withText(container, "×").performClick();
        assertEquals(0, container.getChildCount());
        assertTrue(results.only().isSuccess());
    }

    @Test
    public void theAppStartHandsTheKeysAndTheDefaultChannelToTheAdSdk() {
        // No setup in this test: the application's start alone must have configured and started
        // the SDK.
        assertEquals("a1b2c3d4e5", ATSDK.getAppId());
        assertEquals("0123456789abcdef", ATSDK.getAppKey());
        assertEquals("app_group", ATSDK.getChannel());
        assertTrue(ATSDK.isStarted());
    }
}
