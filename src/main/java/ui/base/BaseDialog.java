package ui.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialog;

import app.util.ScreenUtils;

/**
 * 弹窗基类
 */
public abstract class BaseDialog extends AppCompatDialog {
    /**
     * Both are called from the constructor, before any subclass field initializers run.
     * Implementations must not rely on subclass fields.
     */
    public abstract int getLayoutId();
    public abstract void initViews();

    /**
     * 构造方法
     */
    public BaseDialog(Context context) {
        // Theme 0 lets the dialog use the context's default dialog theme.
        this(context, 0);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        // A layout ID of 0 skips setContentView. initViews still runs, so it must cope with no
        // content.
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            setContentView(layoutId);
        }
        initViews();
    }

    /**
     * 全屏显示
     *
     * @return 弹窗宽度
     */
    public int setupFullScreen() {
        // Fills the whole window with a transparent background and lays content under the system
        // bars. It returns MATCH_PARENT (-1), not a pixel width.
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        lp.gravity = Gravity.CENTER;
        // Cutout mode exists only from API 28. On older versions the short-edge cutout area stays
        // unused.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        return lp.width;
    }

    /**
     * 居中
     */
    public void showCenter() {
        setDialogWidthByGravity(Gravity.CENTER);
    }

    /**
     * 设置弹窗宽度
     * @param gravity 居中、左、右
     */
    public void setDialogWidthByGravity(int gravity) {
        // The width is the screen width minus 64 dp, and the height wraps the content.
        setDialogSize(gravity, ScreenUtils.dp2px(64.0F));
    }

    /**
     * 设置弹窗宽度和高度
     * @param gravity 居中、左、右
     * @param offset 偏移
     */
    public void setDialogSize(int gravity, int offset) {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.width = wm.getDefaultDisplay().getWidth() - offset;
        lp.gravity = gravity;
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * 自适应大小
     * @param gravity 居中、左、右
     */
    public void setWrapContent(int gravity) {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = gravity;
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * This is an inner class, not a static one, so creating it needs a BaseDialog instance.
     */
    public class RoundRectOutline extends ViewOutlineProvider {
        private float radius;

        public RoundRectOutline(float radius) {
            this.radius = radius;
        }

        @Override
        public void getOutline(View view, Outline outline) {
            outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            // Turns on clipping every time the outline is computed, so content is cut to the
            // rounded corners.
            view.setClipToOutline(true);

        }
    }
}
