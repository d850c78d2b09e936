/*
 * Splash screen that moves on only when three flags are set: splashDone from the splash view,
 * configLoaded from loadConfig, and loggedIn from markLoggedIn. onCreate starts initialization at
 * once if READ_PHONE_STATE is already granted; otherwise it asks for it, and the permission
 * callback starts initialization whatever the answer. Initialization shows a retry/exit dialog
 * that can't be cancelled while the network is down outside develop mode; otherwise it calls
 * UMConfigure.init, reports an event, loads config (which shows the splash) and marks login.
 * navigateNext runs after each flag is set and opens the game or main screen once, guarded by
 * navigated.
 */
package com.android.car;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.android.car.advert.view.SplashView;
import com.android.car.index.view.MainActivity;
import com.android.car.user.bean.AppConfig;
import com.android.car.user.bean.StringJson;
import com.android.car.user.ui.GameActivity;
import com.bank.plug.admit.R;
import com.cartoon.android.Cartoon;
import com.umeng.commonsdk.UMConfigure;

import ad.callback.TaskAdListener;
import app.ads.loader.AdResult;
import app.constants.AppConstants;
import app.util.ApiKeys;
import app.util.DataCache;
import app.util.DeviceInfo;
import app.config.AdConfigManager;

//闪屏页
public class FullActivity extends AppCompatActivity {

    /**
     * Written only through setSplashDone from the splash listener; navigateNext needs it together
     * with loggedIn and configLoaded.
     */
    private boolean splashDone;

    /**
     * Both flags are set on the initialization path of checkNetworkAndInit: configLoaded in
     * loadConfig, loggedIn in markLoggedIn.
     */
    private boolean loggedIn;
    private boolean configLoaded;
    private boolean navigated;             // true 之后不再跳转

    //初始化系统配置
    public static void retryInit(FullActivity activity) {
        // Used by the retry button; it runs the full network check again, so the dialog comes back
        // on each retry while still offline.
        activity.checkNetworkAndInit();
    }

    /**
     * Returns the value it stores, so a caller can use it inline.
     */
    public static boolean setSplashDone(FullActivity activity, boolean isSplash) {
        activity.splashDone = isSplash;
        return isSplash;
    }

    //尝试启动
    public static void tryNavigate(FullActivity activity) {
        activity.navigateNext();
    }

    /**
     * The config must reach AdConfigManager before navigateNext reads isGameFirst/isMajia.
     * configLoaded is set before showSplash so the flag is already true when the splash finishes.
     */
    private void loadConfig() {
        AppConfig appConfig = DataCache.getAppConfig();
        AdConfigManager.getInstance().setConfig(appConfig);
        configLoaded = true;
        showSplash();
    }

    private boolean hasPhonePermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED;
    }

    private void checkNetworkAndInit() {
        // In develop mode the network check is skipped and initialization always goes ahead.
        if (!Cartoon.getInstance().isDevelop() && !ApiKeys.isNetworkAvailable()) {
            StringJson jsonTips = ApiKeys.getStringJson();
            String device = DeviceInfo.getDeviceId();
            // The net-tips text is a format string filled with the device id.
            AlertDialog dialog = new AlertDialog.Builder(this)
                    .setTitle(jsonTips.getNetTitle())
                    .setMessage(String.format(jsonTips.getNetTips(), device))
                    .setPositiveButton("重试", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            FullActivity.retryInit(FullActivity.this);
                        }
                    }).setNegativeButton("退出", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            FullActivity.this.finish();
                            // Ends the whole process, not only this activity.
                            android.os.Process.killProcess(android.os.Process.myPid());
                        }
                    }).create();
            // Back and outside taps can't close the dialog, so only the two buttons leave it.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        } else {
            UMConfigure.init(getApplicationContext(), AppConstants.UM_KEY, DeviceInfo.getChannel().getSite_id(), UMConfigure.DEVICE_TYPE_PHONE, null);
            ApiKeys.reportEvent("register");
            // loadConfig runs before markLoggedIn, so configLoaded is already true when
            // markLoggedIn calls navigateNext; if the splash has not finished yet, the splash
            // listener's later tryNavigate does the move.
            loadConfig();
            markLoggedIn();
        }
    }

    private void markLoggedIn() {
        loggedIn = true;
        navigateNext();
    }

    /**
     * Example: the splash finishes first, so splashDone is true but loggedIn is false and nothing
     * happens; markLoggedIn later finds all three flags true, sets navigated and starts the next
     * screen; any later call returns early.
     */
    private void navigateNext() {
        // 只有当所有任务都完成时，才进行跳转
        if (navigated) {
            return;
        } else if (loggedIn && configLoaded && splashDone) {
            // 防重入
            navigated = true;
            // 跳转首页或游戏页
            if (AdConfigManager.getInstance().isGameFirst() || AdConfigManager.getInstance().isMajia()) {
                startActivity(new Intent(this, GameActivity.class));
            } else {
                startActivity(new Intent(this, MainActivity.class));
            }
            // Finishing removes the splash from the back stack.
            finish();
        }
    }

    private void showSplash() {
        SplashView splashView = findViewById(R.id.splash_view);
        splashView.showSplashWithListener(new TaskAdListener() {
            @Override
            public void onReward(AdResult result) {
                // Error code 4003 ends the process; every other result, including other errors,
                // counts as the splash being done.
                if (4003 == result.getErrorCode()) {
                    FullActivity.this.finish();
                    android.os.Process.killProcess(android.os.Process.myPid());
                } else {
                    setSplashDone(FullActivity.this, true);
                    tryNavigate(FullActivity.this);
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first);
        if (hasPhonePermission()) {
            checkNetworkAndInit();
        } else {
            // Request code 110 is not checked in the result callback.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, 110);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Initialization goes ahead whether the permission was granted or denied.
        checkNetworkAndInit();
    }

    /**
     * No super call, so Back does nothing on this screen.
     */
    @Override
    public void onBackPressed() {
    }
}
