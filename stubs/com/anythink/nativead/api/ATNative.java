// Stand-in for the ad SDK's ATNative (not available here): requests one native ad at a time for a placement.
package com.anythink.nativead.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.AdError;

import java.util.HashMap;
import java.util.Map;

public class ATNative {
    private static final int NETWORK_FIRM_ID = 15;
    private static final double ECPM = 1.5;

    private final String placementId;
    private final ATNativeNetworkListener listener;
    private final Map<String, Object> localExtra = new HashMap<>();
    private boolean loading;
    private NativeAd loadedAd;

    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public synchronized void setLocalExtra(Map<String, Object> extra) {
        localExtra.clear();
        if (extra != null) {
            localExtra.putAll(extra);
        }
    }

    public synchronized ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(loading, loadedAd != null);
    }

    public void makeAdRequest() {
        Handler main = new Handler(Looper.getMainLooper());
        if (TextUtils.isEmpty(placementId)) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onNativeAdLoadFail(new AdError("2001", "placement id is empty"));
                    }
                }
            });
            return;
        }
        final Map<String, Object> extra;
        synchronized (this) {
            if (loading) {
                return;
            }
            loading = true;
            extra = new HashMap<>(localExtra);
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                synchronized (ATNative.this) {
                    loading = false;
                    loadedAd = new NativeAd(new ATAdInfo(NETWORK_FIRM_ID, ECPM), true, extra);
                }
                if (listener != null) {
                    listener.onNativeAdLoaded();
                }
            }
        });
    }

    public synchronized NativeAd getNativeAd() {
        NativeAd ad = loadedAd;
        loadedAd = null;
        return ad;
    }
}
