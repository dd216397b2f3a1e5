/*
 * Declares the typed handle to the invite record screen's views and the static ways to get one.
 * The inflate overloads build the invite_record_activity layout, and bind attaches to a view
 * already inflated from it. The overloads without a component fill in DataBindingUtil's default
 * component and delegate. Every path therefore ends in inflateInternal or the base bind with the
 * same layout id.
 */
package cn.galrarex.spptool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.galrarex.spptool.R;

/**
 * Binding for invite_record_activity: the toolbar, the invitee list and the text shown when the
 * list is empty. No variables.
 */
public abstract class InviteRecordActivityBinding extends ViewDataBinding {
  /**
   * Final and filled once by the constructor from the view the implementing class mapped, so it
   * never changes for the binding's lifetime.
   */
  @NonNull
  public final AppCompatTextView emptyView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Toolbar toolbar;

  protected InviteRecordActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView emptyView,
      RecyclerView recyclerView,
      Toolbar toolbar) {
    // _localFieldCount sizes the base class's tracking of observed fields; the implementing class
    // passes 0 because nothing here is observed.
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyView = emptyView;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  @NonNull
  public static InviteRecordActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root may be null; with attachToRoot true the inflated view is added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static InviteRecordActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static InviteRecordActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<InviteRecordActivityBinding>inflateInternal(inflater, R.layout.invite_record_activity, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static InviteRecordActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the view stays detached and its layout params are not resolved
    // against any container.
    return ViewDataBinding.<InviteRecordActivityBinding>inflateInternal(inflater, R.layout.invite_record_activity, null, false, component);
  }

  public static InviteRecordActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static InviteRecordActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from invite_record_activity, because that layout id selects the binding
    // class that is cast here.
    return (InviteRecordActivityBinding)bind(component, view, R.layout.invite_record_activity);
  }
}
