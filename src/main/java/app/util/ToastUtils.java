package app.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.cartoon.android.Cartoon;

/**
 * Short toasts; an empty text shows nothing.
 */
public class ToastUtils {

    public static void show(String text) {
        show(Cartoon.getInstance().getContext(), text);
    }

    public static void show(Context context, String text) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shown over the given activity (an ad's own page), falling back to the app when it is gone.
     */
    public static void showInActivity(Activity activity, String text) {
        // A finishing activity is skipped, so the toast still shows, over the app context.
        show(activity == null || activity.isFinishing() ? Cartoon.getInstance().getContext() : activity, text);
    }
}
