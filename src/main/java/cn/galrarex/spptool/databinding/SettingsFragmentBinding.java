/*
 * Declares the binding type for the settings_fragment layout, which only holds direct references
 * to its views. These are five row containers, two switch buttons, four text views and one image.
 * It declares no bindable variables, so whatever these views show is set by the code that owns the
 * binding. Each inflate and bind overload funnels into ViewDataBinding.inflateInternal or bind
 * with R.layout.settings_fragment, using the default component when none is given.
 */
package cn.galrarex.spptool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.wandersnail.widget.textview.SwitchButton;
import cn.galrarex.spptool.R;

public abstract class SettingsFragmentBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout itemIcp;

  @NonNull
  public final RelativeLayout itemLogCacheSize;

  @NonNull
  public final RelativeLayout itemPolicy;

  @NonNull
  public final RelativeLayout itemVersion;

  @NonNull
  public final RelativeLayout itemWriteHistory;

  @NonNull
  public final AppCompatImageView ivIcpArrow;

  /**
   * The switches' checked state is not bound here, so the owning code reads and writes it
   * directly.
   */
  @NonNull
  public final SwitchButton sbExcludeNull;

  @NonNull
  public final SwitchButton sbOrderByRssi;

  /**
   * These text views have no bound expressions; their text comes only from code that holds this
   * binding.
   */
  @NonNull
  public final AppCompatTextView tvIcp;

  @NonNull
  public final AppCompatTextView tvLogCacheSize;

  @NonNull
  public final AppCompatTextView tvVersion;

  @NonNull
  public final AppCompatTextView tvWriteHistory;

  /**
   * Parameters follow alphabetical field order, not layout order. The concrete binding must cast
   * each mapped slot into the matching position, or views land in the wrong fields.
   */
  protected SettingsFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout itemIcp, RelativeLayout itemLogCacheSize, RelativeLayout itemPolicy,
      RelativeLayout itemVersion, RelativeLayout itemWriteHistory, AppCompatImageView ivIcpArrow,
      SwitchButton sbExcludeNull, SwitchButton sbOrderByRssi, AppCompatTextView tvIcp,
      AppCompatTextView tvLogCacheSize, AppCompatTextView tvVersion,
      AppCompatTextView tvWriteHistory) {
    // _localFieldCount is the number of observed fields; the concrete binding passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.itemIcp = itemIcp;
    this.itemLogCacheSize = itemLogCacheSize;
    this.itemPolicy = itemPolicy;
    this.itemVersion = itemVersion;
    this.itemWriteHistory = itemWriteHistory;
    this.ivIcpArrow = ivIcpArrow;
    this.sbExcludeNull = sbExcludeNull;
    this.sbOrderByRssi = sbOrderByRssi;
    this.tvIcp = tvIcp;
    this.tvLogCacheSize = tvLogCacheSize;
    this.tvVersion = tvVersion;
    this.tvWriteHistory = tvWriteHistory;
  }

  @NonNull
  public static SettingsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SettingsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SettingsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The other inflate overloads end here or in the two-argument form below; they differ only in
    // parent, attach flag and component.
    return ViewDataBinding.<SettingsFragmentBinding>inflateInternal(inflater, R.layout.settings_fragment, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static SettingsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the root itself.
    return ViewDataBinding.<SettingsFragmentBinding>inflateInternal(inflater, R.layout.settings_fragment, null, false, component);
  }

  public static SettingsFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SettingsFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from settings_fragment.
    return (SettingsFragmentBinding)bind(component, view, R.layout.settings_fragment);
  }
}
