/*
 * Abstract data binding for the pay layout. It exposes eight views as fields: back and place-order
 * text views, goods and pay-method lists, title and tips texts, and two WebViews. It holds a
 * PayViewModel in mViewModel, although the concrete class binds no expression to it.
 */
package cn.wandersnail.internal.uicommon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.wandersnail.internal.uicommon.R;
import cn.wandersnail.internal.uicommon.pay.PayViewModel;

/**
 * Binding for the pay_activity layout.
 */
public abstract class PayActivityBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView backButton;

  @NonNull
  public final RecyclerView goodsList;

  @NonNull
  public final RecyclerView payMethodList;

  @NonNull
  public final AppCompatTextView payTipsText;

  @NonNull
  public final AppCompatTextView placeOrderButton;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final WebView xunhuWebView;

  @NonNull
  public final WebView yunGouWebView;

  /**
   * Written by setViewModel in the concrete class; getViewModel returns it, or null until a view
   * model is set.
   */
  @Bindable
  protected PayViewModel mViewModel;

  protected PayActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView backButton, RecyclerView goodsList, RecyclerView payMethodList,
      AppCompatTextView payTipsText, AppCompatTextView placeOrderButton, AppCompatTextView titleText,
      WebView xunhuWebView, WebView yunGouWebView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.goodsList = goodsList;
    this.payMethodList = payMethodList;
    this.payTipsText = payTipsText;
    this.placeOrderButton = placeOrderButton;
    this.titleText = titleText;
    this.xunhuWebView = xunhuWebView;
    this.yunGouWebView = yunGouWebView;
  }

  /**
   * The concrete class stores the value without triggering a rebind.
   */
  public abstract void setViewModel(@Nullable PayViewModel viewModel);

  @Nullable
  public PayViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static PayActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns an unattached binding built with the default component; add getRoot() to a window to
    // show it.
    return ViewDataBinding.<PayActivityBinding>inflateInternal(inflater, R.layout.pay_activity, null, false, DataBindingUtil.getDefaultComponent());
  }
}
