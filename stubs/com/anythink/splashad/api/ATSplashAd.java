// Stand-in for the ad SDK's ATSplashAd (not available here): loads a splash ad and shows a plain "AD" view in a container.
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

import java.util.HashMap;
import java.util.Map;

public class ATSplashAd {
    private static final int NETWORK_FIRM_ID = 15;
    private static final double ECPM = 1.5;
    private static final long DISPLAY_MILLIS = 500;

    private final String placementId;
    private final ATSplashAdListener listener;
    private final Map<String, Object> localExtra = new HashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean ready;

    public ATSplashAd(Context context, String placementId, ATSplashAdListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void setLocalExtra(Map<String, Object> extra) {
        localExtra.clear();
        if (extra != null) {
            localExtra.putAll(extra);
        }
    }

    public void loadAd() {
        final AdError error = checkPlacement();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (error != null) {
                    listener.onNoAdError(error);
                } else {
                    ready = true;
                    listener.onAdLoaded(false);
                }
            }
        });
    }

    /** True once loaded and until shown. */
    public boolean isAdReady() {
        return ready;
    }

    public void show(Activity activity, final ViewGroup container) {
        AdError error = checkPlacement();
        if (error == null && !ready) {
            error = new AdError("-1", "ad is not ready");
        }
        if (error == null && container == null) {
            error = new AdError("-1", "container is null");
        }
        ready = false;
        if (error != null) {
            final AdError failure = error;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onNoAdError(failure);
                    }
                }
            });
            return;
        }
        final ATAdInfo info = new ATAdInfo(NETWORK_FIRM_ID, ECPM);
        final TextView adView = new TextView(activity != null ? activity : container.getContext());
        adView.setText("AD");
        adView.setGravity(Gravity.CENTER);
        adView.setBackgroundColor(Color.LTGRAY);
        adView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAdClick(info);
                }
            }
        });
        container.addView(adView, new ViewGroup.LayoutParams(
                sizeExtra("key_width"), sizeExtra("key_height")));
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdShow(info);
                }
            }
        });
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                container.removeView(adView);
                if (listener != null) {
                    listener.onAdDismiss(info, new ATSplashAdExtraInfo());
                }
            }
        }, DISPLAY_MILLIS);
    }

    private AdError checkPlacement() {
        if (TextUtils.isEmpty(placementId)) {
            return new AdError("2001", "placement id is empty");
        }
        return null;
    }

    private int sizeExtra(String key) {
        Object value = localExtra.get(key);
        if (value instanceof Integer && (Integer) value > 0) {
            return (Integer) value;
        }
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }
}
