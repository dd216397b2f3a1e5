/*
 * Holds typed references to the eight views of the devices_fragment layout and the
 * XieSppDevicesViewModel bound to them, and offers static factories that inflate that layout or
 * bind a view already inflated from it. Factories without a component argument pass
 * DataBindingUtil's default component to the overloads that take one. Those overloads hand
 * R.layout.devices_fragment to the base ViewDataBinding methods. The views are set once in the
 * constructor; only the view model can change later, through setViewModel.
 */
package cn.galrarex.spptool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.wandersnail.widget.RoundImageView;
import cn.galrarex.spptool.R;
import cn.galrarex.spptool.ui.main.XieSppDevicesViewModel;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public abstract class DevicesFragmentBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout rootFrame;

  @NonNull
  public final FloatingActionButton addButton;

  @NonNull
  public final RoundImageView headerImage;

  @NonNull
  public final FrameLayout emptyContainer;

  @NonNull
  public final View divider;

  @NonNull
  public final RecyclerView devicesList;

  @NonNull
  public final AppCompatTextView emptyTitle;

  @NonNull
  public final AppCompatTextView emptyHint;

  /**
   * Written by setViewModel and returned by getViewModel; it stays null until a model is assigned.
   */
  @Bindable
  protected XieSppDevicesViewModel mViewModel;

  /**
   * Each view arrives already located and cast; divider is typed only as View, so it offers no
   * widget-specific methods.
   */
  protected DevicesFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout rootFrame, FloatingActionButton addButton, RoundImageView headerImage,
      FrameLayout emptyContainer, View divider, RecyclerView devicesList,
      AppCompatTextView emptyTitle, AppCompatTextView emptyHint) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootFrame = rootFrame;
    this.addButton = addButton;
    this.headerImage = headerImage;
    this.emptyContainer = emptyContainer;
    this.divider = divider;
    this.devicesList = devicesList;
    this.emptyTitle = emptyTitle;
    this.emptyHint = emptyHint;
  }

  /**
   * Left to a subclass, which decides how a new model updates the views; null is accepted.
   */
  public abstract void setViewModel(@Nullable XieSppDevicesViewModel viewModel);

  @Nullable
  public XieSppDevicesViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static DevicesFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot false, root only supplies layout parameters and the returned root view is
   * not added to it.
   */
  @NonNull
  public static DevicesFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DevicesFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is fixed to devices_fragment here, so every inflate overload yields a binding
    // for that layout.
    return ViewDataBinding.<DevicesFragmentBinding>inflateInternal(inflater, R.layout.devices_fragment, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static DevicesFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DevicesFragmentBinding>inflateInternal(inflater, R.layout.devices_fragment, null, false, component);
  }

  public static DevicesFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DevicesFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the base method building a DevicesFragmentBinding for the
    // devices_fragment layout id.
    return (DevicesFragmentBinding)bind(component, view, R.layout.devices_fragment);
  }
}
