/*
 * Declares the binding type for the scan_acitivity layout. It exposes the app bar, the toolbar and
 * the device list, and holds a XieSppScanViewModel whose setter a subclass implements. Each
 * inflate and bind overload resolves to ViewDataBinding.inflateInternal or bind with
 * R.layout.scan_acitivity. Where no component is passed, the overload uses DataBindingUtil's
 * default component.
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
import cn.galrarex.spptool.ui.scan.XieSppScanViewModel;

import com.google.android.material.appbar.AppBarLayout;

public abstract class ScanAcitivityBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout layoutAppBar;

  /**
   * The concrete binding passes its current device list to XieSppScanActivity.updateAdapter
   * together with this view.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Null until setViewModel runs; the concrete binding reads its devices and scanning LiveData
   * from it.
   */
  @Bindable
  protected XieSppScanViewModel mViewModel;

  protected ScanAcitivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout layoutAppBar, RecyclerView recyclerView, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutAppBar = layoutAppBar;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  /**
   * The implementation stores the model, sets the model dirty bit and requests a rebind.
   */
  public abstract void setViewModel(@Nullable XieSppScanViewModel viewModel);

  @Nullable
  public XieSppScanViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ScanAcitivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ScanAcitivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ScanAcitivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id passed here determines which layout is inflated.
    return ViewDataBinding.<ScanAcitivityBinding>inflateInternal(inflater, R.layout.scan_acitivity, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ScanAcitivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ScanAcitivityBinding>inflateInternal(inflater, R.layout.scan_acitivity, null, false, component);
  }

  public static ScanAcitivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ScanAcitivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from scan_acitivity.
    return (ScanAcitivityBinding)bind(component, view, R.layout.scan_acitivity);
  }
}
