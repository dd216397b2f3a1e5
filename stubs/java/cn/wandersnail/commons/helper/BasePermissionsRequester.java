package cn.wandersnail.commons.helper;

import java.util.List;

/**
 * Stand-in for the maker's commons library (cn.wandersnail.commons), written from its callers: asks
 * for runtime permissions and reports the ones refused.
 */
public abstract class BasePermissionsRequester {
    public interface Callback {
        /** @param refusedPermissions the permissions not granted; empty when all are */
        void onRequestResult(List<String> refusedPermissions);
    }

    Callback callback;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /** Asks for those of the permissions not yet granted; the callback hears the result. */
    public abstract void checkAndRequest(List<String> permissions);
}
