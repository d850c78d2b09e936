package com.android.car.index.adapter;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bank.plug.admit.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.index.callback.ItemClickListener;
import app.index.callback.Validator;

import java.util.List;

/**
 * The tabs of a home section. A tap is refused while the validator reports a running load;
 * otherwise the tab is marked and handed to the listener.
 */
public class CartoonTabAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private final int color;
    private final ItemClickListener<String> listener;
    private final Validator validator;
    /**
     * -1 marks no tab until the first accepted tap.
     */
    private int selected = -1;

    public CartoonTabAdapter(List<String> tabs, int color, ItemClickListener<String> listener, Validator validator) {
        super(R.layout.item_cartoon_tab, tabs);
        this.color = color;
        this.listener = listener;
        this.validator = validator;
        setOnItemClickListener((adapter, view, position) -> onTabClick(view, position));
    }

    private void onTabClick(View view, int position) {
        // True means a load is running, and then the tap changes nothing.
        if (validator != null && validator.validate()) {
            return;
        }
        selected = position;
        // Redraws every row so the old mark is cleared too.
        notifyDataSetChanged();
        if (listener != null) {
            listener.onItemClick(view, getData().get(position), position);
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, String tab) {
        TextView text = holder.getView(R.id.tab_text);
        boolean current = holder.getAdapterPosition() == selected;
        text.setText(tab);
        // color is for unmarked tabs; the marked one takes the accent colour and bold.
        text.setTextColor(current ? ContextCompat.getColor(getContext(), R.color.style) : color);
        text.setTypeface(null, current ? Typeface.BOLD : Typeface.NORMAL);
    }
}
