/*
 * Declares typed handles for six views of the pay_goods_item layout and two bindable values,
 * position and checked, plus static factories that inflate or bind that layout and return the
 * binding. Each factory without a component argument passes DataBindingUtil's default component to
 * the matching deprecated overload, which hands R.layout.pay_goods_item to ViewDataBinding. The
 * subclass supplies the setters that store the values and schedule view updates.
 */
package cn.wandersnail.internal.uicommon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.wandersnail.internal.uicommon.R;

public abstract class PayGoodsItemBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout layoutAmount;

  @NonNull
  public final AppCompatTextView tvAmount;

  @NonNull
  public final AppCompatTextView tvMoneySymbol;

  @NonNull
  public final AppCompatTextView tvPrice;

  @NonNull
  public final AppCompatTextView tvQuantity;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Returned by getPosition and assigned only by the subclass setter; null until that setter runs.
   */
  @Bindable
  protected Integer position;

  /**
   * Boxed, so it can be null; the subclass treats null as false when it picks view visibility.
   */
  @Bindable
  protected Boolean checked;

  /**
   * Keeps the view handles that the subclass located in the bound view tree; _localFieldCount is
   * passed to ViewDataBinding unchanged.
   */
  protected PayGoodsItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout layoutAmount, AppCompatTextView tvAmount, AppCompatTextView tvMoneySymbol,
      AppCompatTextView tvPrice, AppCompatTextView tvQuantity, AppCompatTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutAmount = layoutAmount;
    this.tvAmount = tvAmount;
    this.tvMoneySymbol = tvMoneySymbol;
    this.tvPrice = tvPrice;
    this.tvQuantity = tvQuantity;
    this.tvTitle = tvTitle;
  }

  public abstract void setPosition(@Nullable Integer position);

  public abstract void setChecked(@Nullable Boolean checked);

  @Nullable
  public Integer getPosition() {
    return position;
  }

  @Nullable
  public Boolean getChecked() {
    return checked;
  }

  @NonNull
  public static PayGoodsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PayGoodsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PayGoodsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates pay_goods_item through inflateInternal, which returns the binding tied to the new
    // views; with attachToRoot false, root only lends layout parameters and the view is not added
    // to it.
    return ViewDataBinding.<PayGoodsItemBinding>inflateInternal(inflater, R.layout.pay_goods_item, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PayGoodsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with no parent, so the root view comes back detached and
    // without parent layout parameters.
    return ViewDataBinding.<PayGoodsItemBinding>inflateInternal(inflater, R.layout.pay_goods_item, null, false, component);
  }

  public static PayGoodsItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PayGoodsItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding for a view already inflated from pay_goods_item; the cast assumes the
    // view came from that layout.
    return (PayGoodsItemBinding)bind(component, view, R.layout.pay_goods_item);
  }
}
