package com.cartoon.android;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import ad.callback.AdCallback;
import app.ads.AdManager;
import app.config.AdConfigManager;
import app.util.ApiKeys;

/**
 * The application: kept as a process-wide instance and the context the app's helpers use.
 */
public class Cartoon extends Application {
    private static Cartoon instance;

    public static Cartoon getInstance() {
        return instance;
    }

    public Context getContext() {
        return this;
    }

    /**
     * True only for a debuggable (debug) build; a release build runs its ads through the ad SDK.
     */
    public boolean isDevelop() {
        return (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, because the app's helpers reach the context through getInstance.
        instance = this;
        // Debug builds pass true here, as isDevelop reads the debuggable flag.
        AdConfigManager.getInstance().init(this, isDevelop());
        // Every ad event the loaders track goes to analytics as "ad_<type>_<action>".
        AdManager.setDataListener(new AdCallback() {
            @Override
            public void onEvent(String type, String action, int code, String message) {
                // Code and message are dropped: type "4" with action "3" reports "ad_4_3".
                ApiKeys.reportEvent("ad_" + type + "_" + action);
            }
        });
    }
}
