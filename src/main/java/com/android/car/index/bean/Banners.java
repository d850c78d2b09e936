package com.android.car.index.bean;

/**
 * One banner page; width and height are the image's size as text and give the banner's aspect.
 */
public class Banners {
    private String id;
    private String img_url;
    /**
     * Kept as text, so a caller must parse both before computing the banner's aspect.
     */
    private String width;
    private String height;

    public String getId() {
        return id;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getWidth() {
        return width;
    }

    public String getHeight() {
        return height;
    }
}
