/*
 * Holds typed references to the children of the high_recommend_app_dialog layout, whose root is a
 * LinearLayout. inflate builds the layout without attaching it, adds it to the parent only when
 * asked, then hands the root to bind. bind looks up each child by id in a fixed order and throws
 * naming the first one it cannot find. Callers reach the views through the public fields and the
 * root through getRoot.
 */
package cn.galrarex.spptool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zhpan.bannerview.BannerViewPager;
import cn.galrarex.spptool.R;

/**
 * Plain view binding of high_recommend_app_dialog: the app's title and introduction, its picture
 * banner and the two buttons.
 */
public final class HighRecommendAppDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BannerViewPager bannerView;

  @NonNull
  public final TextView detailButton;

  @NonNull
  public final TextView ignoreButton;

  @NonNull
  public final TextView introText;

  @NonNull
  public final TextView titleText;

  private HighRecommendAppDialogBinding(@NonNull LinearLayout rootView,
      @NonNull BannerViewPager bannerView,
      @NonNull TextView detailButton,
      @NonNull TextView ignoreButton,
      @NonNull TextView introText,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.bannerView = bannerView;
    this.detailButton = detailButton;
    this.ignoreButton = ignoreButton;
    this.introText = introText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HighRecommendAppDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent means the root's XML layout attributes are not turned into
    // LayoutParams for any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HighRecommendAppDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the call returns the inflated LinearLayout itself; with
    // true, the inflater would return the parent instead.
    View root = inflater.inflate(R.layout.high_recommend_app_dialog, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HighRecommendAppDialogBinding bind(@NonNull View rootView) {
    // id always holds the last id tried, so after a break it names the view that was not found.
    int id;
    // Any failed lookup jumps out of this labeled block to the error below; reaching its end means
    // all five views were found.
    missingId: {
      id = R.id.bannerView;
      BannerViewPager bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      id = R.id.detailButton;
      TextView detailButton = ViewBindings.findChildViewById(rootView, id);
      if (detailButton == null) {
        break missingId;
      }

      id = R.id.ignoreButton;
      TextView ignoreButton = ViewBindings.findChildViewById(rootView, id);
      if (ignoreButton == null) {
        break missingId;
      }

      id = R.id.introText;
      TextView introText = ViewBindings.findChildViewById(rootView, id);
      if (introText == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new HighRecommendAppDialogBinding((LinearLayout) rootView,
          bannerView, detailButton, ignoreButton, introText, titleText);
    }
    // For example, if introText is absent, id is R.id.introText, and getResourceName gives its
    // full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
