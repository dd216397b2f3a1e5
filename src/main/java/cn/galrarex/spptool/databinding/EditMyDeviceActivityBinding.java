/*
 * Declares the views of the edit_my_device_activity layout and the view model slot that a concrete
 * subclass fills and keeps bound. The static inflate and bind methods go through ViewDataBinding,
 * using DataBindingUtil's default component unless one is given, and cast the result to this type.
 */
package cn.galrarex.spptool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.wandersnail.widget.textview.ClearEditText;
import cn.galrarex.spptool.R;
import cn.galrarex.spptool.ui.edit.XieSppEditMyDeviceViewModel;

import com.google.android.material.appbar.AppBarLayout;

public abstract class EditMyDeviceActivityBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ClearEditText macEdit;

  @NonNull
  public final AppCompatEditText nameEdit;

  @NonNull
  public final ClearEditText remarkEdit;

  @NonNull
  public final AppCompatTextView labelRemark;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ClearEditText uuidEdit;

  @Bindable
  protected XieSppEditMyDeviceViewModel mViewModel;

  /**
   * _localFieldCount is how many observable sources the subclass tracks; the view parameters
   * arrive in a different order from the field declarations, so callers must match them by name,
   * not position.
   */
  protected EditMyDeviceActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ClearEditText macEdit, AppCompatEditText nameEdit, ClearEditText remarkEdit,
      ClearEditText uuidEdit, AppCompatTextView labelRemark, AppBarLayout appBar, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.macEdit = macEdit;
    this.nameEdit = nameEdit;
    this.remarkEdit = remarkEdit;
    this.uuidEdit = uuidEdit;
    this.labelRemark = labelRemark;
    this.appBar = appBar;
    this.toolbar = toolbar;
  }

  /**
   * EditMyDeviceActivityBindingImpl stores the model, marks its view model bit dirty and schedules
   * a rebind; null is accepted.
   */
  public abstract void setViewModel(@Nullable XieSppEditMyDeviceViewModel viewModel);

  @Nullable
  public XieSppEditMyDeviceViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static EditMyDeviceActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static EditMyDeviceActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditMyDeviceActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates edit_my_device_activity and returns the binding ViewDataBinding creates for that
    // layout, cast to this type; component may be null.
    return ViewDataBinding.<EditMyDeviceActivityBinding>inflateInternal(inflater, R.layout.edit_my_device_activity, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static EditMyDeviceActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<EditMyDeviceActivityBinding>inflateInternal(inflater, R.layout.edit_my_device_activity, null, false, component);
  }

  /**
   * The view must have been inflated from edit_my_device_activity.
   */
  public static EditMyDeviceActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EditMyDeviceActivityBinding bind(@NonNull View view, @Nullable Object component) {
    return (EditMyDeviceActivityBinding)bind(component, view, R.layout.edit_my_device_activity);
  }
}
