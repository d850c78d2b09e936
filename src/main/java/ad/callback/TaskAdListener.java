package ad.callback;

import android.app.Activity;

import com.anythink.core.api.ATAdInfo;

import app.ads.loader.AdResult;

/**
 * 任务广告回调抽象类，提供奖励相关事件。
 */
public abstract class TaskAdListener {
    /**
     * 广告被点击时触发
     */
    public void onAdClicked() {}

    /**
     * 奖励结果回调
     * @param result 广告结果
     */
    public abstract void onReward(AdResult result);

    /**
     * Does nothing by default. Subclasses override it to react to the ad being shown.
     */
    public void onAdShown(ATAdInfo adInfo) {

    }

    /**
     * Does nothing by default. The activity hosting the ad is passed so an override can show UI
     * inside it.
     */
    public void onAdDisplay(ATAdInfo adInfo, Activity activity) {

    }
}
