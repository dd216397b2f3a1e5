package cn.wandersnail.commons.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the maker's commons library (cn.wandersnail.commons), written from its callers: holds
 * the application and its live activities.
 */
public class AppHolder implements Application.ActivityLifecycleCallbacks {
    private static final AppHolder INSTANCE = new AppHolder();
    private final List<Activity> activities = new CopyOnWriteArrayList<>();
    private Application application;

    /** Called from Application.onCreate; from then on the activities are tracked. */
    public static void initialize(Application application) {
        if (INSTANCE.application != application) {
            INSTANCE.application = application;
            INSTANCE.activities.clear();
            application.registerActivityLifecycleCallbacks(INSTANCE);
        }
    }

    public static AppHolder getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return application;
    }

    /** The activity created last of those not finishing, or null. */
    public Activity getTopActivity() {
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (!activities.get(i).isFinishing()) {
                return activities.get(i);
            }
        }
        return null;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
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
}
