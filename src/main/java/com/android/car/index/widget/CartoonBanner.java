/*
 * Shows a list of banners in a paging banner view and opens the detail screen for the banner that
 * is tapped. The pager's height follows the first banner's aspect ratio. setBanners does all of
 * the setup, and a null or empty list leaves the pager as it was.
 */
package com.android.car.index.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.android.car.index.bean.Banners;
import com.android.car.index.view.CartoonDetailActivity;
import com.bank.plug.admit.R;
import com.zhpan.bannerview.BannerViewPager;

import app.index.banner.BannerItemProvider;
import app.util.ScreenUtils;
import app.util.ApiKeys;

import java.util.List;

public class CartoonBanner extends FrameLayout {

    public CartoonBanner(Context context) {
        this(context, null);
    }

    public CartoonBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CartoonBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_banner, this);
    }

    /**
     * 设置Banner
     */
    public void setBanners(List<Banners> bannerList) {
        if (bannerList == null || bannerList.isEmpty()) {
            return;
        }
        Banners firstBanner = bannerList.get(0);
        // The screen width is scaled by the first banner's height over its width. For example, a
        // 1080 px screen and a 750x300 banner give 1080*300/750 = 432 px. Later banners do not
        // affect the height, and multiplying first means the integer division loses less.
        int height = ScreenUtils.getScreenWidth() * ApiKeys.toInt(firstBanner.getHeight())
                / ApiKeys.toInt(firstBanner.getWidth());
        BannerViewPager pager = findViewById(R.id.banner_pager);
        pager.getLayoutParams().height = height;
        pager.V(new BannerItemProvider())
                .q0(new BannerViewPager.b() {
                    @Override
                    public void a(View view, int position) {
                        // The position indexes the same bannerList captured by this listener, so
                        // that list must keep its order while it is shown.
                        Banners banner = bannerList.get(position);
                        CartoonDetailActivity.startDetail(getContext(), banner.getId());
                    }
                })
                .b0(ScreenUtils.dpToPx(5))
                .e0(ContextCompat.getColor(getContext(), R.color.white),
                        ContextCompat.getColor(getContext(), R.color.style))
                .i(bannerList);
    }

}
