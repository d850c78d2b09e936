package com.android.car.index.bean;

/**
 * One entry of a book's chapter list.
 */
public class ChaptersBean {
    /**
     * This id is what readChapter passes to load the chapter's pages.
     */
    private String id;
    private String title;
    private String chaptercover;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getChaptercover() {
        return chaptercover;
    }
}
