// Stand-in for the banner library's BannerViewPager (not served here): a ViewPager of pages with a dot indicator.
package com.zhpan.bannerview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import banner.BannerPageAdapter;
import banner.BannerViewHolder;

public class BannerViewPager<T> extends FrameLayout {

    /** Page click listener: the tapped page view and its position. */
    public interface b {
        void a(View view, int position);
    }

    private final ViewPager viewPager;
    private final LinearLayout indicator;
    private final List<T> items = new ArrayList<>();
    private BannerPageAdapter<T> pageAdapter;
    private b pageClickListener;
    private int indicatorGap;
    private int normalColor = Color.LTGRAY;
    private int checkedColor = Color.WHITE;

    public BannerViewPager(Context context) {
        this(context, null);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        indicatorGap = dp(4);
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        indicator.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams indicatorParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        indicatorParams.bottomMargin = dp(8);
        addView(indicator, indicatorParams);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator(position);
            }
        });
    }

    public BannerViewPager<T> V(BannerPageAdapter<T> adapter) {
        this.pageAdapter = adapter;
        return this;
    }

    public BannerViewPager<T> q0(b listener) {
        this.pageClickListener = listener;
        return this;
    }

    public BannerViewPager<T> b0(int indicatorGapPx) {
        this.indicatorGap = indicatorGapPx;
        return this;
    }

    public BannerViewPager<T> e0(int normalColor, int checkedColor) {
        this.normalColor = normalColor;
        this.checkedColor = checkedColor;
        return this;
    }

    public void i(List<? extends T> data) {
        if (pageAdapter == null) {
            throw new IllegalStateException("Call V(adapter) before i(data)");
        }
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        viewPager.setAdapter(new PagesAdapter());
        buildIndicator();
        updateIndicator(viewPager.getCurrentItem());
    }

    private void buildIndicator() {
        indicator.removeAllViews();
        int size = dp(6);
        for (int index = 0; index < items.size(); index++) {
            View dot = new View(getContext());
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            dot.setBackground(shape);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            if (index > 0) {
                params.leftMargin = indicatorGap;
            }
            indicator.addView(dot, params);
        }
    }

    private void updateIndicator(int current) {
        for (int index = 0; index < indicator.getChildCount(); index++) {
            GradientDrawable shape = (GradientDrawable) indicator.getChildAt(index).getBackground();
            shape.setColor(index == current ? checkedColor : normalColor);
        }
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    private class PagesAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // This stub shows each item once with no wrap-around and never turns pages by itself,
            // whereas the library's banner loops and auto-plays by default.
            return items.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            View page = LayoutInflater.from(container.getContext())
                    .inflate(pageAdapter.getLayoutId(position), container, false);
            pageAdapter.convert(new BannerViewHolder<T>(page), items.get(position), position, position);
            page.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (pageClickListener != null) {
                        pageClickListener.a(v, position);
                    }
                }
            });
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
