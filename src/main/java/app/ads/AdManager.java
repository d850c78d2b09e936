/*
 * Static entry point that starts the ATSDK ad SDK and sends each ad format to its loader
 * singleton, passing the ad code that AdCodeProvider reads from the current ad config.
 * Interstitial, native and reward-video caching calls go straight to their loaders. Splash and
 * reward-video display instead register the caller's TaskAdListener on the shared
 * AdEventDispatcher and start AdSplashActivity or AdVideoActivity, with the ad code in the "id"
 * extra. The string constants serve both as type keys for AdCodeProvider.getAdCode and as type and
 * action codes in the loaders' tracking calls.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.android.car.advert.view.AdSplashActivity;
import com.android.car.advert.view.AdVideoActivity;
import com.anythink.core.api.ATCommonConfig;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;
import com.cartoon.android.Cartoon;

import ad.callback.AdCallback;
import ad.callback.TaskAdListener;
import ad.task.TaskManager;
import app.ads.loader.AdCodeProvider;
import app.ads.loader.AdEventDispatcher;
import app.ads.loader.AdResult;
import app.ads.loader.InterstitialAdLoader;
import app.ads.loader.NativeAdLoader;
import app.ads.loader.RewardVideoLoader;
import app.ads.loader.SplashAdLoader;
import app.util.ApiKeys;
import app.util.DeviceInfo;

public class AdManager {
    
    
    /**
     * 广告类型：原生广告
     */
    public static final String TYPE_STREAM = "1";
    /**
     * 广告类型：插页广告
     */
    public static final String TYPE_INSERT = "2";
    /**
     * 动作类型：显示
     */
    public static final String ACTION_SHOW = "3";
    /**
     * 广告类型：激励广告
     */
    public static final String TYPE_REWARD = "4";
    public static final String ACTION_CLICK = "5";
    /**
     * 广告类型：开屏广告.
     */
    public static final String TYPE_SPLASH = "6";

    /**
     * Both credentials are read once, when the class is first initialised, so later changes in
     * ApiKeys never reach initAdSdkWithChannel.
     */
    private static final String appKey = ApiKeys.getStringJson().getKeyTopKey();
    private static final String appId = ApiKeys.getStringJson().getKeyTopId();
    /**
     * Starts loading the insert ad; InterstitialAdLoader shows it on load only if an earlier
     * showInterstitial call left a live activity waiting, otherwise the ad is just cached.
     */
    public static void initInterstitial(Activity activity) {
        InterstitialAdLoader.getInstance().preloadAd(activity, AdCodeProvider.getInstance().getInsertAdCode());
    }

    public static void loadSplash() {
        SplashAdLoader.getInstance().preload(AdCodeProvider.getInstance().getSplashAdCode());
    }

    public static void loadNativeAd(Context context) {
        NativeAdLoader.getInstance().load(context, AdCodeProvider.getInstance().getStreamAdCode());
    }
    
    /**
     * Only warms the reward-video cache; nothing is reported back to the caller.
     */
    public static void cacheRewardVideo(Activity context) {
        RewardVideoLoader.getInstance().cacheVideo(context, AdCodeProvider.getInstance().getRewardAdCode());
    }

    public static int getErrorCode(AdError error){
        return ApiKeys.convertErrorCode(error.getCode());
    }

    /**
     * The site id from DeviceInfo's channel becomes the SDK channel.
     */
    public static void initAdSdk(Context context){
        String channel = DeviceInfo.getChannel().getSite_id();
        initAdSdkWithChannel(context, channel);

    }

    public static void initAdSdkWithChannel(Context context, String channel) {
        // Init error tips are turned off before init, and both network logging and the ad-source
        // logo follow the develop flag.
        ATCommonConfig.isShowInitErrorTips = false;
        //设置sdk日志
        ATSDK.setNetworkLogDebug(Cartoon.getInstance().isDevelop());
        ATSDK.setAdLogoVisible(Cartoon.getInstance().isDevelop());
        ATSDK.init(context, appId, appKey);
        ATSDK.setChannel(channel);
        ATSDK.start();
        
    }


    public static void setDataListener(AdCallback dataListener) {
        AdEventDispatcher.getInstance().setDataListener(dataListener);
    }

    public static void showInterstitial(Activity activity, TaskAdListener listener) {
        InterstitialAdLoader.getInstance().showInterstitial(activity, AdCodeProvider.getInstance().getInsertAdCode(), listener);
    }

    /**
     * An Intent carries only the ad code, so the listener is parked on the shared dispatcher; this
     * replaces any listener left there by an earlier splash or video request.
     */
    public static void showSplash(TaskAdListener listener) {
        AdEventDispatcher.getInstance().setListener(listener);
        Context context = Cartoon.getInstance().getContext();
        Intent intent = new Intent(context, AdSplashActivity.class);
        intent.putExtra("id", AdCodeProvider.getInstance().getSplashAdCode());
        // Required by Android because the application context, not an Activity, starts the
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void showVideo(Context context, TaskAdListener listener) {
        showVideoIntercept(context, true,listener);
    }

    /**
     * With show true, TaskManager may intercept: the listener then gets onReward at once with an
     * AdResult whose message is "task intercept" and success false, and no activity starts. With
     * show false the check is skipped. Either way the flag is passed on as the "intercept" extra.
     */
    public static void showVideoIntercept(Context context, boolean show, TaskAdListener listener) {
        if (show) {
            boolean intercept = TaskManager.getInstance().shouldIntercept(context);
            if (intercept) {
                if (listener != null) {
                    listener.onReward(new AdResult("task intercept"));
                }
                return;
            }
        }
        AdEventDispatcher.getInstance().setListener(listener);
        Intent intent = new Intent(context, AdVideoActivity.class);
        intent.putExtra("id", AdCodeProvider.getInstance().getRewardAdCode());
        intent.putExtra("intercept", show);
        // The context may not be an Activity, in which case Android needs this flag to start one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
