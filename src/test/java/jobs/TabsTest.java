package jobs;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.car.index.bean.CartoonItem;
import com.android.car.index.view.MainActivity;
import com.android.car.index.view.RecommendLikeView;
import com.android.car.user.ui.SuperUserContainer;
import com.bank.plug.admit.R;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import app.bookshelf.BookshelfFragment;
import app.bookshelf.CategoryFragment;
import app.bookshelf.MineFragment;
import app.index.CartoonRepository;
import app.util.MmkvStore;
import testing.AppTest;
import testing.ShadowSupport;
import unlock.UnlockState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The category, bookshelf and mine tabs, reached through the bottom navigation. The
 * screen is tall enough to lay out a full page of books.
 */
@Config(qualifiers = "h3000dp")
public class TabsTest extends AppTest {
    /**
     * Two books, fewer than the 18 of a full page, so loading them must leave no next-page footer.
     */
    private static final String TWO_BOOKS = "{\"data\":{\"count\":\"2\",\"list\":["
            + "{\"id\":\"n1\",\"title\":\"下一页甲\",\"cover\":\"\"},{\"id\":\"n2\",\"title\":\"下一页乙\",\"cover\":\"\"}]}}";
    /**
     * An empty page: on a later page it only toasts, on the first page it shows the empty view.
     */
    private static final String NO_BOOKS = "{\"data\":{\"count\":\"0\",\"list\":[]}}";

    private MainActivity main;
    private ActivityController<MainActivity> controller;

    /** Opens the main screen, taps the bottom item and returns the tab's view once it has loaded. */
    private View openTab(int item, Class<? extends Fragment> type) {
        loadConfig();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        main.findViewById(item).performClick();
        // One second of looper time lets the tab load and lay out its first page before its view
        // is looked up.
        idleFor(1000);
        return tab(type);
    }

    /**
     * Finds the fragment by type, not by tag or position, and fails the test if the tab was never
     * added.
     */
    private View tab(Class<? extends Fragment> type) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static BaseQuickAdapter<?, ?> adapter(View tab, int listId) {
        // Assumes the list's adapter is a BaseQuickAdapter; any other adapter fails with a
        // ClassCastException.
        return (BaseQuickAdapter<?, ?>) ((RecyclerView) tab.findViewById(listId)).getAdapter();
    }

    private static String firstTitle(View tab, int listId) {
        // Throws on an empty list, so call it only once the data has been checked.
        return ((CartoonItem) adapter(tab, listId).getData().get(0)).getTitle();
    }

    @Test
    public void aFullPageShowsTheCountAndTheNextPageFooterWhichLoadsTheNextPage() {
        View tab = openTab(R.id.navigation_classify, CategoryFragment.class);
        assertEquals("共36部漫画", text(tab, R.id.cartoon_count));
        assertEquals(18, adapter(tab, R.id.cartoon_recycler).getData().size());
        // Kept from before the clicks so that both clicks go to this same footer; the final null
        // check looks it up afresh.
        View next = tab.findViewById(R.id.tv_next);

        ShadowSupport.replace("category", NO_BOOKS);
        next.performClick();
        idleFor(1000);
        assertEquals("an empty later page keeps the list", 18, adapter(tab, R.id.cartoon_recycler).getData().size());
        assertEquals("没有更多了", ShadowToast.getTextOfLatestToast());

        ShadowSupport.replace("category", TWO_BOOKS);
        next.performClick();
        idleFor(1000);
        // The next page replaces the old one rather than adding to it: 2 items, not 18 + 2 = 20.
        assertEquals(2, adapter(tab, R.id.cartoon_recycler).getData().size());
        assertEquals("下一页甲", firstTitle(tab, R.id.cartoon_recycler));
        assertNull("a short page has no footer", tab.findViewById(R.id.tv_next));
    }

