/*
 * Lists recommended cartoons of one category, 15 per page with load-more, under a title. The
 * category and title arrive as "type" and "title" extras from the static start methods. initViews
 * reads them, sets up the list and makes the first request. The page field decides first-page or
 * later-page handling in every callback and advances only after a non-empty page.
 */
package com.android.car.index.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.car.base.BaseActivity;
import com.android.car.index.adapter.RecommedMoreAdapter;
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

public class RecommendMoreActivity extends BaseActivity {

    /**
     * Read from the "type" extra in initViews and sent unchanged with every request; it is null if
     * the activity was started without that extra.
     */
    private String type;
    private RecommedMoreAdapter adapter;
    private int page = 1;
    /**
     * The request size and the "more pages" threshold. A page of 15 keeps load-more active, while
     * a page of 9 ends it.
     */
    private int pageSize = 15;

    private void requestMoreList() {
        BookshelfRepo.loadRecommend(type, page, pageSize, new UnlockCallback<BookshelfBean>() {
            @Override
            public void onLoading() {
                // Only the first load blocks with a dialog; later loads show progress in the
                // footer.
                if (page == 1) {
                    showLoadingDialog("请求中");
                }
            }

            @Override
            public void onSuccess(BookshelfBean bookshelfBean) {
                if (page == 1) {
                    dismissLoadingDialog();
                }
                // page is not advanced here. updateList increments it only for non-empty data, so
                // errors or empty pages leave the same page to retry.
                updateList(bookshelfBean.getList());
            }

            @Override
            public void onError(int code, String msg) {
                dismissLoadingDialog();
                if (page == 1) {
                    // A first-page error becomes the empty view, with tap-to-retry. Later errors
                    // keep the loaded rows, fail the footer and show the message as a toast.
                    showLoadFailView(msg);
                } else {
                    adapter.getLoadMoreModule().loadMoreFail();
                    Toast.makeText(RecommendMoreActivity.this, msg, Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    private void showLoadFailView(String msg) {
        // Used as the adapter's empty view. Tapping it repeats the request while page is still 1.
        View loadFailView = View.inflate(this, R.layout.view_loading, null);
        TextView load_msg = loadFailView.findViewById(R.id.load_msg);
        load_msg.setText(msg);
        loadFailView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestMoreList();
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
            // The true argument to loadMoreEnd hides the end footer once a short page shows that
            // nothing more follows.
            if (list.size() >= pageSize) {
                adapter.getLoadMoreModule().loadMoreComplete();
            } else {
                adapter.getLoadMoreModule().loadMoreEnd(true);
            }
            // Example: after a first page of 15 items, page becomes 2 for the next load-more.
            page++;
        } else {
            if (page == 1) {
                // An empty first page clears the rows and shows the empty layout. An empty later
                // page keeps the rows and ends load-more.
                adapter.setList(null);
                adapter.setUseEmpty(true);
                adapter.setEmptyView(R.layout.view_empty);
            } else {
                adapter.getLoadMoreModule().loadMoreEnd(true);
            }
        }
    }

    /**
     * The extra keys "type" and "title" here must match the ones initViews reads; both overloads
     * fill them the same way.
     */
    public static void startMoreActivity(Activity activity,String type,String title){
        Intent intent=new Intent(activity, RecommendMoreActivity.class);
        intent.putExtra("type",type);
        intent.putExtra("title",title);
        activity.startActivity(intent);
    }

    public static void startMoreActivity(Context context,String type,String title){
        Intent intent=new Intent(context, RecommendMoreActivity.class);
        intent.putExtra("type",type);
        intent.putExtra("title",title);
        context.startActivity(intent);
    }

    @Override
    public void initViews() {
        applyStatusBarStyle();

        View status_bar = findViewById(R.id.status_bar);
        ViewGroup.LayoutParams layoutParams = status_bar.getLayoutParams();
        // Sizes the placeholder to the device status bar height so content sits below the bar.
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
        adapter = new RecommedMoreAdapter();
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NotNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NotNull View view, int i) {
               // The item comes from the row view's tag rather than position i, so the adapter
               // must tag each row.
               CartoonItem cartoonItem= (CartoonItem) view.getTag();
                CartoonDetailActivity.startDetail(RecommendMoreActivity.this,cartoonItem);
            }
        });
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                requestMoreList();
            }
        });
        cartoon_recycler.setAdapter(adapter);

        // Read before requestMoreList, because every request sends type.
        type=getIntent().getStringExtra("type");
        String title = getIntent().getStringExtra("title");
        TextView title_tv = findViewById(R.id.title_tv);
        title_tv.setText(title);
        requestMoreList();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_recommend_more);
    }
}
