/*
 * Extends the simple binding fragment with a view model of the class that getViewModelClass
 * returns. onCreate creates it and gives it the fragment's lifecycle and context.
 */
package cn.galrarex.spptool.ui

import android.os.Bundle
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import cn.wandersnail.internal.uicommon.BaseViewModel
import cn.wandersnail.internal.uicommon.ViewModelClassProvider

abstract class XieSppBaseBindingFragment<VM : BaseViewModel, B : ViewDataBinding> :
    XieSppBaseSimpleBindingFragment<B>(), ViewModelClassProvider<VM> {

    lateinit var viewModel: VM
        protected set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 绑定生命周期
        viewModel = ViewModelProvider(this)[getViewModelClass()]
        viewModel.bindLifecycle(lifecycle)
        viewModel.setContext(requireContext())
    }
}
