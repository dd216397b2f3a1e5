// Stand-in for the maker's common library (cn.wandersnail.commons), written from its callers in this tree:
// file names, paths and sizes.
package cn.wandersnail.commons.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.Locale;

public class FileUtils {
    /** The suffix with its dot (".txt"), or null when the name has none. */
    public static String getSuffix(String fileName) {
        int dot = fileName.lastIndexOf('.');
        return dot < 0 || dot < fileName.lastIndexOf('/') ? null : fileName.substring(dot);
    }

    /** The name after the last '/', without its suffix when withoutSuffix is true. */
    public static String getFileName(String path, boolean withoutSuffix) {
        String name = path.substring(path.lastIndexOf('/') + 1);
        String suffix = withoutSuffix ? getSuffix(name) : null;
        return suffix == null ? name : name.substring(0, name.length() - suffix.length());
    }

    /** The file system path of a file: or content: uri, or null when it has none. */
    public static String getFileRealPath(Context context, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (!ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            return null;
        }
        String[] projection = {MediaStore.MediaColumns.DATA};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                return index < 0 ? null : cursor.getString(index);
            }
        } catch (RuntimeException ignored) {
            // the provider has no such column
        }
        return null;
    }

    /** The size in B, KB, MB or GB, with up to two decimals: 1536 gives "1.5KB". */
    public static String formatFileSize(long size) {
        String[] units = {"B", "KB", "MB", "GB"};
        double value = size;
        int unit = 0;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return StringUtils.subZeroAndDot(String.format(Locale.ENGLISH, "%.2f", value)) + units[unit];
    }
}
