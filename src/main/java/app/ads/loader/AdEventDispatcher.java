package app.ads.loader;

import android.app.Activity;

import com.anythink.core.api.ATAdInfo;

import ad.callback.AdCallback;
import ad.callback.TaskAdListener;

/**
 * Process-wide holder for the current TaskAdListener and AdCallback. It keeps only one listener at
 * a time, and setListener overwrites it.
 */
public class AdEventDispatcher {
    private volatile static AdEventDispatcher instance;
    private AdCallback dataListener;
    private TaskAdListener listener;

    public static AdEventDispatcher getInstance() {
        if (instance == null) {
            synchronized (AdEventDispatcher.class) {
                if (instance == null) {
                    instance = new AdEventDispatcher();
                }
            }
        }
        return instance;
    }

    public void notifyClick() {
        if (listener != null) {
            listener.onAdClicked();
        }
    }

    public void notifyShow(ATAdInfo info) {
        if (listener != null) {
            listener.onAdShown(info);
        }
    }

    public void notifyDisplay(ATAdInfo info, Activity activity) {
        if (listener != null) {
            listener.onAdDisplay(info, activity);
        }
    }

    /**
     * An event with no error is reported as code 0 with a null message.
     */
    public void trackEvent(String type, String action) {
        trackErrorEvent(type, action, 0, null);
    }

    /**
     * Hands the event to the data listener set through AdManager.setDataListener, if any.
     */
    public void trackErrorEvent(String type, String action, int code, String message) {
        if (dataListener != null) {
            dataListener.onEvent(type, action, code, message);
        }
    }

    /**
     * The listener is cleared before onReward is called. This makes the result fire at most once,
     * and lets the callback register a new listener without losing it.
     */
    public void notifyResult(AdResult result) {
        if (listener != null) {
            TaskAdListener current = listener;
            listener = null;
            current.onReward(result);
        }
    }

    public void setDataListener(AdCallback dataListener) {
        this.dataListener = dataListener;
    }

    public void setListener(TaskAdListener listener) {
        this.listener = listener;
    }
}
