/*
 * Singleton that loads native ads through one ATNative and hands each NativeAd to a single
 * NativeAdListener. loadAd stores the listener, checks its inputs, creates the ATNative on first
 * use, and sets width and wrap-content height as local extras. It then either hands out a cached
 * ad or calls makeAdRequest, after which the network callback delivers the ad or an error. The
 * listener is cleared before each callback, so a request is answered once.
 */
package app.ads.loader;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.NativeAd;
import com.cartoon.android.Cartoon;

import app.ads.AdManager;
import app.util.ScreenUtils;

import java.util.HashMap;
import java.util.Map;

public class NativeAdLoader {
    private volatile static NativeAdLoader instance;
    private ATNative nativeLoader;
    private NativeAdListener listener;

    public static NativeAdLoader getInstance() {
        if (instance == null) {
            synchronized (NativeAdLoader.class) {
                if (instance == null) {
                    instance = new NativeAdLoader();
                }
            }
        }
        return instance;
    }

    private void notifyLoaded(NativeAd nativeAd) {
        if (listener != null) {
            NativeAdListener current = listener;
            listener = null;
            current.onLoaded(nativeAd);
        }
    }

    private void notifyError(int code, String message) {
        if (listener != null) {
            NativeAdListener current = listener;
            listener = null;
            current.onError(code, message);
        }
    }

    public void load(Context context, String adCode) {
        // A preload with no listener: notifyLoaded and notifyError then do nothing, so the request
        // only fills the SDK cache.
        loadAd(context, adCode, ScreenUtils.getScreenWidth(),null);
    }

    public void loadAd(Context context, String adCode, int width, NativeAdListener listener) {

        this.listener = listener;
        if (Cartoon.getInstance().isDevelop()) {
            notifyError(0,"debug");
            return;
        }
        
        if (TextUtils.isEmpty(adCode)) {
            notifyError(0,"ID错误");
            return;
        }

        if (context == null) {
            notifyError(0,"上下文无效");
            return;
        }
        // A zero or negative width, for example 0, falls back to the screen width.
        if (width <= 0) {
            width = ScreenUtils.getScreenWidth();
        }
        // Built once, with the first call's context and ad code; later calls passing another code
        // still use this instance.
        if (nativeLoader == null) {
            nativeLoader = new ATNative(context, adCode, new ATNativeNetworkListener() {
                @Override
                public void onNativeAdLoaded() {
                    // nullData stays true when no listener is waiting or getNativeAd returns null;
                    // in the first case notifyError has no one to tell.
                    boolean nullData = true;
                    if (NativeAdLoader.this.listener != null && nativeLoader != null) {
                        NativeAd nativeAd = nativeLoader.getNativeAd();
                        if (nativeAd != null) {
                            nullData = false;
                            notifyLoaded(nativeAd);
                        }
                    }

                    if (nullData) {
                        notifyError(0, "null");
                    }
                }

                @Override
                public void onNativeAdLoadFail(AdError adError) {
                    notifyError(AdManager.getErrorCode(adError), adError.getFullErrorInfo());
                }
            });
        }
        // Extras are set again on every call, so the latest call's width applies to the next
        // request.
        Map<String, Object> nativeLocalExtra = new HashMap<>();
        nativeLocalExtra.put("key_width", width);
        nativeLocalExtra.put("key_height", ViewGroup.LayoutParams.WRAP_CONTENT);
        nativeLocalExtra.put("gdtad_height", ViewGroup.LayoutParams.WRAP_CONTENT);
        nativeLoader.setLocalExtra(nativeLocalExtra);


        // Ready: hand out the cached ad, or request again if it came back null. Loading: do
        // nothing, and the callback answers. Idle: use any ad still held, otherwise request one.
        ATAdStatusInfo info = nativeLoader.checkAdStatus();
        if (info.isReady()) {
            if (this.listener != null) {
                NativeAd nativeAd = nativeLoader.getNativeAd();
                if (nativeAd != null) {
                    notifyLoaded(nativeAd);
                } else {
                    nativeLoader.makeAdRequest();
                }
            }
        } else if (!info.isLoading()) {
            if (this.listener != null) {
                NativeAd nativeAd = nativeLoader.getNativeAd();
                if (nativeAd != null) {
                    notifyLoaded(nativeAd);
                    return;
                }
            }
            // Reached without a listener too, so a preload still fetches an ad.
            nativeLoader.makeAdRequest();
        }
    }
    
    public interface NativeAdListener {
        void onLoaded(NativeAd nativeAd);
        void onError(int code, String message);
    }
}
