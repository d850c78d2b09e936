/*
 * Value object handed to TaskAdListener.onReward to report how an ad request ended: either success
 * with eCPM, network firm id and whether the user clicked, or a message and an error code. Unset
 * fields keep Java defaults (false, 0, null), so an AdResult built from a message reads as a
 * failure unless setSuccess is called.
 */
package app.ads.loader;

public class AdResult {
    private boolean success;
    private int networkFirmId;
    private String message;
    private int errorCode;
    private double ecpm;
    private boolean clicked;

    public AdResult() {
    }

    public int getNetworkFirmId() {
        return networkFirmId;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    public double getEcpm() {
        return ecpm;
    }

    public boolean isClicked() {
        return clicked;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setNetworkFirmId(int networkFirmId) {
        this.networkFirmId = networkFirmId;
    }

    public void setClicked(boolean clicked) {
        this.clicked = clicked;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setEcpm(double ecpm) {
        this.ecpm = ecpm;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public AdResult(String message) {
        this.message = message;
    }

    public AdResult(double eCPM,boolean success) {
        this.ecpm = eCPM;
        this.success = success;
    }
}
