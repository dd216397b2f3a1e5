/*
 * Declares the typed holder for the add-fast-send dialog layout: a name field, a radio group
 * choosing hex, ASCII or UTF-8, separate hex and ASCII value inputs, and OK, Cancel and title
 * texts. The class is abstract, and its static inflate and bind methods go through
 * ViewDataBinding, which inflates or wraps the layout and returns the binding instance registered
 * for it. The short overloads pass DataBindingUtil's default component to the longer deprecated
 * ones, so most callers never supply a component themselves.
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

import cn.wandersnail.widget.textview.ClearEditText;
import cn.galrarex.spptool.R;

public abstract class AddFastSendDialogBinding extends ViewDataBinding {
  @NonNull
  public final RadioGroup encodingGroup;

  @NonNull
  public final ClearEditText etAsciiValue;

  @NonNull
  public final ClearEditText etHexValue;

  @NonNull
  public final ClearEditText etName;

  @NonNull
  public final RadioButton rbAscii;

  @NonNull
  public final RadioButton rbHex;

  @NonNull
  public final RadioButton rbUtf8;

  @NonNull
  public final AppCompatTextView tvCancel;

  @NonNull
  public final AppCompatTextView tvOk;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Receives child views the subclass has already located; _localFieldCount is the number of
   * observable fields the subclass tracks and goes unchanged to ViewDataBinding.
   */
  protected AddFastSendDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RadioGroup encodingGroup, ClearEditText etAsciiValue, ClearEditText etHexValue,
      ClearEditText etName, RadioButton rbAscii, RadioButton rbHex, RadioButton rbUtf8,
      AppCompatTextView tvCancel, AppCompatTextView tvOk, AppCompatTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.encodingGroup = encodingGroup;
    this.etAsciiValue = etAsciiValue;
    this.etHexValue = etHexValue;
    this.etName = etName;
    this.rbAscii = rbAscii;
    this.rbHex = rbHex;
    this.rbUtf8 = rbUtf8;
    this.tvCancel = tvCancel;
    this.tvOk = tvOk;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static AddFastSendDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the component overload, which inflates with no parent and no attachment.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AddFastSendDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AddFastSendDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a non-null root and attachToRoot true, the inflated view is added to root; with
    // attachToRoot false, root only supplies layout params or may be null.
    return ViewDataBinding.<AddFastSendDialogBinding>inflateInternal(inflater, R.layout.add_fast_send_dialog, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static AddFastSendDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with no parent and no attachment.
    return ViewDataBinding.<AddFastSendDialogBinding>inflateInternal(inflater, R.layout.add_fast_send_dialog, null, false, component);
  }

  public static AddFastSendDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AddFastSendDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for an already inflated view using this layout's id; the cast narrows
    // the shared helper's general ViewDataBinding result to this type.
    return (AddFastSendDialogBinding)bind(component, view, R.layout.add_fast_send_dialog);
  }
}
