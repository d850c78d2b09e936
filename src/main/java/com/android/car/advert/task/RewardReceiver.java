package com.android.car.advert.task;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import ad.task.TaskManager;
import app.config.AdConfigManager;
import app.constants.AppConstants;

/**
 * Told of every package install: an app that is not the download task's own becomes the reward
 * task's app, and the install is published to the open task screens.
 */
public class RewardReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Uri data = intent.getData();
        // Install broadcasts carry a package: URI whose scheme-specific part is the package name.
        String packageName = data == null ? null : data.getSchemeSpecificPart();
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        // An install of the download task's own app leaves the task key as it was.
        if (!TaskManager.getInstance().matchesSite(packageName)) {
            TaskManager.getInstance().setTaskKey(packageName);
        }
        // Published for every install, whether it matched or not.
        AdConfigManager.getInstance().notifyObservers(AppConstants.TASK_INSTALL);
    }
}
