/*
 * Declares the binding type for the reply_feedback_item layout. It exposes the time text view and
 * holds a ReplyFeedback item whose setter a subclass implements. Each inflate and bind overload
 * ends in ViewDataBinding.inflateInternal or bind with R.layout.reply_feedback_item. Where no
 * component is passed, the overload supplies DataBindingUtil's default component.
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

import cn.wandersnail.internal.api.entity.resp.ReplyFeedback;
import cn.galrarex.spptool.R;

public abstract class ReplyFeedbackItemBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView timeView;

  /**
   * Last item passed to setItem; it is null until then, and getItem returns this reference as
   * stored.
   */
  @Bindable
  protected ReplyFeedback mItem;

  protected ReplyFeedbackItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView timeView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.timeView = timeView;
  }

  /**
   * The implementation stores the item, sets its dirty bit and requests a rebind. A null item is
   * allowed and leaves the content text empty.
   */
  public abstract void setItem(@Nullable ReplyFeedback item);

  @Nullable
  public ReplyFeedback getItem() {
    return mItem;
  }

  @NonNull
  public static ReplyFeedbackItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ReplyFeedbackItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ReplyFeedbackItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ReplyFeedbackItemBinding>inflateInternal(inflater, R.layout.reply_feedback_item, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ReplyFeedbackItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root to a
    // view tree itself.
    return ViewDataBinding.<ReplyFeedbackItemBinding>inflateInternal(inflater, R.layout.reply_feedback_item, null, false, component);
  }

  public static ReplyFeedbackItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ReplyFeedbackItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from reply_feedback_item, since the lookup goes by
    // that layout id.
    return (ReplyFeedbackItemBinding)bind(component, view, R.layout.reply_feedback_item);
  }
}
