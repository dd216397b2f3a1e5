/*
 * Wraps the views of the ad explanation dialog layout, whose root is a ScrollView, in one holder
 * so callers reach its close icon, content container and three text views through fields instead
 * of repeated lookups. Both inflate overloads inflate the layout and hand the root to bind. bind
 * looks up each required child by id in a fixed order and builds the holder only when all of them
 * are found; otherwise it throws with the first missing id. The holder keeps no state besides
 * these final view references.
 */
package cn.galrarex.spptool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.galrarex.spptool.R;

public final class AdExplanationDialogBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final ConstraintLayout layoutContent;

  /**
   * Same object as rootView: bind casts the root itself into this field rather than looking up a
   * child.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final AppCompatTextView tvMsg;

  @NonNull
  public final AppCompatTextView tvSubMsg;

  @NonNull
  public final AppCompatTextView tvTitle;

  private AdExplanationDialogBinding(@NonNull ScrollView rootView,
      @NonNull AppCompatImageView ivClose, @NonNull ConstraintLayout layoutContent,
      @NonNull ScrollView scrollView, @NonNull AppCompatTextView tvMsg,
      @NonNull AppCompatTextView tvSubMsg, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.layoutContent = layoutContent;
    this.scrollView = scrollView;
    this.tvMsg = tvMsg;
    this.tvSubMsg = tvSubMsg;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static AdExplanationDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdExplanationDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the parent only supplies layout params and attaching
    // is done separately below; when attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.ad_explanation_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdExplanationDialogBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id that was not found.
    int id;
    // Labeled block: each failed lookup breaks out with id still set to that view's id, so the
    // code after the block can report exactly which view is missing; returning from inside skips
    // the throw.
    missingId: {
      id = R.id.ivClose;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.layoutContent;
      ConstraintLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      // No lookup is needed here, but the root must itself be a ScrollView or this cast throws
      // ClassCastException.
      ScrollView scrollView = (ScrollView) rootView;

      id = R.id.tvMsg;
      AppCompatTextView tvMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg == null) {
        break missingId;
      }

      id = R.id.tvSubMsg;
      AppCompatTextView tvSubMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvSubMsg == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new AdExplanationDialogBinding((ScrollView) rootView, ivClose, layoutContent,
          scrollView, tvMsg, tvSubMsg, tvTitle);
    }
    // Runs only after a break and turns the numeric id into its resource name for the message; for
    // example, a layout lacking tvMsg fails here after ivClose and layoutContent were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
