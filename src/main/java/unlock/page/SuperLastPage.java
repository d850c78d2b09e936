/*
 * Final page of the flow. It shows how many chapter unlocks are left and closes the flow once the
 * limit is reached. initData and each successful unlock call updateTips, and refreshPage calls the
 * container's success() once isUnlockComplete is true.
 */
package unlock.page;

import android.widget.TextView;

import com.android.car.user.bean.SuperConfig;
import com.android.car.user.ui.SuperUserContainer;
import com.bank.plug.admit.R;

import app.util.ApiKeys;
import app.config.AdConfigManager;
import unlock.UnlockState;

public class SuperLastPage extends SuperPageBase {

    private boolean delayClose = false;

    public SuperLastPage() {
    }

    /**
     * The default constructor leaves delayClose false, so setupViews never delays the back button
     * for that page.
     */
    public SuperLastPage(boolean delayClose) {
        this.delayClose = delayClose;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_super_user_last;
    }


    @Override
    public void initData() {
        showContent();
        setupViews(this.delayClose);
        updateTips();
    }

    private void updateTips() {
        SuperConfig config = AdConfigManager.getInstance().getConfig().getSuper_config();
        if (config != null) {
            TextView tips = findViewById(R.id.super_tips);
            tips.setText(ApiKeys.formatText(config.getTips2()));

            // For example, a limit of 5 and current of 2 puts 3 into the DeBlock_txt format.
            int chapters = UnlockState.getInstance().getUnlockLimit() - UnlockState.getInstance().getCurrent();

            TextView receive = findViewById(R.id.super_receive);
            receive.setText(String.format(config.getDeBlock_txt(), chapters));
        }
    }

    @Override
    public void refreshPage() {
        updateTips();
        if (UnlockState.getInstance().isUnlockComplete()) {
            SuperUserContainer container = (SuperUserContainer) getActivity();
            container.success();
        }
    }

}
