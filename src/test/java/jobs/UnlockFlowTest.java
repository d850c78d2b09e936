package jobs;

import android.content.Intent;
import android.view.View;

import com.android.car.index.view.HotRecommendActivity;
import com.android.car.user.ui.SuperUserContainer;
import com.bank.plug.admit.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import app.core.SessionGuard;
import app.util.MmkvStore;
import testing.AppTest;
import unlock.UnlockState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The super-user page, where rewarded videos unlock reading.
 */
public class UnlockFlowTest extends AppTest {

    @Before
    public void setUp() {
        loadConfig();
        // The page plays its bundled video: Robolectric's player is told it can.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600_000, 0));
    }

    private static SuperUserContainer open() {
        return launch(SuperUserContainer.class,
                new Intent(RuntimeEnvironment.getApplication(), SuperUserContainer.class));
    }


    private static int[] counters(SuperUserContainer page) {
        // Strips each suffix and parses what is left; a text with no number there throws
        // NumberFormatException.
        return new int[]{Integer.parseInt(text(page, R.id.super_num1).replace("人已开通", "")),
                Integer.parseInt(text(page, R.id.super_num2).replace("人订阅", "")),
                Integer.parseInt(text(page, R.id.super_num3).replace("人订阅", ""))};
    }

    @Test
    public void theOfferShowsThePricesAndSavedCountersThatGrowEachSecond() {
        // Saved counters as three comma-separated numbers, in the order of the three texts.
        MmkvStore.getInstance().putString("number", "1000,2000,3000");
        SuperUserContainer page = open();
        assertEquals("¥30", text(page, R.id.super_price1));
        assertEquals("月卡", text(page, R.id.super_price1_sub));
        assertEquals("¥68", text(page, R.id.super_price2));
        assertEquals("¥128", text(page, R.id.super_price3));
        assertTrue(text(page, R.id.super_num1).endsWith("人已开通"));

        // The first tick comes at once: each counter went up from the saved value by one step.
        int[] shown = counters(page);
        // From 1000, a first step of 5 to 10 gives 1005 to 1010; the other two grow by 2 to 5 and
        // by 2 to 6.
        assertTrue(shown[0] >= 1005 && shown[0] <= 1010);
        assertTrue(shown[1] >= 2002 && shown[1] <= 2005);
        assertTrue(shown[2] >= 3002 && shown[2] <= 3006);
        idleFor(1000);
        int[] next = counters(page);
        assertTrue(next[0] > shown[0] && next[1] > shown[1] && next[2] > shown[2]);
        // Each tick writes the shown counters back in the same comma-separated form.
        assertEquals(next[0] + "," + next[1] + "," + next[2], MmkvStore.getInstance().getString("number"));
    }

    @Test
    public void aRewardedVideoUnlocksOnceAndMovesToTheLastPageAClosedOneNothing() {
        SuperUserContainer page = open();
        page.findViewById(R.id.root_view).performClick();
        // A video closed before it shows unlocks nothing and leaves the page as it was.
        closeVideoBeforeItShows();
        idleFor(500);
        assertEquals(0, UnlockState.getInstance().getCurrent());
        assertNull("still the default page", page.findViewById(R.id.super_receive));

        page.findViewById(R.id.root_view).performClick();
        playVideo();
        idleFor(500);
        assertEquals(1, UnlockState.getInstance().getCurrent());
        // One of five done, so four more videos remain.
        assertEquals("再看4次视频即可永久免费阅读", text(page, R.id.super_receive));
        assertNull(page.findViewById(R.id.super_price1));
        assertFalse(page.isFinishing());
    }

    @Test
    public void theUnlockAtTheLimitClosesThePageWithTheSuccessToast() {
        // Four unlocks put the page one short of five.
        for (int i = 0; i < 4; i++) {
            UnlockState.getInstance().unlock();
        }
        SuperUserContainer page = open();
        assertEquals("再看1次视频即可永久免费阅读", text(page, R.id.super_receive));

        page.findViewById(R.id.root_view).performClick();
        playVideo();
        idleFor(500);
        assertTrue(UnlockState.getInstance().isUnlockComplete());
        assertTrue(page.isFinishing());
        assertEquals("会员开通成功，尽情阅读吧", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backIsSwallowedTheBackButtonComesAfterTheDelayAndTheSessionGuardWaits() {
        SuperUserContainer page = open();
        page.onBackPressed();
        assertFalse(page.isFinishing());
        View back = page.findViewById(R.id.super_back);
        assertEquals(View.GONE, back.getVisibility());
        // The back button stays hidden for the first three seconds.
        idleFor(3000);
        assertEquals(View.VISIBLE, back.getVisibility());

        // The guard's timer (stop_num 60 s) runs out over another screen while this page shows.
        HotRecommendActivity other = launch(HotRecommendActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HotRecommendActivity.class));
        // While this page is showing, the guard's run-out starts nothing.
        SessionGuard.getInstance().start(other);
        idleFor(60000);
        assertNull(nextStarted());

        back.performClick();
        assertTrue(page.isFinishing());
        // Once this page has finished, the guard opens it again when the time runs out.
        SessionGuard.getInstance().start(other);
        idleFor(60000);
        launchNext(SuperUserContainer.class);
    }
}
