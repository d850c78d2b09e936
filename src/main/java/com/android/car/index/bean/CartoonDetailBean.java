package com.android.car.index.bean;

import java.util.List;

/**
 * A book's detail page: what a list shows of it, its description and its chapters.
 */
public class CartoonDetailBean {
    private String id;
    private String title;
    private String cover;
    private String description;
    private List<CategoryBean> category;
    /**
     * The detail page calls size() on this list without a null check, so a loaded detail needs it.
     */
    private List<ChaptersBean> chapters;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public String getDescription() {
        return description;
    }

    public List<CategoryBean> getCategory() {
        return category;
    }

    public List<ChaptersBean> getChapters() {
        return chapters;
    }
}
