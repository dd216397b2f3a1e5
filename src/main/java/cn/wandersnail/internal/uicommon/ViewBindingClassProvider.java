/*
 * Contract for reporting the Class object of a binding type.
 */
package cn.wandersnail.internal.uicommon;

/**
 * 提供ViewBinding的类，它须有静态的inflate方法
 */
public interface ViewBindingClassProvider<VB> {
    Class<VB> getViewBindingClass();
}
