package cn.wandersnail.commons.util;

import java.util.Locale;

/**
 * Stand-in for the maker's commons library (cn.wandersnail.commons), written from its callers: file
 * sizes.
 */
public class FileUtils {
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
