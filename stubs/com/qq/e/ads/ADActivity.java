// Stand-in for an ad SDK's ad activity (not available here); the app only checks instanceof.
package com.qq.e.ads;

import android.app.Activity;

public class ADActivity extends Activity {
}
