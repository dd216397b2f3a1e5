/*
 * Declares typed handles for three views of the permission_item layout and two bindable values, a
 * PermissionInfo item and a last flag, along with static factories that inflate or bind that
 * layout. Factories without a component argument pass DataBindingUtil's default component to the
 * deprecated overloads, which give R.layout.permission_item to ViewDataBinding. The subclass
 * implements both setters and maps the values onto the views.
 */
package cn.wandersnail.internal.uicommon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.wandersnail.internal.uicommon.R;
import cn.wandersnail.internal.uicommon.privacy.PermissionInfo;

public abstract class PermissionItemBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivArrow;

  @NonNull
  public final AppCompatTextView tvStatus;

  @NonNull
  public final AppCompatTextView tvName;

  /**
   * Returned by getItem; null until setItem runs.
   */
  @Bindable
  protected PermissionInfo item;

  /**
   * Boxed, so it can be null; the subclass reads null as false when choosing a view's visibility.
   */
  @Bindable
  protected Boolean last;

  /**
   * Keeps the view handles the subclass located; ivArrow, tvStatus and tvName are the only views
   * exposed here.
   */
  protected PermissionItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView ivArrow, AppCompatTextView tvStatus, AppCompatTextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivArrow = ivArrow;
    this.tvStatus = tvStatus;
    this.tvName = tvName;
  }

  public abstract void setItem(@Nullable PermissionInfo item);

  /**
   * Both setters are abstract; the shown subclass raises a separate dirty bit for each, so one
   * value can change without refreshing the other's views.
   */
  public abstract void setLast(@Nullable Boolean last);

  @Nullable
  public PermissionInfo getItem() {
    return item;
  }

  @Nullable
  public Boolean getLast() {
    return last;
  }

  @NonNull
  public static PermissionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PermissionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PermissionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflation goes through inflateInternal, which ties the new views to a binding of this type;
    // with attachToRoot false the view is not added to root.
    return ViewDataBinding.<PermissionItemBinding>inflateInternal(inflater, R.layout.permission_item, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PermissionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with no parent, so the view comes back detached.
    return ViewDataBinding.<PermissionItemBinding>inflateInternal(inflater, R.layout.permission_item, null, false, component);
  }

  public static PermissionItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PermissionItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view was inflated from permission_item.
    return (PermissionItemBinding)bind(component, view, R.layout.permission_item);
  }
}
