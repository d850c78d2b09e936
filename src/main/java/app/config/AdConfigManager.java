/*
 * Holds the app's remote configuration as a lazily created singleton, caching it in memory and
 * persisting it as JSON in MmkvStore, and answers feature questions (ad codes, game URL, popup
 * texts, blacklisted packages, VIP stop count) from it. init must run first at application start:
 * it sets up the key-value store that getConfig and setConfig use and registers this object for
 * activity lifecycle callbacks. Those callbacks count started activities other than FullActivity
 * and, when the first one starts, store how long ago the last pause happened.
 */
package app.config;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.car.FullActivity;
import com.android.car.user.bean.AdConfigs;
import com.android.car.user.bean.AppConfig;
import com.android.car.user.bean.Tips;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import app.ads.AdManager;
import app.constants.AppConstants;
import app.core.Broadcaster;
import app.util.ApiKeys;
import app.util.AppLog;
import app.util.DeviceInfo;
import app.util.MmkvStore;

import java.util.List;
import java.util.Observer;

public class AdConfigManager implements Application.ActivityLifecycleCallbacks {

    /**
     * In-memory cache of the configuration; getConfig substitutes an empty AppConfig instead of
     * ever returning null.
     */
    private AppConfig config;
    /**
     * Started activities excluding FullActivity; goes from 0 to 1 on return to the foreground and
     * back to 0 once all are stopped.
     */
    private int activityCount = 0;
    private static volatile AdConfigManager instance;
    /**
     * Created by the first addObserver call; until then notify, clear and remove do nothing.
     */
    private Broadcaster eventNotifier;
    /**
     * Milliseconds from the last pause to the latest return to the foreground; reset to 0 whenever
     * an activity is created.
     */
    private long sessionMillis;
    /**
     * Time of the last onActivityPaused or recordPauseTime; while it is 0, sessionMillis is left
     * unchanged.
     */
    private long pausedAt;

    public static synchronized AdConfigManager getInstance() {
        if (instance == null) {
            instance = new AdConfigManager();
        }
        return instance;
    }

    private void updateSessionDuration() {
        if (pausedAt > 0) {
            sessionMillis = System.currentTimeMillis() - pausedAt;
        }
    }

    public void addObserver(Observer observer) {
        if (eventNotifier == null) {
            eventNotifier = new Broadcaster();
        }
        eventNotifier.addObserver(observer);
    }

    public AdConfigs getAdConfigs() {
        return getConfig().getAd_code_config();
    }

    public AppConfig getConfig() {
        // Storage is read only while nothing is cached; if it holds nothing, a fresh empty
        // AppConfig is returned uncached, so the next call checks storage again.
        if (config == null) {
            String json = MmkvStore.getInstance().getString(AppConstants.CONFIG_KEY);
            if (!TextUtils.isEmpty(json)) {
                config = new Gson().fromJson(json, AppConfig.class);
            }
        }
        return config == null ? new AppConfig() : config;
    }

    public int getSessionSeconds() {
        try {
            // Integer division drops the remainder, e.g. 95,400 ms gives 95.
            return (int) (sessionMillis / 1000);
        } catch (Throwable ignore) {
        }
        return 0;
    }

    public String getGameUrl() {
        String gameUrl = getConfig().getGame_url();
        // Falls back to a fixed default URL when game_url is null or empty.
        return TextUtils.isEmpty(gameUrl) ? "http://games.example/play" : gameUrl;
    }

    public String getPopupText(int type) {
        Tips tips = getConfig().getVideo_ad_popup();
        // Texts are returned only when offon_window is exactly "1"; types 0 to 3 pick the four tip
        // fields in order, and any other type gives null.
        if (tips != null && "1".equals(tips.getOffon_window())) {
            if (type == 0) {
                return tips.getToast_window_vip();
            } else if (type == 1) {
                return tips.getToast_window_task();
            } else if (type == 2) {
                return tips.getChapter_txt();
            } else if (type == 3) {
                return tips.getChapter_more();
            }
        }
        return null;
    }

    public void init(Application context, boolean debugAd) {
        // The key-value store must be initialised before anything reads or writes the config.
        ApiKeys.init();
        MmkvStore.getInstance();
        MmkvStore.init(context.getApplicationContext());
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        UMConfigure.preInit(context.getApplicationContext(), AppConstants.UM_KEY, DeviceInfo.getChannel().getSite_id());
        context.registerActivityLifecycleCallbacks(this);
        AppLog.setEnabled(debugAd);
        AdManager.initAdSdk(context.getApplicationContext());
    }

    public boolean hasBlackListedPackage() {
        List<String> blackPackage = getConfig().getBlack_package();
        if (blackPackage != null) {
            for (String packageName : blackPackage) {
                // Returns at the first installed package; a null list gives false.
                if (ApiKeys.isAppInstalled(packageName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The game comes before the main screen when the config's show_main_position is above 0.
     */
    public boolean isGameFirst() {
        return getConfig().getTabShowIndex() > 0;
    }

    public boolean isMajia() {
        return "1".equals(getConfig().getIs_majia());
    }

    public void notifyObservers(Object event) {
        if (eventNotifier != null) {
            eventNotifier.publish(event);
        }
    }

    public void clearObservers() {
        if (eventNotifier != null) {
            eventNotifier.deleteObservers();
        }
    }

    public void removeObserver(Observer observer) {
        if (eventNotifier != null) {
            eventNotifier.deleteObserver(observer);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        sessionMillis = 0;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // FullActivity is skipped here and in onActivityStopped alike, keeping the counter
        // balanced.
        if (activity instanceof FullActivity) {
            return;
        }
        activityCount++;
        if (1 == activityCount) {
            updateSessionDuration();
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        pausedAt = System.currentTimeMillis();
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (activity instanceof FullActivity) {
            return;
        }
        // Decrementing before comparing makes the last stop bring the count to 0 and call
        // onBackgrounded.
        if (--activityCount == 0) {
            onBackgrounded();
        }
    }

    public void recordPauseTime() {
        this.pausedAt = System.currentTimeMillis();
    }

    public void setConfig(AppConfig config) {
        this.config = config;
        // Passing null clears only the memory cache; the stored JSON stays, so the next getConfig
        // reloads it.
        if (config != null) {
            MmkvStore.getInstance().putString(AppConstants.CONFIG_KEY, new Gson().toJson(config));
        }
    }

    public int getVipStopNum() {
        AppConfig config = getConfig();
        // 0 when the VIP count config is absent or its stop_num is empty; otherwise stop_num is
        // parsed by ApiKeys.parseInt.
        return config.getVip_num_config() == null ? 0 : !TextUtils.isEmpty(config.getVip_num_config().getStop_num()) ? ApiKeys.parseInt(config.getVip_num_config().getStop_num()) : 0;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    private void onBackgrounded() {
    }
}
