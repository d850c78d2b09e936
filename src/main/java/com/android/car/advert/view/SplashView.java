/*
 * Loads and shows a splash ad and reports at most one AdResult per load to its TaskAdListener.
 * loadSplash stops at once in develop mode or when the ad id is empty. Otherwise it starts a
 * ten-second timeout and either shows an ad that SplashAdLoader already has ready or asks the
 * loader for one. Dismiss, error and timeout all end in finishAd, which cancels the timeout,
 * clears the listener and sends clicked, completed and eCPM as one result.
 */
package com.android.car.advert.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.splashad.api.ATSplashAd;
import com.cartoon.android.Cartoon;

import ad.callback.TaskAdListener;
import app.ads.loader.AdCodeProvider;
import app.ads.loader.AdResult;
import app.ads.loader.SplashAdLoader;
import app.util.ApiKeys;

/**
 * 开屏广告
 */
public class SplashView extends FrameLayout implements SplashAdLoader.SplashAdListener {

    private TaskAdListener listener;
    private Handler timeoutHandler;
    //点击广告
    private boolean clicked;
    //完整播放
    private boolean completed;
    private double ecpm;

    public SplashView(Context context) {
        super(context);
    }

    public SplashView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SplashView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void showSplash() {
        showSplashWithListener(null);
    }

    public void showSplashWithListener(TaskAdListener listener) {
        loadSplash(AdCodeProvider.getInstance().getSplashAdCode(), listener);
    }

    public void loadSplash(String splashAdId, TaskAdListener listener) {
        // The listener is stored before the early exits so that they still report, for example
        // with success false and the message "develop model".
        this.listener = listener;
        if (Cartoon.getInstance().isDevelop()) {
            finishWithMessage("develop model");
            return;
        }
        if (TextUtils.isEmpty(splashAdId)) {
            finishWithMessage("ID无效");
            return;
        }
        // The handler uses the calling thread's looper, so loadSplash must run on a looper thread.
        timeoutHandler = new Handler(Looper.myLooper());
        timeoutHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finishWithMessage("time out");
            }
        }, 10 * 1000);
        ATSplashAd splashAd = SplashAdLoader.getInstance().getSplashAd();
        // A ready cached ad is shown at once, without waiting for a new load.
        if (splashAd != null && splashAd.isAdReady()) {
            onLoaded(splashAd);
        } else {
            SplashAdLoader.getInstance().loadAd(splashAdId, this);
        }
    }

    @Override
    public void onLoaded(ATSplashAd splashAd) {
        removeAllViews();
        splashAd.show(ApiKeys.findActivity(getContext()), this);
    }

    @Override
    public void onError(int code, String message) {
        finishAd(code, message);
    }

    @Override
    public void onDismiss(ATAdInfo splashAd) {
        //系统监测广告消失，关闭广告页
        ecpm = splashAd.getEcpm();
        completed = true;
        finishWithMessage(null);
    }

    @Override
    public void onClick() {
        clicked = true;
        //即将跳转广告
        if (listener != null) {
            listener.onAdClicked();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Once detached, later callbacks, including the timeout, still reach finishAd but report
        // nothing.
        listener = null;
        super.onDetachedFromWindow();
        //清除指向， 容器内存在的view
        removeAllViews();
    }

    @Override
    public void onShow(ATAdInfo atAdInfo) {
        if (listener != null) {
            listener.onAdShown(atAdInfo);
        }
    }

    private void finishWithMessage(String message) {
        finishAd(0, message);
    }

    private void finishAd(int code, String message) {
        removeAllViews();
        if (timeoutHandler != null) {
            // This drops every pending callback, including the timeout runnable.
            timeoutHandler.removeCallbacksAndMessages(null);
            timeoutHandler.removeMessages(0);
            timeoutHandler = null;
        }
        if (listener != null) {
            // The listener is cleared before the call, so a second finishAd, such as a timeout
            // after a dismiss, reports nothing. The fields are reset for the next load.
            TaskAdListener temp = listener;
            listener = null;
            double tempECPM = ecpm;
            boolean tempCompleted = completed;
            boolean tempClicked = clicked;
            ecpm = 0;
            completed = false;
            clicked = false;
            AdResult result = new AdResult();
            result.setErrorCode(code);
            result.setSuccess(tempCompleted);
            result.setClicked(tempClicked);
            result.setEcpm(tempECPM);
            result.setMessage(message);
            temp.onReward(result);
        }
    }
}
