package ad.callback;

/**
 * 广告状态通用回调
 */
public interface AdCallback {

    /**
     * Receives a generic ad state event. The event type and IDs are passed as raw values, and this
     * interface does not check them.
     */
    void onEvent(String type, String networkName, int adSourceId, String slotId);
}
