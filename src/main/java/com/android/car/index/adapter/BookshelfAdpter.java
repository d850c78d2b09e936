package com.android.car.index.adapter;

import com.bank.plug.admit.R;

/**
 * The followed books: the book grid in the bookshelf's row, which marks each book as followed.
 */
public class BookshelfAdpter extends CartoonAdapter {

    public BookshelfAdpter() {
        // Binds like CartoonAdapter; only the row layout differs.
        super(R.layout.item_bookshelf);
    }
}
