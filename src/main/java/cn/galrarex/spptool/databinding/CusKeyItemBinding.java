/*
 * Abstract binding for a custom key item whose data comes from one FastSend entry held in mItem.
 * Callers create it through inflate or bind, which go through ViewDataBinding to produce the
 * layout's binding instance, and then call setItem. The implementation stores the item and
 * refreshes the views from it. getItem returns whatever was last stored, or null before any set.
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

public abstract class CusKeyItemBinding extends ViewDataBinding {
  /**
   * Marked bindable so a change to the item can be announced under its property id; subclasses
   * write it in setItem.
   */
  @Bindable
  protected FastSend mItem;

  protected CusKeyItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Implementations store the given item, which may be null, and schedule a rebind.
   */
  public abstract void setItem(@Nullable FastSend item);

  @Nullable
  public FastSend getItem() {
    return mItem;
  }

  @NonNull
  public static CusKeyItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component and no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CusKeyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CusKeyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CusKeyItemBinding>inflateInternal(inflater, R.layout.cus_key_item, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static CusKeyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CusKeyItemBinding>inflateInternal(inflater, R.layout.cus_key_item, null, false, component);
  }

  public static CusKeyItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CusKeyItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the shared helper's general result to this type, using this layout's id.
    return (CusKeyItemBinding)bind(component, view, R.layout.cus_key_item);
  }
}
