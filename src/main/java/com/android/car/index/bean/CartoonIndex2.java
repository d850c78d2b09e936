package com.android.car.index.bean;

import java.util.List;

/**
 * A plain list of books, as the "changed" and "categoryIndex" data sets give it.
 */
public class CartoonIndex2 {
    /**
     * Same shape as ResultList<CartoonItem>: a single list under "list".
     */
    private List<CartoonItem> list;

    public List<CartoonItem> getList() {
        return list;
    }
}
