/*
 * Declares the binding type for one invite award list row. It exposes final references to the
 * row's three text views, holds the item variable and offers static factories that inflate or bind
 * the invite_award_item layout. The short factory overloads pass the default data binding
 * component to the deprecated ones, which call inflateInternal or the base bind with the layout
 * id. InviteAwardItemBindingImpl supplies setItem.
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

import cn.wandersnail.internal.api.entity.resp.RegisterInviteAwardRecordItem;
import cn.galrarex.spptool.R;

/**
 * Binding for one invite_award_item row. The adapter fills the time, reason and days texts itself.
 */
public abstract class InviteAwardItemBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView tvDays;

  @NonNull
  public final AppCompatTextView tvReason;

  @NonNull
  public final AppCompatTextView tvTime;

  /**
   * Written by setItem in the subclass and returned by getItem; it may be null.
   */
  @Bindable
  protected RegisterInviteAwardRecordItem mItem;

  protected InviteAwardItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView tvDays,
      AppCompatTextView tvReason,
      AppCompatTextView tvTime) {
    // The local field count is the number of observable fields the subclass tracks; the Impl
    // passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.tvDays = tvDays;
    this.tvReason = tvReason;
    this.tvTime = tvTime;
  }

  public abstract void setItem(@Nullable RegisterInviteAwardRecordItem item);

  @Nullable
  public RegisterInviteAwardRecordItem getItem() {
    return mItem;
  }

  @NonNull
  public static InviteAwardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With a parent and attachToRoot set to false, the root view gets layout params from the
    // parent without being added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static InviteAwardItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static InviteAwardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<InviteAwardItemBinding>inflateInternal(inflater, R.layout.invite_award_item, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static InviteAwardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the row's root gets no layout params from a parent.
    return ViewDataBinding.<InviteAwardItemBinding>inflateInternal(inflater, R.layout.invite_award_item, null, false, component);
  }

  public static InviteAwardItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static InviteAwardItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an invite_award_item layout.
    return (InviteAwardItemBinding)bind(component, view, R.layout.invite_award_item);
  }
}
