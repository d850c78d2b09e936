package app.net.download;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.cartoon.android.Cartoon;

import app.net.DownloadListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one file at a time over HTTP into the app's download folder, on a worker thread;
 * progress and the result reach the listener on the main thread.
 */
public class DownloadManager {
    private static final DownloadManager instance = new DownloadManager();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Volatile because the worker reads it while the main thread writes it in finish and reset.
     */
    private volatile boolean downloading;
    private volatile DownloadListener listener;

    public static DownloadManager getInstance() {
        return instance;
    }

    public boolean isDownloading() {
        return downloading;
    }

    /**
     * Ignored while another download runs.
     */
    public synchronized void download(final String url, DownloadListener listener) {
        // An ignored call also leaves the running download's listener in place.
        if (downloading) {
            return;
        }
        downloading = true;
        this.listener = listener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                fetch(url);
            }
        }, "download").start();
    }

    /**
     * Stops telling the listener; a running download stops at its next chunk.
     */
    public void reset() {
        listener = null;
        downloading = false;
    }

    private void fetch(String url) {
        HttpURLConnection connection = null;
        try {
            // An empty url reaches the listener through onFailed with this message; nothing is
            // thrown to the caller.
            if (TextUtils.isEmpty(url)) {
                throw new IllegalArgumentException("下载地址无效");
            }
            // An existing file with the same name is overwritten.
            File file = new File(getDownloadDir(), fileName(url));
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            // Any status other than 200 ends as a failure carrying the code.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IllegalStateException("下载失败(" + connection.getResponseCode() + ")");
            }
            // -1 when the length is unknown.
            long total = connection.getContentLength();
            long done = 0;
            int lastProgress = -1;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    // After reset the loop leaves without finish, so the listener hears nothing
                    // more.
                    if (!downloading) {
                        return;
                    }
                    out.write(buffer, 0, read);
                    done += read;
                    // For example, 4096 of 8192 bytes gives 50. Posting only on change keeps it to
                    // about 101 posts.
                    int progress = total > 0 ? (int) (done * 100 / total) : 0;
                    if (progress != lastProgress) {
                        lastProgress = progress;
                        postProgress(progress);
                    }
                }
            }
            finish(file, null);
        } catch (Exception e) {
            // Every failure reaches the listener with a non-empty message.
            finish(null, TextUtils.isEmpty(e.getMessage()) ? "下载失败" : e.getMessage());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void postProgress(final int progress) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Read when the post runs, so a reset made before then drops the update.
                DownloadListener current = listener;
                if (current != null) {
                    current.onProgress(progress);
                }
            }
        });
    }

    private void finish(final File file, final String error) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                DownloadListener current = listener;
                // Cleared before the callback so the listener can start the next download from
                // inside it.
                listener = null;
                downloading = false;
                if (current == null) {
                    return;
                }
                if (file != null) {
                    current.onSuccess(file);
                } else {
                    current.onFailed(error);
                }
            }
        });
    }

    private static File getDownloadDir() {
        Context context = Cartoon.getInstance().getContext();
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // External storage may be unavailable, and then the internal files dir is used.
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_DOWNLOADS);
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    private static String fileName(String url) {
        // The last path segment, without the query: a path ending in /files/app.apk gives app.apk.
        String name = Uri.parse(url).getLastPathSegment();
        return TextUtils.isEmpty(name) ? "download.apk" : name;
    }
}
