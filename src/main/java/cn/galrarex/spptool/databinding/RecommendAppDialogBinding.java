/*
 * Holds the views of the recommend_app_dialog layout, found by id with no data binding involved.
 * inflate creates the layout and hands its root to bind. bind looks up each required child in turn
 * and builds the binding only when all three exist. Otherwise it throws, naming the first id that
 * was not found.
 */
package cn.galrarex.spptool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.galrarex.spptool.R;

/**
 * Plain view binding of recommend_app_dialog: the list of recommended apps and the two buttons.
 */
public final class RecommendAppDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnClose;

  @NonNull
  public final TextView btnExit;

  @NonNull
  public final RecyclerView recyclerView;

  private RecommendAppDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnClose,
      @NonNull TextView btnExit,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnExit = btnExit;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecommendAppDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecommendAppDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root even when attaching is
    // wanted, so bind always gets that root; the add happens below.
    View root = inflater.inflate(R.layout.recommend_app_dialog, parent, false);
    // attachToParent true needs a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecommendAppDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id first, so after a break id names the view that failed. For
    // example, if btnExit is absent, id holds R.id.btnExit and the recyclerView check never runs.
    missingId: {
      id = R.id.btnClose;
      TextView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnExit;
      TextView btnExit = ViewBindings.findChildViewById(rootView, id);
      if (btnExit == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new RecommendAppDialogBinding((LinearLayout) rootView,
          btnClose, btnExit, recyclerView);
    }
    // getResourceName gives the full package:type/name form, and that string goes into the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
