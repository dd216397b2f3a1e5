// Stand-in for the maker's common library (cn.wandersnail.commons), written from its callers in this tree:
// clears the app's cache.
package cn.wandersnail.commons.util;

import android.content.Context;

import java.io.File;

public class DataCleaner {
    /** Deletes everything in the internal cache directory. */
    public static void cleanInternalCache(Context context) {
        deleteChildren(context.getCacheDir());
    }

    private static void deleteChildren(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files != null) {
            for (File file : files) {
                deleteChildren(file);
                file.delete();
            }
        }
    }
}
