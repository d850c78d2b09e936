/*
 * Serves book, chapter and index data from DataCache and keeps per-user state in MmkvStore. Most
 * calls report onLoading at once and deliver their result after a 500 to 600 ms delay posted
 * through MainThread. Follow and like are toggled as MMKV entries keyed by item id. Chapter
 * unlocks are boolean entries under "lock_<book>_<chapter>": unlockChapter writes them and
 * loadChapter checks them. A static loading flag covers only the category and hot-list requests.
 */
package app.index;

import android.text.TextUtils;

import com.android.car.index.bean.CartoonDetailBean;
import com.android.car.index.bean.CartoonIndex;
import com.android.car.index.bean.CartoonIndexItem;
import com.android.car.index.bean.CartoonItem;
import com.android.car.index.bean.ChapterDetailBean;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import app.thread.MainThread;
import unlock.callback.UnlockCallback;
import app.util.DataCache;
import app.util.MmkvStore;
import unlock.UnlockState;

import java.util.List;

public class CartoonRepository extends MainThread {

    /**
     * Only loadCategory and loadHotList use this flag, and they share it. If both are pending, the
     * first delivery clears it while the second is still outstanding.
     */
    private static boolean loading;

    /**
     * Changes the given index in place and returns that same object.
     */
    public static CartoonIndex prepareIndex(final CartoonIndex index) {
        return insertBannerItems(index);
    }

    public static boolean setLoading(boolean loading) {
        CartoonRepository.loading = loading;
        return loading;
    }

