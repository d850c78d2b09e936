// Stand-in for the ad SDK's ATCommonConfig (not available here): global SDK switches.
package com.anythink.core.api;

public class ATCommonConfig {
    public static boolean isShowInitErrorTips = true;
}
