/*
 * Wraps a layout whose root view is a ClearEditText, so the root doubles as the only view
 * reference; both inflate overloads end in bind.
 */
package cn.galrarex.spptool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.wandersnail.widget.textview.ClearEditText;
import cn.galrarex.spptool.R;

public final class UuidEdittextBinding implements ViewBinding {

    @NonNull
    private final ClearEditText rootView;

    private UuidEdittextBinding(@NonNull ClearEditText rootView) {
        this.rootView = rootView;
    }

    @NonNull
    public static UuidEdittextBinding bind(@NonNull View rootView) {
        // The explicit check makes a null view fail here with a named NullPointerException, while
        // the cast below throws ClassCastException for any root that is not a ClearEditText.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new UuidEdittextBinding((ClearEditText) rootView);
    }

    @NonNull
    public static UuidEdittextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UuidEdittextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing attachToParent as true with a null parent fails at addView, because the view is
        // inflated detached and added here.
        View root = inflater.inflate(R.layout.uuid_edittext, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    @Override
    public ClearEditText getRoot() {
        return rootView;
    }
}
