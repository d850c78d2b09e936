/*
 * Shows a full-screen splash ad in a SplashView and passes its clicks, impressions and final
 * result on to the shared AdEventDispatcher. The back key is ignored, so the page leaves only when
 * the result callback finishes it.
 */
package com.android.car.advert.view;

import android.os.Bundle;

import com.android.car.base.BaseActivity;
import com.anythink.core.api.ATAdInfo;
import com.bank.plug.admit.R;

import ad.callback.TaskAdListener;
import app.ads.loader.AdEventDispatcher;
import app.ads.loader.AdResult;

/**
 * 广告启动页
 */
public class AdSplashActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setForbidShowVip(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first);
    }

    @Override
    public void initViews() {
        applyStatusBarStyle();
        SplashView splashView = findViewById(R.id.splash_view);
        splashView.showSplashWithListener(new TaskAdListener() {
            @Override
            public void onAdClicked() {
                AdEventDispatcher.getInstance().notifyClick();
            }

            @Override
            public void onReward(AdResult result) {
                // The activity is finished first, then the result is dispatched, so listeners see
                // the result after this page has begun to close.
                finish();
                AdEventDispatcher.getInstance().notifyResult(result);
            }

            @Override
            public void onAdShown(ATAdInfo entity) {
                AdEventDispatcher.getInstance().notifyShow(entity);
            }
        });
    }

    @Override
    public void onBackPressed() {
        //不予响应
    }
}
