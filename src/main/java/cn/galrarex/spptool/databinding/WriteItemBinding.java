/*
 * Binds the write_item layout to two variables: a WriteDialog.Item and a nullable Boolean that
 * controls check visibility. It exposes the two ClearEditText views and the check icon as final
 * fields. Every inflate and bind entry point passes R.layout.write_item to
 * ViewDataBinding.inflateInternal or bind. The short forms use DataBindingUtil's default component
 * when none is given. The setters are abstract, so a subclass stores each value and schedules the
 * rebind.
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

import cn.wandersnail.widget.textview.ClearEditText;
import cn.galrarex.spptool.R;
import cn.galrarex.spptool.ui.dev.WriteDialog;

public abstract class WriteItemBinding extends ViewDataBinding {
  @NonNull
  public final ClearEditText etAsciiValue;

  @NonNull
  public final ClearEditText etHexValue;

  @NonNull
  public final AppCompatImageView chkIcon;

  /**
   * Holds the last value given to setChkVisible; getChkVisible returns it, and it is null until
   * first set.
   */
  @Bindable
  protected Boolean chkVisible;

  /**
   * Holds the last value given to setItem; getItem returns it, and it is null until first set.
   */
  @Bindable
  protected WriteDialog.Item item;

  protected WriteItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ClearEditText etAsciiValue, ClearEditText etHexValue, AppCompatImageView chkIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etAsciiValue = etAsciiValue;
    this.etHexValue = etHexValue;
    this.chkIcon = chkIcon;
  }

  public abstract void setChkVisible(@Nullable Boolean chkVisible);

  @Nullable
  public Boolean getChkVisible() {
    return chkVisible;
  }

  public abstract void setItem(@Nullable WriteDialog.Item item);

  @Nullable
  public WriteDialog.Item getItem() {
    return item;
  }

  @NonNull
  public static WriteItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Forwards root and attachToRoot unchanged, so a non-null root with attachToRoot false only
    // supplies layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static WriteItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static WriteItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<WriteItemBinding>inflateInternal(inflater, R.layout.write_item, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static WriteItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and attachToRoot false, so the inflated view has no parent until the
    // caller adds it.
    return ViewDataBinding.<WriteItemBinding>inflateInternal(inflater, R.layout.write_item, null, false, component);
  }

  public static WriteItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WriteItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is needed because bind returns a plain ViewDataBinding for the given layout id.
    return (WriteItemBinding)bind(component, view, R.layout.write_item);
  }
}
