/*
 * Three-step reward task screen whose progress comes from TaskManager state, not from intent
 * extras. computeStep works out the step from TaskManager's task key, its valid APK, its
 * interceptEnabled flag and AdConfigManager's session seconds. updateStepViews redraws the three
 * steps from that on each onResume until all are done, and reaching totalSteps completes the task
 * and finishes. A step click runs startRewardFlow, which does one of four things: completes,
 * launches the keyed app, installs an available APK, or shows a video ad whose click sets
 * interceptEnabled 15 s later through a Handler made on demand. While alive the activity observes
 * AdConfigManager; a TASK_INSTALL broadcast, finish and onDestroy each clear that Handler's
 * pending work.
 */
package com.android.car.advert.task;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.car.base.BaseActivity;
import com.android.car.user.bean.StringJson;
import com.android.car.widget.GifImageView;
import com.anythink.core.api.ATAdInfo;
import com.bank.plug.admit.R;

import app.ads.AdManager;
import ad.callback.TaskAdListener;
import app.ads.loader.AdResult;
import ad.task.TaskManager;
import app.core.Broadcaster;
import unlock.UnlockHelper;
import unlock.UnlockState;
import app.constants.AppConstants;
import app.util.ApiKeys;
import app.util.ScreenUtils;
import app.util.ToastUtils;
import app.config.AdConfigManager;

import java.io.File;
import java.util.Observable;
import java.util.Observer;

//广告任务
public class RewardTaskActivity extends BaseActivity implements View.OnClickListener, Observer {

    /**
     * Step count that means the task is complete; updateStepViews compares the step against it.
     */
    private int totalSteps = 3;
    /**
     * canAdvance is never reassigned in this class, so computeStep always takes its canAdvance
     * side.
     */
    private boolean canAdvance = true,
            completed = false, allStepsDone = false;
    /**
     * Stays null until the first ad click creates it through getOrCreateHandler, which is why
     * finish, onDestroy and update check for null first.
     */
    private Handler handler;

    private String titleText;

    /**
     * The default title is read at construction; initViews replaces it with a non-empty "title"
     * extra.
     */
    public RewardTaskActivity() {
        titleText = ApiKeys.getStringJson().getTaskBtnRight();
    }

    /**
     * Static accessor used by the anonymous ad listener to reach the Handler.
     */
    public static Handler getHandler(RewardTaskActivity activity) {
        return activity.getOrCreateHandler();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setForbidShowVip(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_reward);
    }

    /**
     * The order of checks matters. Example: task key set and 20 session seconds gives 3; key set
     * and 10 gives 2; no key, no valid APK and intercept enabled gives 3; no key but an APK whose
     * package is installed gives 2 and stores that package as the task key, so later calls take
     * the key branches; otherwise 1.
     */
    private int computeStep() {
        String key = TaskManager.getInstance().getTaskKey();
        File apkFile = TaskManager.getInstance().getValidApk();
        boolean isInstall;
        int tryTime = AdConfigManager.getInstance().getSessionSeconds();
        boolean interceptEnabled = TaskManager.getInstance().isInterceptEnabled();
        if (!TextUtils.isEmpty(key) && tryTime >= TRY_APP_TIME) {
            return 3;
        } else if (!TextUtils.isEmpty(key)) {
            return 2;
        } else if (canAdvance && apkFile == null && interceptEnabled) {
            return 3;
        } else {
            String pkgName = TaskManager.getInstance().getPackageNameOf(apkFile);
            if (!TextUtils.isEmpty(pkgName) && ApiKeys.isAppInstalled(pkgName)) {
                isInstall = true;
                TaskManager.getInstance().setTaskKey(pkgName);
            } else {
                isInstall = false;
            }
            if (isInstall) {
                return 2;
            } else {
                return canAdvance ? 1 : 0;
            }
        }
    }

    private void handleBack() {
        if (allStepsDone) {
            if (completed) {   // 已处理过完成，直接退出
                finish();
            } else {    // 还未完成 以解锁退出
                completeTask(true);
            }
        } else {                //  直接退出
            finish();
        }
    }

    /**
     * Seconds threshold compared with AdConfigManager.getSessionSeconds() in computeStep.
     */
    public static final int TRY_APP_TIME = 15;

    private Handler getOrCreateHandler() {
        if (handler == null) {
            // The Handler is bound to the looper of the thread that first asks for it.
            handler = new Handler(Looper.myLooper());
        }
        return handler;
    }

