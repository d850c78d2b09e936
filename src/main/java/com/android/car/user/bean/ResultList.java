package com.android.car.user.bean;

import java.util.List;

/**
 * A data set payload that is a plain list under "list".
 */
public class ResultList<T> {
    /**
     * Same "list" shape as CartoonIndex2, but generic in the element type.
     */
    private List<T> list;

    public List<T> getList() {
        return list;
    }
}
