/*
 * Shows one cartoon as a card. The constructors inflate the card layout into this view, and
 * bindItem fills in the cover, title and category tags from a CartoonItem, sizing the cover from
 * the width it is given. A click opens the detail screen for the item stored as this view's tag.
 * bindItem must run before clicks do anything, because it sets both the tag and the listener.
 */
package com.android.car.index.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.car.index.bean.CartoonItem;
import com.android.car.index.bean.CategoryBean;
import com.android.car.index.view.CartoonDetailActivity;
import com.anythink.core.common.ui.component.RoundImageView;
import com.bank.plug.admit.R;

import app.util.ImageLoader;

import java.util.List;

public class CartoonAlbumView extends LinearLayout implements View.OnClickListener {

    public CartoonAlbumView(Context context) {
        this(context, null);
    }

    public CartoonAlbumView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CartoonAlbumView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_cartoon_item, this);
    }

    /**
     * 展示
     */
    public void bindItem(CartoonItem cartoonItem, int itemWidth, int compact, int color) {
        //封面
        RoundImageView imageView = findViewById(R.id.view_cover);
        imageView.setNeedRadiu(true);
        imageView.setRadiusInDip(5);
        // The cover keeps a 110:130 width-to-height ratio, and integer math truncates. For
        // example, itemWidth 330 gives 330*130/110 = 390 px. Multiplying first keeps more
        // precision than dividing first.
        int height = itemWidth * 130 / 110;
        // Any nonzero compact value switches to a flatter 168:100 ratio, e.g. 336 gives 200 px.
        if (compact != 0) {
            //紧凑样式下修改封面高度
            height = itemWidth * 100 / 168;
        }
        imageView.getLayoutParams().height = height;
        ImageLoader.getInstance().loadImageNoContext(imageView, cartoonItem.getCover());
        //标题
        ((TextView) findViewById(R.id.view_item_title)).setText(cartoonItem.getTitle());
        TextView categoryView = findViewById(R.id.view_tags);
        categoryView.setTextColor(color);
        // With no category the tag text is cleared, so a reused view drops the previous item's tags.
        if (cartoonItem.existCategory()) {
            StringBuilder builder = new StringBuilder();
            List<CategoryBean> category = cartoonItem.getCategory();
            // Each title is followed by one space, so the tag text ends with a trailing space.
            for (CategoryBean bean : category) {
                builder.append(bean.getTitle()).append(" ");
            }
            categoryView.setText(builder.toString());
        } else {
            categoryView.setText("");
        }
        //点击事件
        setTag(cartoonItem);
        // The tag is set before the listener so that onClick can read the bound item back from the
        // clicked view; each rebind replaces both.
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // v is this card itself, since bindItem registers the card as its own listener.
        CartoonItem cartoonItem = (CartoonItem) v.getTag();
        if (cartoonItem != null) {
            CartoonDetailActivity.startDetail(getContext(), cartoonItem);
        }
    }

}
