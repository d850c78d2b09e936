package app.index;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ads.AdManager;
import app.ads.loader.AdResult;
import ad.callback.TaskAdListener;
import com.android.car.index.adapter.CartoonIndexAdapter;
import com.android.car.index.bean.CartoonIndexItem;
import com.android.car.index.view.HotRecommendActivity;
import com.android.car.widget.LoadingView;
import com.bank.plug.admit.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import ui.base.BaseFragment;
import unlock.callback.UnlockCallback;
import unlock.UnlockState;

import java.util.List;

/**
 * Home list fragment that acts as its own callback for CartoonRepository.loadIndex. initData sets
 * up pull-to-refresh and a LoadingView used as the adapter's empty view; both trigger onRefresh.
 * It then loads once immediately. Only fragment type 0 loads; other types just stop the spinner.
 * The first success starts caching the ad components. Tapping an item that isBxItem reports opens
 * HotRecommendActivity after a rewarded video succeeds, or asks for login while unlocking is not
 * complete.
 */
public class IndexFragment extends BaseFragment implements UnlockCallback<List<CartoonIndexItem>> {

    private CartoonIndexAdapter adapter;
    private LoadingView emptyView;
    private SwipeRefreshLayout refreshLayout;

    /**
     * Set on the first success so the ad setup below runs once per fragment instance.
     */
    private boolean initialized = false;

    public IndexFragment() {
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_index;
    }

    public IndexFragment(int type) {
        setFragmentType(type);
    }

    @Override
    public void initData() {
        showContent();
        refreshLayout = findViewById(R.id.swiper_layout);
        refreshLayout.setColorSchemeResources(R.color.colorAccent);
        // The spinner starts at offset 0 and settles 150 pixels down, with scaling enabled.
        refreshLayout.setProgressViewOffset(true, 0, 150);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                IndexFragment.this.onRefresh();
            }
        });

        emptyView = new LoadingView(getContext());
        emptyView.setOnRefreshListener(new LoadingView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                IndexFragment.this.onRefresh();
            }
        });
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        adapter = new CartoonIndexAdapter(null);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Items for which isBxItem is false have no click handling here.
                if(getAdapter(IndexFragment.this).getData().get(position).isBxItem()){
                    if (UnlockState.getInstance().isUnlockComplete()) {
                        AdManager.showVideo(getContext(), new TaskAdListener() {
                            @Override
                            public void onReward(AdResult result) {
                                // Leaving the video without a successful reward keeps the user on
                                // this screen.
                                if (result.isSuccess()) {
                                    startActivity(new Intent(getContext(), HotRecommendActivity.class));
                                }
                            }
                        });
                    }else {
                        showLoginPrompt(IndexFragment.this);
                    }
                }
            }
        });
        adapter.setEmptyView(emptyView);
        recyclerView.setAdapter(adapter);
        // Runs after the adapter is attached, so onLoading and onSuccess find it ready.
        onRefresh();

    }

    public static void showLoginPrompt(IndexFragment indexFragment) {
        indexFragment.checkLogin();
    }

    public static CartoonIndexAdapter getAdapter(IndexFragment indexFragment) {
        return indexFragment.adapter;
    }

    @Override
    public void onLoading() {
        // With no items yet, the full-screen loading state is shown. Otherwise the list stays
        // visible and only the pull spinner shows.
        if (adapter.getData().size() == 0) {
            showLoading();
        } else {
            if (refreshLayout != null) {
                refreshLayout.setRefreshing(true);
            }
        }
    }

    @Override
    public void onError(int code, String message) {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        // The error appears both in the empty view, which offers a retry, and through the base
        // error display.
        if (emptyView != null) {
            emptyView.showErrorMessage(message);
        }
        showErrorMessage(message);
    }

    @Override
    public void onRefresh() {
        // The type comes from the constructor's setFragmentType. The no-argument constructor does
        // not set it.
        if (0 == getFragmentType()) {
            CartoonRepository.loadIndex(this);
        } else if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onSuccess(List<CartoonIndexItem> items) {
        showContent();
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        if (emptyView != null) {
            emptyView.hide();
        }

        if (adapter != null) {
            adapter.setList(items);
        }

        if (!this.initialized) {
            this.initialized = true;
            AdManager.cacheRewardVideo(getActivity());
            AdManager.initInterstitial(getActivity());
        }
    }
}
