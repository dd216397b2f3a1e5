/*
 * Gives typed access to the root ConstraintLayout and the title and message views of the
 * permission_usage_explanation_dialog layout, and provides factories that inflate or bind it. No
 * bindable variables or setters are declared, so the views are reached only through the public
 * fields. The overloads without a component argument use DataBindingUtil's default component and
 * forward to the deprecated ones, which pass the layout id to ViewDataBinding.
 */
package cn.wandersnail.internal.uicommon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.wandersnail.internal.uicommon.R;

public abstract class PermissionUsageExplanationDialogBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final AppCompatTextView tvMessage;

  /**
   * The caller supplies the three views found in the bound tree; _localFieldCount is handed to
   * ViewDataBinding unchanged.
   */
  protected PermissionUsageExplanationDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout rootLayout, AppCompatTextView tvTitle,
      AppCompatTextView tvMessage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.tvTitle = tvTitle;
    this.tvMessage = tvMessage;
  }

  @NonNull
  public static PermissionUsageExplanationDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes DataBindingUtil's default component, which is null when none has been set.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PermissionUsageExplanationDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PermissionUsageExplanationDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only lends layout parameters; with true, the view is also
    // added to root.
    return ViewDataBinding.<PermissionUsageExplanationDialogBinding>inflateInternal(inflater, R.layout.permission_usage_explanation_dialog, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PermissionUsageExplanationDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the view is returned detached, with no layout parameters from a
    // parent.
    return ViewDataBinding.<PermissionUsageExplanationDialogBinding>inflateInternal(inflater, R.layout.permission_usage_explanation_dialog, null, false, component);
  }

  public static PermissionUsageExplanationDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PermissionUsageExplanationDialogBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes view came from permission_usage_explanation_dialog.
    return (PermissionUsageExplanationDialogBinding)bind(component, view, R.layout.permission_usage_explanation_dialog);
  }
}
