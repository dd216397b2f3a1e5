/*
 * Declares the abstract binding for the my_device_item layout. It exposes the divider, the edit
 * icon, three label views and the name and remark text views as public fields, and holds one
 * bindable device variable whose setter is left to a subclass. The static inflate and bind methods
 * create a binding from the layout or attach one to an existing view. Overloads without a
 * component use the default component.
 */
package cn.galrarex.spptool.databinding;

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

import cn.galrarex.spptool.R;
import cn.galrarex.spptool.data.local.entity.XieSppMyDevice;

public abstract class MyDeviceItemBinding extends ViewDataBinding {
  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatImageView ivEdit;

  @NonNull
  public final AppCompatTextView labelMac;

  @NonNull
  public final AppCompatTextView labelName;

  @NonNull
  public final AppCompatTextView labelUuid;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final AppCompatTextView tvRemark;

  /**
   * Holds the value last passed to setDevice. getDevice returns it as is.
   */
  @Bindable
  protected XieSppMyDevice device;

  /**
   * The subclass supplies the views in this parameter order, taking each one from its slot in the
   * mapped bindings array.
   */
  protected MyDeviceItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View divider, AppCompatImageView ivEdit, AppCompatTextView labelMac,
      AppCompatTextView labelName, AppCompatTextView labelUuid, AppCompatTextView tvName,
      AppCompatTextView tvRemark) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.ivEdit = ivEdit;
    this.labelMac = labelMac;
    this.labelName = labelName;
    this.labelUuid = labelUuid;
    this.tvName = tvName;
    this.tvRemark = tvRemark;
  }

  /**
   * Implementations store the device, mark it dirty and schedule a rebind.
   */
  public abstract void setDevice(@Nullable XieSppMyDevice device);

  @Nullable
  public XieSppMyDevice getDevice() {
    return device;
  }

  @NonNull
  public static MyDeviceItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the component overload with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MyDeviceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component and honours root and attachToRoot as the layout inflater does.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MyDeviceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // All inflation paths end here, using the my_device_item layout.
    return ViewDataBinding.<MyDeviceItemBinding>inflateInternal(inflater, R.layout.my_device_item, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static MyDeviceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so no parent layout parameters apply.
    return ViewDataBinding.<MyDeviceItemBinding>inflateInternal(inflater, R.layout.my_device_item, null, false, component);
  }

  public static MyDeviceItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MyDeviceItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding for an existing view, cast to this type.
    return (MyDeviceItemBinding)bind(component, view, R.layout.my_device_item);
  }
}
