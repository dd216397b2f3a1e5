package cn.wandersnail.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

/**
 * Stand-in for the maker's widget library (cn.wandersnail.widget), written from its callers: a dialog
 * around a given view, with its window's size and dim set by chained calls.
 */
public class BaseDialog<T> {
    private final Activity activity;
    private final View view;
    private final Dialog dialog;

    public BaseDialog(Activity activity, int layoutId) {
        this(activity, LayoutInflater.from(activity).inflate(layoutId, null));
    }

    /** The view fills the window; one without a background gets a white one. */
    public BaseDialog(Activity activity, View view) {
        this.activity = activity;
        this.view = view;
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        if (view.getBackground() == null) {
            view.setBackgroundColor(Color.WHITE);
        }
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public Activity getActivity() {
        return activity;
    }

    public View getView() {
        return view;
    }

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    /** Window width and height in px, or a ViewGroup.LayoutParams constant. */
    public T setSize(int width, int height) {
        dialog.getWindow().setLayout(width, height);
        return self();
    }

    public T setDimAmount(float amount) {
        dialog.getWindow().setDimAmount(amount);
        return self();
    }

    public T setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return self();
    }

    public T show() {
        dialog.show();
        return self();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
