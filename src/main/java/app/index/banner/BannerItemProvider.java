/*
 * Binds each Banners item to a page inflated from item_banner_view by loading its img_url into the
 * item_banner image. Every position uses the same layout, whatever its index or sub-position.
 */
package app.index.banner;

import android.widget.ImageView;

import com.android.car.index.bean.Banners;
import com.bank.plug.admit.R;

import app.util.ImageLoader;
import banner.BannerPageAdapter;
import banner.BannerViewHolder;

public class BannerItemProvider extends BannerPageAdapter<Banners> {

    @Override
    public void convert(BannerViewHolder<Banners> holder, Banners item, int position, int subPosition) {
        ImageView imageView = holder.findView(R.id.item_banner);
        ImageLoader.getInstance().loadImageNoContext(imageView, item.getImg_url());
    }

    @Override
    public int getLayoutId(int position) {
        return R.layout.item_banner_view;
    }
}
