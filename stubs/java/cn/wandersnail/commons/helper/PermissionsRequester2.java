package cn.wandersnail.commons.helper;

import android.content.pm.PackageManager;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the maker's commons library (cn.wandersnail.commons), written from its callers: the
 * permission requester of a ComponentActivity, through the activity result API (create it before the
 * activity is started).
 */
public class PermissionsRequester2 extends BasePermissionsRequester {
    private final ComponentActivity activity;
    private final ActivityResultLauncher<String[]> launcher;

    public PermissionsRequester2(ComponentActivity activity) {
        this.activity = activity;
        launcher = activity.registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), result -> {
            List<String> refused = new ArrayList<>();
            for (Map.Entry<String, Boolean> entry : result.entrySet()) {
                if (!entry.getValue()) {
                    refused.add(entry.getKey());
                }
            }
            if (callback != null) {
                callback.onRequestResult(refused);
            }
        });
    }

    public boolean hasPermissions(List<String> permissions) {
        return missing(permissions).isEmpty();
    }

    @Override
    public void checkAndRequest(List<String> permissions) {
        List<String> missing = missing(permissions);
        if (!missing.isEmpty()) {
            launcher.launch(missing.toArray(new String[0]));
        } else if (callback != null) {
            callback.onRequestResult(missing);
        }
    }

    private List<String> missing(List<String> permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        return missing;
    }
}
