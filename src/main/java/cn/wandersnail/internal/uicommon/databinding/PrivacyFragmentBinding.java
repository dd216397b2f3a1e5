/*
 * Holds the privacy screen's six views as final public fields, together with the view model
 * variable, and leaves setViewModel to the concrete binding. A subclass passes in views it has
 * already cast from its mapped array. getViewModel returns whatever setViewModel last stored, or
 * null until then.
 */
package cn.wandersnail.internal.uicommon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.wandersnail.internal.uicommon.privacy.PrivacyViewModel;
import cn.wandersnail.widget.textview.SwitchButton;

/**
 * Binding for the privacy_fragment layout (inflated through DataBindingUtil).
 */
public abstract class PrivacyFragmentBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwitchButton switchOther;

  @NonNull
  public final SwitchButton switchPersonalAds;

  @NonNull
  public final SwitchButton switchProgrammaticAds;

  @NonNull
  public final AppCompatTextView tvPolicy;

  @NonNull
  public final AppCompatTextView tvUserAgreement;

  /**
   * Written only by the subclass's setViewModel; it is marked Bindable so that
   * notifyPropertyChanged(BR.viewModel) can report a new instance.
   */
  @Bindable
  protected PrivacyViewModel mViewModel;

  protected PrivacyFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView, SwitchButton switchOther, SwitchButton switchPersonalAds,
      SwitchButton switchProgrammaticAds, AppCompatTextView tvPolicy,
      AppCompatTextView tvUserAgreement) {
    // The local field count tells the base class how many observed values need registration slots;
    // the concrete binding passes 3.
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.switchOther = switchOther;
    this.switchPersonalAds = switchPersonalAds;
    this.switchProgrammaticAds = switchProgrammaticAds;
    this.tvPolicy = tvPolicy;
    this.tvUserAgreement = tvUserAgreement;
  }

  /**
   * The concrete binding must store the model, mark it dirty and request a rebind, so that the
   * switches and links reflect the new model.
   */
  public abstract void setViewModel(@Nullable PrivacyViewModel viewModel);

  @Nullable
  public PrivacyViewModel getViewModel() {
    return mViewModel;
  }
}
