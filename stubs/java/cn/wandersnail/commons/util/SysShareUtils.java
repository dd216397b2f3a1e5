// Stand-in for the maker's common library (cn.wandersnail.commons), written from its callers in this tree:
// sharing through the system chooser.
package cn.wandersnail.commons.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

public class SysShareUtils {
    /** Shares the file through the app's FileProvider (authority "<package>.fileprovider"). */
    public static void shareFile(Context context, String title, File file) {
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent, title));
    }
}
