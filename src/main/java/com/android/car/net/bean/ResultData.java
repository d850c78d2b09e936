package com.android.car.net.bean;

/**
 * Envelope of a bundled data set: the payload sits under "data".
 */
public class ResultData<T> {
    /**
     * The caller gives the type, e.g. ResultData<ResultList<CartoonItem>> for a plain list.
     */
    private T data;

    public T getData() {
        return data;
    }
}
