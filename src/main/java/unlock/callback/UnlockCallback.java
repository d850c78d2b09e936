/*
 * Reports an async step: onLoading first, then either onSuccess or onError.
 */
package unlock.callback;

public interface UnlockCallback<T> {
    void onSuccess(T result);
    void onError(int code, String msg);
    void onLoading();
}
