/*
 * Declares the binding for one row of the fast_send_item layout and holds the FastSend record that
 * the row shows. The concrete subclass supplies setItem and the view updates. The static inflate
 * and bind overloads all end in ViewDataBinding's inflateInternal or bind with fast_send_item,
 * using DataBindingUtil's default component when none is given.
 */
package cn.galrarex.spptool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.galrarex.spptool.R;
import cn.galrarex.spptool.data.local.entity.FastSend;

public abstract class FastSendItemBinding extends ViewDataBinding {
  @Bindable
  protected FastSend mItem;

  /**
   * No views are exposed as fields, since the row's text view is held privately by the subclass.
   */
  protected FastSendItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setItem(@Nullable FastSend item);

  @Nullable
  public FastSend getItem() {
    return mItem;
  }

  @NonNull
  public static FastSendItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FastSendItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FastSendItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root only contributes layout params unless attachToRoot is true, in which case the new row
    // is also added to it.
    return ViewDataBinding.<FastSendItemBinding>inflateInternal(inflater, R.layout.fast_send_item, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FastSendItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FastSendItemBinding>inflateInternal(inflater, R.layout.fast_send_item, null, false, component);
  }

  public static FastSendItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FastSendItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (FastSendItemBinding)bind(component, view, R.layout.fast_send_item);
  }
}
