package cn.wandersnail.widget.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.wandersnail.commons.util.UiUtils;

/**
 * Stand-in for the maker's widget library (cn.wandersnail.widget), written from its callers: an alert
 * with a title, a message or a content view, and up to two buttons. A button click dismisses the
 * dialog, then calls its listener.
 */
public class DefaultAlertDialog extends BaseDialog<DefaultAlertDialog> {
    private final TextView titleView;
    private final TextView messageView;
    private final FrameLayout contentLayout;
    private final TextView negativeView;
    private final TextView positiveView;

    public DefaultAlertDialog(Activity activity) {
        super(activity, new LinearLayout(activity));
        LinearLayout root = (LinearLayout) getView();
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(UiUtils.dp2pxF(10));
        root.setBackground(background);
        int pad = UiUtils.dp2px(20);
        titleView = addText(root, 18, Color.BLACK, pad);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        messageView = addText(root, 15, 0xFF333333, pad);
        contentLayout = new FrameLayout(activity);
        contentLayout.setPadding(pad, pad / 2, pad, 0);
        contentLayout.setVisibility(View.GONE);
        root.addView(contentLayout);
        LinearLayout buttons = new LinearLayout(activity);
        buttons.setPadding(0, pad / 2, 0, 0);
        root.addView(buttons);
        TypedValue primary = new TypedValue();
        boolean themed = activity.getTheme().resolveAttribute(android.R.attr.colorPrimary, primary, true);
        negativeView = addButton(buttons, Color.GRAY);
        positiveView = addButton(buttons, themed ? primary.data : 0xFF2D78E7);
        setSize((int) (UiUtils.getDisplayScreenWidth() * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private static TextView addText(LinearLayout root, int sp, int color, int pad) {
        TextView view = new TextView(root.getContext());
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        view.setPadding(pad, pad, pad, 0);
        view.setVisibility(View.GONE);
        root.addView(view);
        return view;
    }

    private static TextView addButton(LinearLayout row, int color) {
        TextView view = new TextView(row.getContext());
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        view.setVisibility(View.GONE);
        row.addView(view, new LinearLayout.LayoutParams(0, UiUtils.dp2px(48), 1));
        return view;
    }

    private DefaultAlertDialog setText(TextView view, CharSequence text) {
        view.setText(text);
        view.setVisibility(View.VISIBLE);
        return this;
    }

    public DefaultAlertDialog setTitle(CharSequence title) {
        return setText(titleView, title);
    }

    public DefaultAlertDialog setMessage(CharSequence message) {
        return setText(messageView, message);
    }

    /** Shows the view between the texts and the buttons, in place of any earlier one. */
    public DefaultAlertDialog setContentView(View view) {
        contentLayout.removeAllViews();
        contentLayout.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        contentLayout.setVisibility(View.VISIBLE);
        return this;
    }

    public DefaultAlertDialog setContentViewPadding(int left, int top, int right, int bottom) {
        contentLayout.setPadding(left, top, right, bottom);
        return this;
    }

    private DefaultAlertDialog setButton(TextView view, CharSequence text, View.OnClickListener listener) {
        view.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onClick(v);
            }
        });
        return setText(view, text);
    }

    public DefaultAlertDialog setPositiveButton(CharSequence text, View.OnClickListener listener) {
        return setButton(positiveView, text, listener);
    }

    public DefaultAlertDialog setNegativeButton(CharSequence text, View.OnClickListener listener) {
        return setButton(negativeView, text, listener);
    }
}
