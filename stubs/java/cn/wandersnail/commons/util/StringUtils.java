// Stand-in for the maker's common library (cn.wandersnail.commons), written from its callers in this tree:
// hex and number text.
package cn.wandersnail.commons.util;

public class StringUtils {
    /** Upper-case hex, bytes separated by spaces: "01 AB FF". */
    public static String toHex(byte[] bytes) {
        return toHex(bytes, " ");
    }

    public static String toHex(byte[] bytes, String separator) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            if (sb.length() > 0) {
                sb.append(separator);
            }
            sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }

    /** The inverse of toHex(bytes, separator). */
    public static byte[] toByteArray(String hex, String separator) {
        String s = separator.isEmpty() ? hex : hex.replace(separator, "");
        byte[] bytes = new byte[s.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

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
