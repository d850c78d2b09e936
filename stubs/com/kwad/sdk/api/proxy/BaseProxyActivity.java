// Stand-in for an ad SDK's proxy activity (not available here); the app only checks instanceof.
package com.kwad.sdk.api.proxy;

import android.app.Activity;

public class BaseProxyActivity extends Activity {
}
