/*
 * Declares the binding type for the splash_activity layout. It exposes a frame layout, the logo
 * image and a linear layout, and holds an app name whose setter a subclass implements. Each
 * inflate and bind overload reaches ViewDataBinding.inflateInternal or bind with
 * R.layout.splash_activity. Where no component is passed, the overload falls back to
 * DataBindingUtil's default component.
 */
package cn.galrarex.spptool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.wandersnail.widget.RoundImageView;
import cn.galrarex.spptool.R;

public abstract class SplashActivityBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final RoundImageView logoView;

  @NonNull
  public final LinearLayout linearLayout;

  /**
   * Null until setAppName runs; getAppName returns this same reference.
   */
  @Bindable
  protected CharSequence mAppName;

  protected SplashActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout frameLayout, RoundImageView logoView, LinearLayout linearLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frameLayout = frameLayout;
    this.logoView = logoView;
    this.linearLayout = linearLayout;
  }

  /**
   * A subclass decides how the name reaches the views; null is accepted by the signature.
   */
  public abstract void setAppName(@Nullable CharSequence appName);

  @Nullable
  public CharSequence getAppName() {
    return mAppName;
  }

  @NonNull
  public static SplashActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SplashActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SplashActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SplashActivityBinding>inflateInternal(inflater, R.layout.splash_activity, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static SplashActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root
    // itself.
    return ViewDataBinding.<SplashActivityBinding>inflateInternal(inflater, R.layout.splash_activity, null, false, component);
  }

  public static SplashActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SplashActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from splash_activity.
    return (SplashActivityBinding)bind(component, view, R.layout.splash_activity);
  }
}
