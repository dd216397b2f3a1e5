/*
 * Declares the binding type for the fast_send_activity layout. It exposes the list and toolbar
 * views and holds the screen's view model, while a subclass supplies setViewModel and the actual
 * view updates. Callers get an instance through the inflate or bind factories. Each factory
 * reaches ViewDataBinding's inflateInternal or bind with the fast_send_activity layout id, and the
 * shorter overloads fill in DataBindingUtil's default component.
 */
package cn.galrarex.spptool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.galrarex.spptool.R;
import cn.galrarex.spptool.ui.fast.FastSendViewModel;

public abstract class FastSendActivityBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Toolbar toolbar;

  @Bindable
  protected FastSendViewModel mViewModel;

  /**
   * _localFieldCount tells the base class how many observable slots the subclass will register;
   * the two views arrive already located by the subclass.
   */
  protected FastSendActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  public abstract void setViewModel(@Nullable FastSendViewModel viewModel);

  @Nullable
  public FastSendViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FastSendActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FastSendActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FastSendActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root only supplies layout params for the inflated layout unless attachToRoot is true, in
    // which case the layout is also added to it.
    return ViewDataBinding.<FastSendActivityBinding>inflateInternal(inflater, R.layout.fast_send_activity, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FastSendActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FastSendActivityBinding>inflateInternal(inflater, R.layout.fast_send_activity, null, false, component);
  }

  public static FastSendActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FastSendActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id is passed so the base class creates the binding for that layout; the cast
    // assumes the view really is the root of fast_send_activity.
    return (FastSendActivityBinding)bind(component, view, R.layout.fast_send_activity);
  }
}
