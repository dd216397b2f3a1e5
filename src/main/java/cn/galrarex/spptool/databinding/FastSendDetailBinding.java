/*
 * Finds and holds the views of the fast_send_detail layout: a ConstraintLayout root containing a
 * scroll view, plus the name, data format, content, send and close text views with their labels.
 * It uses plain view binding with no observable state. bind looks each view up once by id, and
 * callers then read or set the public fields directly. inflate only builds the view tree and
 * delegates to bind, so both paths share the same checks.
 */
package cn.galrarex.spptool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.galrarex.spptool.R;

public final class FastSendDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ScrollView content;

  @NonNull
  public final AppCompatTextView labelContent;

  @NonNull
  public final AppCompatTextView labelDataFormat;

  @NonNull
  public final AppCompatTextView tvClose;

  @NonNull
  public final AppCompatTextView tvContent;

  @NonNull
  public final AppCompatTextView tvDataFormat;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final AppCompatTextView tvSend;

  private FastSendDetailBinding(@NonNull ConstraintLayout rootView, @NonNull ScrollView content,
      @NonNull AppCompatTextView labelContent, @NonNull AppCompatTextView labelDataFormat,
      @NonNull AppCompatTextView tvClose, @NonNull AppCompatTextView tvContent,
      @NonNull AppCompatTextView tvDataFormat, @NonNull AppCompatTextView tvName,
      @NonNull AppCompatTextView tvSend) {
    this.rootView = rootView;
    this.content = content;
    this.labelContent = labelContent;
    this.labelDataFormat = labelDataFormat;
    this.tvClose = tvClose;
    this.tvContent = tvContent;
    this.tvDataFormat = tvDataFormat;
    this.tvName = tvName;
    this.tvSend = tvSend;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FastSendDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FastSendDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached, with attaching done separately below, so parent still supplies
    // layout params during inflation.
    View root = inflater.inflate(R.layout.fast_send_detail, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FastSendDetailBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id for the error message below.
    int id;
    // Views are checked in a fixed order and the search stops at the first one missing, so any
    // later missing views go unreported.
    missingId: {
      id = R.id.content;
      ScrollView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.labelContent;
      AppCompatTextView labelContent = ViewBindings.findChildViewById(rootView, id);
      if (labelContent == null) {
        break missingId;
      }

      id = R.id.labelDataFormat;
      AppCompatTextView labelDataFormat = ViewBindings.findChildViewById(rootView, id);
      if (labelDataFormat == null) {
        break missingId;
      }

      id = R.id.tvClose;
      AppCompatTextView tvClose = ViewBindings.findChildViewById(rootView, id);
      if (tvClose == null) {
        break missingId;
      }

      id = R.id.tvContent;
      AppCompatTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvDataFormat;
      AppCompatTextView tvDataFormat = ViewBindings.findChildViewById(rootView, id);
      if (tvDataFormat == null) {
        break missingId;
      }

      id = R.id.tvName;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvSend;
      AppCompatTextView tvSend = ViewBindings.findChildViewById(rootView, id);
      if (tvSend == null) {
        break missingId;
      }

      // Reached only when all eight lookups found their view.
      return new FastSendDetailBinding((ConstraintLayout) rootView, content, labelContent,
          labelDataFormat, tvClose, tvContent, tvDataFormat, tvName, tvSend);
    }
    // getResourceName turns the numeric id into its package:type/name form, giving the message a
    // readable view name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
