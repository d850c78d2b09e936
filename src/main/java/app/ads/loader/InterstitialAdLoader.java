/*
 * Singleton that drives the SDK's auto-loading interstitial and turns its callbacks into one
 * onReward result for the waiting TaskAdListener. showInterstitial stores the listener, activity
 * and code, then shows at once if an ad is ready, waits if one is loading, or calls preloadAd,
 * whose load callback does the showing. The shared eventListener tracks clicks and the showing
 * flag. A close or an error clears the listener before reporting, so each request gets at most one
 * onReward.
 */
package app.ads.loader;

import android.app.Activity;
import android.text.TextUtils;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitialAutoAd;
import com.anythink.interstitial.api.ATInterstitialAutoEventListener;
import com.anythink.interstitial.api.ATInterstitialAutoLoadListener;
import com.cartoon.android.Cartoon;

import ad.callback.TaskAdListener;
import app.ads.AdManager;

import java.lang.ref.WeakReference;

public class InterstitialAdLoader {
    private volatile static InterstitialAdLoader instance;
    /**
     * Weak so the singleton does not keep a closed Activity alive; notifyClose also clears it.
     */
    private WeakReference<Activity> activityRef;
    private String adCode;
    private boolean clicked = false;
    /**
     * Stops a second show when both the ready check and the load callback reach showLoadedAd;
     * reset on close and on video error.
     */
    private boolean showing = false;
    
    private TaskAdListener listener;
    
    public static InterstitialAdLoader getInstance() {
        if (instance == null) {
            synchronized (InterstitialAdLoader.class) {
                if (instance == null) {
                    instance = new InterstitialAdLoader();
                }
            }
        }
        return instance;
    }
    
    private Activity getActivity() {
        if (activityRef != null && activityRef.get() != null) {
            return activityRef.get();
        }
        return null;
    }
    
    /**
     * Shows nothing without a live, unfinished activity, and only showInterstitial supplies one.
     */
    private void showLoadedAd() {
        if (showing) {
            return;
        }
        Activity activity = getActivity();
        if (activity != null && !activity.isFinishing()) {
            try {
                ATInterstitialAutoAd.show(activity, adCode, eventListener);
                // Set right after the show call, so a repeat call is skipped even before
                // onInterstitialAdShow arrives.
                showing = true;
            } catch (Throwable t) {
                t.printStackTrace();
                showing = false;
                notifyError(0, t.getMessage());
            }
        }
    }
    
    /**
     * The listener is taken and cleared before onReward, so the failure is delivered once and the
     * callback may start a new request.
     */
    private void notifyError(int errorCode, String message) {
        if (listener != null) {
            TaskAdListener current = listener;
            listener = null;
            AdResult result = new AdResult(message);
            result.setErrorCode(errorCode);
            current.onReward(result);
        }
    }
    
    public void preloadAd(Activity activity, String insertAdCode) {
        if (TextUtils.isEmpty(insertAdCode)) {
            // When called from initInterstitial there is usually no listener, so these early
            // errors reach no one.
            notifyError(0,"ID错误");
            return;
        }
        if (Cartoon.getInstance().isDevelop()) {
            notifyError(0,"debug");
            return;
        }
        ATInterstitialAutoAd.init(activity, new String[]{insertAdCode}, new ATInterstitialAutoLoadListener() {
                    @Override
                    public void onInterstitialAutoLoaded(String s) {
                        // Tracks the load under TYPE_INSERT, then shows only if a request is
                        // waiting with a live activity.
                        AdEventDispatcher.getInstance().trackEvent(AdManager.TYPE_INSERT, "1");
                        showLoadedAd();
                    }
                    
                    @Override
                    public void onInterstitialAutoLoadFail(String s, AdError adError) {
                        AdEventDispatcher.getInstance().trackErrorEvent(AdManager.TYPE_INSERT, "2", AdManager.getErrorCode(adError), adError.getFullErrorInfo());
                        notifyError(AdManager.getErrorCode(adError),adError.getFullErrorInfo());
                    }
                }
        );
    }


    /**
     * 加载插页广告
     */
    public void showInterstitial(Activity activity, String insertAdCode, TaskAdListener listener) {
        // Stored before the checks, so every early exit below reports to this caller through
        // notifyError.
        this.listener = listener;
        if (Cartoon.getInstance().isDevelop()) {
            notifyError(0,"debug");
            return;
        }
        if (TextUtils.isEmpty(insertAdCode)) {
            notifyError(0,"ID错误");
            return;
        }
        if (activity == null || activity.isFinishing()) {
            notifyError(0,"上下文无效");
            return;
        }
        this.adCode = insertAdCode;
        this.clicked = false;
        this.activityRef = new WeakReference<>(activity);
        
        // Three cases: a ready ad is shown now, a loading ad is left to onInterstitialAutoLoaded,
        // and anything else, including a null status, starts a load through preloadAd.
        ATAdStatusInfo info = ATInterstitialAutoAd.checkAdStatus(insertAdCode);
        if (info != null && info.isReady()) {
            showLoadedAd();
        } else if (info != null && info.isLoading()) {
            // 正在加载，加载完成后由加载回调展示
        } else {
            preloadAd(activity, insertAdCode);
        }
    }



    /**
     * One listener is shared by every show and reads the listener field when called, so callbacks
     * go to whoever called showInterstitial last.
     */
    private ATInterstitialAutoEventListener eventListener = new ATInterstitialAutoEventListener() {
        @Override
        public void onInterstitialAdClicked(ATAdInfo atAdInfo) {
            clicked = true;
            if (listener != null) {
                listener.onAdClicked();
            }
        }

        @Override
        public void onInterstitialAdShow(ATAdInfo atAdInfo) {
            showing = true;
            AdEventDispatcher.getInstance().trackEvent(AdManager.TYPE_INSERT, AdManager.ACTION_SHOW);
            if (listener != null) {
                listener.onAdShown(atAdInfo);
            }
        }

        @Override
        public void onInterstitialAdClose(ATAdInfo atAdInfo) {
            showing = false;
            // Closing is the success path; the result carries the closed ad's eCPM and network
            // firm id.
            notifyClose(atAdInfo.getEcpm(), atAdInfo.getNetworkFirmId());
        }

        @Override
        public void onInterstitialAdVideoStart(ATAdInfo atAdInfo) {
        }

        @Override
        public void onInterstitialAdVideoEnd(ATAdInfo atAdInfo) {
        }

        // Resets showing so a later request can show again, then ends the request with the
        // converted SDK code.
        @Override
        public void onInterstitialAdVideoError(AdError adError) {
            showing = false;
            AdEventDispatcher.getInstance().trackErrorEvent(AdManager.TYPE_INSERT, "4", AdManager.getErrorCode(adError), adError.getFullErrorInfo());
            notifyError(AdManager.getErrorCode(adError),adError.getFullErrorInfo());
            
        }
    };

    /**
     * The activity is dropped first, so a later load callback can't show an ad over it. The
     * clicked flag is handed out and reset: a click followed by a close gives success true and
     * clicked true, and the next close without a click gives clicked false.
     */
    private void notifyClose(double eCPM, int networkFirmId){
        if (activityRef != null) {
            activityRef.clear();
            activityRef = null;
        }
        if (listener != null) {
            TaskAdListener current = listener;
            listener = null;

            AdResult result = new AdResult(eCPM, true);
            final boolean click = clicked;
            clicked = false;

            result.setNetworkFirmId(networkFirmId);
            result.setClicked(click);
            current.onReward(result);
        }
    }


}
