/*
 * Holds the icon and name views of the device_item layout and the XieSppBTDevice shown in that
 * row, and provides static factories that inflate the layout or bind a view already inflated from
 * it. Overloads without a component pass DataBindingUtil's default component on, and a subclass
 * implements setDevice.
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
import cn.galrarex.spptool.entity.XieSppBTDevice;

public abstract class DeviceItemBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AppCompatTextView nameText;

  /**
   * Written by setDevice and returned by getDevice; it stays null until a device is assigned.
   */
  @Bindable
  protected XieSppBTDevice mDevice;

  /**
   * Only the icon and name views are exposed; the row's other views stay private to the subclass.
   */
  protected DeviceItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView icon, AppCompatTextView nameText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.nameText = nameText;
  }

  public abstract void setDevice(@Nullable XieSppBTDevice device);

  @Nullable
  public XieSppBTDevice getDevice() {
    return mDevice;
  }

  @NonNull
  public static DeviceItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DeviceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DeviceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is fixed to device_item here; with attachToRoot false, root only supplies
    // layout parameters.
    return ViewDataBinding.<DeviceItemBinding>inflateInternal(inflater, R.layout.device_item, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static DeviceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DeviceItemBinding>inflateInternal(inflater, R.layout.device_item, null, false, component);
  }

  /**
   * Binds to a view already inflated from device_item; the two-argument overload casts whatever
   * the base bind builds for that layout.
   */
  public static DeviceItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DeviceItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (DeviceItemBinding)bind(component, view, R.layout.device_item);
  }
}
