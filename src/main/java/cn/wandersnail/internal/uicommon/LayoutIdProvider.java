/*
 * Contract for a class that reports its layout resource ID.
 */
package cn.wandersnail.internal.uicommon;

/**
 * 提供布局文件ID
 */
public interface LayoutIdProvider {
    int getLayoutId();
}
