package com.android.car.index.bean;

import java.io.Serializable;

/**
 * One category tag of a book.
 */
public class CategoryBean implements Serializable {
    private String id;
    /**
     * Serializable because it travels inside a CartoonItem's intent extra.
     */
    private String title;

    public String getTitle() {
        return title;
    }
}
