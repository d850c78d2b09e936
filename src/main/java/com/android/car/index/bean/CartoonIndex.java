package com.android.car.index.bean;

import java.util.List;

/**
 * The home data set: the section rows and, apart from them, the banner pages.
 */
public class CartoonIndex {
    private List<CartoonIndexItem> book_list;
    /**
     * Banners sit in their own object, not among book_list's rows; a row gets them only through
     * setBanners.
     */
    private BannerList banners;

    public List<CartoonIndexItem> getBook_list() {
        return book_list;
    }

    public BannerList getBanners() {
        return banners;
    }

    public static class BannerList {
        private List<Banners> banners;

        public List<Banners> getBanners() {
            return banners;
        }
    }
}
