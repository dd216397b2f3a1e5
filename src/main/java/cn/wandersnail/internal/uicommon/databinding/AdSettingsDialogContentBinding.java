/*
 * Gives typed access to the ad settings dialog content, which has a LinearLayout root holding
 * three SwitchButtons. Both inflate overloads end in bind. bind looks up each switch by ID under
 * the root and throws NullPointerException naming the resource of the first switch it cannot find.
 * The binding then keeps direct references, so callers do not have to repeat the lookups.
 */
package cn.wandersnail.internal.uicommon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.wandersnail.internal.uicommon.R;
import cn.wandersnail.widget.textview.SwitchButton;

/**
 * View binding for the ad_settings_dialog_content layout.
 */
public final class AdSettingsDialogContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwitchButton switchAdUseLocation;

  @NonNull
  public final SwitchButton switchPersonalAds;

  @NonNull
  public final SwitchButton switchProgrammaticAds;

  private AdSettingsDialogContentBinding(@NonNull LinearLayout rootView,
      @NonNull SwitchButton switchAdUseLocation, @NonNull SwitchButton switchPersonalAds,
      @NonNull SwitchButton switchProgrammaticAds) {
    this.rootView = rootView;
    this.switchAdUseLocation = switchAdUseLocation;
    this.switchPersonalAds = switchPersonalAds;
    this.switchProgrammaticAds = switchProgrammaticAds;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdSettingsDialogContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdSettingsDialogContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so that inflate returns the layout root itself and not the
    // parent, which lets bind receive the right view even when the root is attached afterwards.
    View root = inflater.inflate(R.layout.ad_settings_dialog_content, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdSettingsDialogContentBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching. A break therefore leaves id naming the first
    // view not found, checked in the order location, personal, programmatic.
    missingId: {
      id = R.id.switchAdUseLocation;
      SwitchButton switchAdUseLocation = ViewBindings.findChildViewById(rootView, id);
      if (switchAdUseLocation == null) {
        break missingId;
      }

      id = R.id.switchPersonalAds;
      SwitchButton switchPersonalAds = ViewBindings.findChildViewById(rootView, id);
      if (switchPersonalAds == null) {
        break missingId;
      }

      id = R.id.switchProgrammaticAds;
      SwitchButton switchProgrammaticAds = ViewBindings.findChildViewById(rootView, id);
      if (switchProgrammaticAds == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed in is not a LinearLayout.
      return new AdSettingsDialogContentBinding((LinearLayout) rootView, switchAdUseLocation, switchPersonalAds,
          switchProgrammaticAds);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
