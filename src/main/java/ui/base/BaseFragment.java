package ui.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.android.car.user.ui.SuperUserContainer;
import com.android.car.widget.LoadingView;
import com.bank.plug.admit.R;

import unlock.UnlockState;
import app.main.core.widget.LoadingDialog;

/**
 * Fragment基类
 */
public abstract class BaseFragment extends Fragment implements LoadingView.OnRefreshListener {
    private LoadingView loadingView;
    private View contentView;
    public int fragmentType;
    private LoadingDialog progressDialog;
    /**
     * It starts false. It becomes true in onViewCreated for type 0, or later via
     * setUserVisibleHint.
     */
    private boolean isVisibleToUser = false;
    private boolean isViewCreated = false;

    public abstract int getLayoutResId();
    public abstract void initData();

    public void dismissProgress() {
        try {
            if (null != progressDialog && progressDialog.isShowing()) {
                // Exceptions are swallowed because dismissing a dialog whose window is gone can
                // throw.
                progressDialog.dismiss();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void checkLogin() {
        // Opens the login container whenever unlocking is incomplete. It does not wait for a
        // result.
        if (!UnlockState.getInstance().isUnlockComplete()) {
            startActivity(new Intent(getContext(), SuperUserContainer.class));
        }
    }

    public <T extends View> T findViewById(int id) {
        // getView() is null before onCreateView and after onDestroyView, which would throw here.
        return getView().findViewById(id);
    }

    public int getFragmentType() {
        return this.fragmentType;
    }

    public boolean isActivityFinishing() {
        Activity activity = getActivity();
        if (activity != null) {
            return activity.isFinishing();
        }
        // A detached fragment counts as finishing, so callers skip UI work.
        return true;
    }

    public void runOnUiThread(Runnable runnable) {
        if (getActivity() != null) {
            // Does nothing while the fragment is detached, and the runnable is dropped.
            getActivity().runOnUiThread(runnable);
        }
    }

    public void setFragmentType(int fragmentType) {
        this.fragmentType = fragmentType;
    }

    public void showContent() {
        if (loadingView != null) {
            loadingView.hide();
        }
        if (contentView != null) {
            contentView.setVisibility(View.VISIBLE);
        }
    }

    public void showEmpty() {
        showEmptyMessage("数据为空");
    }

    /**
     * contentView is only set when getLayoutResId is non-zero; with layout 0 only the loading view
     * changes.
     */
    public void showEmptyMessage(String msg) {
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
            loadingView.showEmpty(msg);
            if (contentView != null) {
                contentView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Every fragment is wrapped in a shared frame that holds the content and a loading view
        // stacked on top of each other.
        View rootView = layoutInflater.inflate(R.layout.base_fragment, null);
        int layoutResId = getLayoutResId();
        if (layoutResId != 0) {
            // Inflates through the activity's inflater, so it throws if the fragment is not
            // attached.
            contentView = getActivity().getLayoutInflater().inflate(layoutResId, null);
            contentView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            ((FrameLayout) rootView.findViewById(R.id.base_container)).addView(contentView);
        }
        loadingView = rootView.findViewById(R.id.base_load);
        loadingView.setOnRefreshListener(this);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismisses the dialog before dropping the reference so it does not outlive the view.
        dismissProgress();
        progressDialog = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        if(isVisibleToUser){
            onHiddenState(true);
        }

    }

    public void onHiddenState(boolean isPause) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Both flags are needed. A resume before the view exists, or while the fragment is hidden,
        // is not reported.
        if (isViewCreated && isVisibleToUser) {
            onVisibleState(true);
        }

    }

    public void onVisibleState(boolean isResume) {

    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        isViewCreated = true;
        // Type 0 fragments count as visible from the start. Other types wait for
        // setUserVisibleHint.
        if(fragmentType == 0){
            isVisibleToUser = true;
        }
        // initData runs after the visibility flags are set, so it can read them.
        initData();
    }

    public void showLoadFailed() {
        showErrorMessage("加载失败,点击重试!");
    }

    @Override
    public void onRefresh() {

    }

    public void showErrorMessage(String msg) {
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
            loadingView.showErrorMessage(msg);
            if (contentView != null) {
                contentView.setVisibility(View.GONE);
            }
        }
    }

    public void showProgress(String msg) {
        try {
            if (progressDialog == null) {
                progressDialog = new LoadingDialog(getActivity());
            }
            progressDialog.showMessage(msg);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void showLoading() {
        showLoadingMessage("加载中,请稍后...");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hints that arrive before the view is created are not recorded. The flag then keeps its
        // value from onViewCreated.
        if (isViewCreated) {
            if (isVisibleToUser) {
                this.isVisibleToUser = true;
                onVisibleState(false);
            } else {
                this.isVisibleToUser = false;
                onHiddenState(false);
            }
        }
    }

    public void showLoadingMessage(String msg) {
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
            loadingView.showLoadingMessage(msg);
            if (contentView != null) {
                contentView.setVisibility(View.GONE);
            }
        }
    }
}
