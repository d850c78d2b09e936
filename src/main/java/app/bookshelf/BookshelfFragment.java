/*
 * Shows the user's followed books in a three-column grid with pull-to-refresh and a recommendation
 * view below it. Each visibility change reported by the base class, and each pull, calls
 * loadRecommend. That asks BookshelfRepo for the followed list and separately tells
 * RecommendLikeView to load. The callback reaches the fragment through the static helpers: it
 * drives the refresh spinner, then fills the adapter or shows an error. initData must run first,
 * because the callbacks use the refreshLayout and adapter it creates.
 */
package app.bookshelf;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.car.index.adapter.BookshelfAdpter;
import com.android.car.index.bean.CartoonItem;
import com.android.car.index.view.CartoonDetailActivity;
import com.android.car.index.view.RecommendLikeView;
import com.bank.plug.admit.R;
import com.chad.library.adapter.base.BaseQuickAdapter;

import ui.base.BaseFragment;
import unlock.BookshelfRepo;
import unlock.callback.UnlockCallback;
import app.util.ScreenUtils;

import java.util.List;

public class BookshelfFragment extends BaseFragment {

    /**
     * Assigned in initData; a callback arriving before then would call setRefreshing on null and
     * throw NullPointerException.
     */
    private SwipeRefreshLayout refreshLayout;
    private BookshelfAdpter adapter;

    /**
     * Public no-argument constructor for framework re-creation; unlike the other constructor it
     * does not call setFragmentType.
     */
    public BookshelfFragment() {
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_bookshelf;
    }

    public BookshelfFragment(int type) {
        setFragmentType(type);
    }

    @Override
    public void initData() {
        // Sizes the status-bar placeholder to the device's status bar height so the content starts
        // below it.
        findViewById(R.id.status_bar).getLayoutParams().height = ScreenUtils.getStatusBarHeight(getContext());
        refreshLayout = findViewById(R.id.refresh_layout);
        // A pull runs the same load as a visibility change.
        refreshLayout.setOnRefreshListener(() -> reloadRecommend(this));
        RecyclerView recyclerView = findViewById(R.id.bookshelf_view);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        adapter = new BookshelfAdpter();
        adapter.setOnItemClickListener(this::onBookClick);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Reads the book from the clicked view's tag, not from the position, so the adapter must store
     * a CartoonItem there. Any other type throws ClassCastException.
     */
    private void onBookClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        CartoonItem book = (CartoonItem) view.getTag();
        CartoonDetailActivity.startDetail(getActivity(), book);
    }

    @Override
    public void onVisibleState(boolean isVisibleState) {
        super.onVisibleState(isVisibleState);
        // Loads whichever way the flag points, so every visibility change issues a fresh request.
        loadRecommend();
    }

    private void loadRecommend() {
        BookshelfRepo.loadFollowed(new UnlockCallback<List<CartoonItem>>() {
            @Override
            public void onSuccess(List<CartoonItem> list) {
                // Stops the spinner that onLoading started, before the list is shown.
                getRefreshLayout(BookshelfFragment.this).setRefreshing(false);
                hideLoading(BookshelfFragment.this);
                showListFrom(BookshelfFragment.this, list);
            }

            @Override
            public void onLoading() {
                getRefreshLayout(BookshelfFragment.this).setRefreshing(true);
            }

            @Override
            public void onError(int code, String message) {
                getRefreshLayout(BookshelfFragment.this).setRefreshing(false);
                BookshelfFragment.showErrorFrom(BookshelfFragment.this,message);
            }
        });
        // Runs right after the request is issued, not after it succeeds, so recommendations load
        // even when the followed list fails.
        RecommendLikeView view = findViewById(R.id.recommend_like);
        view.loadData();
    }

    /**
     * A null or empty list clears the data and switches on the view_empty layout. Any other list
     * replaces the shown data completely.
     */
    private void showList(List<CartoonItem> list) {
        if (null == list || list.isEmpty()) {
            adapter.setList(null);
            adapter.setUseEmpty(true);
            adapter.setEmptyView(R.layout.view_empty);
        } else {
            adapter.setList(list);
        }
    }

    /**
     * The static helpers below give the lambda and the anonymous callback access to private
     * members and inherited display methods.
     */
    public static void reloadRecommend(BookshelfFragment f) {
        f.loadRecommend();
    }

    public static SwipeRefreshLayout getRefreshLayout(BookshelfFragment f) {
        return f.refreshLayout;
    }

    public static void hideLoading(BookshelfFragment f) {
        f.showContent();
    }

    public static void showListFrom(BookshelfFragment f, List list) {
        f.showList(list);
    }

    public static void showErrorFrom(BookshelfFragment f, String message) {
        f.showErrorMessage(message);
    }
}