    private void startRewardFlow() {
        // The step is worked out once and used both to redraw and to choose the action.
        int step = computeStep();
        updateStepViews(step);
        if (3 == step) {
            completeTask(true);
        } else if (2 == step) {
            // 已安装该软件，但是想要获得领取奖励 需要去试玩超过15秒
            ApiKeys.launchApp(TaskManager.getInstance().getTaskKey());
            // Reports "12" after launching the app saved as the task key.
            UnlockHelper.unlockBookWithAd("12", null);
        } else {
            File apkFile = TaskManager.getInstance().getValidApk();
            // An APK that can be installed goes to the installer and reports "10"; otherwise a
            // video ad is shown.
            if (ApiKeys.canInstall(apkFile)) {
                ApiKeys.installApk(apkFile);
                UnlockHelper.unlockBookWithAd("10", null);
            } else {
                // 显示广告
                AdManager.showVideoIntercept(this, false, new TaskAdListener() {
                    @Override
                    public void onAdClicked() {
                        // After 15000 ms interceptEnabled is set, which computeStep turns into
                        // step 3 when there is no task key and no valid APK. It is posted on the
                        // tracked Handler so finish, onDestroy and TASK_INSTALL can cancel it.
                        RewardTaskActivity.getHandler(RewardTaskActivity.this).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                TaskManager.getInstance().setInterceptEnabled(true);
                            }
                        }, 15000L);
                    }

                    @Override
                    public void onAdDisplay(final ATAdInfo adInfo, Activity activity) {
                        ToastUtils.showInActivity(activity, AdConfigManager.getInstance().getPopupText(1));
                        // This Handler is separate from the field, so the clearing in finish and
                        // onDestroy does not cancel this 1000 ms callback.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Passes the ad's network firm id to TaskManager.loadByType.
                                TaskManager.getInstance().loadByType(adInfo.getNetworkFirmId());
                            }
                        }, 1000L);
                    }

                    @Override
                    public void onReward(AdResult result) {

                    }
                });
            }
        }
    }

    /**
     * Reports "13" and adds a video count; completed is set before finishing, so handleBack won't
     * complete again.
     */
    private void completeTask(boolean isFinish) {
        UnlockHelper.unlockBookWithAd("13", null);
        UnlockState.getInstance().addVideoCount();
        completed = true;
        dismissLoadingDialog();
        if (isFinish) {
            finish();
        }
    }

    private void updateStepViews(int step) {
        // -1 means the step is worked out here; onResume passes -1, while startRewardFlow passes
        // the step it already has.
        if (-1 == step) {
            step = computeStep();
        }
        allStepsDone = totalSteps == step;
        TextView step1Button = findViewById(R.id.btn_step1);
        TextView step2Button = findViewById(R.id.btn_step2);
        TextView step3Button = findViewById(R.id.btn_step3);
        TextView statusButton = findViewById(R.id.btn_status);
        GifImageView gifImage = findViewById(R.id.git_image);
        // The label shows the steps left; for example, step 2 shows 1.
        statusButton.setText(ApiKeys.fromHtml(String.format(ApiKeys.getStringJson().getTaskDetailBtn(), totalSteps - step)));
        statusButton.setEnabled(false);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) gifImage.getLayoutParams();
        int margin = ScreenUtils.dp2px(16.0F);
        switch (step) {
            case 0:
                step1Button.setText("去完成");
                step2Button.setText("去完成");
                step3Button.setText("去完成");
                step1Button.setSelected(false);
                step2Button.setSelected(false);
                step3Button.setSelected(false);
                statusButton.setSelected(false);
                statusButton.setEnabled(false);
                layoutParams.setMargins(0, ScreenUtils.dp2px(95.0F), margin, 0);
                break;
            case 1:
                step1Button.setText("已完成");
                step2Button.setText("去完成");
                step3Button.setText("去完成");

                step1Button.setSelected(true);
                step2Button.setSelected(false);
                step3Button.setSelected(false);
                statusButton.setSelected(false);
                statusButton.setEnabled(false);
                layoutParams.setMargins(0, ScreenUtils.dp2px(152.0F), margin, 0);
                break;
            case 2:
                step1Button.setText("已完成");
                step2Button.setText("已完成");
                step3Button.setText("去完成");

                step1Button.setSelected(true);
                step2Button.setSelected(true);
                step3Button.setSelected(false);
                statusButton.setSelected(false);
                statusButton.setEnabled(false);
                layoutParams.setMargins(0, ScreenUtils.dp2px(209.0F), margin, 0);
                break;
            case 3:
                step1Button.setText("已完成");
                step2Button.setText("已完成");
                step3Button.setText("已完成");

                step1Button.setSelected(true);
                step2Button.setSelected(true);
                step3Button.setSelected(true);
                // At step 3 the gif image is cleared and its margins go to zero.
                gifImage.setImageResource(0);
                statusButton.setSelected(true);
                statusButton.setEnabled(true);
                layoutParams.setMargins(0, 0, 0, 0);
                break;
            default:
                step1Button.setText("去完成");
                step2Button.setText("去完成");
                step3Button.setText("去完成");

                step1Button.setSelected(false);
                step2Button.setSelected(false);
                step3Button.setSelected(false);
                statusButton.setSelected(false);
                statusButton.setEnabled(false);
                layoutParams.setMargins(0, ScreenUtils.dp2px(95.0F), margin, 0);
                break;
        }
        gifImage.setLayoutParams(layoutParams);

        // Reaching step 3 completes the task and finishes the screen unless it was already
        // completed.
        if (totalSteps == step) {
            allStepsDone = true;
            if (!completed) {
                completeTask(true);
            }
        }
    }

    @Override
    public void initViews() {
        applyStatusBarStyle();
        // Paired with removeObserver in onDestroy.
        AdConfigManager.getInstance().addObserver(this);
        // Clears the pending site that DownloadTaskActivity sets to its package.
        TaskManager.getInstance().setPendingSite(null);
        View statusBarView = findViewById(R.id.status_bar);
        statusBarView.getLayoutParams().height = ScreenUtils.getStatusBarHeight(getApplicationContext());
        findViewById(R.id.step1).setOnClickListener(this);
        findViewById(R.id.step2).setOnClickListener(this);
        findViewById(R.id.step3).setOnClickListener(this);
        findViewById(R.id.btn_status).setOnClickListener(this);
        findViewById(R.id.btn_back).setOnClickListener(this);
        StringJson jsonTips = ApiKeys.getStringJson();
        ((TextView) findViewById(R.id.title)).setText(jsonTips.getTaskDetailSubTitle());
        ((TextView) findViewById(R.id.tvStep1)).setText(jsonTips.getTaskDetailStep1());
        ((TextView) findViewById(R.id.tvStep2)).setText(jsonTips.getTaskDetailStep2());
        ((TextView) findViewById(R.id.tvStep3)).setText(jsonTips.getTaskDetailStep3());

        String title = getIntent().getStringExtra("title");
        // Keeps the constructor default when the extra is missing or empty.
        titleText = TextUtils.isEmpty(title) ? titleText : title;
        ((TextView) findViewById(R.id.tv_title)).setText(String.format(jsonTips.getTaskDetailTitle(), titleText));
        ((TextView) findViewById(R.id.tv_step)).setText(String.format(jsonTips.getTaskDetailDesc(), totalSteps, titleText));
        // Reports "8" each time the views are set up.
        UnlockHelper.unlockBookWithAd("8", null);
    }

    @Override
    public void finish() {
        super.finish();
        // Drops the pending 15 s callback so interceptEnabled is not set after the screen closes.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        // The toast and TASK_FINISHED are sent only when all steps are done.
        if (allStepsDone) {
            String success = String.format(ApiKeys.getStringJson().getTaskSuccess(), titleText);
            ToastUtils.show(success);
            AdConfigManager.getInstance().notifyObservers(AppConstants.TASK_FINISHED);
        }
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    @Override
    public void onClick(View v) {
        // All three rows run the same flow; the action depends on the step worked out, not on
        // which row was tapped.
        switch (v.getId()) {
            case R.id.step1:
            case R.id.step2:
            case R.id.step3:
                startRewardFlow();
                break;
            case R.id.btn_back:
            case R.id.btn_status:
                handleBack();
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Clears the Handler before super; TaskManager is reset and the observer removed
        // afterwards.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
        TaskManager.getInstance().reset();
        AdConfigManager.getInstance().removeObserver(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Once all steps are done, the views are no longer redrawn on resume.
        if (!allStepsDone) {
            updateStepViews(-1);
        }
    }

    @Override
    public void update(Observable observable, Object arg) {
        // Only String actions from a Broadcaster are handled; everything else is ignored.
        if (observable instanceof Broadcaster && arg instanceof String) {
            String action = (String) arg;
            // On TASK_INSTALL, any pending delayed work on the tracked Handler is dropped,
            // including the 15 s interceptEnabled callback.
            if (AppConstants.TASK_INSTALL.equals(action)) {
                if (handler != null) {
                    handler.removeCallbacksAndMessages(null);
                    handler.removeMessages(0);
                }
            }
        }
    }
}
