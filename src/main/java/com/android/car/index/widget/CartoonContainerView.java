/*
 * Renders one recommendation section: a title, a more button, an optional strip of tabs, a change
 * button, and a grid of CartoonAlbumView cards. bindIndexItem stores the compact flag, column
 * count, tag color, type and title; setCartoons and the click handlers read these stored values
 * later. Tab clicks and the change button start CartoonRepository loads. The repository then
 * reports back through onLoading, onSuccess and onError, which update the change button's label
 * and replace the cards. The same view is also handed to the tab adapter as its Validator.
 */
package com.android.car.index.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.car.index.adapter.CartoonTabAdapter;
import com.android.car.index.bean.CartoonIndexItem;
import com.android.car.index.bean.CartoonItem;
import com.android.car.index.bean.CartoonItemStyle;
import com.android.car.index.view.RecommendMoreActivity;
import com.android.car.widget.GradientTextView;
import com.bank.plug.admit.R;
import com.google.android.flexbox.FlexboxLayout;

import app.index.CartoonRepository;
import app.index.callback.ItemClickListener;
import app.index.callback.Validator;
import app.util.ScreenUtils;
import app.util.ApiKeys;
import unlock.callback.UnlockCallback;

import java.util.List;

public class CartoonContainerView extends LinearLayout implements
        View.OnClickListener, ItemClickListener<String>,
        UnlockCallback<List<CartoonItem>>, Validator {

    //样式：0：默认，其他：紧凑
    private int compact = 0;
    /**
     * Number of cards per row, which divides the usable width in setCartoons. It is kept from the
     * last bindIndexItem so that reloads from a tab or the change button lay out the same way.
     */
    private int columnCount = 2;
    /**
     * Tag text color passed to every card. It stays gray unless a style supplies a category color.
     */
    private int categoryColor = Color.parseColor("#999999");
    //内容类型
    private String itemType;
    //标题
    private String itemTitle;
    /**
     * This label also shows loading: onLoading swaps its text, and onSuccess or onError restores
     * it.
     */
    private GradientTextView changeButton;

    public CartoonContainerView(Context context) {
        this(context, null);
    }

    public CartoonContainerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CartoonContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_cartoons, this);
        //换一换
        changeButton = findViewById(R.id.view_item_change);
        changeButton.setText("换一换");
        changeButton.setOnClickListener(this);
        changeButton.setRoundBackground(ScreenUtils.dpToPx(18), ApiKeys.parseColor("#FAF7F7"));
        //更多
        findViewById(R.id.view_item_more).setOnClickListener(this);
    }

    /**
     * 处理更多按钮
     */
    private void setMoreButton(GradientTextView moreButton, boolean more, CartoonItemStyle style) {
        // Visibility and label are set on every bind, but the background only when a style is
        // present, so an unstyled bind keeps the previous background.
        moreButton.setVisibility(more ? View.VISIBLE : View.GONE);
        moreButton.setText("更多");
        if (style != null) {
            moreButton.setRoundBackground(ScreenUtils.dpToPx(12), ApiKeys.parseColor(style.getMoreColor()));
        }
    }

    /**
     * 设置具体漫画列表
     */
    private void setCartoons(List<CartoonItem> cartoonList) {
        FlexboxLayout container = findViewById(R.id.view_item_list);
        // Old cards are removed before the empty check, so a null or empty list leaves the grid
        // empty instead of showing stale items.
        container.removeAllViews();
        if (cartoonList == null || cartoonList.size() == 0) {
            return;
        }
        //计算每个item的宽度
        int itemWidth = (ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(44)) / columnCount;
        if (compact != 0) {
            itemWidth = (ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(38)) / columnCount;
        }

        int marginH = ScreenUtils.dpToPx(3);
        int marginV = ScreenUtils.dpToPx(6);
        for (CartoonItem cartoonItem : cartoonList) {
            CartoonAlbumView albumView = new CartoonAlbumView(container.getContext());
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(itemWidth,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(marginH, 0, marginH, marginV);
            container.addView(albumView, layoutParams);
            // The card receives the same width used for its layout params, so its cover height
            // matches the card width.
            albumView.bindItem(cartoonItem, itemWidth, compact, categoryColor);
        }
    }

    @Override
    public boolean validate() {
        // Reports whether the repository is in the middle of a load; CartoonRepository.isLoading
        // supplies the flag.
        return CartoonRepository.isLoading();
    }

    @Override
    public void onLoading() {
        // CartoonRepository calls this when a hot-list or category load starts.
        changeButton.setText("数据加载中...");
    }

    @Override
    public void onSuccess(List<CartoonItem> data) {
        changeButton.setText("换一换");
        // Replaces all cards with the loaded list, using compact, columnCount and categoryColor
        // from the last bindIndexItem.
        setCartoons(data);
    }

    @Override
    public void onError(int code, String errorMsg) {
        // Only the label is restored; the cards from before the failed load stay visible.
        changeButton.setText("换一换");
    }

    /**
     * 设置Tab
     */
    public void setTabs(List<String> tabList, CartoonItemStyle style) {
        // With no tabs, the visibility of the tab strip is left untouched.
        if (tabList == null || tabList.size() <= 0) {
            return;
        }
        //副标题
        TextView subTitleView = findViewById(R.id.view_item_subtitle);
        // The subtitle is filled only when a style is present; without one, the tab color falls
        // back to #999999.
        if (style != null) {
            subTitleView.setTextColor(ApiKeys.parseColor(style.getTabColor()));
            subTitleView.setText(style.getSubTitle());
        }
        //设置Tab点击
        RecyclerView tabs = findViewById(R.id.view_item_tab);
        tabs.setVisibility(VISIBLE);
        tabs.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // This view is passed twice: once as the click listener for tabs and once as the Validator
        // the adapter consults.
        tabs.setAdapter(new CartoonTabAdapter(tabList,
                ApiKeys.parseColor(style == null ? "#999999" : style.getCategoryColor()), this, this));
    }

    @Override
    public void onItemClick(View view, String tab, int position) {
        // Loads the category named by the tab; the results arrive through onLoading, onSuccess and
        // onError and replace the cards.
        CartoonRepository.loadCategory(tab, this);
    }

    /**
     * 设置列表
     */
    @SuppressLint("WrongConstant")
    public void bindIndexItem(CartoonIndexItem cartoonIndexItem, int compact, int columnCount) {
        // These are stored first because setCartoons below reads compact and columnCount, and
        // later reloads reuse them.
        this.compact = compact;
        this.columnCount = columnCount;
        itemType = cartoonIndexItem.getType();
        // Type and title are kept so the more button can pass them to RecommendMoreActivity.
        itemTitle = cartoonIndexItem.getTitle();
        //风格
        CartoonItemStyle style = cartoonIndexItem.getStyle();
        String categoryColorText = "#999999";
        if (style != null) {
            categoryColorText = style.getCategoryColor();
        }
        this.categoryColor = ApiKeys.parseColor(categoryColorText);
        //标题
        ((TextView) findViewById(R.id.view_item_title)).setText(cartoonIndexItem.getTitle());
        //更多按钮
        setMoreButton(findViewById(R.id.view_item_more),
                cartoonIndexItem.isMore(), cartoonIndexItem.getStyle());
        //具体项目
        setCartoons(cartoonIndexItem.getList());
        //设置背景(设置在root view上)
        if (style != null) {
            // The root gets a vertical gradient from the style's start color at the top to its end
            // color at the bottom, with square corners. Without a style, the earlier background
            // remains.
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColors(new int[]{
                    ApiKeys.parseColor(style.getStartColor()), ApiKeys.parseColor(style.getEndColor())
            });
            drawable.setCornerRadius(0);
            drawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
            drawable.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
            View root = findViewById(R.id.view_item_root);
            root.setBackground(drawable);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_item_change: {
                // A tap during any repository load is ignored instead of starting another load.
                if (CartoonRepository.isLoading()) {
                    //正在加载时不再刷新
                    return;
                }
                CartoonRepository.loadHotList(null, this);
                break;
            }

            case R.id.view_item_more: {
                // Uses the type and title from the last bindIndexItem; both are null before any
                // bind.
                RecommendMoreActivity.startMoreActivity(getContext(), itemType, itemTitle);
                break;
            }
        }
    }

}
