package com.android.car.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.android.car.user.ui.SuperUserContainer;

import app.main.core.widget.LoadingDialog;
import app.util.ScreenUtils;
import unlock.UnlockState;

/**
 * Base of the app's screens: initViews runs once the content view is set; a screen that sets
 * forbidShowVip before onCreate is never covered by the super-user page of the SessionGuard.
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * SessionGuard reads this when its timer fires, not only at creation.
     */
    private boolean forbidShowVip;
    private LoadingDialog loadingDialog;

    public abstract void initViews();

    public void setForbidShowVip(boolean forbidShowVip) {
        this.forbidShowVip = forbidShowVip;
    }

    public boolean isForbidShowVip() {
        return forbidShowVip;
    }

    @Override
    public void setContentView(int layoutResID) {
        // Only these two overloads run initViews, and each call runs it again.
        super.setContentView(layoutResID);
        initViews();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        initViews();
    }

    /**
     * Content under a transparent status bar with dark icons; layouts keep a status_bar spacer.
     */
    public void applyStatusBarStyle() {
        ScreenUtils.setLightStatusBar(this, true);
    }

    public void showLoadingDialog(String message) {
        // A finishing activity cannot host a new dialog window.
        if (isFinishing()) {
            return;
        }
        // One dialog per activity, reused by later calls.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.showMessage(message);
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Opens the super-user page while unlocking is incomplete.
     */
    public void checkSuperUserOrRedirect() {
        if (!UnlockState.getInstance().isUnlockComplete()) {
            startActivity(new Intent(this, SuperUserContainer.class));
        }
    }

    @Override
    public void onDestroy() {
        // Dismissed before super so the dialog window is not left attached to a destroyed
        // activity.
        dismissLoadingDialog();
        super.onDestroy();
    }
}
