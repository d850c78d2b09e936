package com.android.car.index.adapter;

import com.android.car.index.bean.CartoonItem;
import com.bank.plug.admit.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.util.ImageLoader;

/**
 * A grid of books (cover, title); each row's view carries its book as tag for the click handlers.
 */
public class CartoonAdapter extends BaseQuickAdapter<CartoonItem, BaseViewHolder> {

    public CartoonAdapter() {
        this(R.layout.item_cartoon_grid);
    }

    /**
     * Lets subclasses keep this binding with their own row layout.
     */
    protected CartoonAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, CartoonItem item) {
        // Set on every bind so a recycled row never carries the previous book.
        holder.itemView.setTag(item);
        holder.setText(R.id.item_title, item.getTitle());
        ImageLoader.getInstance().loadImageNoContext(holder.getView(R.id.item_cover), item.getCover());
    }
}
