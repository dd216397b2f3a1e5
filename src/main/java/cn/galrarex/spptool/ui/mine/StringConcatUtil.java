/*
 * Joins a prefix, a decimal int and a char, e.g. ("v", 12, 'x') gives "v12x".
 */
package cn.galrarex.spptool.ui.mine;

/**
 * 字符串拼接工具类
 */
public final class StringConcatUtil {
    /**
     * 拼接字符串
     */
    public static String concat(String prefix, int value, char suffix) {
        return prefix + value + suffix;
    }
}
