package ad.task;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import app.ads.AdManager;
import ad.callback.TaskAdListener;
import app.ads.loader.AdResult;
import ui.base.BaseDialog;
import app.core.Broadcaster;
import unlock.UnlockHelper;
import unlock.UnlockState;
import app.constants.AppConstants;
import app.util.ApiKeys;
import app.util.ScreenUtils;
import app.util.ToastUtils;
import com.android.car.advert.task.DownloadTaskActivity;
import com.android.car.advert.task.RewardTaskActivity;
import com.android.car.user.bean.StringJson;
import com.android.car.user.bean.TaskData;
import com.anythink.core.api.ATAdInfo;
import com.bank.plug.admit.R;
import com.cartoon.android.Cartoon;

import app.config.AdConfigManager;

import java.util.Observable;
import java.util.Observer;

/**
 * 奖励下载弹窗
 */
public class RewardTaskDialog extends BaseDialog implements View.OnClickListener,Observer {
    /**
     * Overwritten in show() from the task data. "1" sends the user to the download flow, and any
     * other value goes through a rewarded video.
     */
    private String taskType = "1";//默认1

    public RewardTaskDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_reward_task;
    }

    @Override
    public void initViews() {
        // Neither the back key nor an outside tap closes the dialog. Only the close button or an
        // observer event does.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setDialogSize(Gravity.CENTER, ScreenUtils.dp2px(60.0F));
        findViewById(R.id.btn_deLocker1).setOnClickListener(this);
        findViewById(R.id.btn_deLocker2).setOnClickListener(this);
        findViewById(R.id.btn_close).setOnClickListener(this);
        findViewById(R.id.dg_root).setOutlineProvider(new RoundRectOutline(ScreenUtils.dp2px(6.0F)));
        // Must be matched by removeObserver in dismiss(). Otherwise the manager keeps
        // referencing a closed dialog.
        AdConfigManager.getInstance().addObserver(this);
        StringJson texts = ApiKeys.getStringJson();
        ((TextView) findViewById(R.id.title)).setText(texts.getTaskTitle());
        ((TextView) findViewById(R.id.content)).setText(texts.getTaskContent());
        ((TextView) findViewById(R.id.btn_deLocker1)).setText(texts.getTaskBtnLeft());
        ((TextView) findViewById(R.id.btn_deLocker2)).setText(texts.getTaskBtnRight());
    }

    @Override
    public void dismiss() {
        // Pending handler callbacks are removed before closing, so the 15 s intercept enable does
        // not fire after dismissal.
        AdConfigManager.getInstance().removeObserver(this);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.dismiss();
        // Reset runs after every close, clearing the type code that getValidApk relies on.
        TaskManager.getInstance().reset();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_deLocker1:
                startTask(ApiKeys.getStringJson().getTaskBtnLeft());
                break;
            case R.id.btn_deLocker2:
                startTask(ApiKeys.getStringJson().getTaskBtnRight());
                break;
            case R.id.btn_close:
                dismiss();
                break;
        }
    }

    /**
     * 开始任务
     * @param title 标题
     */
    private void startTask(String title) {
        // In develop mode the video count is credited directly and no task or ad is started.
        if (!Cartoon.getInstance().isDevelop()) {
            if ("1".equals(taskType)) {
                TaskData taskData = TaskManager.getInstance().getTaskData();
                // With task type "1", a missing task entry closes the dialog instead of opening an
                // activity without a URL.
                if (taskData == null) {
                    ToastUtils.show("遇到错误，请重启APP");
                    dismiss();
                    return;
                }
                Intent intent = new Intent(getContext(), DownloadTaskActivity.class);
                intent.putExtra("url", taskData.getDown_path());
                intent.putExtra("pkg", taskData.getPackage_name());
                intent.putExtra("title", title);
                getContext().startActivity(intent);
            } else {
                TaskAdListener taskAdListener = new TaskAdListener() {

                    @Override
                    public void onReward(AdResult result) {
                        // Opens the reward activity only on a successful result. A failure does
                        // nothing.
                        if (result.isSuccess()) {
                            Intent intent = new Intent(getContext(), RewardTaskActivity.class);
                            intent.putExtra("title", title);
                            getContext().startActivity(intent);
                        }
                    }

                    @Override
                    public void onAdClicked() {
                        //广告开始15秒后将拦截设为可用
                        getDialogHandler(RewardTaskDialog.this).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                TaskManager.getInstance().setInterceptEnabled(true);
                            }
                        }, 15000);
                    }

                    @Override
                    public void onAdDisplay(ATAdInfo adInfo, Activity activity) {
                        ToastUtils.showInActivity(activity, AdConfigManager.getInstance().getPopupText(1));
                        // This delay is on a new Handler that dismiss() does not track, so it
                        // still runs after the dialog closes. new Handler() requires a looper on
                        // the calling thread.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Scanning after a one-second delay takes the snapshot just after
                                // display, before any download the ad might start.
                                TaskManager.getInstance().loadByType(adInfo.getNetworkFirmId());
                            }
                        }, 1000);
                    }
                };
                AdManager.showVideoIntercept(getContext(), false, taskAdListener);
            }
        } else {
            UnlockState.getInstance().addVideoCount();
            ToastUtils.show(String.format(ApiKeys.getStringJson().getTaskSuccess(), title));
            dismiss();
        }
    }

    @Override
    public void show() {
        super.show();
        // Runs after super.show(). getTaskData is then dereferenced directly, so a null entry here
        // throws, unlike the guarded path in startTask.
        UnlockHelper.unlockBookWithAd("7", null);
        taskType = TaskManager.getInstance().getTaskData().getType();
        // The step-one view is hidden only for task type "1".
        findViewById(R.id.dg_step1).setVisibility(("1".equals(taskType) ? View.GONE : View.VISIBLE));
    }

    @Override
    public void update(Observable observable, Object arg) {
        // Only the "task_finished" string from a Broadcaster closes the dialog. Every other
        // notification is ignored.
        if (observable instanceof Broadcaster && arg instanceof String) {
            String event = (String) arg;
            if (AppConstants.TASK_FINISHED.equals(event)) {
                if (isShowing()) {
                    dismiss();
                }
            }
        }
    }

    private Handler handler;

    /**
     * Created lazily on the calling thread's looper. It is null until onAdClicked first needs it.
     */
    private static Handler getDialogHandler(RewardTaskDialog dialog) {
        if (dialog.handler == null) {
            dialog.handler = new Handler(Looper.myLooper());
        }
        return dialog.handler;
    }
}
