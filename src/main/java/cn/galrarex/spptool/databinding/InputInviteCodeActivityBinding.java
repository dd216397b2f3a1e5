/*
 * Data-binding base class for the input_invite_code_activity layout, exposing the toolbar and a
 * bindable view-model slot. Every static inflate and bind overload passes its arguments on to
 * ViewDataBinding, using DataBindingUtil's default component when none is given. setViewModel is
 * abstract; getViewModel returns mViewModel, which stays null until something stores a model
 * there.
 */
package cn.galrarex.spptool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.galrarex.spptool.R;
import cn.galrarex.spptool.ui.invite.InputInviteCodeViewModel;

/**
 * Binding for input_invite_code_activity: the toolbar; the code input and the submit button are
 * bound to the view model.
 */
public abstract class InputInviteCodeActivityBinding extends ViewDataBinding {
  @NonNull
  public final Toolbar toolbar;

  @Bindable
  protected InputInviteCodeViewModel mViewModel;

  /**
   * The component, root view and local field count are passed unchanged to ViewDataBinding.
   */
  protected InputInviteCodeActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
  }

  public abstract void setViewModel(@Nullable InputInviteCodeViewModel viewModel);

  @Nullable
  public InputInviteCodeViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static InputInviteCodeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is null unless the app has set one through DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static InputInviteCodeActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static InputInviteCodeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Unlike the overload below, the parent and attach flag come from the caller.
    return ViewDataBinding.<InputInviteCodeActivityBinding>inflateInternal(inflater, R.layout.input_invite_code_activity, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static InputInviteCodeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching.
    return ViewDataBinding.<InputInviteCodeActivityBinding>inflateInternal(inflater, R.layout.input_invite_code_activity, null, false, component);
  }

  /**
   * Binds a view that was already inflated from this layout.
   */
  public static InputInviteCodeActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static InputInviteCodeActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // Passing the layout id lets data binding pick the binding class for it; the cast assumes the
    // view came from input_invite_code_activity.
    return (InputInviteCodeActivityBinding)bind(component, view, R.layout.input_invite_code_activity);
  }
}
