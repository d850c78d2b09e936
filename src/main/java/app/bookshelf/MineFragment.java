package app.bookshelf;

import android.view.View;
import android.widget.TextView;

import com.bank.plug.admit.R;

import app.util.ImageLoader;
import app.util.ScreenUtils;
import ui.base.BaseFragment;
import unlock.UnlockState;

/**
 * The user's page: the profile the app keeps and how many unlocks of the limit are done.
 */
public class MineFragment extends BaseFragment implements View.OnClickListener {

    public MineFragment() {
    }

    public MineFragment(int type) {
        setFragmentType(type);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void initData() {
        showContent();
        // Content is drawn under the status bar, so this spacer takes the status bar's height.
        findViewById(R.id.status_bar).getLayoutParams().height = ScreenUtils.getStatusBarHeight(getContext());
        findViewById(R.id.mine_unlock).setOnClickListener(this);
        showUser();
    }

    @Override
    public void onVisibleState(boolean isResume) {
        super.onVisibleState(isResume);
        // Re-read on every visibility change so the page shows the current unlock state.
        showUser();
    }

    /**
     * Fills the profile rows from UnlockState. The count is capped at the limit, so 7 done of a
     * limit of 5 reads 5/5.
     */
    private void showUser() {
        UnlockState state = UnlockState.getInstance();
        ImageLoader.getInstance().loadCoverNoContext(findViewById(R.id.mine_avatar), state.getAvatar());
        ((TextView) findViewById(R.id.mine_name)).setText(state.getName());
        ((TextView) findViewById(R.id.mine_uid)).setText(String.format("ID: %s", state.getUid()));
        ((TextView) findViewById(R.id.mine_unlock)).setText(
                String.format("免费阅读解锁 %d/%d", Math.min(state.getCurrent(), state.getUnlockLimit()), state.getUnlockLimit()));
    }

    @Override
    public void onClick(View v) {
        // Only the unlock row has this listener.
        checkLogin();
    }
}
