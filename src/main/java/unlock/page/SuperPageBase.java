/*
 * Base fragment for the super-user pages. It turns a tap into a rewarded video, a video into a
 * chapter unlock, and acts as the UnlockCallback for that unlock. onLoading shows a progress
 * message. onSuccess dismisses it and calls the subclass's refreshPage, so each page chooses its
 * own next step. setupViews must run from the subclass's initData: it sizes the status bar, wires
 * clicks, applies the close-button rules and keyword spans, and finishes the activity if all
 * unlocks are already done.
 */
package unlock.page;

import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;

import com.android.car.user.bean.SuperConfig;
import com.anythink.core.api.ATAdInfo;
import com.bank.plug.admit.R;

import app.ads.AdManager;
import ad.callback.TaskAdListener;
import app.ads.loader.AdResult;
import ui.base.BaseFragment;
import app.util.ApiKeys;
import app.util.DeviceInfo;
import app.util.ScreenUtils;
import app.util.ToastUtils;
import app.widget.LinkSpan;
import app.config.AdConfigManager;
import unlock.UnlockHelper;
import unlock.UnlockState;
import unlock.callback.UnlockCallback;

import java.util.List;

public abstract class SuperPageBase extends BaseFragment implements View.OnClickListener, UnlockCallback<Object> {

    public abstract void refreshPage();

    @Override
    public void onLoading() {
        showProgress("解锁中,请稍等...");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // root_view is wired to this listener in setupViews; only a reward result with isSuccess
        // true leads to unlockChapter, whose callbacks come back to this page.
        if (id == R.id.root_view) {
            AdManager.showVideo(getContext(), new TaskAdListener() {
                @Override
                public void onReward(AdResult result) {
                    if (result.isSuccess()) {
                        UnlockHelper.unlockChapter(SuperPageBase.this);
                    }
                }

                @Override
                public void onAdDisplay(ATAdInfo entity, Activity activity) {
                    // When the ad appears, popup text 0 from the ad config is shown as a toast in
                    // the ad's activity.
                    ToastUtils.showInActivity(activity, AdConfigManager.getInstance().getPopupText(0));
                }
            });
        } else if (id == R.id.super_back) {
            getActivity().finish();
        }
    }

    @Override
    public void onError(int code, String msg) {
        dismissProgress();
        ToastUtils.show(msg);
    }

    @Override
    public void onSuccess(Object result) {
        dismissProgress();
        // The default page moves to the last page; the last page redraws the count and may end the
        // flow.
        refreshPage();
    }

    public void setupViews(boolean delayClose) {
        SuperConfig config = AdConfigManager.getInstance().getConfig().getSuper_config();

        View statusBar = findViewById(R.id.super_status_bar);
        int statusBarHeight = ScreenUtils.getStatusBarHeight(getContext());
        // The spacer view takes the system status bar height so the content starts below it.
        statusBar.getLayoutParams().height = statusBarHeight;

        View rootView = findViewById(R.id.root_view);
        rootView.setOnClickListener(this);

        TextView tvTitle = findViewById(R.id.super_title);
        tvTitle.setText(DeviceInfo.getAppName());

        View btnBack = findViewById(R.id.super_back);
        btnBack.setOnClickListener(this);

        if (config != null) {

            int delay = config.getDelayCloseTime();

            // There are three cases. showClose false hides back for good. showClose true with
            // delay > 0 and delayClose true hides it, then shows it after delay seconds, for
            // example 3 becomes 3000 ms, unless the activity is finishing. Otherwise it stays
            // visible.
            if (config.isShowClose()) {
                if (delay > 0 && delayClose) {
                    btnBack.setVisibility(View.GONE);
                    btnBack.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!isActivityFinishing()) {
                                btnBack.setVisibility(View.VISIBLE);
                            }
                        }
                    }, delay * 1000);
                }
            } else {
                btnBack.setVisibility(View.GONE);
            }

            // 关键字设置
            applyTipsSpans(config.getAttributeSet());
        }

        // This runs after wiring, so a user already at the unlock limit has the activity closed at
        // once.
        if (UnlockState.getInstance().isUnlockComplete()) {
            getActivity().finish();
        }
    }

    /**
     * Each attribute entry is "start,end" character offsets into the content. For example, "0,4"
     * turns the first four characters into a LinkSpan.
     */
    private void applyTipsSpans(SuperConfig.TipsAttributeSet tipsAttributes) {
        if (tipsAttributes != null) {
            SpannableString spannableTips = new SpannableString(tipsAttributes.getContent());
            try {
                List<String> ranges = tipsAttributes.getAttribute();
                for (int i = 0; i < ranges.size(); i++) {
                    String range = ranges.get(i);
                    String[] bounds = range.split(",");
                    int start = ApiKeys.parseInt(bounds[0]);
                    int end = ApiKeys.parseInt(bounds[1]);
                    LinkSpan clickSpan = new LinkSpan(getContext(), false);
                    spannableTips.setSpan(clickSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } catch (Throwable t) {
                t.printStackTrace();
            } finally {
                // Run in finally, so the text is set even when an entry is malformed; spans added
                // before the failure are kept.
                TextView tvTips = findViewById(R.id.super_subtitle);
                tvTips.setText(spannableTips);
            }
        }
    }
}
