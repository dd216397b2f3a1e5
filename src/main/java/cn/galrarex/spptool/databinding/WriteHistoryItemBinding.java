/*
 * Declares the views and the one bindable variable of a write-history list row: a check icon, an
 * encoding label and a WriteDialog.Item. setItem is left abstract for the concrete binding, which
 * stores the item and schedules a rebind, while getItem just returns the stored field. The inflate
 * and bind overloads all target write_history_item, and they use DataBindingUtil's default
 * component when none is given.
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

import cn.wandersnail.widget.textview.RoundTextView;
import cn.galrarex.spptool.R;
import cn.galrarex.spptool.ui.dev.WriteDialog;

public abstract class WriteHistoryItemBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView checkIcon;

  @NonNull
  public final RoundTextView encodingText;

  /**
   * Null until setItem is called, and getItem returns it unchanged.
   */
  @Bindable
  protected WriteDialog.Item mItem;

  /**
   * Only the two views with ids are passed here; other row views, such as the text showing the
   * item's value, stay in the subclass.
   */
  protected WriteHistoryItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView checkIcon, RoundTextView encodingText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkIcon = checkIcon;
    this.encodingText = encodingText;
  }

  public abstract void setItem(@Nullable WriteDialog.Item item);

  @Nullable
  public WriteDialog.Item getItem() {
    return mItem;
  }

  @NonNull
  public static WriteHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static WriteHistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static WriteHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<WriteHistoryItemBinding>inflateInternal(inflater, R.layout.write_history_item, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static WriteHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and false, the row comes back unattached and without parent layout
    // parameters.
    return ViewDataBinding.<WriteHistoryItemBinding>inflateInternal(inflater, R.layout.write_history_item, null, false, component);
  }

  public static WriteHistoryItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WriteHistoryItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (WriteHistoryItemBinding)bind(component, view, R.layout.write_history_item);
  }
}
