/*
 * Fragment counterpart of the simple binding activity: onCreateView inflates the layout id into
 * binding, ties it to the view's lifecycle and returns its root as the fragment's view.
 */
package cn.galrarex.spptool.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import cn.wandersnail.internal.uicommon.LayoutIdProvider

abstract class XieSppBaseSimpleBindingFragment<B : ViewDataBinding> : XieSppBaseFragment(),
    LayoutIdProvider {
    /**
     * 获取binding
     */
    lateinit var binding: B
        protected set

    /**
     * [binding]是否已初始化
     */

    val isBindingInflated get (): Boolean {
        // False until onCreateView first runs; binding is never cleared, so this stays true after
        // the view is destroyed.
        return :: binding.isInitialized
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false)
        binding.lifecycleOwner = viewLifecycleOwner //注意设置lifecycleOwner，否则observer无效
        return binding.root
    }
}
