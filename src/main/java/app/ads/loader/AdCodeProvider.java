/*
 * Looks up the ad code for each ad format in the config held by AdConfigManager, reading it again
 * on every call so a newer config applies at once. Each format uses the first entry of its own
 * list. A missing config, a null list or an empty list gives an empty string, which the loaders
 * treat as an invalid ID and refuse to load.
 */
package app.ads.loader;

import com.android.car.user.bean.AdConfig;
import com.android.car.user.bean.AdConfigs;

import app.ads.AdManager;
import app.config.AdConfigManager;

import java.util.List;

public class AdCodeProvider {
    
    private volatile static AdCodeProvider instance;
    
    /**
     * Locks on every call instead of using a double check like the other singletons; the result is
     * still one shared instance.
     */
    public static AdCodeProvider getInstance() {
        synchronized (AdCodeProvider.class) {
            if (instance == null) {
                instance = new AdCodeProvider();
            }
            return instance;
        }
    }

    /**
     * Only the first entry counts: a list [A, B] gives A's code and B is ignored.
     */
    private String extractAdCode(List<AdConfig> configs) {
        if (configs != null && configs.size() > 0) {
            return configs.get(0).getAd_code();
        }
        return "";
    }

    /**
     * Any unknown type, such as ACTION_SHOW "3", falls through to the reward code; a null adType
     * throws NullPointerException, as any switch on a String does.
     */
    public String getAdCode(String adType) {
        switch (adType) {
            case AdManager.TYPE_INSERT:
                return getInsertAdCode();
            case AdManager.TYPE_REWARD:
                return getRewardAdCode();
            case AdManager.TYPE_SPLASH:
                return getSplashAdCode();
            case AdManager.TYPE_STREAM:
                return getStreamAdCode();
        }
        return getRewardAdCode();
    }

    public String getInsertAdCode() {
        AdConfigs ads = AdConfigManager.getInstance().getAdConfigs();
        if (ads != null) {
            return extractAdCode(ads.getAd_insert());
        }
        return "";
    }

    public String getSplashAdCode() {
        AdConfigs ads = AdConfigManager.getInstance().getAdConfigs();
        if (ads != null) {
            return extractAdCode(ads.getAd_splash());
        }
        return "";
    }

    public String getStreamAdCode() {
        AdConfigs ads = AdConfigManager.getInstance().getAdConfigs();
        if (ads != null) {
            return extractAdCode(ads.getAd_stream());
        }
        return "";
    }
    
    public String getRewardAdCode() {
        AdConfigs ads = AdConfigManager.getInstance().getAdConfigs();
        if (ads != null) {
            return extractAdCode(ads.getAd_reward());
        }
        return "";
    }
}
