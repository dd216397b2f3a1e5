/*
 * Declares typed handles for four views of the pay_method_item layout and one bindable
 * PayMethodItem, plus static factories that inflate or bind that layout. The overloads without a
 * component argument fill in DataBindingUtil's default component and delegate to the deprecated
 * forms, which pass R.layout.pay_method_item to ViewDataBinding. The subclass implements setItem
 * and pushes the item's fields into the views.
 */
package cn.wandersnail.internal.uicommon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.wandersnail.internal.uicommon.R;
import cn.wandersnail.internal.uicommon.vip.PayMethodItem;

public abstract class PayMethodItemBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivBackground;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final AppCompatTextView tvMethod;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Returned by getItem; null until setItem runs.
   */
  @Bindable
  protected PayMethodItem item;

  /**
   * The subclass passes in views it located in the bound tree; _localFieldCount goes to
   * ViewDataBinding unchanged.
   */
  protected PayMethodItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView ivBackground, AppCompatImageView ivIcon, AppCompatTextView tvMethod,
      AppCompatTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBackground = ivBackground;
    this.ivIcon = ivIcon;
    this.tvMethod = tvMethod;
    this.tvTitle = tvTitle;
  }

  /**
   * The shown implementation stores the item, raises its dirty bit and requests a rebind; only
   * then do the views change.
   */
  public abstract void setItem(@Nullable PayMethodItem item);

  @Nullable
  public PayMethodItem getItem() {
    return item;
  }

  @NonNull
  public static PayMethodItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PayMethodItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PayMethodItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated view is added to root; either way the result is
    // the binding, not the view.
    return ViewDataBinding.<PayMethodItemBinding>inflateInternal(inflater, R.layout.pay_method_item, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PayMethodItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the returned root view is detached and left for the caller to attach.
    return ViewDataBinding.<PayMethodItemBinding>inflateInternal(inflater, R.layout.pay_method_item, null, false, component);
  }

  public static PayMethodItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PayMethodItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding for a view already inflated from pay_method_item, cast to this type.
    return (PayMethodItemBinding)bind(component, view, R.layout.pay_method_item);
  }
}
