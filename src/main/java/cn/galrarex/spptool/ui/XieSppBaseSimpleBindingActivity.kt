/*
 * Base activity that inflates the subclass's layout id through data binding in onCreate, stores
 * the result in binding and makes the activity its lifecycle owner, so subclasses use binding
 * instead of setContentView.
 */
package cn.galrarex.spptool.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import cn.wandersnail.internal.uicommon.LayoutIdProvider

@SuppressLint("Registered")
abstract class XieSppBaseSimpleBindingActivity<B : ViewDataBinding> : XieSppBaseActivity(),
    LayoutIdProvider {
    protected lateinit var binding: B
    override fun setContentView(view: View?) {
        // 此方法已废弃，继承此类不能再调用，请用父类中的binding属性获取根节点
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, getLayoutId())
        binding.lifecycleOwner = this //注意设置lifecycleOwner，否则observer无效
    }
}
