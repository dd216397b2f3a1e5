package cn.wandersnail.commons.helper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Stand-in for the maker's commons library (cn.wandersnail.commons), written from its callers: hands
 * an APK to the system's package installer, through the app's FileProvider (authority
 * "&lt;package&gt;.fileprovider").
 */
public class ApkInstaller {
    private final Activity activity;
    private final File apk;

    public ApkInstaller(Activity activity, File apk) {
        this.activity = activity;
        this.apk = apk;
    }

    /**
     * Asks the system to install the APK. Where the app may not install apps yet (Android 8 on), it
     * opens that setting instead; a second call installs once it is allowed.
     */
    public void install() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !activity.getPackageManager().canRequestPackageInstalls()) {
            activity.startActivity(new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                    Uri.parse("package:" + activity.getPackageName())));
            return;
        }
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", apk);
        activity.startActivity(new Intent(Intent.ACTION_VIEW)
                .setDataAndType(uri, "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
