package unlock;

import app.thread.MainThread;
import app.util.ApiKeys;
import unlock.callback.UnlockCallback;

public class UnlockHelper extends MainThread {

    /**
     * Raises the persisted unlock count by one after 500 ms, then reports success with a null
     * result. The count increases before onSuccess, so the callback already sees the new value.
     */
    public static void unlockChapter(final UnlockCallback<Object> callback) {
        if (callback != null) {
            callback.onLoading();
        }
        postDelayed(new Runnable() {
            @Override
            public void run() {
                UnlockState.getInstance().unlock();
                if (callback != null) {
                    callback.onSuccess(null);
                }
            }
        }, 500L);
    }


    /**
     * Reports the step code as an analytics event, then answers the callback, when one is given,
     * with that code.
     */
    public static void unlockBookWithAd(String stepCode, final UnlockCallback<String> callback) {
        ApiKeys.reportEvent(stepCode);
        if (callback != null) {
            callback.onSuccess(stepCode);
        }
    }

}
