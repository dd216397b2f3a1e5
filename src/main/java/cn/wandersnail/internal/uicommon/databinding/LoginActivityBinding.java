package cn.wandersnail.internal.uicommon.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.wandersnail.internal.uicommon.R;
import cn.wandersnail.internal.uicommon.login.LoginViewModel;

/**
 * Binding for the login_activity layout: a = 百度, b = 抖音, c = QQ, d = 微信, g = 微博 login buttons,
 * e = close, f = e-mail login.
 */
public abstract class LoginActivityBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView a;

  @NonNull
  public final AppCompatTextView b;

  @NonNull
  public final AppCompatTextView c;

  @NonNull
  public final AppCompatTextView d;

  @NonNull
  public final AppCompatTextView e;

  @NonNull
  public final AppCompatTextView f;

  @NonNull
  public final AppCompatTextView g;

  @Bindable
  protected LoginViewModel mViewModel;

  protected LoginActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView a, AppCompatTextView b, AppCompatTextView c, AppCompatTextView d,
      AppCompatTextView e, AppCompatTextView f, AppCompatTextView g) {
    super(_bindingComponent, _root, _localFieldCount);
    this.a = a;
    this.b = b;
    this.c = c;
    this.d = d;
    this.e = e;
    this.f = f;
    this.g = g;
  }

  public abstract void setViewModel(@Nullable LoginViewModel viewModel);

  @Nullable
  public LoginViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<LoginActivityBinding>inflateInternal(inflater, R.layout.login_activity, null, false, DataBindingUtil.getDefaultComponent());
  }
}
