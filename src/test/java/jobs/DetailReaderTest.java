package jobs;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.car.index.adapter.CartoonPreviewAdapter;
import com.android.car.index.adapter.ChapterAdapter;
import com.android.car.index.bean.CartoonItem;
import com.android.car.index.bean.ChapterDetailBean;
import com.android.car.index.view.CartoonActivity;
import com.android.car.index.view.CartoonDetailActivity;
import com.android.car.user.ui.SuperUserContainer;
import com.bank.plug.admit.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.index.CartoonRepository;
import app.util.DataCache;
import unlock.BookshelfRepo;
import unlock.UnlockState;
import unlock.callback.UnlockCallback;
import testing.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * A book's detail page, its chapter list, follow, and the reader's next chapter.
 */
public class DetailReaderTest extends AppTest {

    @Before
    public void setUp() {
        // Every test here starts from a detail page or reader built from DataCache, so the config
        // is loaded before each one.
        loadConfig();
    }

    /** Opens the first book of the hot list from its cover, as a list row does. */
    private static CartoonDetailActivity openBook() {
        // Throws on an empty bookshelf. The tests expect this first book to have the id "b1",
        // which openReader and the follow test also use.
        CartoonItem book = DataCache.getBookshelf().getList().get(0);
        CartoonDetailActivity.startDetail(RuntimeEnvironment.getApplication(), book);
        CartoonDetailActivity detail = launchNext(CartoonDetailActivity.class);
        // The page's loads need this idle to finish before any view is read. 600 ms is the wait
        // used for each load in these tests.
        idleFor(600);
        return detail;
    }

    /** The reader at the given chapter position, as the detail page opens it. */
    private static CartoonActivity openReader(int position) {
        // The position is zero-based: openReader(2) opens the third chapter. The detail page is
        // the context that starts the reader, and launchNext picks up that start.
        CartoonActivity.startPreView(openBook(), "b1", DataCache.getChapter(false), position);
        return launchNext(CartoonActivity.class);
    }

    private static CartoonPreviewAdapter pages(CartoonActivity reader) {
        return (CartoonPreviewAdapter) ((RecyclerView) reader.findViewById(R.id.cartoon_recycler)).getAdapter();
    }

    private static List<String> images(CartoonActivity reader) {
        List<String> images = new ArrayList<>();
        for (ChapterDetailBean.ListBean page : pages(reader).getData()) {
            // Ad pages become "ad" so an expected list can place them by position, e.g. page1,
            // "ad", page2, page3.
            images.add(page.getItemType() == ChapterDetailBean.ListBean.TYPE_AD ? "ad" : page.getImg_url());
        }
        return images;
    }

    private static View nextButton(CartoonActivity reader) {
        return pages(reader).getFooterLayout().findViewById(R.id.btn_next);
    }

    private static List<String> followed() {
        final List<String> ids = new ArrayList<>();
        // The callback fills the list only after idling. onError adds nothing, so a failed load
        // reads as an empty bookshelf.
        BookshelfRepo.loadFollowed(new UnlockCallback<List<CartoonItem>>() {
            @Override
            public void onSuccess(List<CartoonItem> books) {
                for (CartoonItem book : books) {
                    ids.add(book.getId());
                }
            }

            @Override
            public void onError(int code, String msg) {
            }

            @Override
            public void onLoading() {
            }
        });
        idleFor(600);
        return ids;
    }

    private static Dialog chapterList(CartoonDetailActivity detail) {
        detail.findViewById(R.id.detail_chapters).performClick();
        idle();
        // The chapter list is the newest dialog. It must be showing, or the row lookups below
        // would act on a closed one.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static RecyclerView chapterRows(Dialog dialog) {
        return dialog.findViewById(R.id.chapter_recycler);
    }

