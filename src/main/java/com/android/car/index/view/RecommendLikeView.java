/*
 * A compound view that shows a three-column grid of cartoon items from the bookshelf history call.
 * It hides itself whenever that call fails or returns nothing. The constructors inflate the layout
 * and wire the adapter, but the grid stays empty until a caller invokes loadData.
 */
package com.android.car.index.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.car.index.adapter.CartoonAdapter;
import com.android.car.index.bean.CartoonItem;
import com.android.car.user.bean.BookshelfBean;
import com.bank.plug.admit.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import unlock.BookshelfRepo;
import unlock.callback.UnlockCallback;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class RecommendLikeView extends LinearLayout {

    private CartoonAdapter adapter;

    public RecommendLikeView(Context context) {
        // Delegates so that both constructors end in initView.
        this(context, null);
    }

    public RecommendLikeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // Inflates into this view as parent, so the grid becomes a child of this LinearLayout.
        View.inflate(context, R.layout.view_recommend_like, this);
        RecyclerView like_view = findViewById(R.id.like_view);
        like_view.setLayoutManager(new GridLayoutManager(getContext(),3));
        adapter = new CartoonAdapter();
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NotNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NotNull View view, int i) {
                // The item comes from the clicked cell's tag, so the adapter must tag each cell
                // with its CartoonItem.
                CartoonItem cartoonItem = (CartoonItem) view.getTag();
                CartoonDetailActivity.startDetail(context, cartoonItem);
            }
        });
        like_view.setAdapter(adapter);
    }

    private void updateContent(List<CartoonItem> cartoonList) {
        // Non-empty data shows the view and replaces the grid contents. Null or empty data
        // collapses it with GONE, so it takes no layout space.
        if (cartoonList != null && !cartoonList.isEmpty()) {
            setVisibility(View.VISIBLE);
            adapter.setList(cartoonList);
        } else {
            setVisibility(View.GONE);
        }
    }

    public void loadData() {
        BookshelfRepo.loadHistory(new UnlockCallback<BookshelfBean>() {
            @Override
            public void onLoading() {
            }

            @Override
            public void onSuccess(BookshelfBean bookshelfBean) {
                updateContent(bookshelfBean.getList());
            }

            @Override
            public void onError(int code, String msg) {
                // A failure is treated like an empty result, so the section simply disappears.
                setVisibility(View.GONE);
            }
        });
    }
}
