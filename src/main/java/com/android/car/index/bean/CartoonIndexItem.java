package com.android.car.index.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * One row of the home list. item_category picks how the row is drawn: "4" banner, "5" ad, "bx"
 * the row leading to the hot list, anything else a section of books.
 */
public class CartoonIndexItem implements MultiItemEntity {
    /**
     * These are the view types a multi-type adapter picks layouts by; keep them distinct and
     * unchanged.
     */
    public static final int TYPE_SECTION = 0;
    public static final int TYPE_BANNER = 1;
    public static final int TYPE_AD = 2;
    public static final int TYPE_BX = 3;

    private String item_category;
    private String type;
    private String title;
    private CartoonItemStyle style;
    private boolean more;
    private List<CartoonItem> list;
    private List<String> tabs;
    private List<Banners> banners;

    public String getItem_category() {
        return item_category;
    }

    public void setItem_category(String item_category) {
        this.item_category = item_category;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public CartoonItemStyle getStyle() {
        return style;
    }

    public boolean isMore() {
        return more;
    }

    public List<CartoonItem> getList() {
        return list;
    }

    public List<String> getTabs() {
        return tabs;
    }

    public List<Banners> getBanners() {
        return banners;
    }

    public void setBanners(List<Banners> banners) {
        this.banners = banners;
    }

    /**
     * Null-safe: a row without item_category is never a bx row.
     */
    public boolean isBxItem() {
        return "bx".equals(item_category);
    }

    @Override
    public int getItemType() {
        // Matches exact text only, so a missing value, or another spelling such as "04", falls
        // through to a section.
        if ("4".equals(item_category)) {
            return TYPE_BANNER;
        } else if ("5".equals(item_category)) {
            return TYPE_AD;
        } else if (isBxItem()) {
            return TYPE_BX;
        }
        return TYPE_SECTION;
    }
}
