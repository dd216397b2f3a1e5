// Stand-in for the maker's common library (cn.wandersnail.commons), written from its callers in this tree:
// logging through android.util.Log, printed by level.
package cn.wandersnail.commons.util;

import android.util.Log;

public class Logger {
    /** One bit per android.util.Log priority: 1 << (priority - 1), e.g. Log.DEBUG is 4; 62 prints VERBOSE to ERROR. */
    private static int printLevel;

    public static void setPrintLevel(int level) {
        printLevel = level;
    }

    private static boolean prints(int priority) {
        return (printLevel & (1 << (priority - 1))) != 0;
    }

    public static void d(String tag, String msg) {
        if (prints(Log.DEBUG)) {
            Log.d(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        if (prints(Log.WARN)) {
            Log.w(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (prints(Log.ERROR)) {
            Log.e(tag, msg);
        }
    }
}
