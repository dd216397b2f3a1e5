/*
 * Declares the abstract binding for the mine_item layout. It exposes the icon and arrow image
 * views and holds two bindable variables, item and showDivider, whose setters are left to a
 * subclass. The static inflate and bind methods create or attach a binding. Overloads without a
 * component pass the default component, and all inflation goes through inflateInternal with
 * mine_item.
 */
package cn.galrarex.spptool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.galrarex.spptool.R;
import cn.galrarex.spptool.entity.XieSppMineItem;

public abstract class MineItemBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final AppCompatImageView ivArrow;

  /**
   * A boxed Boolean, so null is allowed. The subclass unboxes null to false and hides the divider.
   */
  @Bindable
  protected Boolean showDivider;

  @Bindable
  protected XieSppMineItem item;

  protected MineItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView ivIcon, AppCompatImageView ivArrow) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivIcon = ivIcon;
    this.ivArrow = ivArrow;
  }

  /**
   * Implementations store the value, mark it dirty and request a rebind.
   */
  public abstract void setShowDivider(@Nullable Boolean showDivider);

  @Nullable
  public Boolean getShowDivider() {
    return showDivider;
  }

  public abstract void setItem(@Nullable XieSppMineItem item);

  @Nullable
  public XieSppMineItem getItem() {
    return item;
  }

  @NonNull
  public static MineItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the component overload with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MineItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MineItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated layout is added to root. With false, root only supplies
    // layout parameters.
    return ViewDataBinding.<MineItemBinding>inflateInternal(inflater, R.layout.mine_item, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static MineItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<MineItemBinding>inflateInternal(inflater, R.layout.mine_item, null, false, component);
  }

  public static MineItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MineItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding found or created for the view, cast to this type.
    return (MineItemBinding)bind(component, view, R.layout.mine_item);
  }
}
