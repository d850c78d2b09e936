/*
 * Runs an unlock flow in one activity and picks which fragment page to show from UnlockState.
 * While the screen is open, SessionGuard is held blocked. onCreate sets the block, and both finish
 * and onDestroy clear it. The back key does nothing, so the screen closes only through finish,
 * which success or a completed unlock triggers. When a super config exists, a bundled video plays
 * muted and in a loop behind the pages, and its pause, resume and release follow the activity
 * lifecycle.
 */
package com.android.car.user.ui;

import android.os.Bundle;

import com.android.car.base.BaseActivity;
import com.android.player.VideoView;
import com.bank.plug.admit.R;

import app.config.AdConfigManager;
import app.core.SessionGuard;
import unlock.UnlockState;
import unlock.page.SuperDefaultPage;
import unlock.page.SuperLastPage;
import app.util.ApiKeys;
import app.util.ToastUtils;

public class SuperUserContainer extends BaseActivity {
    /**
     * Set only by firstPager; lastPager reads it to decide whether to replace the first page or
     * add the last page from scratch.
     */
    private SuperDefaultPage pagerFragment;
    private VideoView videoView;
    @Override
    public void initViews() {
        if (UnlockState.getInstance().hasUnlocked()) {
            lastPager();
        } else {
            firstPager();
        }
        // videoView is assigned only inside this branch and otherwise stays null, which is why
        // onPause, onResume and onDestroy check it.
        if (AdConfigManager.getInstance().getConfig().getSuper_config() != null) {
            videoView = findViewById(R.id.super_player);
            videoView.setZoomModel(1);
            videoView.setLoop(true);
            videoView.setSoundMute(true);
            // Bundled raw video addressed by its resource id
            String url = "android.resource://" + getPackageName() + "/" + R.raw.super_video;
            videoView.setDataSource(url);
            videoView.prepareAsync();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Cleared here as well as in onDestroy, so the guard is released as soon as finishing
        // starts rather than only when the activity is destroyed.
        SessionGuard.getInstance().setBlocked(false);
    }

    public void firstPager() {
        pagerFragment = new SuperDefaultPage();
        getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, pagerFragment).commit();
    }

    public void lastPager() {
        // A completed unlock skips the pages and goes straight to success. Otherwise SuperLastPage
        // gets true only when this activity never added a first page.
        if (UnlockState.getInstance().isUnlockComplete()) {
            success();
        } else {
            if (pagerFragment != null) {
                // commitAllowingStateLoss lets the swap run even after the activity state has been
                // saved; the change is then not restored.
                getSupportFragmentManager().beginTransaction().remove(pagerFragment).add(R.id.frame_layout, new SuperLastPage(false)).commitAllowingStateLoss();
            } else {
                getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, new SuperLastPage(true)).commitAllowingStateLoss();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so the flag is already in place while the base class does its
        // own creation.
        setForbidShowVip(true);
        super.onCreate(savedInstanceState);
        // If the unlock is already complete, the screen finishes without setting any content and
        // without blocking SessionGuard.
        if (UnlockState.getInstance().isUnlockComplete()) {
            finish();
        } else {
            applyStatusBarStyle();
            setContentView(R.layout.activity_super_user);
            SessionGuard.getInstance().setBlocked(true);
        }
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SessionGuard.getInstance().setBlocked(false);
        if (videoView != null) {
            videoView.release();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (videoView != null) {
            videoView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (videoView != null) {
            videoView.onResume();
        }
        // Checked on every resume, so an unlock completed while the screen was in the background
        // closes it on return.
        if (UnlockState.getInstance().isUnlockComplete()) {
            finish();
        }
    }

    public void success() {
        finish();
        ToastUtils.show(ApiKeys.getStringJson().getVipSuccess());
    }
}
