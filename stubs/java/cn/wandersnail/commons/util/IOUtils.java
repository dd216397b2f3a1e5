// Stand-in for the maker's common library (cn.wandersnail.commons), written from its callers in this tree:
// stream helpers.
package cn.wandersnail.commons.util;

import java.io.Closeable;
import java.io.IOException;

public class IOUtils {
    /** Closes each one that is not null, ignoring errors. */
    public static void close(Closeable... closeables) {
        for (Closeable closeable : closeables) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (IOException ignored) {
                    // nothing more to do
                }
            }
        }
    }
}
