package com.android.car.index.adapter;

import com.bank.plug.admit.R;

/**
 * Rows of a section's "more" list: the hot list's rows in the wide-cover layout.
 */
public class RecommedMoreAdapter extends RecommedHotAdapter {

    public RecommedMoreAdapter() {
        // This layout needs an item_tags view too, since the inherited convert always sets it.
        super(R.layout.item_recommend_more);
    }
}
