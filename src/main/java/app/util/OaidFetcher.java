package app.util;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.listener.OnGetOaidListener;

/**
 * Delivers an OAID to the listener exactly once: either from the SDK callback or, after 5 seconds,
 * whatever DeviceInfo already holds.
 */
public class OaidFetcher {
    private OnGetOaidListener listener;
    private Handler handler;

    public void fetch(Context context, OnGetOaidListener listener) {
        this.listener = listener;
        // Must be called on a thread with a Looper; otherwise the Handler constructor throws.
        handler = new Handler(Looper.myLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                deliverOaid(DeviceInfo.getOaid());
            }
        }, 5000L);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Android 10及以上的设备，使用OAID
            UMConfigure.getOaid(context, new OnGetOaidListener() {
                @Override
                public void onGetOaid(String oaid) {
                    DeviceInfo.setOaid(oaid);
                    deliverOaid(oaid);
                }
            });
        } else {
            // Below Android 10 delivery is immediate, which also cancels the pending timeout.
            deliverOaid(DeviceInfo.getOaid());
        }
    }

    /**
     * First caller wins: the timeout is cancelled and the listener cleared before invoking it, so
     * a late SDK callback or timer delivers nothing a second time.
     */
    private void deliverOaid(String oaid) {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler.removeMessages(0);
            handler = null;
        }
        if (listener != null) {
            OnGetOaidListener listener = this.listener;
            this.listener = null;
            listener.onGetOaid(oaid);
        }
    }
}
