/*
 * Contract for reporting the Class object of a view model type.
 */
package cn.wandersnail.internal.uicommon;

/**
 * 提供ViewModel的类
 */
public interface ViewModelClassProvider<VM> {
    Class<VM> getViewModelClass();
}