    @Test
    public void theHotToggleAndTheChipsReloadTheFirstPage() {
        View tab = openTab(R.id.navigation_classify, CategoryFragment.class);
        ViewGroup chips = tab.findViewById(R.id.category_group);
        assertEquals("全部\n恋爱\n热血\n古风\n悬疑\n校园\n", texts(chips));

        // Hot reloads from page 1 with five books, fewer than a full page, so no footer follows.
        tab.findViewById(R.id.tab_hot).performClick();
        idleFor(1000);
        assertEquals("共5部漫画", text(tab, R.id.cartoon_count));
        assertEquals(5, adapter(tab, R.id.cartoon_recycler).getData().size());
        assertNull(tab.findViewById(R.id.tv_next));

        tab.findViewById(R.id.tab_new).performClick();
        idleFor(1000);
        assertEquals(18, adapter(tab, R.id.cartoon_recycler).getData().size());

        // The full page moved on to page 2; a chip starts again at page 1, where empty means the
        // empty view rather than a toast.
        ShadowSupport.replace("category", NO_BOOKS);
        chips.getChildAt(2).performClick();
        idleFor(1000);
        assertTrue(adapter(tab, R.id.cartoon_recycler).getData().isEmpty());
        assertTrue(texts(tab.findViewById(R.id.cartoon_recycler)).contains("暂无数据"));
        assertNull(ShadowToast.getTextOfLatestToast());

        // Turning the phone builds the tab's view again from the same config.
        main = controller.recreate().get();
        // The chips are looked up again because recreating the activity builds new views.
        assertEquals(texts(chips), texts(tab(CategoryFragment.class).findViewById(R.id.category_group)));
    }

    @Test
    public void theBookshelfIsEmptyUntilABookIsFollowedAndShowsTheRecommendStrip() {
        View tab = openTab(R.id.navigation_book, BookshelfFragment.class);
        assertTrue(adapter(tab, R.id.bookshelf_view).getData().isEmpty());
        assertTrue(texts(tab.findViewById(R.id.bookshelf_view)).contains("暂无数据"));
        View strip = tab.findViewById(R.id.recommend_like);
        assertEquals(View.VISIBLE, strip.getVisibility());
        assertEquals(6, adapter(strip, R.id.like_view).getData().size());
        // Built in code outside any layout, the strip still loads its own six items.
        RecommendLikeView madeInCode = new RecommendLikeView(main);
        madeInCode.loadData();
        idleFor(600);
        assertEquals(6, adapter(madeInCode, R.id.like_view).getData().size());

        CartoonItem book = new CartoonItem();
        book.setId("b3");
        book.setTitle("长安月下客");
        CartoonRepository.toggleFollow(book, null);
        idleFor(600);
        // Away to another tab and back: the bookshelf reloads when it shows again.
        main.findViewById(R.id.navigation_mine).performClick();
        main.findViewById(R.id.navigation_book).performClick();
        idleFor(1000);
        // The same view object is checked after the tab switch, so the tab's view is kept while
        // hidden and refreshed in place.
        assertEquals(1, adapter(tab, R.id.bookshelf_view).getData().size());
        assertEquals("长安月下客", firstTitle(tab, R.id.bookshelf_view));
    }

    @Test
    public void theRecommendStripHidesItselfWhenEmpty() {
        // Replaced before openTab, because the strip asks for its items while the tab is being
        // built.
        ShadowSupport.replace("recommend", NO_BOOKS);
        View tab = openTab(R.id.navigation_book, BookshelfFragment.class);
        assertEquals(View.GONE, tab.findViewById(R.id.recommend_like).getVisibility());
    }

    @Test
    public void theMineTabShowsTheStoredProfileAndUnlockProgress() {
        MmkvStore.getInstance().putString("name", "测试用户");
        MmkvStore.getInstance().putString("uid", "10086");
        // Two unlocks made before the tab opens give the 2/5 shown below.
        UnlockState.getInstance().unlock();
        UnlockState.getInstance().unlock();
        View tab = openTab(R.id.navigation_mine, MineFragment.class);
        assertEquals("测试用户", text(tab, R.id.mine_name));
        assertEquals("ID: 10086", text(tab, R.id.mine_uid));
        assertEquals("免费阅读解锁 2/5", text(tab, R.id.mine_unlock));

        tab.findViewById(R.id.mine_unlock).performClick();
        // Below the limit, a tap opens the super-user page.
        assertEquals(SuperUserContainer.class.getName(), nextStarted().getComponent().getClassName());
        // Three more unlocks reach 5/5, after which the tap starts nothing.
        for (int i = 0; i < 3; i++) {
            UnlockState.getInstance().unlock();
        }
        tab.findViewById(R.id.mine_unlock).performClick();
        assertNull("unlocking is complete", nextStarted());
    }
}
