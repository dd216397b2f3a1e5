// Stand-in for the maker's widget library (cn.wandersnail.widget), written from its callers in this tree:
// the save button of the device editor: a RoundTextView.
package cn.wandersnail.widget.textview;

import android.content.Context;
import android.util.AttributeSet;

public class RoundButton extends RoundTextView {
    public RoundButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
