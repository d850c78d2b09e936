/*
 * Bottom dialog that lists chapters and ends with a "more" footer showing a cover image. initViews
 * builds the list and the footer. showChapters marks the current chapter, fills the list, loads
 * the first chapter's cover into the footer, attaches the item click handler and then shows the
 * dialog. Both the footer and the items report clicks to the optional ChapterActionListener.
 * showChapters depends on initViews having created adapter and coverImage.
 */
package app.bookshelf;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.car.index.adapter.ChapterAdapter;
import com.android.car.index.bean.ChaptersBean;
import com.bank.plug.admit.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.android.material.imageview.ShapeableImageView;

import ui.base.BaseDialog;
import app.util.ImageLoader;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class ChapterDialog extends BaseDialog {

    private ChapterAdapter adapter;
    private ShapeableImageView coverImage;
    /**
     * Optional. While it is null, clicks on the footer and the items do nothing.
     */
    private ChapterActionListener listener;

    public ChapterDialog(Context context) {
        super(context, R.style.ButtomAnimationDialog);
        // Full screen width at the bottom, through the base dialog.
        setDialogSize(Gravity.BOTTOM, 0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_chapters;
    }

    @Override
    public void initViews() {
        RecyclerView recyclerView = findViewById(R.id.chapter_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ChapterAdapter();
        recyclerView.setAdapter(adapter);
        View footer = View.inflate(getContext(), R.layout.item_chapter_more, null);
        footer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getListener(ChapterDialog.this) != null) {
                    getListener(ChapterDialog.this).onMoreClick();
                }
            }
        });

        // The cover view sits inside the footer, not in a list item, so it is loaded only once per
        // showChapters call.
        coverImage = footer.findViewById(R.id.chapter_cover);
        adapter.setFooterView(footer);
    }

    public void setListener(ChapterActionListener listener) {
        this.listener = listener;
    }

    /**
     * chapters must be non-null and non-empty: the cover comes from chapters.get(0), which throws
     * on an empty list.
     */
    public void showChapters(String currentChapterId, List<ChaptersBean> chapters) {
        adapter.setCurrentChapterId(currentChapterId);
        adapter.setList(chapters);
        ImageLoader.getInstance().loadImageNoContext(coverImage, chapters.get(0).getChaptercover());
        // Set again on each call so the handler uses this call's list. The position is used as an
        // index into chapters.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NotNull BaseQuickAdapter<?, ?> adapter, @NotNull View view, int position) {
                if (getListener(ChapterDialog.this) != null) {
                    getListener(ChapterDialog.this).onChapterClick(chapters.get(position), position);
                }
            }
        });
        show();
    }

    public static ChapterActionListener getListener(ChapterDialog chapterDialog) {
        return chapterDialog.listener;
    }


    /**
     * onMoreClick comes from the footer. onChapterClick passes the tapped chapter and its index in
     * the list given to showChapters.
     */
    public interface ChapterActionListener {

        void onMoreClick();

        void onChapterClick(ChaptersBean bean, int position);
    }
}
