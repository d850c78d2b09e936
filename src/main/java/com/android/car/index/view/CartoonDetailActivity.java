package com.android.car.index.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.android.car.base.BaseActivity;
import com.android.car.index.bean.CartoonDetailBean;
import com.android.car.index.bean.CartoonItem;
import com.android.car.index.bean.ChapterDetailBean;
import com.android.car.index.bean.ChaptersBean;
import com.anythink.core.api.ATAdInfo;
import com.bank.plug.admit.R;
import com.google.gson.JsonObject;

import ad.callback.TaskAdListener;
import app.ads.AdManager;
import app.ads.loader.AdResult;
import app.bookshelf.ChapterDialog;
import app.config.AdConfigManager;
import app.index.CartoonRepository;
import app.util.ImageLoader;
import app.util.MmkvStore;
import app.util.ScreenUtils;
import app.util.ToastUtils;
import unlock.UnlockState;
import unlock.callback.UnlockCallback;

import java.util.List;

/**
 * A book's page: cover, title, categories and description, follow and like, the chapter list and
 * reading a chapter.
 */
public class CartoonDetailActivity extends BaseActivity implements View.OnClickListener,
        ChapterDialog.ChapterActionListener, UnlockCallback<CartoonDetailBean> {
    /**
     * Chapters read before this position need no unlock, as the reader counts them.
     */
    private static final int FREE_CHAPTERS = 2;
    /**
     * Chapters the list shows until the book's "more" unlock is done.
     */
    private static final int LISTED_CHAPTERS = 4;

    private CartoonItem book;
    private CartoonDetailBean detail;
    private ChapterDialog chapterDialog;
    private String currentChapterId;
    private boolean following;
    private boolean liked;

    /**
     * Nothing starts without both a context and an item, so the page never opens without its book.
     */
    public static void startDetail(Context context, CartoonItem item) {
        if (context == null || item == null) {
            return;
        }
        Intent intent = new Intent(context, CartoonDetailActivity.class);
        intent.putExtra("book", item);
        if (!(context instanceof Activity)) {
            // Starting an activity from a non-Activity context needs a new task, or startActivity
            // throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startDetail(Context context, String id) {
        // Only the id is set; the empty title makes onSuccess fill title, cover and categories
        // from the detail.
        CartoonItem item = new CartoonItem();
        item.setId(id);
        startDetail(context, item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cartoon_detail);
    }

    @Override
    public void initViews() {
        applyStatusBarStyle();
        findViewById(R.id.status_bar).getLayoutParams().height = ScreenUtils.getStatusBarHeight(this);
        findViewById(R.id.back_btn).setOnClickListener(this);
        findViewById(R.id.detail_follow).setOnClickListener(this);
        findViewById(R.id.detail_like).setOnClickListener(this);
        findViewById(R.id.detail_chapters).setOnClickListener(this);
        findViewById(R.id.detail_read).setOnClickListener(this);
        // The following lines need the extra; both startDetail overloads always put a non-null
        // item.
        book = (CartoonItem) getIntent().getSerializableExtra("book");
        // Following means a non-empty stored "follow_id_<id>" value; liked is a stored boolean,
        // false when absent.
        following = !TextUtils.isEmpty(MmkvStore.getInstance().getString("follow_id_" + book.getId()));
        liked = MmkvStore.getInstance().getBoolean("like_id_" + book.getId(), false);
        updateButtons();
        // Runs after book is set, because onSuccess reads it.
        CartoonRepository.loadDetail(this);
    }

    @Override
    public void onLoading() {
        showLoadingDialog("加载中…");
    }

    @Override
    public void onSuccess(CartoonDetailBean result) {
        dismissLoadingDialog();
        detail = result;
        // A book opened by id alone (a banner) takes its title, cover and categories from the detail.
        if (TextUtils.isEmpty(book.getTitle())) {
            book.setTitle(result.getTitle());
            book.setCover(result.getCover());
            book.setCategory(result.getCategory());
        }
        ImageLoader.getInstance().loadImageNoContext(findViewById(R.id.detail_cover), book.getCover());
        ((TextView) findViewById(R.id.detail_title)).setText(book.getTitle());
        ((TextView) findViewById(R.id.detail_tags)).setText(book.getCategoryText());
        ((TextView) findViewById(R.id.detail_desc)).setText(result.getDescription());
    }

    @Override
    public void onError(int code, String msg) {
        // detail stays null after a failure, so the chapter and read buttons then do nothing.
        dismissLoadingDialog();
        ToastUtils.show(msg);
    }

    private void updateButtons() {
        TextView follow = findViewById(R.id.detail_follow);
        follow.setSelected(following);
        follow.setText(following ? "已追" : "追漫");
        TextView like = findViewById(R.id.detail_like);
        like.setSelected(liked);
        like.setText(liked ? "已赞" : "点赞");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back_btn) {
            finish();
        } else if (id == R.id.detail_follow) {
            CartoonRepository.toggleFollow(book, new ToggleCallback() {
                @Override
                public void onSuccess(JsonObject result) {
                    // Local state flips only after the server call succeeds; a failure toasts and
                    // leaves the buttons as they were.
                    following = !following;
                    updateButtons();
                    ToastUtils.show(following ? "已加入书架" : "已移出书架");
                }
            });
        } else if (id == R.id.detail_like) {
            CartoonRepository.toggleLike(book.getId(), new ToggleCallback() {
                @Override
                public void onSuccess(JsonObject result) {
                    liked = !liked;
                    updateButtons();
                }
            });
        } else if (detail != null && id == R.id.detail_chapters) {
            showChapters(UnlockState.getInstance().isMoreUnlocked(book.getId()));
        } else if (detail != null && id == R.id.detail_read) {
            // Reading starts at position 0, which is always below FREE_CHAPTERS and so asks for a
            // free load.
            readChapter(0);
        }
    }

    private void showChapters(boolean all) {
        // Built once and reused; the listener routes "more" and chapter clicks back to this page.
        if (chapterDialog == null) {
            chapterDialog = new ChapterDialog(this);
            chapterDialog.setListener(this);
        }
        // Without the unlock only a prefix shows: 10 chapters list positions 0 to 3; 3 chapters
        // list all 3.
        List<ChaptersBean> chapters = detail.getChapters();
        // currentChapterId is null until a chapter has been opened.
        chapterDialog.showChapters(currentChapterId,
                all ? chapters : chapters.subList(0, Math.min(LISTED_CHAPTERS, chapters.size())));
    }

    /**
     * The rest of the list opens once the book's "more" unlock is done: each rewarded video counts
     * one step of it.
     */
    @Override
    public void onMoreClick() {
        final String bookId = book.getId();
        // When this check reports true, the whole list opens with no video.
        CartoonRepository.checkBookmarked(bookId, new UnlockCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean unlocked) {
                if (unlocked) {
                    showChapters(true);
                    return;
                }
                AdManager.showVideo(CartoonDetailActivity.this, new TaskAdListener() {
                    @Override
                    public void onReward(AdResult result) {
                        // A failed or skipped video counts no step.
                        if (!result.isSuccess()) {
                            return;
                        }
                        // The step is counted before the check, so the video that reaches the
                        // limit opens the list at once.
                        UnlockState.getInstance().unlockMore(bookId);
                        if (UnlockState.getInstance().isMoreUnlocked(bookId)) {
                            showChapters(true);
                        } else {
                            // Remaining videos are limit minus count: a limit of 3 after one video
                            // asks for 2 more.
                            ToastUtils.show(String.format("再看%d次视频解锁全部章节",
                                    UnlockState.getInstance().getMoreLimit() - UnlockState.getInstance().getMoreCount(bookId)));
                        }
                    }

                    @Override
                    public void onAdDisplay(ATAdInfo adInfo, Activity activity) {
                        // The toast goes to the ad's own activity, which covers this page while
                        // the ad plays.
                        ToastUtils.showInActivity(activity, AdConfigManager.getInstance().getPopupText(3));
                    }
                });
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.show(msg);
            }

            @Override
            public void onLoading() {
            }
        });
    }

    @Override
    public void onChapterClick(ChaptersBean bean, int position) {
        // The list closes before loading, so the loading dialog and the reader open over this
        // page.
        chapterDialog.dismiss();
        readChapter(position);
    }

    /**
     * Loads a chapter and opens the reader; a locked chapter (4000) runs a rewarded video, then
     * unlocks and loads it again; incomplete unlocking (0) opens the super-user page.
     */
    private void readChapter(final int position) {
        // position indexes the full chapter list; the shortened list is a prefix, so its positions
        // are the same.
        final String chapterId = detail.getChapters().get(position).getId();
        // Set before loading, so the list marks this chapter even when loading fails or needs an
        // unlock.
        currentChapterId = chapterId;
        // Only positions below FREE_CHAPTERS, that is 0 and 1, are asked for as free.
        CartoonRepository.loadChapter(book.getId(), chapterId, position < FREE_CHAPTERS, false,
                new UnlockCallback<ChapterDetailBean>() {
                    @Override
                    public void onLoading() {
                        showLoadingDialog("章节获取中…");
                    }

                    @Override
                    public void onSuccess(ChapterDetailBean result) {
                        dismissLoadingDialog();
                        CartoonActivity.startPreView(CartoonDetailActivity.this, book.getId(), result, position);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        dismissLoadingDialog();
                        if (code == 4000) {
                            unlockWithVideo(chapterId, position);
                        } else if (code == 0) {
                            checkSuperUserOrRedirect();
                        } else {
                            ToastUtils.show(msg);
                        }
                    }
                });
    }

    private void unlockWithVideo(final String chapterId, final int position) {
        AdManager.showVideo(this, new TaskAdListener() {
            @Override
            public void onReward(AdResult result) {
                // Without a reward nothing is sent and the chapter stays locked.
                if (result.isSuccess()) {
                    CartoonRepository.unlockChapter(book.getId(), chapterId, "1", new ToggleCallback() {
                        @Override
                        public void onSuccess(JsonObject data) {
                            // Loads the same position again; if it is still refused with 4000,
                            // another video starts.
                            readChapter(position);
                        }
                    });
                }
            }

            @Override
            public void onAdDisplay(ATAdInfo adInfo, Activity activity) {
                ToastUtils.showInActivity(activity, AdConfigManager.getInstance().getPopupText(2));
            }
        });
    }

    /**
     * A repository call that only reports success or a failure toast.
     */
    private abstract static class ToggleCallback implements UnlockCallback<JsonObject> {
        @Override
        public void onError(int code, String msg) {
            // Failures only toast; no caller state changes.
            ToastUtils.show(msg);
        }

        @Override
        public void onLoading() {
        }
    }
}
