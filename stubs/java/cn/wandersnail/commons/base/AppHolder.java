package cn.wandersnail.commons.base;

import android.app.Application;
import android.content.Context;

/**
 * Stand-in for the maker's commons library (cn.wandersnail.commons), written from its callers: holds
 * the application.
 */
public class AppHolder {
    private static final AppHolder INSTANCE = new AppHolder();
    private Application application;

    public static void initialize(Application application) {
        INSTANCE.application = application;
    }

    public static AppHolder getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return application;
    }
}
