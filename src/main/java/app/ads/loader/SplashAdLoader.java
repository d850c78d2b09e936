/*
 * Singleton that loads one ATSplashAd at a time and relays its lifecycle to a SplashAdListener.
 * loadAd either reuses the ad it holds or builds a new one sized to the screen and starts loading
 * it. The SDK callbacks then report load, show, click and dismiss, and the load, show and failures
 * are also tracked through AdEventDispatcher. A dismiss or any error drops the ad, and the
 * listener if one is set, so the next loadAd starts fresh.
 */
package app.ads.loader;

import android.text.TextUtils;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdExtraInfo;
import com.anythink.splashad.api.ATSplashAdListener;
import com.cartoon.android.Cartoon;

import app.ads.AdManager;
import app.util.ScreenUtils;

import java.util.HashMap;
import java.util.Map;

public class SplashAdLoader {
    private volatile static SplashAdLoader instance;
    private ATSplashAd splashAd;
    private SplashAdListener listener;

    public static SplashAdLoader getInstance() {
        if (instance == null) {
            synchronized (SplashAdLoader.class) {
                if (instance == null) {
                    instance = new SplashAdLoader();
                }
            }
        }
        return instance;
    }

    /**
     * The ad is dropped even when no listener is set, so a failed preload does not block the next
     * load; the listener is taken before release clears it.
     */
    private void notifyError(int code, String message) {
        this.splashAd = null;
        if (listener != null) {
            SplashAdListener current = listener;
            release();
            current.onError(code, message);
        }
    }


    public void preload(String splashAdCode) {
        // With a null listener the ad is loaded and kept for a later loadAd to hand out.
        loadAd(splashAdCode, null);
    }

    public ATSplashAd getSplashAd() {
        return splashAd;
    }

    public void loadAd(String splashAdCode, SplashAdListener listener) {
        // Stored before the checks so early failures reach this caller; it also replaces a
        // preload's null listener, so an ad still loading reports to the new caller through
        // onAdLoaded.
        this.listener = listener;
        if (Cartoon.getInstance().isDevelop()) {
            notifyError(0,"debug");
            return;
        }

        if (TextUtils.isEmpty(splashAdCode)) {
            notifyError(0,"ID错误");
            return;
        }

        // A cached ad is handed out immediately, without reloading; one still loading is handed
        // out by onAdLoaded. With a null listener, the call does nothing.
        if (splashAd != null) {
            if (this.listener != null && splashAd.isAdReady()) {
                this.listener.onLoaded(splashAd);
            }
            return;
        }

        // The callbacks read the listener field when called, not the listener in use when the ad
        // was built.
        splashAd = new ATSplashAd(Cartoon.getInstance().getContext(), splashAdCode, new ATSplashAdListener() {
            @Override
            public void onAdLoaded(boolean isTimeout) {
                AdEventDispatcher.getInstance().trackEvent(AdManager.TYPE_SPLASH, "1");
                if (SplashAdLoader.this.listener != null) {
                    SplashAdLoader.this.listener.onLoaded(splashAd);
                }
            }

            @Override
            public void onNoAdError(AdError adError) {
                AdEventDispatcher.getInstance().trackErrorEvent(AdManager.TYPE_SPLASH, "2", AdManager.getErrorCode(adError),adError.getFullErrorInfo());
                notifyError(AdManager.getErrorCode(adError),adError.getFullErrorInfo());
            }

            @Override
            public void onAdShow(ATAdInfo entity) {
                AdEventDispatcher.getInstance().trackEvent(AdManager.TYPE_SPLASH, AdManager.ACTION_SHOW);
                if (SplashAdLoader.this.listener != null) {
                    SplashAdLoader.this.listener.onShow(entity);
                }
            }

            @Override
            public void onAdClick(ATAdInfo entity) {
                if (SplashAdLoader.this.listener != null) {
                    SplashAdLoader.this.listener.onClick();
                }
            }

            @Override
            public void onAdDismiss(ATAdInfo entity, ATSplashAdExtraInfo atSplashAdExtraInfo) {
                // Clearing the ad first makes the next loadAd build a new one instead of reusing
                // the shown ad.
                splashAd = null;
                if (SplashAdLoader.this.listener != null) {
                    SplashAdListener current = SplashAdLoader.this.listener;
                    release();
                    current.onDismiss(entity);
                }
            }

            @Override
            public void onAdLoadTimeout() {
                AdEventDispatcher.getInstance().trackErrorEvent(AdManager.TYPE_SPLASH, "2", 0,"Timeout");
                notifyError(0,"Timeout");
            }
        });
        // Width and height come from the screen size.
        Map<String, Object> localMap = new HashMap<>();
        localMap.put("key_width", ScreenUtils.getScreenWidth());
        localMap.put("key_height", ScreenUtils.getScreenHeight());
        splashAd.setLocalExtra(localMap);
        splashAd.loadAd();
    }

    public void release() {
        splashAd = null;
        listener = null;
    }

    public interface SplashAdListener {
        void onLoaded(ATSplashAd splashAd);

        void onDismiss(ATAdInfo entity);

        void onShow(ATAdInfo entity);

        void onClick();

        void onError(int errorCode, String message);
    }
}
