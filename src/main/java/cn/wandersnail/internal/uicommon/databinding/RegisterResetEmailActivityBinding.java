/*
 * Exposes the seven views of the email register/reset screen and the RegisterResetEmailViewModel
 * variable. inflate creates the concrete binding from register_reset_email_activity. Values reach
 * the views only after setViewModel is called, and getViewModel returns null until then.
 */
package cn.wandersnail.internal.uicommon.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.wandersnail.internal.uicommon.R;
import cn.wandersnail.internal.uicommon.register.RegisterResetEmailViewModel;

/**
 * Binding for the register_reset_email_activity layout.
 */
public abstract class RegisterResetEmailActivityBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView btnAction;

  @NonNull
  public final AppCompatEditText etCode;

  @NonNull
  public final AppCompatEditText etEmail;

  @NonNull
  public final AppCompatEditText etPassword;

  @NonNull
  public final AppCompatTextView iconBack;

  @NonNull
  public final AppCompatTextView tvSendCode;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Marked Bindable so that setViewModel can report a replaced model through
   * notifyPropertyChanged(BR.viewModel).
   */
  @Bindable
  protected RegisterResetEmailViewModel mViewModel;

  protected RegisterResetEmailActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatTextView btnAction, AppCompatEditText etCode,
      AppCompatEditText etEmail, AppCompatEditText etPassword, AppCompatTextView iconBack,
      AppCompatTextView tvSendCode, AppCompatTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAction = btnAction;
    this.etCode = etCode;
    this.etEmail = etEmail;
    this.etPassword = etPassword;
    this.iconBack = iconBack;
    this.tvSendCode = tvSendCode;
    this.tvTitle = tvTitle;
  }

  public abstract void setViewModel(@Nullable RegisterResetEmailViewModel viewModel);

  @Nullable
  public RegisterResetEmailViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static RegisterResetEmailActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attachToRoot false, so the returned root has no layout parent.
    // The default component comes from DataBindingUtil and is null unless one was set for the
    // whole app.
    return ViewDataBinding.<RegisterResetEmailActivityBinding>inflateInternal(inflater, R.layout.register_reset_email_activity, null, false, DataBindingUtil.getDefaultComponent());
  }
}
