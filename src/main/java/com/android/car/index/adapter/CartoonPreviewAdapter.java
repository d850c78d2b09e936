package com.android.car.index.adapter;

import com.android.car.advert.view.ExpressView;
import com.android.car.index.bean.ChapterDetailBean;
import com.bank.plug.admit.R;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.util.ImageLoader;

/**
 * A chapter's pages in reading order; the ad slot (type 1) shows a native ad.
 */
public class CartoonPreviewAdapter extends BaseMultiItemQuickAdapter<ChapterDetailBean.ListBean, BaseViewHolder> {

    /**
     * No data at construction; the pages are set later.
     */
    public CartoonPreviewAdapter() {
        addItemType(ChapterDetailBean.ListBean.TYPE_IMAGE, R.layout.item_preview_image);
        addItemType(ChapterDetailBean.ListBean.TYPE_AD, R.layout.item_preview_ad);
    }

    @Override
    protected void convert(BaseViewHolder holder, ChapterDetailBean.ListBean item) {
        // Every type other than TYPE_AD shows an image. The ad slot loads again on every bind,
        // including when a recycled row returns.
        if (holder.getItemViewType() == ChapterDetailBean.ListBean.TYPE_AD) {
            ExpressView expressView = holder.getView(R.id.preview_express);
            expressView.loadAd();
        } else {
            ImageLoader.getInstance().loadImageNoContext(holder.getView(R.id.preview_image), item.getImg_url());
        }
    }
}
