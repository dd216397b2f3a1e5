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

    /** Called once from Application.onCreate; from then on the activities are tracked. */
    public static void initialize(Application application) {
        if (instance.application == null) {
            instance.application = application;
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
