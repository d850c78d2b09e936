/*
 * Shows a rewarded video ad and reports its outcome. initViews reads the ad id and intercept flag
 * from the intent. In develop mode with intercept it fails at once; otherwise it registers for
 * activity lifecycle callbacks and asks RewardVideoLoader to load the video, and onSuccess then
 * shows it once with rewardListener. The listener records click, reward, eCPM and network firm id
 * in fields, and finish() turns them into one AdResult for AdEventDispatcher.
 */
package com.android.car.advert.view;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.View;

import com.android.car.base.BaseActivity;
import com.android.car.widget.LoadingView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAutoAd;
import com.anythink.rewardvideo.api.ATRewardVideoAutoEventListener;
import com.bank.plug.admit.R;
import com.cartoon.android.Cartoon;
import com.kwad.sdk.api.proxy.BaseProxyActivity;
import com.qq.e.ads.ADActivity;

import app.ads.AdManager;
import app.ads.loader.AdEventDispatcher;
import app.ads.loader.AdResult;
import app.ads.loader.RewardVideoLoader;
import unlock.UnlockHelper;
import unlock.UnlockState;
import app.util.ScreenUtils;

/**
 * 奖励视频广告
 */
public class AdVideoActivity extends BaseActivity implements View.OnClickListener, RewardVideoLoader.RewardVideoListener, Application.ActivityLifecycleCallbacks {

    private LoadingView loadingView;
    /**
     * Guards onSuccess so the ad is shown at most once, even if the loader reports success more
     * than once.
     */
    private boolean showStarted;
    //点击广告
    private boolean clicked;
    //完整播放
    private boolean rewarded = false;
    /**
     * Set by onActivityCreated when an ad activity opens, and passed to notifyDisplay; it stays
     * null if no such activity has been created.
     */
    private Activity adActivity;
    //广告id
    private String adId;
    //perform api fail
    private String errorMessage;
    private double ecpm;
    private int firmId;
    //拦截广告
    private boolean intercept;
    /**
     * reportShow runs on both play start and reward, and this flag lets only the first call add to
     * the video count.
     */
    private boolean reportSent;

    private ATRewardVideoAutoEventListener rewardListener = new ATRewardVideoAutoEventListener() {
        @Override
        public void onRewardedVideoAdPlayStart(ATAdInfo entity) {
            AdEventDispatcher.getInstance().trackEvent(AdManager.TYPE_REWARD, AdManager.ACTION_SHOW);
            AdEventDispatcher.getInstance().notifyShow(entity);
            AdEventDispatcher.getInstance().notifyDisplay(entity, adActivity);
            reportShow();
        }

        @Override
        public void onRewardedVideoAdPlayEnd(ATAdInfo entity) {

        }

        @Override
        public void onRewardedVideoAdPlayFailed(AdError error, ATAdInfo entity) {
            AdEventDispatcher.getInstance().trackErrorEvent(AdManager.TYPE_REWARD, "4", AdManager.getErrorCode(error), error.getFullErrorInfo());
            showError(error.getFullErrorInfo());
        }

        @Override
        public void onRewardedVideoAdClosed(ATAdInfo entity) {
            // Closing the ad closes this page, and finish() then dispatches the result.
            finish();
        }

        @Override
        public void onReward(ATAdInfo entity) {
            rewarded = true;
            // Firm id and eCPM are read only here, so a video closed before the reward reports 0
            // for both.
            firmId = entity.getNetworkFirmId();
            ecpm = entity.getEcpm();
            reportShow();
        }

        @Override
        public void onRewardedVideoAdPlayClicked(ATAdInfo entity) {
            clicked = true;
            AdEventDispatcher.getInstance().notifyClick();
            // A click unlocks directly only when intercept is false; in that mode reportShow never
            // counts views.
            if (!intercept) {
                UnlockHelper.unlockBookWithAd("9", null);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setForbidShowVip(true);
        super.onCreate(savedInstanceState);
        applyStatusBarStyle();
        setContentView(R.layout.activity_video);
        ScreenUtils.setLightStatusBar(this, true);
    }

    @Override
    public void initViews() {
        loadingView = findViewById(R.id.loading_view);
        loadingView.showLoading();
        findViewById(R.id.bt_close).setOnClickListener(this);
        adId = getIntent().getStringExtra("id");
        // Intercept defaults to true when the extra is absent.
        intercept = getIntent().getBooleanExtra("intercept", true);
        // In develop mode with intercept, no ad is requested: the error is shown and the view
        // counted at once, and finish() later reports rewarded as true because of develop mode.
        if (Cartoon.getInstance().isDevelop() && intercept) {
            showError("develop model");
            reportShow();
        } else {
            getApplication().registerActivityLifecycleCallbacks(this);
            RewardVideoLoader.getInstance().requestVideo(this, adId, this);
        }
    }

    @Override
    public void onClick(View v) {
        // The close button ends the page early; the result then carries whatever has been recorded
        // so far, so rewarded stays false unless onReward already ran.
        finish();
    }

    @Override
    public void onDestroy() {
        getApplication().unregisterActivityLifecycleCallbacks(this);
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        // Fields are copied and then reset before dispatch, so each finish() call sends its own
        // result. For example, after a reward at eCPM 12.5, a first call sends (12.5, rewarded
        // true) and a second sends (0.0, false) outside develop mode.
        double tempECPM = ecpm;
        boolean tempRewarded = Cartoon.getInstance().isDevelop() || rewarded;
        boolean tempClicked = clicked;
        String tempMessage = errorMessage;
        int tempFirmId = firmId;
        ecpm = 0;
        rewarded = false;
        errorMessage = null;
        firmId = 0;
        AdResult result = new AdResult(tempECPM, tempRewarded);
        result.setNetworkFirmId(tempFirmId);
        result.setClicked(tempClicked);
        result.setMessage(tempMessage);
        AdEventDispatcher.getInstance().notifyResult(result);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Only ad activities of these two types are kept, and the most recently created one
        // replaces any earlier one.
        if (activity instanceof BaseProxyActivity || activity instanceof ADActivity) {
            adActivity = activity;
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    @Override
    public void onSuccess() {
        if (showStarted) {
            return;
        }
        showStarted = true;
        // If the page was closed while the video was loading, the ad is not shown.
        if (!isFinishing()) {
            ATRewardVideoAutoAd.show(this, adId, rewardListener);
        }
    }

    @Override
    public void onError(int code, String message) {
        // A load failure is shown in the loading view and kept in errorMessage, which finish()
        // puts into the result.
        showError(message);
    }

    private void showError(String message) {
        errorMessage = message;
        loadingView.showErrorMessage(message);
    }

    private void reportShow() {
        if (reportSent || !intercept) {
            return;
        }
        UnlockState.getInstance().addVideoCount();
        reportSent = true;
    }
}
