// Stand-in for the maker's common library (cn.wandersnail.commons), written from its callers in this tree:
// keeps the application and its live activities.
package cn.wandersnail.commons.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AppHolder implements Application.ActivityLifecycleCallbacks {
    private static final AppHolder instance = new AppHolder();
    private final List<Activity> activities = new CopyOnWriteArrayList<>();
    private Application application;

    public static AppHolder getInstance() {
        return instance;
    }

    /** Called from Application.onCreate; from then on the activities are tracked. */
    public static void initialize(Application application) {
        if (instance.application != application) {
            instance.application = application;
            instance.activities.clear();
            application.registerActivityLifecycleCallbacks(instance);
        }
    }

    public Context getContext() {
        return application;
    }

    /** The live (not finishing) activity of that class, or null. */
    public Activity getActivity(String className) {
        for (Activity activity : activities) {
            if (activity.getClass().getName().equals(className) && !activity.isFinishing()) {
                return activity;
            }
        }
        return null;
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

    /** True when every activity has been finished. */
    public boolean isAllFinished() {
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                return false;
            }
        }
        return true;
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
