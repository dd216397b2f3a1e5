/*
 * Inflates a fragment's view from the ViewBinding class returned by getViewBindingClass, calling
 * that class's static inflate(LayoutInflater, ViewGroup, Boolean) by reflection and storing the
 * result in binding for subclasses, which should read it only after onCreateView has run or after
 * checking isBindingInflated.
 */
package cn.wandersnail.internal.uicommon

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

/**
 * 封装[ViewBinding]类型绑定的模板Fragment
 */
abstract class InternalViewBindingFragment<VB : ViewBinding> : Fragment(), ViewBindingClassProvider<VB> {
    protected lateinit var binding: VB
    /**
     * 布局文件的ViewBinding对象是否已实例化
     */
    fun isBindingInflated() = this::binding.isInitialized
    
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // inflate is static, so invoke gets a null receiver, and false leaves attaching the
        // returned root to the fragment framework.
        binding = getViewBindingClass().getMethod(
            "inflate",
            LayoutInflater::class.java,
            ViewGroup::class.java,
            Boolean::class.java
        ).invoke(null, inflater, container, false) as VB
        return binding.root
    }
}
