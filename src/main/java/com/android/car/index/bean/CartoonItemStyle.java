package com.android.car.index.bean;

/**
 * Look of one home section: colours as "#RRGGBB" text, a compact flag (0 default, other compact)
 * and the number of columns.
 */
public class CartoonItemStyle {
    private String subTitle;
    /**
     * Colours stay text and are parsed where applied.
     */
    private String tabColor;
    private String categoryColor;
    private String moreColor;
    private String startColor;
    private String endColor;
    /**
     * Both ints start at 0, so an omitted compact flag means the default look.
     */
    private int compact;
    private int column;

    public String getSubTitle() {
        return subTitle;
    }

    public String getTabColor() {
        return tabColor;
    }

    public String getCategoryColor() {
        return categoryColor;
    }

    public String getMoreColor() {
        return moreColor;
    }

    public String getStartColor() {
        return startColor;
    }

    public String getEndColor() {
        return endColor;
    }

    public int getCompact() {
        return compact;
    }

    public int getColumn() {
        return column;
    }
}
