/*
 * Adds a view model to the binding activity base: after the parent inflates the layout, onCreate
 * fetches the view model for the class the subclass reports and gives it this activity's lifecycle
 * and context.
 */
package cn.galrarex.spptool.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import cn.wandersnail.internal.uicommon.BaseViewModel
import cn.wandersnail.internal.uicommon.ViewModelClassProvider

@SuppressLint("Registered")
abstract class XieSppBaseBindingActivity<VM : BaseViewModel, B : ViewDataBinding> :
    XieSppBaseSimpleBindingActivity<B>(), ViewModelClassProvider<VM> {

    /**
     * Set in onCreate; reading it any earlier throws because it is lateinit.
     */
    lateinit var viewModel: VM
        protected set

    override fun setContentView(view: View?) {
        // 这个方法已废弃，继承此类不能再调用，请用父类中的binding属性获取根节点
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 绑定生命周期
        viewModel = ViewModelProvider(this)[getViewModelClass()]
        viewModel.bindLifecycle(lifecycle)
        viewModel.setContext(this)
    }
}
