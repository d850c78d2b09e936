package jobs;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.android.car.FullActivity;
import com.android.car.index.view.MainActivity;
import com.android.car.user.ui.GameActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import app.util.DataCache;
import testing.AppTest;
import testing.ShadowSupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start, the splash, the offline dialog and the game branch.
 */
public class StartTest extends AppTest {

    private static FullActivity open() {
        // The permission is granted before the activity is built, so every test starts from the
        // same permission state.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        return Robolectric.buildActivity(FullActivity.class).setup().get();
    }

    private static void replaceConfig(String key, String value) {
        // Builds on the current config, so calls in a row add up. The second key below must not
        // drop the first.
        JsonObject config = JsonParser.parseString(DataCache.readDecodedData("config")).getAsJsonObject();
        config.getAsJsonObject("data").addProperty(key, value);
        ShadowSupport.replace("config", config.toString());
    }

    private static WebView webView(GameActivity game) {
        // The WebView is expected as the first child of the content view.
        return (WebView) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static String loadedUrl(GameActivity game) {
        return shadowOf(webView(game)).getLastLoadedUrl();
    }

    @Test
    public void theSplashResultLeadsToTheMainScreen() {
        FullActivity full = open();
        // Before the 2000 ms idle the splash is still up, so nothing has been started yet.
        assertNull("the splash is still showing", nextStarted());
        idleFor(2000);
        assertTrue(full.isFinishing());
        MainActivity main = launchNext(MainActivity.class);
        idleFor(1000);
        assertTrue(texts(main.getWindow().getDecorView()).contains("换一换"));
    }

    @Test
    public void gameFirstOpensTheGameAtTheConfiguredUrlAndLeavingItDestroysTheWebView() {
        replaceConfig("show_main_position", "1");
        replaceConfig("game_url", "http://games.test/first");
        open();
        idleFor(2000);
        ActivityController<GameActivity> game = launchNextController(GameActivity.class);
        assertEquals("http://games.test/first", loadedUrl(game.get()));
        // The WebView is held before the destroy so it can still be checked afterwards.
        WebView webView = webView(game.get());
        game.pause().stop().destroy();
        assertTrue(shadowOf(webView).wasDestroyCalled());
    }

    @Test
    public void gameOnlyWithoutUrlOpensTheDefaultGame() {
        replaceConfig("is_majia", "1");
        open();
        idleFor(2000);
        assertEquals("http://games.example/play", loadedUrl(launchNext(GameActivity.class)));
    }

    @Test
    public void offlineTheDialogRetriesUntilTheNetworkIsBack() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is the offline state that brings up the dialog.
        shadowOf(manager).setActiveNetworkInfo(null);
        open();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("网络异常", shadowOf(dialog).getTitle().toString());
        // Retrying while still offline closes this dialog and shows a new one.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        AlertDialog again = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertNotSame(dialog, again);
        assertTrue("still offline: asked again", again.isShowing());

        // Once a connected Wi-Fi network is back, the next retry goes on to the main screen.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleFor(2000);
        launchNext(MainActivity.class);
    }
}
