// Stand-in for the ad SDK's ATRewardVideoAutoAd (not available here): loads placements and plays a video ad.
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class ATRewardVideoAutoAd {
    private static final int NETWORK_FIRM_ID = 15;
    private static final double ECPM = 1.5;
    private static final Set<String> readyIds = Collections.synchronizedSet(new HashSet<String>());

    public static void init(Context context, String[] placementIds, final ATRewardVideoAutoLoadListener listener) {
        if (placementIds == null) {
            return;
        }
        for (final String id : placementIds) {
            final AdError error = TextUtils.isEmpty(id)
                    ? new AdError("2001", "placement id is empty") : null;
            post(new Runnable() {
                @Override
                public void run() {
                    if (error != null) {
                        if (listener != null) {
                            listener.onRewardVideoAutoLoadFail(id, error);
                        }
                        return;
                    }
                    readyIds.add(id);
                    if (listener != null) {
                        listener.onRewardVideoAutoLoaded(id);
                    }
                }
            });
        }
    }

    public static boolean isAdReady(String placementId) {
        return placementId != null && readyIds.contains(placementId);
    }

    public static void show(Activity activity, String placementId, final ATRewardVideoAutoEventListener listener) {
        if (TextUtils.isEmpty(placementId)) {
            final AdError error = new AdError("2001", "placement id is empty");
            post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onRewardedVideoAdPlayFailed(error, null);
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
                listener.onRewardedVideoAdPlayStart(info);
            }
        });
        post(new Runnable() {
            @Override
            public void run() {
                listener.onRewardedVideoAdPlayEnd(info);
            }
        });
        post(new Runnable() {
            @Override
            public void run() {
                listener.onReward(info);
            }
        });
        post(new Runnable() {
            @Override
            public void run() {
                listener.onRewardedVideoAdClosed(info);
            }
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
