/*
 * Turns a rewarded video ad into a chapter unlock, and shows a configured popup text as a toast
 * when the ad is displayed.
 */
package com.android.car.index.view;

import android.app.Activity;

import com.anythink.core.api.ATAdInfo;

import app.ads.loader.AdResult;
import ad.callback.TaskAdListener;
import app.util.ToastUtils;
import app.config.AdConfigManager;

public class AdRewardListener extends TaskAdListener {

    public final ChapterLoadCallback chapterLoadCallback;

    public AdRewardListener(ChapterLoadCallback chapterLoadCallback) {
        this.chapterLoadCallback = chapterLoadCallback;
    }

    @Override
    public void onReward(AdResult result) {
        if (result.isSuccess()) {
            // Unlocks the chapter of the failed load with ad type "1"; an unsuccessful reward
            // unlocks nothing.
            CartoonActivity.unlockChapter(chapterLoadCallback.cartoonActivity, chapterLoadCallback.chapterId, "1");
        }
    }

    @Override
    public void onAdDisplay(ATAdInfo atAdInfo, Activity activity) {
        ToastUtils.show(activity, AdConfigManager.getInstance().getPopupText(2));
    }
}
