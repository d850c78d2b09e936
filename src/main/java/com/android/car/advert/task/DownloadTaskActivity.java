/*
 * Two-step task screen: get the app named by the "pkg" extra installed (downloading it from "url"
 * if needed), then wait until AdConfigManager's session seconds reach TRY_APP_TIME. No progress is
 * stored here: currentStep works it out again each time, and refreshViews redraws the step buttons
 * from it in initViews and on every onResume while no download runs. Reaching totalSteps sets
 * allStepsDone and completes the task, which reports an unlock event, adds a video count and
 * finishes; the finish override then shows a success toast and notifies observers with
 * TASK_FINISHED. The activity is its own DownloadListener and writes download state onto the first
 * step's button.
 */
package com.android.car.advert.task;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.car.base.BaseActivity;
import com.android.car.user.bean.StringJson;
import com.android.car.widget.GifImageView;
import com.bank.plug.admit.R;

import ad.task.TaskManager;
import app.net.DownloadListener;
import app.net.download.DownloadManager;
import unlock.UnlockHelper;
import unlock.UnlockState;
import app.constants.AppConstants;
import app.util.ApiKeys;
import app.util.ScreenUtils;
import app.util.ToastUtils;
import app.config.AdConfigManager;

import java.io.File;

/**
 * 下载应用任务
 */
public class DownloadTaskActivity extends BaseActivity implements View.OnClickListener, DownloadListener {

    /**
     * Step count that means the task is complete; refreshViews compares currentStep() against it.
     */
    private int totalSteps = 2;
    /**
     * completed stops completeTask from being taken again through handleBack; allStepsDone decides
     * whether finish shows success and whether onResume still refreshes.
     */
    private boolean completed, allStepsDone = false;
    private String title, url, pkgName;

