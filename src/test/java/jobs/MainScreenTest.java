package jobs;

import android.content.Intent;
import android.net.Uri;

import androidx.viewpager.widget.ViewPager;

import com.android.car.advert.task.DownloadTaskActivity;
import com.android.car.index.view.MainActivity;
import com.android.car.user.ui.SuperUserContainer;
import com.bank.plug.admit.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import ad.task.TaskManager;
import app.ads.AdManager;
import app.config.AdConfigManager;
import app.constants.AppConstants;
import app.core.SessionGuard;
import testing.AppTest;
import unlock.UnlockState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The main screen's bottom navigation, its interstitials, the package-install receiver and
 * the session guard.
 */
public class MainScreenTest extends AppTest {

    private static MainActivity openMain() {
        loadConfig();
        // setup() takes the activity to resumed. Tests that need its loads idle afterwards.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static void installed(String packageName) {
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + packageName)));
        idle();
    }

    @Test
    public void eachBottomItemSwitchesThePageAndAPageChangeShowsAnInterstitial() {
        MainActivity main = openMain();
        // The listener is set after the start's idle, and events are cleared per item. So each
        // check sees only that switch's events.
        idleFor(1000);
        List<String> events = new ArrayList<>();
        AdManager.setDataListener((type, action, code, message) -> events.add(type + ":" + action));
        ViewPager pager = main.findViewById(R.id.view_pager);
        // Items and pages are paired by index. Index comes last because the pager starts on page
        // 0, and a first tap there would not change the page.
        int[] items = {R.id.navigation_classify, R.id.navigation_book, R.id.navigation_mine, R.id.navigation_index};
        int[] pages = {1, 2, 3, 0};
        for (int i = 0; i < items.length; i++) {
            events.clear();
            main.findViewById(items[i]).performClick();
            idleFor(100);
            assertEquals(pages[i], pager.getCurrentItem());
            // Events are recorded as "type:action". Every switch must include the pair "2:3".
            assertTrue("shown on page " + pages[i] + ": " + events, events.contains("2:3"));
        }
    }

    @Test
    public void anInstalledPackageBecomesTheTaskKeyUnlessItIsTheDownloadTasksOwn() {
        openMain();
        List<Object> published = new ArrayList<>();
        // Records each value the config manager publishes, in order.
        AdConfigManager.getInstance().addObserver((observable, arg) -> published.add(arg));

        installed("com.example.other");
        assertEquals("com.example.other", TaskManager.getInstance().getTaskKey());
        assertEquals(AppConstants.TASK_INSTALL, published.get(0));

        // The pending site matches the next install, so the task key stays as before.
        TaskManager.getInstance().setPendingSite("com.example.demo");
        installed("com.example.demo");
        assertEquals("com.example.other", TaskManager.getInstance().getTaskKey());
        // The pending site's install is still published, as a second TASK_INSTALL.
        assertEquals(2, published.size());
        assertEquals(AppConstants.TASK_INSTALL, published.get(1));
    }

    @Test
    public void theGuardOpensTheSuperUserPageAfterTheConfiguredSixtySeconds() {
        openMain();
        // Nothing is started at 59 s. The guard fires only once the full 60 s have passed.
        idleFor(59_000);
        assertNull(nextStarted());
        idleFor(1_000);
        assertEquals(SuperUserContainer.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void theGuardOpensNothingWhenBlockedForbiddenOrUnlocked() {
        openMain();
        SessionGuard.getInstance().setBlocked(true);
        idleFor(60_000);
        assertNull("blocked", nextStarted());
        // SessionGuard is shared across the whole test, so the block is lifted before the next
        // case.
        SessionGuard.getInstance().setBlocked(false);

        openMain();
        Intent task = new Intent(RuntimeEnvironment.getApplication(), DownloadTaskActivity.class)
                .putExtra("url", "http://127.0.0.1:1/none.apk").putExtra("pkg", "com.example.demo")
                .putExtra("title", "试玩");
        // The download task screen is resumed on top of the main screen for this case.
        launch(DownloadTaskActivity.class, task);
        idleFor(60_000);
        assertNull("the resumed screen forbids it", nextStarted());

        openMain();
        // Unlocking is completed after the main screen has started but before the 60 s run out.
        for (int i = 0; i < 5; i++) {
            UnlockState.getInstance().unlock();
        }
        idleFor(60_000);
        assertNull("unlocking is complete", nextStarted());
    }
}
