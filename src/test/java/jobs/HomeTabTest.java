package jobs;

import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.car.advert.view.ExpressView;
import com.android.car.index.bean.CartoonItem;
import com.android.car.index.view.CartoonDetailActivity;
import com.android.car.index.view.HotRecommendActivity;
import com.android.car.index.view.MainActivity;
import com.android.car.index.view.RecommendMoreActivity;
import com.android.car.index.widget.CartoonBanner;
import com.android.car.index.widget.CartoonContainerView;
import com.android.car.user.ui.SuperUserContainer;
import com.bank.plug.admit.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import app.index.IndexFragment;
import testing.AppTest;
import unlock.UnlockState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The home tab inside the main screen. The screen is tall enough to lay out every row.
 */
@Config(qualifiers = "h3000dp")
public class HomeTabTest extends AppTest {

    /** The home tab's list once the main screen has loaded it. */
    private static RecyclerView openHome() {
        // The config has to be loaded before MainActivity is built.
        loadConfig();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Gives the home tab time to load its rows before the list is read.
        idleFor(1000);
        // The home tab is found among the fragments by type. Their order is not relied on.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof IndexFragment) {
                return fragment.getView().findViewById(R.id.recycler_view);
            }
        }
        throw new AssertionError("no home tab");
    }

    private static View row(RecyclerView list, int position) {
        // Null for a row that is not laid out, which would throw here. The tall screen in @Config
        // keeps every row laid out.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static View tab(View section, int index) {
        // The child index stands for the tab index only while every tab is laid out.
        return ((RecyclerView) section.findViewById(R.id.view_item_tab)).getChildAt(index);
    }

    /** A marked tab is bold in the app's style colour. */
    private static boolean marked(View tab) {
        // The tab's item view is expected to be a TextView itself.
        TextView text = (TextView) tab;
        // A tab with the default typeface reads as unmarked. Marked needs both bold and the style
        // colour.
        return text.getTypeface() != null && text.getTypeface().getStyle() == Typeface.BOLD
                && text.getCurrentTextColor() == tab.getContext().getColor(R.color.style);
    }

    private static String firstBook(View section) {
        return text(((ViewGroup) section.findViewById(R.id.view_item_list)).getChildAt(0), R.id.view_item_title);
    }

    private static String startedScreen() {
        return nextStarted().getComponent().getClassName();
    }

    @Test
    public void afterALoadTheRowsAreBannerAdSectionsAndTheBxRow() {
        RecyclerView list = openHome();
        assertTrue(row(list, 0) instanceof CartoonBanner);
        assertTrue(row(list, 1) instanceof ExpressView);
        View section = row(list, 2);
        assertTrue(section instanceof CartoonContainerView);
        String shown = texts(section);
        // Tag texts end with a space, so "恋爱 校园 " keeps its trailing blank.
        assertTrue(shown, shown.startsWith("编辑推荐\n每周精选好看漫画\n更多\n热门\n新作\n完结\n星河下的约定\n恋爱 校园 \n刀锋少年\n热血 \n"));
        // A loaded section shows six covers. After a change it shows four.
        assertEquals(6, ((ViewGroup) section.findViewById(R.id.view_item_list)).getChildCount());
        assertEquals("必看榜单", text(row(list, 3), R.id.bx_title));
        assertTrue(texts(row(list, 4)).startsWith("人气连载\n"));
        assertTrue(texts(row(list, 5)).startsWith("新作抢先看\n"));
        assertEquals("a section without more hides the button", View.GONE,
                row(list, 5).findViewById(R.id.view_item_more).getVisibility());
    }

    @Test
    public void aCoverABannerAndMoreOpenTheirScreens() {
        RecyclerView list = openHome();
        View section = row(list, 2);

        ((ViewGroup) section.findViewById(R.id.view_item_list)).getChildAt(1).performClick();
        Intent detail = nextStarted();
        assertEquals(CartoonDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("刀锋少年", ((CartoonItem) detail.getSerializableExtra("book")).getTitle());

        ((View) row(list, 0).findViewById(R.id.item_banner).getParent()).performClick();
        assertEquals("b1", ((CartoonItem) nextStarted().getSerializableExtra("book")).getId());

        section.findViewById(R.id.view_item_more).performClick();
        Intent more = nextStarted();
        assertEquals(RecommendMoreActivity.class.getName(), more.getComponent().getClassName());
        // The more screen gets the section's type and title as extras.
        assertEquals("101", more.getStringExtra("type"));
        assertEquals("编辑推荐", more.getStringExtra("title"));
    }

    @Test
    public void changeShowsLoadingThenTheChangedList() {
        View section = row(openHome(), 2);
        TextView change = section.findViewById(R.id.view_item_change);
        change.performClick();
        // The loading text shows at once and is read before idling. It turns back to "换一换" once
        // the load ends.
        assertEquals("数据加载中...", change.getText().toString());
        idleFor(600);
        assertEquals("换一换", change.getText().toString());
        assertEquals(4, ((ViewGroup) section.findViewById(R.id.view_item_list)).getChildCount());
        assertEquals("樱花坡的夏天", firstBook(section));
    }

    @Test
    public void aTabTapWhileALoadRunsIsRefusedOtherwiseItLoadsTheCategoryList() {
        RecyclerView list = openHome();
        View section = row(list, 2);
        // The change load is left running while the tab is tapped.
        section.findViewById(R.id.view_item_change).performClick();
        tab(section, 1).performClick();
        idleFor(600);
        // The tap is dropped, not queued: after the idle the tab is unmarked and the changed list
        // stays.
        assertFalse("refused: not marked", marked(tab(section, 1)));
        assertEquals("the changed list, not the category list", "樱花坡的夏天", firstBook(section));

        // With no load running, the same tap marks the tab, unmarks tab 0 and loads that tab's
        // list.
        tab(section, 1).performClick();
        assertEquals("数据加载中...", text(section, R.id.view_item_change));
        idleFor(600);
        assertTrue(marked(tab(section, 1)));
        assertFalse(marked(tab(section, 0)));
        assertEquals("刀锋少年", firstBook(section));
        assertEquals("换一换", text(section, R.id.view_item_change));
    }

    @Test
    public void theBxRowOpensTheSuperUserPageWhileUnlockIsIncomplete() {
        row(openHome(), 3).performClick();
        assertEquals(SuperUserContainer.class.getName(), startedScreen());
    }

    @Test
    public void theBxRowPlaysARewardedVideoThenOpensTheHotListOnceUnlocked() {
        RecyclerView list = openHome();
        // Unlocking is completed after the home tab has loaded.
        for (int i = 0; i < 5; i++) {
            UnlockState.getInstance().unlock();
        }
        row(list, 3).performClick();
        // The video is played without idling first.
        playVideo();
        launchNext(HotRecommendActivity.class);
    }
}
