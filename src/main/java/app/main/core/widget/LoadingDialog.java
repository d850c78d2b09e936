package app.main.core.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.bank.plug.admit.R;

import ui.base.BaseDialog;

/**
 * Modal progress dialog with one line of text.
 */
public class LoadingDialog extends BaseDialog {
    private TextView messageView;

    public LoadingDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_loading;
    }

    @Override
    public void initViews() {
        // Back and outside taps never dismiss it, so the owner must call dismiss.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setWrapContent(Gravity.CENTER);
        messageView = findViewById(R.id.loading_msg);
    }

    /**
     * On a dialog that is already showing, only the text changes.
     */
    public void showMessage(String msg) {
        messageView.setText(msg);
        if (!isShowing()) {
            show();
        }
    }
}
