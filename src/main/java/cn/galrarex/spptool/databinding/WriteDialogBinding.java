/*
 * Declares the view references of the write dialog layout: a title, an encoding radio group with
 * hex, ASCII and UTF-8 buttons, a list and two text actions. A subclass constructor resolves all
 * eight views once and passes them in, and the fields are final and public. The inflate and bind
 * overloads all target the write_dialog layout, and those without a component argument use
 * DataBindingUtil's default component.
 */
package cn.galrarex.spptool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.galrarex.spptool.R;

public abstract class WriteDialogBinding extends ViewDataBinding {
  @NonNull
  public final RadioGroup encodingGroup;

  @NonNull
  public final RadioButton rbAscii;

  @NonNull
  public final RadioButton rbHex;

  @NonNull
  public final RadioButton rbUtf8;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatTextView tvCancel;

  @NonNull
  public final AppCompatTextView tvOk;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Three RadioButton and three AppCompatTextView parameters share types, so swapped arguments
   * still compile; callers must match each position to its field name.
   */
  protected WriteDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RadioGroup encodingGroup, RadioButton rbAscii, RadioButton rbHex, RadioButton rbUtf8,
      RecyclerView recyclerView, AppCompatTextView tvCancel, AppCompatTextView tvOk,
      AppCompatTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.encodingGroup = encodingGroup;
    this.rbAscii = rbAscii;
    this.rbHex = rbHex;
    this.rbUtf8 = rbUtf8;
    this.recyclerView = recyclerView;
    this.tvCancel = tvCancel;
    this.tvOk = tvOk;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static WriteDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes DataBindingUtil's default component to the deprecated four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static WriteDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static WriteDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<WriteDialogBinding>inflateInternal(inflater, R.layout.write_dialog, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static WriteDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and false, the dialog view is returned unattached and without parent
    // layout parameters.
    return ViewDataBinding.<WriteDialogBinding>inflateInternal(inflater, R.layout.write_dialog, null, false, component);
  }

  public static WriteDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WriteDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // Passing the layout id lets bind build the binding for write_dialog; the cast assumes the
    // view came from that layout.
    return (WriteDialogBinding)bind(component, view, R.layout.write_dialog);
  }
}
