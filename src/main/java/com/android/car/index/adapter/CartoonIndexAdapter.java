package com.android.car.index.adapter;

import com.android.car.advert.view.ExpressView;
import com.android.car.index.bean.CartoonIndexItem;
import com.android.car.index.bean.CartoonItemStyle;
import com.android.car.index.widget.CartoonBanner;
import com.android.car.index.widget.CartoonContainerView;
import com.bank.plug.admit.R;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * The home list: each row drawn by its category, a banner, an ad, the hot-list row or a section.
 */
public class CartoonIndexAdapter extends BaseMultiItemQuickAdapter<CartoonIndexItem, BaseViewHolder> {
    private static final int DEFAULT_COLUMNS = 2;

    public CartoonIndexAdapter(List<CartoonIndexItem> data) {
        super(data);
        // Each row type needs its layout registered here before it can be shown.
        addItemType(CartoonIndexItem.TYPE_SECTION, R.layout.item_index_cartoons);
        addItemType(CartoonIndexItem.TYPE_BANNER, R.layout.item_index_banner);
        addItemType(CartoonIndexItem.TYPE_AD, R.layout.item_index_ad);
        addItemType(CartoonIndexItem.TYPE_BX, R.layout.item_index_bx);
    }

    @Override
    protected void convert(BaseViewHolder holder, CartoonIndexItem item) {
        switch (holder.getItemViewType()) {
            case CartoonIndexItem.TYPE_BANNER:
                CartoonBanner banner = holder.getView(R.id.index_banner);
                banner.setBanners(item.getBanners());
                break;
            case CartoonIndexItem.TYPE_AD:
                ExpressView expressView = holder.getView(R.id.index_express);
                // Runs on every bind, so a row scrolled back into view loads its ad again.
                expressView.loadAd();
                break;
            case CartoonIndexItem.TYPE_BX:
                holder.setText(R.id.bx_title, item.getTitle());
                break;
            // Section rows. No style means compact 0 and 2 columns, and a column of 0 or less also
            // gives 2.
            default:
                CartoonItemStyle style = item.getStyle();
                int compact = style == null ? 0 : style.getCompact();
                int columns = style == null || style.getColumn() <= 0 ? DEFAULT_COLUMNS : style.getColumn();
                CartoonContainerView containerView = holder.getView(R.id.index_cartoons);
                containerView.bindIndexItem(item, compact, columns);
                // The tabs get the raw style, which may be null.
                containerView.setTabs(item.getTabs(), style);
                break;
        }
    }
}
