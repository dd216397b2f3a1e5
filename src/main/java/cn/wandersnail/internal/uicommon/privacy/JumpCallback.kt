/*
 * Two hooks, one per page, that the host implements.
 */
package cn.wandersnail.internal.uicommon.privacy

/**
 * 隐私界面的跳转，由宿主打开对应页面
 */
interface JumpCallback {
    fun goPolicy()

    fun goUseragreement()
}
