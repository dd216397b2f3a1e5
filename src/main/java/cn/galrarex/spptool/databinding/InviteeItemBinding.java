/*
 * Declares the typed handle for one invitee row, holding the time view and the bindable record
 * that the row layout reads. setItem is left abstract for the implementing class, and getItem just
 * returns what was stored. The inflate and bind overloads follow the other data bindings: they
 * fill in the default component and end in the invitee_item layout.
 */
package cn.galrarex.spptool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.wandersnail.internal.api.entity.resp.RegisterInviteRecord;
import cn.galrarex.spptool.R;

/**
 * Binding for one invitee_item row: the invitee record it shows, and the time view that the
 * adapter fills itself.
 */
public abstract class InviteeItemBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView tvTime;

  @Bindable
  protected RegisterInviteRecord mItem;

  protected InviteeItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView tvTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvTime = tvTime;
  }

  public abstract void setItem(@Nullable RegisterInviteRecord item);

  @Nullable
  public RegisterInviteRecord getItem() {
    // Returns the last record passed to setItem, not anything read back from the views, or null
    // before the first call.
    return mItem;
  }

  @NonNull
  public static InviteeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static InviteeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static InviteeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a parent and attachToRoot false, the row takes its layout params from the parent, while
    // adding it is left to the caller, as a RecyclerView adapter needs.
    return ViewDataBinding.<InviteeItemBinding>inflateInternal(inflater, R.layout.invitee_item, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static InviteeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<InviteeItemBinding>inflateInternal(inflater, R.layout.invitee_item, null, false, component);
  }

  public static InviteeItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static InviteeItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (InviteeItemBinding)bind(component, view, R.layout.invitee_item);
  }
}
