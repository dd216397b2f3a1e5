/*
 * Declares the binding type for the invite friend screen. It gives the activity final references
 * to the toolbar and four buttons and holds the view model variable that the subclass sets. Static
 * factories inflate invite_friend_activity or bind its existing root, and the short overloads
 * supply the default data binding component to the deprecated ones.
 */
package cn.galrarex.spptool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.galrarex.spptool.R;
import cn.galrarex.spptool.ui.invite.InviteFriendViewModel;

/**
 * Binding for invite_friend_activity: the toolbar and the four buttons the activity wires; the
 * view model supplies the invite code, the rules and whether sharing is possible.
 */
public abstract class InviteFriendActivityBinding extends ViewDataBinding {
  @NonNull
  public final Button btnAwardRecord;

  @NonNull
  public final Button btnCopyCode;

  @NonNull
  public final Button btnInviteRecord;

  /**
   * The subclass also sets this button's visibility from viewModel.noShareUrl, so any visibility
   * set elsewhere is overwritten on the next rebind that includes that field.
   */
  @NonNull
  public final Button btnShare;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Written by the subclass's setViewModel; the bound texts and the share visibility are read from
   * it, and it may be null.
   */
  @Bindable
  protected InviteFriendViewModel mViewModel;

  protected InviteFriendActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnAwardRecord,
      Button btnCopyCode,
      Button btnInviteRecord,
      Button btnShare,
      Toolbar toolbar) {
    // The subclass passes 5, one slot for each observed LiveData.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAwardRecord = btnAwardRecord;
    this.btnCopyCode = btnCopyCode;
    this.btnInviteRecord = btnInviteRecord;
    this.btnShare = btnShare;
    this.toolbar = toolbar;
  }

  public abstract void setViewModel(@Nullable InviteFriendViewModel viewModel);

  @Nullable
  public InviteFriendViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static InviteFriendActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static InviteFriendActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static InviteFriendActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<InviteFriendActivityBinding>inflateInternal(inflater, R.layout.invite_friend_activity, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static InviteFriendActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<InviteFriendActivityBinding>inflateInternal(inflater, R.layout.invite_friend_activity, null, false, component);
  }

  public static InviteFriendActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static InviteFriendActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root view of an invite_friend_activity layout.
    return (InviteFriendActivityBinding)bind(component, view, R.layout.invite_friend_activity);
  }
}
