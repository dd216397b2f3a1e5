/*
 * Base fragment that tracks two lifecycle flags, isViewCreated and isStopped, and lets callers
 * react once the view exists through onViewCreateCallback; subclasses can handle back presses by
 * overriding onBackPress.
 */
package cn.galrarex.spptool.ui

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment

open class XieSppBaseFragment: Fragment() {
    /**
     * Invoked after each onViewCreated, so it fires again whenever the view is recreated.
     */
    var onViewCreateCallback: (() -> Unit)? = null
    /**
     * 是否已创建Fragment的View视图层级
     */
    var isViewCreated = false
        private set
    /**
     * 是否已执行onStop()
     */
    var isStopped = false
        private set

    /**
     * 处理返回事件
     *
     * @return 当前Fragment是否已处理了返回事件
     */
    open fun onBackPress(): Boolean = false

    override fun onDestroyView() {
        isViewCreated = false
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        isStopped = false
    }

    override fun onStop() {
        super.onStop()
        isStopped = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isViewCreated = true
        onViewCreateCallback?.invoke()
    }

}
