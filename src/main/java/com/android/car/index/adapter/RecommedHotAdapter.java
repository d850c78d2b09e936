package com.android.car.index.adapter;

import com.android.car.index.bean.CartoonItem;
import com.bank.plug.admit.R;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * Rows of the hot list: the book grid's cover, title and tag, plus the categories, with
 * load-more.
 */
public class RecommedHotAdapter extends CartoonAdapter implements LoadMoreModule {

    public RecommedHotAdapter() {
        this(R.layout.item_recommend_hot);
    }

    /**
     * Lets a subclass reuse these rows with another layout; that layout still needs an item_tags
     * view.
     */
    protected RecommedHotAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, CartoonItem item) {
        // The parent binds the rest of the row first; the tag line is empty for a book without
        // categories.
        super.convert(holder, item);
        holder.setText(R.id.item_tags, item.getCategoryText());
    }
}
