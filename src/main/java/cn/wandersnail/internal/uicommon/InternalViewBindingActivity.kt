/*
 * Activity base that inflates the view binding class by reflection and makes its root the content
 * view.
 */
package cn.wandersnail.internal.uicommon

import android.os.Bundle
import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding

/**
 * @param VB 由ViewBinding自动生成的类
 */
abstract class InternalViewBindingActivity<VB : ViewBinding> : InternalBaseActivity(), ViewBindingClassProvider<VB> {

    protected lateinit var binding: VB

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Calls the generated static inflate(LayoutInflater), hence the null receiver.
        binding = viewBindingClass.getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as VB
        setContentView(binding.root)
    }
}
