/*
 * Shows a vertical list of chapter preview entries with a footer holding back and next buttons.
 * startPreView packs the book id, next chapter id and title, position and preview list into an
 * Intent, and initViews reads them back into fields and the adapter. A next click hands nextId to
 * CartoonRepository.loadChapter with a ChapterLoadCallback, which writes position, nextId and the
 * new list back through the static accessors. For a locked chapter, AdRewardListener calls
 * unlockChapter, and a successful unlock loads that chapter again.
 */
package com.android.car.index.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.car.base.BaseActivity;
import com.android.car.index.adapter.CartoonPreviewAdapter;
import com.android.car.index.bean.ChapterDetailBean;
import com.bank.plug.admit.R;
import com.google.gson.JsonObject;

import app.index.CartoonRepository;
import unlock.callback.UnlockCallback;

import java.util.ArrayList;

import org.jetbrains.annotations.Nullable;

/**
 * The static methods below let the callback classes in this package reach the private fields and
 * methods of a given activity instance; they add no logic of their own.
 */
public class CartoonActivity extends BaseActivity {

    private String bookId;
    private String nextId;
    /**
     * Starts from the Intent's position extra, or 0 when it is absent, and grows by one on each
     * successful chapter load.
     */
    private int position;
    private RecyclerView recyclerView;
    private CartoonPreviewAdapter adapter;
    private TextView nextTitleView;

    public static void showLoadingTip(CartoonActivity cartoonActivity, String title) {
        cartoonActivity.showLoadingDialog(title);
    }

    public static void hideLoadingDialog(CartoonActivity cartoonActivity) {
        cartoonActivity.dismissLoadingDialog();
    }

    public static void loadChapter(CartoonActivity cartoonActivity, String chapterId) {
        cartoonActivity.loadNextChapter(chapterId);
    }

    public static int getPosition(CartoonActivity cartoonActivity) {
        return cartoonActivity.position;
    }

    public static int setPosition(CartoonActivity cartoonActivity, int position) {
        cartoonActivity.position = position;
        return position;
    }

    public static RecyclerView getRecyclerView(CartoonActivity cartoonActivity) {
        return cartoonActivity.recyclerView;
    }

    public static String setNextId(CartoonActivity cartoonActivity, String nextId) {
        cartoonActivity.nextId = nextId;
        return nextId;
    }

    public static CartoonPreviewAdapter getAdapter(CartoonActivity cartoonActivity) {
        return cartoonActivity.adapter;
    }

    public static TextView getNextTitleView(CartoonActivity cartoonActivity) {
        return cartoonActivity.nextTitleView;
    }

    public static void hideLoadingOnError(CartoonActivity cartoonActivity) {
        cartoonActivity.dismissLoadingDialog();
    }

    public static void unlockChapter(CartoonActivity cartoonActivity, String chapterId, String adType) {
        cartoonActivity.requestUnlockChapter(chapterId, adType);
    }


    public static void checkSuperUserOrRedirect(CartoonActivity cartoonActivity) {
        cartoonActivity.checkSuperUserOrRedirect();
    }

    /**
     * Both footer buttons share this handler and are told apart by view id; any other id is
     * ignored.
     */
    private void onFooterClick(View view) {
        if (view.getId() == R.id.btn_back) {
            onBackPressed();
        } else if (view.getId() == R.id.btn_next) {
            loadNextChapter(nextId);
        }
    }

    private void requestUnlockChapter(String chapterId, String adType) {
        CartoonRepository.unlockChapter(bookId, chapterId, adType, new UnlockCallback<JsonObject>() {
            @Override
            public void onLoading() {
            }

            @Override
            public void onSuccess(JsonObject data) {
                // Once the unlock succeeds, the same chapter is requested again with a fresh
                // ChapterLoadCallback.
                loadChapter(CartoonActivity.this, chapterId);
            }

            @Override
            public void onError(int status, String message) {
                // An unlock failure only toasts the message, and the chapter stays unloaded.
                Toast.makeText(CartoonActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void startPreView(Activity activity, String bookId, ChapterDetailBean chapterDetailBean, int position) {
        Intent intent = new Intent(activity, CartoonActivity.class);
        intent.putExtra("book_id", bookId);
        intent.putExtra("next_id", chapterDetailBean.getNext_chapter_id());
        intent.putExtra("next_title", chapterDetailBean.getNext_chapter_title());
        intent.putExtra("position", position);
        // The cast requires getList to return an ArrayList of Parcelable elements; otherwise it
        // throws ClassCastException before the activity starts.
        intent.putParcelableArrayListExtra("detail", (ArrayList<? extends Parcelable>) chapterDetailBean.getList());
        activity.startActivity(intent);
    }

    private void loadNextChapter(String chapterId) {
        // A null or empty id sends no request and leaves the screen as it is.
        if (TextUtils.isEmpty(chapterId)) {
            return;
        }

        // The third argument is position < 2: starting from position 0, the first load passes true
        // (0), the second true (1), and every later one false.
        CartoonRepository.loadChapter(bookId, chapterId, position < 2,true, new ChapterLoadCallback(this, chapterId));
    }

    @Override
    public void initViews() {
        applyStatusBarStyle();

        recyclerView = findViewById(R.id.cartoon_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        adapter = new CartoonPreviewAdapter();

        View footView = View.inflate(this, R.layout.view_preview_foot, null);
        footView.findViewById(R.id.btn_back).setOnClickListener(view -> onFooterClick(view));
        nextTitleView = footView.findViewById(R.id.btn_next);
        nextTitleView.setOnClickListener(view -> onFooterClick(view));
        adapter.addFooterView(footView);

        recyclerView.setAdapter(adapter);

        Intent intent = getIntent();
        bookId = intent.getStringExtra("book_id");
        nextId = intent.getStringExtra("next_id");
        // These keys must match the ones written in startPreView.
        position = intent.getIntExtra("position", 0);

        ArrayList<ChapterDetailBean.ListBean> previewList = intent.getParcelableArrayListExtra("detail");
        // insert the ad item after the first entry
        previewList.add(1, new ChapterDetailBean.ListBean(ChapterDetailBean.ListBean.TYPE_AD));
        adapter.setList(previewList);

        String nextTitle = intent.getStringExtra("next_title");
        // The footer label puts the next chapter title after a fixed prefix; a missing title extra
        // is formatted as "null".
        nextTitleView.setText(String.format("下一话  %s", nextTitle));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cartoon);
    }
}
