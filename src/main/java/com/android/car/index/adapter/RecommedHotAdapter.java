package com.android.car.index.adapter;

import com.android.car.index.bean.CartoonItem;
import com.bank.plug.admit.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.util.ImageLoader;

/**
 * Rows of the hot list (cover, title, categories) with load-more; each row's view carries its
 * book as tag.
 */
public class RecommedHotAdapter extends BaseQuickAdapter<CartoonItem, BaseViewHolder> implements LoadMoreModule {

    public RecommedHotAdapter() {
        this(R.layout.item_recommend_hot);
    }

    protected RecommedHotAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, CartoonItem item) {
        holder.itemView.setTag(item);
        holder.setText(R.id.item_title, item.getTitle());
        holder.setText(R.id.item_tags, item.getCategoryText());
        ImageLoader.getInstance().loadImageNoContext(holder.getView(R.id.item_cover), item.getCover());
    }
}
