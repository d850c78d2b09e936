/*
 * Shows a paged, vertically scrolling list of cartoon items from the bookshelf repository, 20 per
 * page, with load-more. initViews builds the adapter, wires row clicks and load-more, then makes
 * the first request. Each request's callback sends data to updateList, or sends errors to a
 * failure view (first page) or a failed load-more footer (later pages). The page field is shared
 * by all of these: it picks first-page or later-page handling and moves forward only after a
 * non-empty page arrives.
 */
package com.android.car.index.view;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.car.base.BaseActivity;
import com.android.car.index.adapter.RecommedHotAdapter;
import com.android.car.index.bean.CartoonItem;
import com.android.car.user.bean.BookshelfBean;
import com.bank.plug.admit.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;

import app.util.ScreenUtils;
import unlock.BookshelfRepo;
import unlock.callback.UnlockCallback;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class HotRecommendActivity extends BaseActivity {

    private RecommedHotAdapter adapter;
    /**
     * Next page to request, counting from 1. The callbacks also use it to tell a first load
     * (dialog, replace list, failure view) from a load-more.
     */
    private int page = 1;
    /**
     * Sent with each request and also used as the threshold below: a full page means more pages
     * may follow.
     */
    private int pageSize = 20;

    private void requestHotList() {
        BookshelfRepo.loadBookshelf(page, pageSize, new UnlockCallback<BookshelfBean>() {
            @Override
            public void onLoading() {
                // Only the first load shows a blocking dialog; later pages rely on the load-more
                // footer instead.
                if (page == 1) {
                    showLoadingDialog("请求中");
                }
            }

            @Override
            public void onSuccess(BookshelfBean bookshelfBean) {
                if (page == 1) {
                    dismissLoadingDialog();
                }
                // page is not advanced here, because updateList does that only for non-empty data,
                // so a failed or empty response leaves the same page to be asked for again.
                updateList(bookshelfBean.getList());
            }

            @Override
            public void onError(int code, String msg) {
                dismissLoadingDialog();
                if (page == 1) {
                    // On the first page there is no list to keep, so the error text becomes the
                    // empty view. Later failures keep the loaded rows and mark the load-more
                    // footer as failed.
                    showLoadFailView(msg);
                } else {
                    adapter.getLoadMoreModule().loadMoreFail();
                    Toast.makeText(HotRecommendActivity.this, msg, Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    private void showLoadFailView(String msg) {
        // Inflated without a parent because the adapter takes it as its empty view. Tapping
        // anywhere on it repeats the request with page still at 1.
        View loadFailView = View.inflate(this, R.layout.view_loading, null);
        TextView load_msg = loadFailView.findViewById(R.id.load_msg);
        load_msg.setText(msg);
        loadFailView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestHotList();
            }
        });
        adapter.setEmptyView(loadFailView);
    }

    private void updateList(List<CartoonItem> list) {
        if (list != null && !list.isEmpty()) {
            if (page == 1) {
                adapter.setList(list);
            } else {
                adapter.addData(list);
            }
            // Example with pageSize 20: a page of 20 items keeps load-more active, while a page of
            // 13 ends it. The true argument hides the end footer.
            if (list.size() >= pageSize) {
                adapter.getLoadMoreModule().loadMoreComplete();
            } else {
                adapter.getLoadMoreModule().loadMoreEnd(true);
            }
            // Example: after a first page of 20 items, page becomes 2, and the next load-more asks
            // for page 2.
            page++;
        } else {
            // An empty later page keeps the list and ends load-more.
            if (page == 1) {
                // An empty first page clears any rows, then turns on and sets the empty layout so
                // the screen is not left blank.
                adapter.setList(null);
                adapter.setUseEmpty(true);
                adapter.setEmptyView(R.layout.view_empty);
            } else {
                adapter.getLoadMoreModule().loadMoreEnd(true);
            }
        }
    }

    @Override
    public void initViews() {
        applyStatusBarStyle();

        View status_bar = findViewById(R.id.status_bar);
        ViewGroup.LayoutParams layoutParams = status_bar.getLayoutParams();
        // Sizes the placeholder view to the device status bar height so the content starts below
        // the bar.
        layoutParams.height = ScreenUtils.getStatusBarHeight(this);

        View back_btn = findViewById(R.id.back_btn);
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        RecyclerView cartoon_recycler = findViewById(R.id.cartoon_recycler);
        cartoon_recycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RecommedHotAdapter();
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NotNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NotNull View view, int i) {
                // The item comes from the clicked row's tag, not from position i, so the adapter
                // must tag every row view with its CartoonItem.
                CartoonItem cartoonItem = (CartoonItem) view.getTag();
                CartoonDetailActivity.startDetail(HotRecommendActivity.this, cartoonItem);
            }
        });
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                requestHotList();
            }
        });
        cartoon_recycler.setAdapter(adapter);
        // Runs after the adapter is attached, because the callbacks use adapter; page is 1 here,
        // so the dialog path applies.
        requestHotList();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Supplies the views that initViews looks up by id.
        setContentView(R.layout.layout_recommend_hot);
    }
}
