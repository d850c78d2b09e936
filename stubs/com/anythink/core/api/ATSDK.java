// Stand-in for the ad SDK's ATSDK entry point (not available here): records what the app hands over.
package com.anythink.core.api;

import android.content.Context;

import com.anythink.core.common.c.q;

public class ATSDK {
    private static String appId;
    private static String appKey;
    private static String channel;
    private static boolean started;
    private static boolean networkLogDebug;
    private static boolean adLogoVisible;

    public static void init(Context context, String appId, String appKey) {
        if (context != null) {
            Context app = context.getApplicationContext();
            q.a().a(app != null ? app : context);
        }
        ATSDK.appId = appId;
        ATSDK.appKey = appKey;
    }

    public static void setChannel(String channel) {
        ATSDK.channel = channel;
    }

    public static void start() {
        started = true;
    }

    public static void setNetworkLogDebug(boolean debug) {
        networkLogDebug = debug;
    }

    public static void setAdLogoVisible(boolean visible) {
        adLogoVisible = visible;
    }

    public static String getAppId() {
        return appId;
    }

    public static String getAppKey() {
        return appKey;
    }

    public static String getChannel() {
        return channel;
    }

    public static boolean isStarted() {
        return started;
    }

    public static boolean isNetworkLogDebug() {
        return networkLogDebug;
    }

    public static boolean isAdLogoVisible() {
        return adLogoVisible;
    }

    public static Context getContext() {
        return q.a().f();
    }
}
