/*
 * Wraps an inflated layout whose root view is itself a progress bar and exposes it through
 * getRoot; both inflate overloads end in bind, which rejects a null view.
 */
package cn.galrarex.spptool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.galrarex.spptool.R;

public final class ToolbarIndeterminateProgressBinding implements ViewBinding {

    @NonNull
    private final ProgressBar rootView;

    private ToolbarIndeterminateProgressBinding(@NonNull ProgressBar rootView) {
        this.rootView = rootView;
    }

    @NonNull
    public static ToolbarIndeterminateProgressBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The cast throws ClassCastException if the given root is not a ProgressBar.
        return new ToolbarIndeterminateProgressBinding((ProgressBar) rootView);
    }

    @NonNull
    public static ToolbarIndeterminateProgressBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ToolbarIndeterminateProgressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates unattached so the parent only supplies layout parameters, then adds the view
        // here; parent must be non-null whenever attachToParent is true, because addView is called
        // on it.
        View root = inflater.inflate(R.layout.toolbar_indeterminate_progress, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    @Override
    public ProgressBar getRoot() {
        return rootView;
    }
}
