package com.android.car.index.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.android.car.index.bean.ChaptersBean;
import com.bank.plug.admit.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * A book's chapter list; the chapter being read is marked as selected.
 */
public class ChapterAdapter extends BaseQuickAdapter<ChaptersBean, BaseViewHolder> {
    private String currentChapterId;

    public ChapterAdapter() {
        super(R.layout.item_chapter);
    }

    public void setCurrentChapterId(String currentChapterId) {
        this.currentChapterId = currentChapterId;
        // Redraws the whole list to move the mark.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder holder, ChaptersBean item) {
        TextView title = holder.getView(R.id.chapter_title);
        title.setText(item.getTitle());
        // Null-safe: while no current chapter is set, a chapter with a null id is marked too.
        title.setSelected(TextUtils.equals(item.getId(), currentChapterId));
    }
}