    public static void loadDetail(final UnlockCallback<CartoonDetailBean> callback) {
        if (callback != null) {
            callback.onLoading();
        }
        MainThread.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(callback != null)
                callback.onSuccess(DataCache.getCartoonDetail());
            }
        }, 600);
    }

    /**
     * A null item fails at once with code 0, and onLoading is not reported. Success carries null
     * either way, so a caller must read the follow entry again to learn the new state.
     */
    public static void toggleFollow(CartoonItem item, UnlockCallback<JsonObject> callback) {
        if (item==null){
            if (callback != null) {
                callback.onError(0, "错误");
            }
            return;
        }
        if (callback != null) {
            callback.onLoading();
        }
        MainThread.postDelayed(new Runnable() {
            @Override
            public void run() {
                // An empty entry means the item is not followed. Following stores the item as
                // JSON, and unfollowing writes "" back under the same key.
                if (TextUtils.isEmpty(MmkvStore.getInstance().getString("follow_id_"+item.getId()))){
                    MmkvStore.getInstance().putString("follow_id_"+item.getId(),new Gson().toJson(item));
                    if (callback != null) {
                        callback.onSuccess(null);
                    }
                }else {
                    MmkvStore.getInstance().putString("follow_id_"+item.getId(),"");
                    if (callback != null) {
                        callback.onSuccess(null);
                    }
                }

            }
        }, 600);
    }

    public static void toggleLike(String id,UnlockCallback<JsonObject> callback) {
        if (callback != null) {
            callback.onLoading();
        }
        MainThread.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The stored value defaults to false, so the first toggle for an id records true.
                boolean like = MmkvStore.getInstance().getBoolean("like_id_" + id,false);
                MmkvStore.getInstance().putBoolean("like_id_" + id,!like);
                if (callback != null) {
                    callback.onSuccess(null);
                }
            }
        }, 500);
    }

    public static void loadCategory(String sortType, final UnlockCallback<List<CartoonItem>> callback) {
        setLoading(true);
        if (callback != null) {
            callback.onLoading();
        }

        MainThread.postDelayed(new Runnable() {
            @Override
            public void run() {
                setLoading(false);
                if (callback != null) {
                    callback.onSuccess(DataCache.getCategoryIndex().getList());
                }
            }
        }, 600);
    }

    public static void loadHotList(String sortType, final UnlockCallback<List<CartoonItem>> callback) {
        setLoading(true);
        if (callback != null) {
            callback.onLoading();
        }

        MainThread.postDelayed(new Runnable() {
            @Override
            public void run() {
                setLoading(false);
                if (callback != null) {
                    callback.onSuccess(DataCache.getChanged().getList());
                }
            }
        }, 600);
    }

    /**
     * Always puts an item with category "5" at the front of book_list. When the list already has
     * books and banners are present and non-empty, it also puts a category "4" item carrying the
     * banners in front of that. For example, 3 books and 2 banners give 5 entries: banner item,
     * category-5 item, then the 3 books. An empty book list gets only the category-5 item.
     */
    private static CartoonIndex insertBannerItems(CartoonIndex index) {
        if (index.getBook_list().isEmpty() || index.getBanners() == null || index.getBanners().getBanners().isEmpty()) {
            CartoonIndexItem adModel = new CartoonIndexItem();
            adModel.setItem_category("5");
            index.getBook_list().add(0, adModel);
            return index;
        }
        CartoonIndexItem adModel = new CartoonIndexItem();
        adModel.setItem_category("5");
        index.getBook_list().add(0, adModel);

        CartoonIndexItem bannerModel = new CartoonIndexItem();
        bannerModel.setBanners(index.getBanners().getBanners());
        bannerModel.setItem_category("4");
        index.getBook_list().add(0, bannerModel);
        return index;
    }

    /**
     * Runs synchronously: the unlock flag is written and success is reported before the method
     * returns, with no delay.
     */
    public static void unlockChapter(String bookCode, String chapterCode, String reason, final UnlockCallback<JsonObject> callback) {
        if (callback != null) {
            callback.onLoading();
        }
        markChapterUnlocked(bookCode, chapterCode);
        if (callback != null) {
            callback.onSuccess(null);
        }
    }

    public static void loadChapter(final String bookCode, String chapterCode, final boolean vipChapter,  final boolean fullScreen, final UnlockCallback<ChapterDetailBean> callback) {
        if (callback != null) {
            callback.onLoading();
        }
        MainThread.postDelayed(new Runnable() {
            @Override
            public void run() {
                // A VIP chapter is delivered without checks. Other chapters fail with code 0 until
                // UnlockState reports completion, then with code 4000 until this chapter's unlock
                // flag is set.
                if (vipChapter) {
                    if(callback != null)
                    callback.onSuccess(DataCache.getChapter(fullScreen));
                } else {
                    if (!UnlockState.getInstance().isUnlockComplete()) {
                        if(callback != null)
                        callback.onError(0, "");
                    } else if (isChapterUnlocked(bookCode, chapterCode)) {
                        if(callback != null)
                        callback.onSuccess(DataCache.getChapter(fullScreen));
                    } else {
                        if(callback != null)
                        callback.onError(4000, "");
                    }
                }
            }
        }, 600);
    }

    /**
     * The result is UnlockState.isMoreUnlocked for the book; no bookmark entry is read here.
     */
    public static void checkBookmarked(final String bookCode, final UnlockCallback<Boolean> callback) {
        if (callback != null) {
            callback.onLoading();
        }

        MainThread.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(UnlockState.getInstance().isMoreUnlocked(bookCode));
                }
            }
        }, 500);
    }


    public static void loadIndex(final UnlockCallback<List<CartoonIndexItem>> callback) {
        if (callback != null) {
            callback.onLoading();
        }

        MainThread.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The index passes through insertBannerItems before its book list is delivered.
                CartoonIndex index = prepareIndex(DataCache.getCartoonIndex());
                if (callback != null) {
                    callback.onSuccess(index.getBook_list());
                }
            }
        }, 600);
    }

    public static boolean isLoading() {
        return loading;
    }

    /**
     * Returns false for any book and chapter pair that was never marked.
     */
    public static boolean isChapterUnlocked(String bookCode, String chapterCode) {
        return MmkvStore.getInstance().getBoolean("lock_" + bookCode + "_" + chapterCode, false);
    }

    public static void markChapterUnlocked(String bookCode, String chapterCode) {
        MmkvStore.getInstance().putBoolean("lock_" + bookCode + "_" + chapterCode, true);
    }
}
