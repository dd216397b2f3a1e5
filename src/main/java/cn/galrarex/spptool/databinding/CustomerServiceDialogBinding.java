/*
 * Typed holder for the customer service dialog: a title, a tip, an email label and value, and two
 * rounded text views for copy and feedback. The class is abstract and declares no variables. Its
 * static inflate and bind methods go through ViewDataBinding, which creates the layout's binding
 * instance and fills these fields. The non-deprecated overloads forward to the component-taking
 * ones with DataBindingUtil's default component.
 */
package cn.galrarex.spptool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.wandersnail.widget.textview.RoundTextView;
import cn.galrarex.spptool.R;

public abstract class CustomerServiceDialogBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView labelEmail;

  @NonNull
  public final AppCompatTextView tip;

  @NonNull
  public final RoundTextView tvCopy;

  @NonNull
  public final AppCompatTextView tvEmail;

  @NonNull
  public final RoundTextView tvFeedback;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Fields are filled from views the subclass has already located; _localFieldCount goes unchanged
   * to ViewDataBinding.
   */
  protected CustomerServiceDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView labelEmail, AppCompatTextView tip, RoundTextView tvCopy,
      AppCompatTextView tvEmail, RoundTextView tvFeedback, AppCompatTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.labelEmail = labelEmail;
    this.tip = tip;
    this.tvCopy = tvCopy;
    this.tvEmail = tvEmail;
    this.tvFeedback = tvFeedback;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static CustomerServiceDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards with the default component and no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CustomerServiceDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CustomerServiceDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated view is added to root; with false, root only supplies
    // layout params or may be null.
    return ViewDataBinding.<CustomerServiceDialogBinding>inflateInternal(inflater, R.layout.customer_service_dialog, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static CustomerServiceDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CustomerServiceDialogBinding>inflateInternal(inflater, R.layout.customer_service_dialog, null, false, component);
  }

  public static CustomerServiceDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CustomerServiceDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an already inflated view; the cast narrows the shared helper's general result to this
    // type.
    return (CustomerServiceDialogBinding)bind(component, view, R.layout.customer_service_dialog);
  }
}
