/*
 * Keeps the reader's unlock progress and a generated profile in one shared instance, mirrored into
 * MMKV so they survive restarts. The first getInstance call loads the stored values. Any empty
 * name, uid or avatar is filled from the ApiKeys preset lists and saved, so later launches reuse
 * it. Chapter unlocks count up against unlockLimit. Per-book "more" counts live only in MMKV under
 * "more_" plus the book id and are read fresh on each call.
 */
package unlock;

import android.text.TextUtils;

import app.util.ApiKeys;
import app.util.MmkvStore;

public class UnlockState {

    private String name;
    private String uid;
    private String avatar;
    /**
     * Both limits are fixed at 5. For example, after five unlock() calls current is 5, so
     * isUnlockComplete becomes true and a limit minus current of 0 is shown.
     */
    private int unlockLimit = 5;
    private int moreLimit = 5;
    private int current;
    private int videoCount;


    private static volatile UnlockState instance;

    private UnlockState() {
        loadPrefs();
    }

    /**
     * Locking on every call means concurrent first calls still build one instance, and the MMKV
     * reads in loadPrefs run only once.
     */
    public static UnlockState getInstance() {
        synchronized (UnlockState.class) {

            if (instance == null) {
                instance = new UnlockState();
            }

        }
        return instance;
    }


    private void loadPrefs() {
        // Stored counters read back through getInt; a key that was never written gives that
        // method's default.
        current = MmkvStore.getInstance().getInt("current");
        name = MmkvStore.getInstance().getString("name");
        uid = MmkvStore.getInstance().getString("uid");
        avatar = MmkvStore.getInstance().getString("avatar");
        videoCount = MmkvStore.getInstance().getInt("videoCount");

        // Missing profile values are picked at random from the preset pools
        if (TextUtils.isEmpty(name)) {
            name = ApiKeys.getStringJson().getNickname().get(ApiKeys.randomInt(0, 9));
            MmkvStore.getInstance().putString("name", name);
        }

        if (TextUtils.isEmpty(uid)) {
            uid = ApiKeys.getStringJson().getUserid().get(ApiKeys.randomInt(0, 9));
            MmkvStore.getInstance().putString("uid", uid);
        }

        if (TextUtils.isEmpty(avatar)) {
            avatar = ApiKeys.getStringJson().getAvatar().get(ApiKeys.randomInt(0, 9));
            MmkvStore.getInstance().putString("avatar", avatar);
        }

    }


    /**
     * Becomes true after the first successful unlock() and stays true, because the counter only
     * grows.
     */
    public boolean hasUnlocked() {
        return getCurrent() > 0;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getVideoCount() {
        return videoCount;
    }

    public int getMoreLimit() {
        return moreLimit;
    }

    public int getMoreCount(String bookId) {
        return MmkvStore.getInstance().getInt("more_" + bookId, 0);
    }

    public String getName() {
        return name;
    }

    public String getUid() {
        return uid;
    }

    public int getUnlockLimit() {
        return unlockLimit;
    }

    public int getCurrent() {
        return current;
    }

    public boolean isUnlockComplete() {
        return getCurrent() >= getUnlockLimit();
    }

    public boolean isMoreUnlocked(String bookId) {

        int moreCount = MmkvStore.getInstance().getInt("more_" + bookId, 0);

        return moreCount >= getInstance().getMoreLimit();
    }

    /**
     * Updates the in-memory counter and then persists it, so getCurrent and a later loadPrefs
     * agree.
     */
    public void unlock() {
        current = getCurrent() + 1;
        MmkvStore.getInstance().putInt("current", current);
    }

    /**
     * Each call raises this book's stored count by one; with the limit of 5, the fifth call makes
     * isMoreUnlocked return true for that book.
     */
    public void unlockMore(String bookId) {
        int moreCount = MmkvStore.getInstance().getInt("more_" + bookId, 0);
        moreCount = moreCount + 1;
        MmkvStore.getInstance().putInt("more_" + bookId, moreCount);
    }

    public void addVideoCount() {
        videoCount = videoCount + 1;
        MmkvStore.getInstance().putInt("videoCount", videoCount);
    }


}
