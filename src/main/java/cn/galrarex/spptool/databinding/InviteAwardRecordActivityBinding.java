/*
 * Declares the binding type for the invite award record screen. It exposes the recycler view and
 * toolbar as final fields and holds the view model variable that the subclass sets. Static
 * factories inflate invite_award_record_activity or bind an existing root view, and the short
 * overloads supply the default data binding component.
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
import androidx.recyclerview.widget.RecyclerView;

import cn.galrarex.spptool.R;
import cn.galrarex.spptool.ui.invite.InviteAwardRecordViewModel;

/**
 * Binding for invite_award_record_activity: the toolbar and the record list; the view model
 * supplies the total of the days awarded.
 */
public abstract class InviteAwardRecordActivityBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Written by the subclass's setViewModel, which also schedules the rebind that reads totalDays;
   * it may be null.
   */
  @Bindable
  protected InviteAwardRecordViewModel mViewModel;

  protected InviteAwardRecordActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView,
      Toolbar toolbar) {
    // The subclass passes 1 here, for its single LiveData slot.
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  public abstract void setViewModel(@Nullable InviteAwardRecordViewModel viewModel);

  @Nullable
  public InviteAwardRecordViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static InviteAwardRecordActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static InviteAwardRecordActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static InviteAwardRecordActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The data binding mapper for this layout id decides which subclass is created.
    return ViewDataBinding.<InviteAwardRecordActivityBinding>inflateInternal(inflater, R.layout.invite_award_record_activity, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static InviteAwardRecordActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<InviteAwardRecordActivityBinding>inflateInternal(inflater, R.layout.invite_award_record_activity, null, false, component);
  }

  public static InviteAwardRecordActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static InviteAwardRecordActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root view of an invite_award_record_activity layout.
    return (InviteAwardRecordActivityBinding)bind(component, view, R.layout.invite_award_record_activity);
  }
}
