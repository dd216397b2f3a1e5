package cn.wandersnail.commons.util;

/**
 * Stand-in for the maker's commons library (cn.wandersnail.commons), written from its callers.
 */
public class StringUtils {
    /**
     * A number's text without trailing zeros after the dot, nor the dot itself: "12.50" gives "12.5",
     * "12.0" gives "12".
     */
    public static String subZeroAndDot(String s) {
        if (s.indexOf('.') < 0) {
            return s;
        }
        return s.replaceAll("0+$", "").replaceAll("\\.$", "");
    }
}
