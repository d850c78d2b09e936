package ad.callback;

/**
 * 广告状态通用回调
 */
public interface AdCallback {

    /**
     * Receives a generic ad state event: the ad type, the action, and an error code and message.
     * The values are passed raw, and this interface does not check them.
     */
    void onEvent(String type, String action, int code, String message);
}
