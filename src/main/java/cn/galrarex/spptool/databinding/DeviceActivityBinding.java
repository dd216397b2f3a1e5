/*
 * Holds typed references to the views of the device_activity layout and the XieSppDeviceViewModel
 * bound to them, and offers static factories that either inflate that layout or attach to a view
 * already inflated from it. Each factory without a component argument forwards to the overload
 * that takes one, passing DataBindingUtil's default component. Those overloads hand the layout id
 * to the base ViewDataBinding methods. A subclass supplies the views through the constructor and
 * implements setViewModel, so the view fields are fixed once built and only the view model changes
 * later.
 */
package cn.galrarex.spptool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.wandersnail.widget.textview.RoundTextView;
import cn.galrarex.spptool.R;
import cn.galrarex.spptool.ui.dev.XieSppDeviceViewModel;

import com.google.android.material.appbar.AppBarLayout;

public abstract class DeviceActivityBinding extends ViewDataBinding {
  @NonNull
  public final RadioGroup encodingGroup;

  @NonNull
  public final AppCompatImageView closeIcon;

  @NonNull
  public final AppBarLayout layoutAppBar;

  @NonNull
  public final ConstraintLayout layoutCusKeys;

  @NonNull
  public final ListView listView;

  @NonNull
  public final RadioButton asciiRadio;

  @NonNull
  public final RadioButton hexRadio;

  @NonNull
  public final RadioButton utf8Radio;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RoundTextView clearButton;

  @NonNull
  public final AppCompatTextView cusKeyTitle;

  @NonNull
  public final RoundTextView connectedButton;

  @NonNull
  public final AppCompatTextView editCusKeysText;

  @NonNull
  public final RoundTextView printButton;

  @NonNull
  public final RoundTextView connectedBadge;

  /**
   * Written by setViewModel in the subclass and read back by getViewModel; it stays null until a
   * model is assigned.
   */
  @Bindable
  protected XieSppDeviceViewModel mViewModel;

  /**
   * Receives each view already located and cast by the subclass and stores it once;
   * _localFieldCount tells the base class how many observable values this binding may watch.
   */
  protected DeviceActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RadioGroup encodingGroup, AppCompatImageView closeIcon, AppBarLayout layoutAppBar,
      ConstraintLayout layoutCusKeys, ListView listView, RadioButton asciiRadio,
      RadioButton hexRadio, RadioButton utf8Radio, RecyclerView recyclerView, Toolbar toolbar,
      RoundTextView clearButton, AppCompatTextView cusKeyTitle, RoundTextView connectedButton,
      AppCompatTextView editCusKeysText, RoundTextView printButton,
      RoundTextView connectedBadge) {
    super(_bindingComponent, _root, _localFieldCount);
    this.encodingGroup = encodingGroup;
    this.closeIcon = closeIcon;
    this.layoutAppBar = layoutAppBar;
    this.layoutCusKeys = layoutCusKeys;
    this.listView = listView;
    this.asciiRadio = asciiRadio;
    this.hexRadio = hexRadio;
    this.utf8Radio = utf8Radio;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
    this.clearButton = clearButton;
    this.cusKeyTitle = cusKeyTitle;
    this.connectedButton = connectedButton;
    this.editCusKeysText = editCusKeysText;
    this.printButton = printButton;
    this.connectedBadge = connectedBadge;
  }

  /**
   * The implementation in this package stores the model, marks it dirty and requests a rebind;
   * null is accepted and leaves the bound views showing their defaults.
   */
  public abstract void setViewModel(@Nullable XieSppDeviceViewModel viewModel);

  @Nullable
  public XieSppDeviceViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static DeviceActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * When attachToRoot is false, root only supplies layout parameters and the returned root view is
   * not added to it.
   */
  @NonNull
  public static DeviceActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DeviceActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is fixed to device_activity here, so every inflate overload yields a binding
    // for that layout.
    return ViewDataBinding.<DeviceActivityBinding>inflateInternal(inflater, R.layout.device_activity, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static DeviceActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DeviceActivityBinding>inflateInternal(inflater, R.layout.device_activity, null, false, component);
  }

  /**
   * Binds to a view tree already inflated from device_activity instead of inflating a new one.
   */
  public static DeviceActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DeviceActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects which binding the base method builds for the view; the cast relies on
    // that binding being a DeviceActivityBinding.
    return (DeviceActivityBinding)bind(component, view, R.layout.device_activity);
  }
}
