/*
 * Activity base that attaches a view model to the inflated data binding; super.onCreate must run
 * first because it creates binding.
 */
package cn.wandersnail.internal.uicommon

import android.os.Bundle
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider

/**
 *
 * @param VM 继承自[BaseViewModel]，通过自身泛型的来实现[ViewModelClassProvider]接口
 * @param VB 由ViewBinding自动生成的类
 */
abstract class InternalDataBindingActivity<VM : BaseViewModel, VB : ViewDataBinding> : InternalViewBindingActivity<VB>(),
    ViewModelClassProvider<VM> {

    lateinit var viewModel: VM
        protected set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.lifecycleOwner = this
        // The provider is scoped to this activity, so the same viewModelClass instance is reused
        // across configuration changes.
        viewModel = ViewModelProvider(this).get(viewModelClass)
        viewModel.bindLifecycle(lifecycle)
        viewModel.setContext(this)
    }
}
