/*
 * Pairs a count kept as a string with a list of CartoonItem objects. Both start null, and the
 * setters store exactly what they are given.
 */
package com.android.car.user.bean;

import com.android.car.index.bean.CartoonItem;

import java.util.List;

public class BookshelfBean {
    private String count;//设置的最大漫画上限

    private List<CartoonItem> list;

    public String getCount() {
        return count;
    }

    public List<CartoonItem> getList() {
        return list;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setList(List<CartoonItem> list) {
        this.list = list;
    }
}