    /**
     * Kept as a field because the download callbacks write to it. It is assigned in refreshViews,
     * which initViews runs before any click can start a download.
     */
    private TextView step1Button;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setForbidShowVip(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_download);
    }

    /**
     * Example: installed with 20 session seconds gives 2; installed with 10 gives 1; not installed
     * gives 0 whatever the time.
     */
    private int currentStep() {
        boolean isInstall = ApiKeys.isAppInstalled(pkgName);
        // 试玩时长
        int tryTime = AdConfigManager.getInstance().getSessionSeconds();
        if (isInstall) {
            return tryTime >= TRY_APP_TIME ? 2 : 1;
        } else {
            return 0;
        }
    }

    /**
     * When all steps are done but the task was not yet completed, completeTask(true) completes and
     * finishes; when steps remain it just finishes with no reward.
     */
    private void handleBack() {
        if (allStepsDone) {
            if (completed) {
                finish();
            } else {
                completeTask(true);
            }
        } else {
            finish();
        }
    }

    /**
     * Seconds threshold compared with AdConfigManager.getSessionSeconds().
     */
    private static final int TRY_APP_TIME = 15;

    private void onStepClicked() {
        // Clicks do nothing while a download is running, so a second download is not started.
        if (!DownloadManager.getInstance().isDownloading()) {
            boolean isInstall = ApiKeys.isAppInstalled(pkgName);
            if (isInstall) {
                // Installed: launch the app and report "17". Not installed: download with this
                // activity as listener and report "15".
                ApiKeys.launchApp(pkgName);
                UnlockHelper.unlockBookWithAd("17", null);
            } else {
                DownloadManager.getInstance().download(url, this);
                UnlockHelper.unlockBookWithAd("15", null);
            }
        }
    }

    /**
     * completed is set before finish, so a later handleBack only finishes.
     */
    private void completeTask(boolean isFinish) {
        UnlockHelper.unlockBookWithAd("18", null);
        UnlockState.getInstance().addVideoCount();
        completed = true;
        dismissLoadingDialog();
        if (isFinish) {
            finish();
        }
    }

    private void refreshViews() {
        int step = currentStep();
        // Set before the views are drawn so it already matches the step if completeTask runs
        // below.
        allStepsDone = totalSteps == step;
        step1Button = findViewById(R.id.btn_step1);
        TextView step2Button = findViewById(R.id.btn_step2);
        TextView statusButton = findViewById(R.id.btn_status);
        GifImageView gifImage = findViewById(R.id.git_image);
        // The label shows the steps left, totalSteps - step; for example, step 1 shows 1.
        statusButton.setText(ApiKeys.fromHtml(String.format(ApiKeys.getStringJson().getTaskDetailBtn(), totalSteps - step)));
        statusButton.setEnabled(false);
        // The gif is moved beside the current step through its top margin; at step 2 the image is
        // cleared and the margins go to zero.
        int margin = ScreenUtils.dp2px(16.0F);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)
                gifImage.getLayoutParams();
        switch (step) {
            case 0:
                step1Button.setText("去完成");
                step2Button.setText("去完成");
                step1Button.setSelected(false);
                step2Button.setSelected(false);
                statusButton.setSelected(false);
                statusButton.setEnabled(false);
                layoutParams.setMargins(0, ScreenUtils.dp2px(95.0F), margin, 0);
                break;
            case 1:
                step1Button.setText("已完成");
                step2Button.setText("去完成");
                step1Button.setSelected(true);
                step2Button.setSelected(false);
                statusButton.setSelected(false);
                statusButton.setEnabled(false);
                layoutParams.setMargins(0, ScreenUtils.dp2px(152.0F), margin, 0);
                break;
            case 2:
                step1Button.setText("已完成");
                step2Button.setText("已完成");
                step1Button.setSelected(true);
                step2Button.setSelected(true);
                gifImage.setImageResource(0);
                statusButton.setSelected(true);
                statusButton.setEnabled(true);
                layoutParams.setMargins(0, 0, 0, 0);
                break;
            default:
                step1Button.setText("去完成");
                step2Button.setText("去完成");
                step1Button.setSelected(false);
                step2Button.setSelected(false);
                statusButton.setSelected(false);
                statusButton.setEnabled(false);
                layoutParams.setMargins(0, ScreenUtils.dp2px(95.0F), margin, 0);
                break;
        }
        gifImage.setLayoutParams(layoutParams);
        // Reaching step 2, for example on returning from the tried app, completes the task and
        // closes the screen without a click.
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
        View statusBarView = findViewById(R.id.status_bar);
        // The status-bar spacer gets the system status-bar height.
        statusBarView.getLayoutParams().height = ScreenUtils.getStatusBarHeight(getApplicationContext());

        findViewById(R.id.step1).setOnClickListener(this);
        findViewById(R.id.step2).setOnClickListener(this);
        findViewById(R.id.btn_status).setOnClickListener(this);
        findViewById(R.id.btn_back).setOnClickListener(this);

        Intent intent = getIntent();
        // The extras must be read before refreshViews, because currentStep uses pkgName.
        url = intent.getStringExtra("url");
        pkgName = intent.getStringExtra("pkg");
        String extraTitle = intent.getStringExtra("title");
        StringJson jsonTips = ApiKeys.getStringJson();
        // Uses the default task button text when the "title" extra is missing or empty.
        title = TextUtils.isEmpty(extraTitle) ? jsonTips.getTaskBtnRight() : extraTitle;
        ((TextView) findViewById(R.id.tv_title)).setText(String.format(jsonTips.getTaskDetailTitle(), title));
        ((TextView) findViewById(R.id.tv_step)).setText(String.format(jsonTips.getTaskDetailDesc(), totalSteps, title));
        ((TextView) findViewById(R.id.title)).setText(jsonTips.getTaskDetailSubTitle());
        ((TextView) findViewById(R.id.tvStep1)).setText(jsonTips.getTaskDetailStep4());
        ((TextView) findViewById(R.id.tvStep2)).setText(jsonTips.getTaskDetailStep5());
        // Gives TaskManager this package as the pending site; RewardTaskActivity sets it back to
        // null.
        TaskManager.getInstance().setPendingSite(pkgName);
        refreshViews();
        // Reports "14" each time the views are set up.
        UnlockHelper.unlockBookWithAd("14", null);
    }

    @Override
    public void finish() {
        super.finish();
        // Leaving before all steps are done shows no toast and sends no TASK_FINISHED.
        if (allStepsDone) {
            String success = String.format(ApiKeys.getStringJson().getTaskSuccess(), title);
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
        // btn_status is enabled only at step 2, while btn_back can always be clicked; both go
        // through handleBack.
        switch (v.getId()) {
            case R.id.step1:
            case R.id.step2:
                onStepClicked();
                break;
            case R.id.btn_status:
            case R.id.btn_back:
                handleBack();
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Resets the shared DownloadManager when the screen is destroyed.
        DownloadManager.getInstance().reset();
        super.onDestroy();
    }

    @Override
    public void onSuccess(File file) {
        // Only the label changes and the installer starts here; the step moves on at the next
        // onResume, through currentStep.
        step1Button.setText("安装");
        ApiKeys.installApk(file);
    }

    @Override
    public void onFailed(String message) {
        // Puts back the step's default label and shows the error message.
        step1Button.setText("去完成");
        ToastUtils.show(message);
    }

    @Override
    public void onProgress(int progress) {
        step1Button.setText(progress + "%");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skips refreshing while downloading so the progress text isn't replaced; once all steps
        // are done, it stops refreshing entirely.
        boolean isRunning = DownloadManager.getInstance().isDownloading();
        if (!allStepsDone && !isRunning) {
            refreshViews();
        }
    }
}
