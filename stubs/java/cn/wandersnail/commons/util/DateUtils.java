// Stand-in for the maker's common library (cn.wandersnail.commons), written from its callers in this tree:
// date comparisons.
package cn.wandersnail.commons.util;

import java.util.Calendar;

public class DateUtils {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DATE, Calendar.HOUR_OF_DAY,
            Calendar.MINUTE, Calendar.SECOND};

    /**
     * Whether both times fall in the same unit, a Calendar field (e.g. Calendar.DATE, 5: the same day); all the
     * larger fields must match too.
     */
    public static boolean isSame(int field, long millis1, long millis2) {
        Calendar c1 = Calendar.getInstance();
        Calendar c2 = Calendar.getInstance();
        c1.setTimeInMillis(millis1);
        c2.setTimeInMillis(millis2);
        for (int f : FIELDS) {
            if (c1.get(f) != c2.get(f)) {
                return false;
            }
            if (f == field) {
                break;
            }
        }
        return true;
    }

    public static boolean isToday(long millis) {
        return isSame(Calendar.DATE, millis, System.currentTimeMillis());
    }
}
