// Stand-in for the maker's common library (cn.wandersnail.commons), written from its callers in this tree:
// network facts.
package cn.wandersnail.commons.util;

import android.content.Context;

import java.net.NetworkInterface;
import java.util.Collections;

public class NetworkUtils {
    /** The Wi-Fi interface's hardware address ("AA:BB:..."), or null when it cannot be read. */
    public static String getMacAddress(Context context) {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = ni.getHardwareAddress();
                if ("wlan0".equals(ni.getName()) && mac != null && mac.length > 0) {
                    return StringUtils.toHex(mac, ":");
                }
            }
        } catch (Exception ignored) {
            // not allowed or no interfaces
        }
        return null;
    }
}
