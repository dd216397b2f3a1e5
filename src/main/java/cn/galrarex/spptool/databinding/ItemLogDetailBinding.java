/*
 * Holds typed references to the item_log_detail layout: a LinearLayout root with a content text
 * view and a time text view. inflate creates the view tree, attaches it to the parent only when
 * asked, and passes it to bind, which finds both children by id. bind returns a binding only when
 * both are found; otherwise it throws, naming the missing id.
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

import cn.galrarex.spptool.R;

/**
 * Use {@link ItemLogDetailBinding#inflate(LayoutInflater)} to create.
 * @see ItemLogDetailBinding#bind(View)
 */
public final class ItemLogDetailBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvTime;

    private ItemLogDetailBinding(@NonNull LinearLayout rootView, @NonNull TextView tvContent,
            @NonNull TextView tvTime) {
        this.rootView = rootView;
        this.tvContent = tvContent;
        this.tvTime = tvTime;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemLogDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemLogDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false keeps the returned view as the layout root, which bind
        // needs. Attaching with a null parent would fail at addView.
        View root = inflater.inflate(R.layout.item_log_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemLogDetailBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in order and stop at the first missing view, so the message names only that
        // first absent id.
        missingId: {
            id = R.id.tvContent;
            TextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tvTime;
            TextView tvTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }

            // The root must be a LinearLayout for this cast to succeed.
            return new ItemLogDetailBinding((LinearLayout) rootView, tvContent, tvTime);
        }
        // The id left in id after the break is turned into its resource name so the error shows
        // which view was missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
