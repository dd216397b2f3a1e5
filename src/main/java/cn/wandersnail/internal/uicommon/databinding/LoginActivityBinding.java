/*
 * Abstract data binding for the login layout. It exposes seven text views as fields: six login
 * entries plus tvClose. It also holds the LoginViewModel variable that subclasses store in
 * mViewModel through setViewModel. inflate returns the layout's concrete binding, which applies
 * the view model to those views.
 */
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
 * Binding for the login_activity layout.
 */
public abstract class LoginActivityBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView tvBaiDu;

  @NonNull
  public final AppCompatTextView tvDouYin;

  @NonNull
  public final AppCompatTextView tvQQ;

  @NonNull
  public final AppCompatTextView tvWeiXin;

  @NonNull
  public final AppCompatTextView tvClose;

  @NonNull
  public final AppCompatTextView tvEmail;

  @NonNull
  public final AppCompatTextView tvWeiBo;

  /**
   * Written only by setViewModel. getViewModel returns it, or null until a view model is set.
   */
  @Bindable
  protected LoginViewModel mViewModel;

  protected LoginActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView tvBaiDu, AppCompatTextView tvDouYin, AppCompatTextView tvQQ,
      AppCompatTextView tvWeiXin, AppCompatTextView tvClose, AppCompatTextView tvEmail,
      AppCompatTextView tvWeiBo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvBaiDu = tvBaiDu;
    this.tvDouYin = tvDouYin;
    this.tvQQ = tvQQ;
    this.tvWeiXin = tvWeiXin;
    this.tvClose = tvClose;
    this.tvEmail = tvEmail;
    this.tvWeiBo = tvWeiBo;
  }

  /**
   * Implementations store the value, mark the binding dirty and schedule a rebind.
   */
  public abstract void setViewModel(@Nullable LoginViewModel viewModel);

  @Nullable
  public LoginViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // The result is not attached to any parent, so the caller must add getRoot() to a window, for
    // example through setContentView.
    return ViewDataBinding.<LoginActivityBinding>inflateInternal(inflater, R.layout.login_activity, null, false, DataBindingUtil.getDefaultComponent());
  }
}
