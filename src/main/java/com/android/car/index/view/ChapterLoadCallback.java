/*
 * Receives the outcome of one chapter load for a given activity and chapter id. While loading, it
 * shows a dialog. On success it advances the activity's position, scrolls to the top, and installs
 * the new list, next id and next title. On failure it hides the dialog and branches on the status
 * code.
 */
package com.android.car.index.view;

import android.widget.Toast;

import com.android.car.index.bean.ChapterDetailBean;

import app.ads.AdManager;
import unlock.callback.UnlockCallback;

public class ChapterLoadCallback implements UnlockCallback<ChapterDetailBean> {

    public final CartoonActivity cartoonActivity;
    public final String chapterId;

    public ChapterLoadCallback(CartoonActivity cartoonActivity, String chapterId) {
        this.cartoonActivity = cartoonActivity;
        this.chapterId = chapterId;
    }

    @Override
    public void onLoading() {
        CartoonActivity.showLoadingTip(cartoonActivity, "章节获取中…");
    }

    @Override
    public void onSuccess(ChapterDetailBean data) {
        CartoonActivity.hideLoadingDialog(cartoonActivity);
        // Counts this load, so the next request's position < 2 test sees the new value.
        CartoonActivity.setPosition(cartoonActivity, CartoonActivity.getPosition(cartoonActivity) + 1);
        CartoonActivity.getRecyclerView(cartoonActivity).scrollToPosition(0);
        CartoonActivity.setNextId(cartoonActivity, data.getNext_chapter_id());
        CartoonActivity.getAdapter(cartoonActivity).setList(data.getList());
        CartoonActivity.getNextTitleView(cartoonActivity).setText(String.format("下一话  %s", data.getNext_chapter_title()));
    }

    @Override
    public void onError(int status, String message) {
        CartoonActivity.hideLoadingOnError(cartoonActivity);
        // 4000: show an ad first, then unlock the chapter
        if (4000 == status) {
            // The listener keeps this callback, so a rewarded ad unlocks this chapterId in this
            // activity.
            AdManager.showVideo(cartoonActivity, new AdRewardListener(this));
        } else if (status == 0) {
            CartoonActivity.checkSuperUserOrRedirect(cartoonActivity);
        } else {
            Toast.makeText(cartoonActivity, message, Toast.LENGTH_SHORT).show();
        }
    }
}
