/*
 * Loads one native feed ad into its inflated container and forwards impression, click and close
 * events to an optional TaskAdListener. The load methods all lead to requestAd, which stores the
 * listener, finds the container and asks NativeAdLoader for an ad of a given width. The loader
 * answers through onLoaded or onError. onLoaded replaces any earlier ad, wires its listeners and
 * adds a fresh ATNativeAdView to the container, and the held ad is destroyed when the view is
 * detached.
 */
package com.android.car.advert.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeDislikeListener;
import com.anythink.nativead.api.ATNativeEventExListener;
import com.anythink.nativead.api.ATNativePrepareExInfo;
import com.anythink.nativead.api.NativeAd;
import com.bank.plug.admit.R;

import ad.callback.TaskAdListener;
import app.ads.loader.AdCodeProvider;
import app.ads.loader.AdResult;
import app.ads.loader.NativeAdLoader;
import app.util.ScreenUtils;

/**
 * 信息流广告
 */
public class ExpressView extends FrameLayout implements NativeAdLoader.NativeAdListener {

    private TaskAdListener listener;
    private FrameLayout container;
    private NativeAd nativeAd;

    public ExpressView(Context context) {
        this(context, null);
    }

    public ExpressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(context, R.layout.view_express_layout, this);
    }

    /**
     * Without a listener the ad still loads and shows, but its events are dropped.
     */
    public void loadAd() {
        loadAdWithListener(null);
    }

    public void loadAdWithListener(TaskAdListener listener) {
        // The ad width defaults to the full screen width.
        loadAdWithWidth(ScreenUtils.getScreenWidth(), listener);
    }

    public void loadAdWithWidth(int width, TaskAdListener listener) {
        requestAd(AdCodeProvider.getInstance().getStreamAdCode(), width, listener);
    }

    public void requestAd(String adCode, int width, TaskAdListener listener) {
        this.listener = listener;
        // The container is found only here, so clearContainer does nothing before the first
        // requestAd.
        container = findViewById(R.id.express_container);
        NativeAdLoader.getInstance().loadAd(getContext(), adCode, width, this);
    }

    @Override
    public void onLoaded(NativeAd nativeAd) {
        clearContainer();
        // A different earlier ad is destroyed before being replaced, but the same instance
        // delivered again is kept.
        if (this.nativeAd != null && this.nativeAd != nativeAd) {
            this.nativeAd.destory();
        }
        this.nativeAd = nativeAd;
        if (nativeAd != null) {
            try {
                nativeAd.manualImpressionTrack();
                nativeAd.setNativeEventListener(new ATNativeEventExListener() {

                    @Override
                    public void onAdImpressed(ATNativeAdView entity, ATAdInfo atAdInfo) {
                        if (listener != null) {
                            listener.onAdShown(atAdInfo);
                        }
                    }

                    @Override
                    public void onAdClicked(ATNativeAdView entity, ATAdInfo atAdInfo) {
                        if (listener != null) {
                            listener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdVideoStart(ATNativeAdView entity) {

                    }

                    @Override
                    public void onAdVideoEnd(ATNativeAdView entity) {

                    }

                    @Override
                    public void onAdVideoProgress(ATNativeAdView entity, int progress) {

                    }

                    @Override
                    public void onDeeplinkCallback(ATNativeAdView entity, ATAdInfo atAdInfo, boolean isSuccess) {

                    }
                });
                nativeAd.setDislikeCallbackListener(new ATNativeDislikeListener() {
                    @Override
                    public void onAdCloseButtonClick(ATNativeAdView entity, ATAdInfo atAdInfo) {
                        clearContainer();
                        if (listener != null) {
                            // Closing the ad empties the container and reports a result with eCPM
                            // 0.0 and the flag set to true.
                            listener.onReward(new AdResult(0.0, true));
                        }
                    }
                });
                // A new ad view is created for each load and added to the container;
                // clearContainer removes it again.
                ATNativeAdView nativeAdView = new ATNativeAdView(getContext());
                ATNativePrepareExInfo params = new ATNativePrepareExInfo();
                // The ad view goes into the container, so clearContainer removes it again.
                container.addView(nativeAdView);
                // Express ads are first rendered into the view; every ad is then prepared with
                // empty extra info.
                if (nativeAd.isNativeExpress()) {
                    nativeAd.renderAdContainer(nativeAdView, null);
                }
                nativeAd.prepare(nativeAdView, params);
            } catch (Throwable e) {
                e.printStackTrace();
                onError(0, e.getMessage());
            }
        } else {
            // A null ad is treated as a load error.
            onError(0, "unknown ad");
        }
    }

    @Override
    public void onError(int code, String message) {
        // The code and message are not used; an error only empties the container.
        clearContainer();
    }

    private void clearContainer() {
        if (container != null) {
            container.removeAllViews();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (nativeAd != null) {
            nativeAd.destory();
        }
    }
}
