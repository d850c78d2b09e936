// Stand-in for the ad SDK's ATNativePrepareExInfo (not available here): options passed to NativeAd.prepare.
package com.anythink.nativead.api;

public class ATNativePrepareExInfo {
}
