package com.android.car.index.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A book as lists show it. Serializable so the detail page can receive it in its intent.
 */
public class CartoonItem implements Serializable {
    private String id;
    private String title;
    private String cover;
    /**
     * CategoryBean is Serializable so this list travels with the item in an intent extra.
     */
    private List<CategoryBean> category;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public List<CategoryBean> getCategory() {
        return category;
    }

    public void setCategory(List<CategoryBean> category) {
        this.category = category;
    }

    public boolean existCategory() {
        return category != null && !category.isEmpty();
    }

    /**
     * The category titles, separated by spaces; empty without categories.
     */
    public String getCategoryText() {
        StringBuilder text = new StringBuilder();
        if (existCategory()) {
            for (CategoryBean bean : category) {
                // A null title appends the text "null".
                text.append(bean.getTitle()).append(" ");
            }
        }
        // The trim drops the last space: titles "A" and "B" give "A B".
        return text.toString().trim();
    }
}
