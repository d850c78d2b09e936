package jobs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.android.car.index.adapter.RecommedHotAdapter;
import com.android.car.index.bean.CartoonItem;
import com.android.car.index.view.CartoonDetailActivity;
import com.android.car.index.view.HotRecommendActivity;
import com.android.car.index.view.RecommendMoreActivity;
import com.bank.plug.admit.R;
import com.chad.library.adapter.base.loadmore.LoadMoreStatus;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import testing.AppTest;
import testing.ShadowSupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The hot list and a section's "more" list, paged with load-more.
 */
public class RecommendListsTest extends AppTest {
    /**
     * An empty page: the count is the string "0" and the list is empty.
     */
    private static final String EMPTY_PAGE = "{\"data\":{\"count\":\"0\",\"list\":[]}}";

    private static HotRecommendActivity openHot() {
        return launch(HotRecommendActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HotRecommendActivity.class));
    }

    /** A section's "更多" opens the page from the screen that shows the section. */
    private static RecommendMoreActivity openMore(String title) {
        // A bare activity stands in as the screen showing the section. The more page is started
        // from it with type "2".
        Activity section = Robolectric.buildActivity(Activity.class).setup().get();
        RecommendMoreActivity.startMoreActivity(section, "2", title);
        return launchNext(RecommendMoreActivity.class);
    }

    private static RecyclerView list(Activity page) {
        return page.findViewById(R.id.cartoon_recycler);
    }

    private static RecommedHotAdapter rows(Activity page) {
        return (RecommedHotAdapter) list(page).getAdapter();
    }

    /** The first page loads behind the "请求中" dialog. */
    private static void assertFirstPageLoads(Activity page, int size) {
        // The dialog is checked before idling because it shows only while the first page loads.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("请求中", text(dialog.getWindow().getDecorView(), R.id.loading_msg));
        idleFor(600);
        assertFalse(dialog.isShowing());
        assertEquals(size, rows(page).getData().size());
    }

    /** Scrolls to the end of the list; the bound load-more footer asks for the next page. */
    private static void scrollToTheEnd(Activity page) {
        // The last position is the load-more footer. Binding it asks for the next page, and 700 ms
        // covers that load.
        list(page).scrollToPosition(rows(page).getItemCount() - 1);
        idleFor(700);
    }

    @Test
    public void theHotListPagesOnAtItsEndAndARowOpensTheBook() {
        HotRecommendActivity hot = openHot();
        // The hot list pages by 20 rows. The more list pages by 15.
        assertFirstPageLoads(hot, 20);
        list(hot).findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent detail = nextStarted();
        assertEquals(CartoonDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("b2", ((CartoonItem) detail.getSerializableExtra("book")).getId());

        scrollToTheEnd(hot);
        assertEquals(40, rows(hot).getData().size());
        // The second page is appended after the first, starting at index 20.
        assertEquals("星河下的约定1", rows(hot).getData().get(20).getTitle());

        hot.findViewById(R.id.back_btn).performClick();
        assertTrue(hot.isFinishing());
    }

    @Test
    public void theMoreListShowsItsTitlePagesOnAndARowOpensTheBook() {
        RecommendMoreActivity more = openMore("热门推荐");
        assertEquals("热门推荐", text(more, R.id.title_tv));
        assertFirstPageLoads(more, 15);
        list(more).findViewHolderForAdapterPosition(0).itemView.performClick();
        CartoonDetailActivity detail = launchNext(CartoonDetailActivity.class);
        idleFor(600);
        assertEquals("星河下的约定1", text(detail, R.id.detail_title));

        scrollToTheEnd(more);
        assertEquals(30, rows(more).getData().size());

        more.findViewById(R.id.back_btn).performClick();
        assertTrue(more.isFinishing());
    }

    @Test
    public void anEmptyLaterPageKeepsTheListAndEndsLoadMore() {
        Activity[] pages = {openHot(), openMore("更多")};
        // One idle loads both first pages. The replies are swapped only after that, so only later
        // pages come back empty.
        idleFor(600);
        ShadowSupport.replace("bixue", EMPTY_PAGE);
        ShadowSupport.replace("more", EMPTY_PAGE);
        for (Activity page : pages) {
            int size = rows(page).getData().size();
            scrollToTheEnd(page);
            // An empty later page adds no rows, and load-more ends instead of failing.
            assertEquals(size, rows(page).getData().size());
            assertEquals(LoadMoreStatus.End, rows(page).getLoadMoreModule().getLoadMoreStatus());
        }
    }

    @Test
    public void anEmptyFirstPageShowsTheEmptyView() {
        // The replies are swapped before the screens open, so the first page is already empty.
        ShadowSupport.replace("bixue", EMPTY_PAGE);
        ShadowSupport.replace("more", EMPTY_PAGE);
        for (Activity page : new Activity[]{openHot(), openMore("更多")}) {
            idleFor(600);
            assertTrue(rows(page).hasEmptyView());
            assertTrue(texts(list(page)).contains("暂无数据"));
        }
    }
}
