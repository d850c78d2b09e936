// Stand-in for the ad SDK's ATSplashAdExtraInfo (not available here): extra data handed over when a splash ad is dismissed.
package com.anythink.splashad.api;

public class ATSplashAdExtraInfo {
}
