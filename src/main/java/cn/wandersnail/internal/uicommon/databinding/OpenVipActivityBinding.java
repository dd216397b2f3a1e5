/*
 * Abstract data binding for the open-VIP layout. It exposes nine views as fields: two WebViews,
 * the goods and pay-method lists, the cdkey input, three btn text views and a tips text. The
 * OpenVipViewModel variable lives in mViewModel. inflate returns the layout's concrete binding,
 * which applies the view model to the views.
 */
package cn.wandersnail.internal.uicommon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.wandersnail.internal.uicommon.R;
import cn.wandersnail.internal.uicommon.vip.OpenVipViewModel;

/**
 * Binding for the open_vip_activity layout.
 */
public abstract class OpenVipActivityBinding extends ViewDataBinding {
  @NonNull
  public final WebView alipayH5WebView;

  @NonNull
  public final AppCompatTextView btnActiveCdkey;

  @NonNull
  public final AppCompatTextView btnBack;

  @NonNull
  public final AppCompatTextView btnPay;

  @NonNull
  public final AppCompatEditText etCdkey;

  @NonNull
  public final RecyclerView rvGoods;

  @NonNull
  public final RecyclerView rvPayMethods;

  @NonNull
  public final AppCompatTextView tvPayTips;

  @NonNull
  public final WebView wxH5WebView;

  /**
   * Bindable, so setting it through the concrete setViewModel notifies BR.viewModel observers.
   */
  @Bindable
  protected OpenVipViewModel mViewModel;

  protected OpenVipActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      WebView alipayH5WebView, AppCompatTextView btnActiveCdkey, AppCompatTextView btnBack,
      AppCompatTextView btnPay, AppCompatEditText etCdkey, RecyclerView rvGoods,
      RecyclerView rvPayMethods, AppCompatTextView tvPayTips, WebView wxH5WebView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.alipayH5WebView = alipayH5WebView;
    this.btnActiveCdkey = btnActiveCdkey;
    this.btnBack = btnBack;
    this.btnPay = btnPay;
    this.etCdkey = etCdkey;
    this.rvGoods = rvGoods;
    this.rvPayMethods = rvPayMethods;
    this.tvPayTips = tvPayTips;
    this.wxH5WebView = wxH5WebView;
  }

  /**
   * Implementations store the value, mark the binding dirty and schedule a rebind.
   */
  public abstract void setViewModel(@Nullable OpenVipViewModel viewModel);

  @Nullable
  public OpenVipViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static OpenVipActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns an unattached binding built with the default component; the caller adds getRoot() to
    // a window.
    return ViewDataBinding.<OpenVipActivityBinding>inflateInternal(inflater, R.layout.open_vip_activity, null, false, DataBindingUtil.getDefaultComponent());
  }
}
