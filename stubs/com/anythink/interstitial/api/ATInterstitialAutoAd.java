// Stand-in for the ad SDK's ATInterstitialAutoAd (not available here): loads placements and shows an interstitial.
package com.anythink.interstitial.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.AdError;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class ATInterstitialAutoAd {
    private static final int NETWORK_FIRM_ID = 15;
    private static final double ECPM = 1.5;
    private static final Set<String> loadingIds = Collections.synchronizedSet(new HashSet<String>());
    private static final Set<String> readyIds = Collections.synchronizedSet(new HashSet<String>());

    public static void init(Activity activity, String[] placementIds, final ATInterstitialAutoLoadListener listener) {
        if (placementIds == null) {
            return;
        }
        for (final String id : placementIds) {
            if (TextUtils.isEmpty(id)) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onInterstitialAutoLoadFail(id, new AdError("2001", "placement id is empty"));
                        }
                    }
                });
                continue;
            }
            loadingIds.add(id);
            post(new Runnable() {
                @Override
                public void run() {
                    loadingIds.remove(id);
                    readyIds.add(id);
                    if (listener != null) {
                        listener.onInterstitialAutoLoaded(id);
                    }
                }
            });
        }
    }

    public static ATAdStatusInfo checkAdStatus(String placementId) {
        if (placementId == null) {
            return new ATAdStatusInfo(false, false);
        }
        return new ATAdStatusInfo(loadingIds.contains(placementId), readyIds.contains(placementId));
    }

    public static void show(Activity activity, String placementId, final ATInterstitialAutoEventListener listener) {
        if (TextUtils.isEmpty(placementId)) {
            final AdError error = new AdError("2001", "placement id is empty");
            post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onInterstitialAdVideoError(error);
                    }
                }
            });
            return;
        }
        readyIds.remove(placementId);
        if (listener == null) {
            return;
        }
        final ATAdInfo info = new ATAdInfo(NETWORK_FIRM_ID, ECPM);
        post(new Runnable() {
            @Override
            public void run() {
                listener.onInterstitialAdShow(info);
            }
        });
        post(new Runnable() {
            @Override
            public void run() {
                listener.onInterstitialAdVideoStart(info);
            }
        });
        post(new Runnable() {
            @Override
            public void run() {
                listener.onInterstitialAdVideoEnd(info);
            }
        });
        post(new Runnable() {
            @Override
            public void run() {
                listener.onInterstitialAdClose(info);
            }
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
