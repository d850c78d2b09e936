/*
 * Serves the bookshelf screens from local data instead of a server. Each loader calls onLoading
 * right away, then waits 600 ms via the postDelayed inherited from MainThread before calling
 * onSuccess once. The followed list is rebuilt from MMKV entries whose keys share a prefix. Every
 * other list comes from a DataCache snapshot. No loader calls onError.
 */
package unlock;

import android.text.TextUtils;

import com.android.car.index.bean.CartoonItem;
import com.android.car.user.bean.BookshelfBean;
import com.google.gson.Gson;

import app.thread.MainThread;
import app.util.DataCache;
import app.util.MmkvStore;
import unlock.callback.UnlockCallback;

import java.util.ArrayList;
import java.util.List;

public class BookshelfRepo extends MainThread {

    /**
     * Scans every MMKV key, keeps those starting with "follow_id_", and parses each non-blank
     * value as a CartoonItem JSON object. If the store has no keys, the callback still gets an
     * empty list, never null.
     */
    public static void loadFollowed(final UnlockCallback<List<CartoonItem>> callback) {
        if (callback != null) {
            callback.onLoading();
        }
        postDelayed(new Runnable() {
            @Override
            public void run() {
                String[] keys = MmkvStore.getInstance().getAllKeys();
                List<CartoonItem> followedBooks = new ArrayList<>();
                if (keys != null && keys.length > 0) {
                    for (String key : keys) {
                        if (key.startsWith("follow_id_")) {
                            String bookInfo = MmkvStore.getInstance().getString(key);
                            if (!TextUtils.isEmpty(bookInfo)) {
                                // A value that Gson cannot parse throws here inside the runnable,
                                // so onSuccess is not reached for that call.
                                followedBooks.add(new Gson().fromJson(bookInfo, CartoonItem.class));
                            }
                        }
                    }
                }
                if (callback != null) {
                    callback.onSuccess(followedBooks);
                }
            }
        }, 600L);
    }

    public static void loadBookState(final String state, final String genre, final int page, int size, final UnlockCallback<BookshelfBean> callback) {
        if (callback != null) {
            callback.onLoading();
        }
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    // A genre of exactly "1" passes true to getCategory; any other value, null
                    // included, passes false.
                    callback.onSuccess(DataCache.getCategory("1".equals(genre)));
                }
            }
        }, 600L);
    }

    public static void loadBookshelf(final int page, int size, final UnlockCallback<BookshelfBean> callback) {
        if (callback != null) {
            callback.onLoading();
        }
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(DataCache.getBookshelf());
                }
            }
        }, 600L);
    }

    public static void loadRecommend(String genre, final int page, int size, final UnlockCallback<BookshelfBean> callback) {
        if (callback != null) {
            callback.onLoading();
        }
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(DataCache.getMoreBookshelf());
                }
            }
        }, 600L);
    }

    public static void loadHistory(final UnlockCallback<BookshelfBean> callback) {
        if (callback != null) {
            callback.onLoading();
        }
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    // History callers get the getRecommend snapshot, not a separate history
                    // source.
                    callback.onSuccess(DataCache.getRecommend());
                }
            }
        }, 600L);
    }

}
