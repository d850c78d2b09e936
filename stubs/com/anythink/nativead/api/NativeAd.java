// Stand-in for the ad SDK's NativeAd (not available here): renders a small "广告" view with a close button and reports its events.
package com.anythink.nativead.api;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;

import java.util.Map;

public class NativeAd {
    private final ATAdInfo adInfo;
    private final boolean express;
    private final Map<String, Object> localExtra;
    private ATNativeEventExListener eventListener;
    private ATNativeDislikeListener dislikeListener;
    private ATNativeAdView adView;
    private View contentView;
    private View closeView;
    private boolean prepared;
    private boolean impressed;

    NativeAd(ATAdInfo adInfo, boolean express, Map<String, Object> localExtra) {
        this.adInfo = adInfo;
        this.express = express;
        this.localExtra = localExtra;
    }

    /** Reports the impression now if the ad is already prepared; otherwise prepare() reports it. */
    public void manualImpressionTrack() {
        if (prepared) {
            trackImpression();
        }
    }

    public void setNativeEventListener(ATNativeEventExListener listener) {
        this.eventListener = listener;
    }

    public void setDislikeCallbackListener(ATNativeDislikeListener listener) {
        this.dislikeListener = listener;
    }

    public boolean isNativeExpress() {
        return express;
    }

    /** Fills the ad view with the given self-rendered view, or with a plain "广告" text, plus a close button. */
    public void renderAdContainer(ATNativeAdView view, View selfRenderView) {
        if (view == null) {
            return;
        }
        view.removeAllViews();
        adView = view;
        if (selfRenderView != null) {
            contentView = selfRenderView;
        } else {
            TextView text = new TextView(view.getContext());
            text.setText("广告");
            text.setGravity(Gravity.CENTER);
            text.setBackgroundColor(Color.LTGRAY);
            contentView = text;
        }
        view.addView(contentView, new FrameLayout.LayoutParams(
                sizeExtra("key_width", ViewGroup.LayoutParams.MATCH_PARENT),
                sizeExtra("key_height", ViewGroup.LayoutParams.WRAP_CONTENT)));
        TextView close = new TextView(view.getContext());
        close.setText("×");
        close.setPadding(12, 0, 12, 0);
        closeView = close;
        view.addView(closeView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.END));
    }

    public void prepare(ATNativeAdView view, ATNativePrepareExInfo info) {
        if (view == null) {
            return;
        }
        if (view != adView) {
            renderAdContainer(view, null);
        }
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (eventListener != null) {
                    eventListener.onAdClicked(adView, adInfo);
                }
            }
        });
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dislikeListener != null) {
                    dislikeListener.onAdCloseButtonClick(adView, adInfo);
                }
            }
        });
        prepared = true;
        trackImpression();
    }

    public void destory() {
        eventListener = null;
        dislikeListener = null;
        if (contentView != null) {
            contentView.setOnClickListener(null);
        }
        if (closeView != null) {
            closeView.setOnClickListener(null);
        }
        contentView = null;
        closeView = null;
        adView = null;
        prepared = false;
    }

    private void trackImpression() {
        if (impressed) {
            return;
        }
        impressed = true;
        final ATNativeAdView view = adView;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (eventListener != null) {
                    eventListener.onAdImpressed(view, adInfo);
                }
            }
        });
    }

    private int sizeExtra(String key, int fallback) {
        Object value = localExtra != null ? localExtra.get(key) : null;
        if (value instanceof Integer && ((Integer) value > 0
                || (Integer) value == ViewGroup.LayoutParams.WRAP_CONTENT
                || (Integer) value == ViewGroup.LayoutParams.MATCH_PARENT)) {
            return (Integer) value;
        }
        return fallback;
    }
}
