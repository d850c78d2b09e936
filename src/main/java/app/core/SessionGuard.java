package app.core;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.android.car.base.BaseActivity;
import com.android.car.user.ui.SuperUserContainer;

import app.config.AdConfigManager;
import app.thread.MainThread;
import unlock.UnlockState;

import java.lang.ref.WeakReference;

/**
 * Once the configured number of seconds has passed after start, opens the super-user page over
 * the resumed activity, unless unlocking is complete, the guard is blocked or that activity
 * forbids it.
 */
public class SessionGuard implements Application.ActivityLifecycleCallbacks {
    private static final SessionGuard instance = new SessionGuard();
    /**
     * Weak so a finished activity is not held. It stays empty until start or a resume.
     */
    private WeakReference<Activity> resumed = new WeakReference<>(null);
    private Application application;
    private boolean blocked;

    public static SessionGuard getInstance() {
        return instance;
    }

    public void start(Activity activity) {
        resumed = new WeakReference<>(activity);
        // Registers once per application, so repeated starts do not add duplicate callbacks.
        if (application != activity.getApplication()) {
            application = activity.getApplication();
            application.registerActivityLifecycleCallbacks(this);
        }
        // Zero or less never shows the page. Each start posts its own check, and the long multiply
        // keeps large second counts from overflowing int.
        int seconds = AdConfigManager.getInstance().getVipStopNum();
        if (seconds > 0) {
            MainThread.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showSuperUser();
                }
            }, seconds * 1000L);
        }
    }

    /**
     * Every condition is checked when the timer fires, against the activity resumed last rather
     * than the one passed to start.
     */
    private void showSuperUser() {
        Activity activity = resumed.get();
        if (blocked || activity == null || activity.isFinishing() || UnlockState.getInstance().isUnlockComplete()) {
            return;
        }
        if (activity instanceof BaseActivity && ((BaseActivity) activity).isForbidShowVip()) {
            return;
        }
        activity.startActivity(new Intent(activity, SuperUserContainer.class));
    }

    public void setBlocked(boolean blocked) {
        this.blocked = blocked;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Keeps the target current so the page opens over whatever screen is in front.
        resumed = new WeakReference<>(activity);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
