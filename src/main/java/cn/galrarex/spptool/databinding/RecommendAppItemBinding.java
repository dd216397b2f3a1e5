/*
 * Declares the typed handle for one recommended-app row, holding the icon view and the bindable
 * app that the row's text reads. setApp is abstract; RecommendAppItemBindingImpl implements it to
 * store the app and schedule a rebind. getApp returns the stored value. The inflate and bind
 * overloads fill in the default component and end in the recommend_app_item layout, like the other
 * data bindings.
 */
package cn.galrarex.spptool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.wandersnail.internal.api.entity.resp.RecommendApp;
import cn.galrarex.spptool.R;

/**
 * Binding for one recommend_app_item row: the recommended app it shows, and the icon view that the
 * adapter loads itself.
 */
public abstract class RecommendAppItemBinding extends ViewDataBinding {
  /**
   * No expression drives this view, so its image stays whatever the caller sets.
   */
  @NonNull
  public final AppCompatImageView ivIcon;

  /**
   * Null until setApp is first called; the implementation reads it once per executeBindings.
   */
  @Bindable
  protected RecommendApp mApp;

  protected RecommendAppItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView ivIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivIcon = ivIcon;
  }

  public abstract void setApp(@Nullable RecommendApp app);

  @Nullable
  public RecommendApp getApp() {
    // Returns what setApp stored, not anything read back from the views.
    return mApp;
  }

  @NonNull
  public static RecommendAppItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RecommendAppItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RecommendAppItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a parent and attachToRoot false, as a RecyclerView adapter needs, the row gets its
    // layout params but is not added to the parent.
    return ViewDataBinding.<RecommendAppItemBinding>inflateInternal(inflater, R.layout.recommend_app_item, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static RecommendAppItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RecommendAppItemBinding>inflateInternal(inflater, R.layout.recommend_app_item, null, false, component);
  }

  public static RecommendAppItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RecommendAppItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (RecommendAppItemBinding)bind(component, view, R.layout.recommend_app_item);
  }
}
