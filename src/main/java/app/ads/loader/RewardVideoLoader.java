/*
 * Singleton around the SDK's auto-loading reward video, used in two ways. cacheVideo starts
 * loading with its own callback and informs no listener. requestVideo answers a
 * RewardVideoListener once the video for a code is ready or has failed. The loader itself is the
 * load listener for requestVideo, and the listener field is cleared before each answer, so a
 * request gets one callback.
 */
package app.ads.loader;

import android.app.Activity;
import android.text.TextUtils;

import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAutoAd;
import com.anythink.rewardvideo.api.ATRewardVideoAutoLoadListener;
import com.cartoon.android.Cartoon;

public class RewardVideoLoader implements ATRewardVideoAutoLoadListener {
    private volatile static RewardVideoLoader instance;
    private RewardVideoListener listener;
    
    public static RewardVideoLoader getInstance() {
        if (instance == null) {
            synchronized (RewardVideoLoader.class) {
                if (instance == null) {
                    instance = new RewardVideoLoader();
                }
            }
        }
        return instance;
    }

    private void notifySuccess() {
        if (listener != null) {
            RewardVideoListener current = listener;
            listener = null;
            current.onSuccess();
        }
    }

    private void notifyError(int code, String message) {
        if (listener != null) {
            RewardVideoListener current = listener;
            listener = null;
            current.onError(code, message);
        }
    }

    /**
     * An empty code or a develop build skips loading silently, with no listener involved.
     */
    public void cacheVideo(Activity activity, String adCode) {
        if (TextUtils.isEmpty(adCode)) {
            return;
        }
        if (Cartoon.getInstance().isDevelop()){
            return;
        }
        ATRewardVideoAutoAd.init(activity, new String[]{adCode}, new ATRewardVideoAutoLoadListener() {
            @Override
            public void onRewardVideoAutoLoaded(String placementId) {
                
            }

            @Override
            public void onRewardVideoAutoLoadFail(String placementId, AdError adError) {
                if ("4003".equals(adError.getCode())) {
                    activity.finish();
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            }
        });
    }
    
    /**
     * The listener is kept before the checks so each early exit answers it; a video that is
     * already ready answers at once, without calling init.
     */
    public void requestVideo(Activity activity, String adCode, RewardVideoListener listener) {
        this.listener = listener;
        if (TextUtils.isEmpty(adCode)) {
            notifyError(0,"ID错误");
            return;
        }
        if (activity == null || activity.isFinishing()){
            notifyError(0,"上下文无效");
            return;
        }

        if (ATRewardVideoAutoAd.isAdReady(adCode)) {
            notifySuccess();
            return;
        }
        // The outcome then arrives through this object's onRewardVideoAutoLoaded or
        // onRewardVideoAutoLoadFail.
        ATRewardVideoAutoAd.init(activity, new String[]{adCode}, this);
    }



    @Override
    public void onRewardVideoAutoLoaded(String placementId) {
        notifySuccess();
    }

    @Override
    public void onRewardVideoAutoLoadFail(String placementId, AdError adError) {
        // Reports code 0 together with the SDK's full error text.
        notifyError(0,adError.getFullErrorInfo());
    }


    public interface RewardVideoListener {
        void onSuccess();
        void onError(int code, String message);
    }
}
