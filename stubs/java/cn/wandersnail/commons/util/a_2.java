// Stand-in for the maker's common library (cn.wandersnail.commons), written from its callers in this tree:
// FastSendActivity asks it whether the file at a path exists (named as the caller names it).
package cn.wandersnail.commons.util;

import java.io.File;

public class a_2 {
    public static boolean a(String path) {
        return new File(path).exists();
    }
}
