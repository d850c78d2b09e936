/*
 * First page of the super-user flow. It wires the shared views, then fills the tips and prices
 * from super_config and shows three subscriber counters. The counters start from the MMKV
 * NUMBER_KEY string "a,b,c", or a built-in default. Every second the timer adds random amounts,
 * redraws them and writes them back, so a later visit resumes from the higher values. After a
 * successful unlock, refreshPage hands control to the container's last page.
 */
package unlock.page;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.TextView;

import com.android.car.user.bean.SuperConfig;
import com.android.car.user.ui.SuperUserContainer;
import com.bank.plug.admit.R;

import app.constants.AppConstants;
import app.util.ApiKeys;
import app.util.MmkvStore;
import app.config.AdConfigManager;

public class SuperDefaultPage extends SuperPageBase {

    private int num1;
    private int num2;
    private int num3;

    private String priceText;

    private TextView num1View;
    private TextView num2View;
    private TextView num3View;

    private CountDownTimer timer;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_super_user_default;
    }


    @Override
    public void initData() {
        showContent();
        // Passing true lets a configured delay hide the back button at first.
        setupViews(true);

        SuperConfig config = AdConfigManager.getInstance().getConfig().getSuper_config();

        // With no super_config, none of these views are filled and the timer never starts.
        if (config != null) {

            TextView tips = findViewById(R.id.super_tips);
            tips.setText(ApiKeys.formatText(config.getTips1()));

            TextView price1_sub = findViewById(R.id.super_price1_sub);
            price1_sub.setText(config.getPrice1_sub());

            TextView price1 = findViewById(R.id.super_price1);
            price1.setText(config.getPrice1());

            TextView price2 = findViewById(R.id.super_price2);
            price2.setText(config.getPrice2());

            TextView price3 = findViewById(R.id.super_price3);
            price3.setText(config.getPrice3());


            num1View = findViewById(R.id.super_num1);
            num2View = findViewById(R.id.super_num2);
            num3View = findViewById(R.id.super_num3);

            String number = MmkvStore.getInstance().getString(AppConstants.NUMBER_KEY);
            if (TextUtils.isEmpty(number)) {
                number = "25487921,6587592,36448";
            }

            // The stored string needs at least three comma-separated parts; with fewer, indexing
            // numbers[1] or numbers[2] throws.
            String[] numbers = number.split(",");
            num1 = ApiKeys.parseInt(numbers[0]);
            num2 = ApiKeys.parseInt(numbers[1]);
            num3 = ApiKeys.parseInt(numbers[2]);

            // priceText is a format string from config that takes num1; it is reused on every
            // tick.
            priceText = config.getPrice1_txt();


            num1View.setText(String.format(String.format(priceText, num1)));
            num2View.setText(String.format("%s人订阅", num2));
            num3View.setText(String.format("%s人订阅", num3));

            startTimer();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopTimer();
    }


    private synchronized void startTimer() {
        // The timer runs 24 * 60 * 60 * 1000 = 86,400,000 ms and ticks every 1000 ms, about 86,400
        // ticks. For example, num1 starting at 25487921 grows by randomInt(5, 10) on each tick.
        timer = new CountDownTimer(24 * 60 * 60 * 1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                try {
                    num1 += ApiKeys.randomInt(5, 10);
                    num2 += ApiKeys.randomInt(2, 5);
                    num3 += ApiKeys.randomInt(2, 6);

                    if (num1View != null) {
                        num1View.setText(String.format(String.format(priceText, num1)));
                        num2View.setText(String.format("%s人订阅", num2));
                        num3View.setText(String.format("%s人订阅", num3));
                    }

                    // Saved on every tick, so the value read in initData next time is the latest
                    // one.
                    MmkvStore.getInstance().putString(AppConstants.NUMBER_KEY, num1 + "," + num2 + "," + num3);

                } catch (Throwable th) {
                }
            }

            @Override
            public void onFinish() {

            }
        }.start();
    }

    /**
     * Shares a lock with startTimer, and nulling the field makes a repeat call do nothing.
     */
    private synchronized void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void refreshPage() {
        // The host activity must be a SuperUserContainer, or this cast throws.
        if (!isActivityFinishing()) {
            SuperUserContainer container = (SuperUserContainer) getActivity();
            container.lastPager();
        }
    }
}
