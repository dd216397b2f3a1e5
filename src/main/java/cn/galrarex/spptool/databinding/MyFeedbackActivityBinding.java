/*
 * Declares the abstract binding for the my_feedback_activity layout. It exposes the RecyclerView
 * and Toolbar as public fields and holds one bindable feedback view model, whose setter is left to
 * a subclass. The static inflate and bind methods create the binding from the layout or attach it
 * to an existing view. Overloads without a component use the default component.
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
import cn.galrarex.spptool.ui.feedback.XieSppMyFeedbackViewModel;

public abstract class MyFeedbackActivityBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Holds the value last passed to setViewModel. getViewModel returns it as is.
   */
  @Bindable
  protected XieSppMyFeedbackViewModel viewModel;

  /**
   * _localFieldCount is the number of observed fields the subclass watches. The two views come
   * from the subclass's mapped bindings.
   */
  protected MyFeedbackActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  /**
   * Implementations store the view model and schedule a rebind.
   */
  public abstract void setViewModel(@Nullable XieSppMyFeedbackViewModel viewModel);

  @Nullable
  public XieSppMyFeedbackViewModel getViewModel() {
    return viewModel;
  }

  @NonNull
  public static MyFeedbackActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the component overload with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MyFeedbackActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MyFeedbackActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate path with a parent ends here, using the my_feedback_activity layout.
    return ViewDataBinding.<MyFeedbackActivityBinding>inflateInternal(inflater, R.layout.my_feedback_activity, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static MyFeedbackActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so no parent layout parameters apply.
    return ViewDataBinding.<MyFeedbackActivityBinding>inflateInternal(inflater, R.layout.my_feedback_activity, null, false, component);
  }

  public static MyFeedbackActivityBinding bind(@NonNull View view) {
    // Binds an already inflated view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MyFeedbackActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding for the view, cast to this type.
    return (MyFeedbackActivityBinding)bind(component, view, R.layout.my_feedback_activity);
  }
}
