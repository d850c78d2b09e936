package app.net;

import java.io.File;

/**
 * Progress and result of a download, answered on the main thread.
 */
public interface DownloadListener {
    /**
     * A whole percent. It stays 0 while the server sends no length.
     */
    void onProgress(int progress);

    void onSuccess(File file);

    void onFailed(String message);
}