    @Test
    public void aBookOpensOnItsDetailAndReadsItsFirstChapterThenTheNext() {
        CartoonDetailActivity detail = openBook();
        assertEquals("星河下的约定1", text(detail, R.id.detail_title));
        assertEquals("恋爱 校园", text(detail, R.id.detail_tags));
        assertTrue(text(detail, R.id.detail_desc).startsWith("高中生林夏在天文社遇见了神秘的转学生"));

        detail.findViewById(R.id.detail_read).performClick();
        idleFor(600);
        CartoonActivity reader = launchNext(CartoonActivity.class);
        assertEquals(List.of("https://img.example.com/page/page1.png", "ad",
                "https://img.example.com/page/page2.png", "https://img.example.com/page/page3.png"), images(reader));
        // The footer button names the chapter after the current one.
        assertEquals("下一话  第2话 星空下的秘密", ((TextView) nextButton(reader)).getText().toString());

        nextButton(reader).performClick();
        // The loading dialog exists only while the chapter request runs, so its text is read
        // before idling.
        assertEquals("章节获取中…", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.loading_msg));
        idleFor(600);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The next chapter replaces the pages in the same reader, so page4 is now first.
        assertEquals("https://img.example.com/page/page4.png", images(reader).get(0));
        // After the step the footer has moved on one chapter.
        assertEquals("下一话  第3话 转学生", ((TextView) nextButton(reader)).getText().toString());
    }

    @Test
    public void theChapterListOpensAFreeChapterAndSendsALockedOneToTheSuperUserPage() {
        CartoonDetailActivity detail = openBook();
        Dialog dialog = chapterList(detail);
        ChapterAdapter adapter = (ChapterAdapter) chapterRows(dialog).getAdapter();
        assertEquals("until the more-unlock is done four of six chapters show", 4, adapter.getData().size());

        // Row 1 is the second chapter, a free one. Its click closes the list at once, before any
        // idle.
        chapterRows(dialog).findViewHolderForAdapterPosition(1).itemView.performClick();
        assertFalse(dialog.isShowing());
        idleFor(600);
        CartoonActivity reader = launchNext(CartoonActivity.class);
        // The reader gets the row's adapter position, not a chapter id.
        assertEquals(1, reader.getIntent().getIntExtra("position", -1));

        // The third chapter is past the free ones: with unlocking incomplete the load answers 0.
        dialog = chapterList(detail);
        chapterRows(dialog).findViewHolderForAdapterPosition(2).itemView.performClick();
        idleFor(600);
        launchNext(SuperUserContainer.class);
    }

    @Test
    public void aLockedChapterFromTheListOpensAfterARewardedVideo() {
        // Five unlock calls complete unlocking, as in the other tests. A locked chapter then asks
        // for a video instead of the super-user page.
        for (int i = 0; i < 5; i++) {
            UnlockState.getInstance().unlock();
        }
        CartoonDetailActivity detail = openBook();
        chapterRows(chapterList(detail)).findViewHolderForAdapterPosition(2).itemView.performClick();
        idleFor(600);
        playVideo();
        // The unlock is recorded when the video ends. The reader opens only after the next idle.
        assertTrue(CartoonRepository.isChapterUnlocked("b1", "c3"));
        idleFor(600);
        CartoonActivity reader = launchNext(CartoonActivity.class);
        assertEquals(2, reader.getIntent().getIntExtra("position", -1));
    }

    @Test
    public void followThenUnfollowIsWhatTheBookshelfLists() {
        CartoonDetailActivity detail = openBook();
        View follow = detail.findViewById(R.id.detail_follow);
        follow.performClick();
        idleFor(600);
        assertEquals("已追", text(detail, R.id.detail_follow));
        assertEquals(List.of("b1"), followed());

        follow.performClick();
        idleFor(600);
        assertEquals("追漫", text(detail, R.id.detail_follow));
        assertEquals(List.of(), followed());
    }

    @Test
    public void theMoreFooterAsksForAVideoPerStepUntilTheWholeListOpens() {
        CartoonDetailActivity detail = openBook();
        Dialog dialog = chapterList(detail);
        ChapterAdapter adapter = (ChapterAdapter) chapterRows(dialog).getAdapter();
        View more = adapter.getFooterLayout().getChildAt(0);

        more.performClick();
        idleFor(500);
        playVideo();
        // One video raises the more-count by one, and the toast says four more are needed. So five
        // videos in all open the list.
        assertEquals(1, UnlockState.getInstance().getMoreCount("b1"));
        assertEquals("再看4次视频解锁全部章节", ShadowToast.getTextOfLatestToast());
        // The footer still shows four rows until the count is complete.
        assertEquals(4, adapter.getData().size());

        // Three more steps bring the count to 4. The video below makes it 5 and opens all six
        // chapters.
        for (int i = 0; i < 3; i++) {
            UnlockState.getInstance().unlockMore("b1");
        }
        more.performClick();
        idleFor(500);
        playVideo();
        assertEquals(6, adapter.getData().size());
    }

    @Test
    public void nextChapterWithUnlockingIncompleteOpensTheSuperUserPage() {
        // Reading from the third chapter, the next chapter is locked.
        CartoonActivity reader = openReader(2);
        nextButton(reader).performClick();
        idleFor(600);
        launchNext(SuperUserContainer.class);
        // The reader keeps its current pages when the super-user page opens instead.
        assertEquals("https://img.example.com/page/page1.png", images(reader).get(0));
    }

    @Test
    public void aLockedNextChapterIsShownOnlyAfterARewardedVideo() {
        for (int i = 0; i < 5; i++) {
            UnlockState.getInstance().unlock();
        }
        CartoonActivity reader = openReader(2);

        nextButton(reader).performClick();
        idleFor(600);
        // The ad is closed before it shows. The reader must stay on its pages and start no screen.
        closeVideoBeforeItShows();
        assertFalse("a closed ad unlocks nothing", CartoonRepository.isChapterUnlocked("b1", "c2"));
        assertEquals("https://img.example.com/page/page1.png", images(reader).get(0));
        assertNull(nextStarted());

        // A second try with a video played to the end unlocks the chapter and loads it into the
        // same reader.
        nextButton(reader).performClick();
        idleFor(600);
        playVideo();
        assertTrue(CartoonRepository.isChapterUnlocked("b1", "c2"));
        idleFor(600);
        assertEquals("https://img.example.com/page/page4.png", images(reader).get(0));
    }
}
