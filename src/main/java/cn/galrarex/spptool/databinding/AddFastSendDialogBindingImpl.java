/*
 * Concrete binding for the add-fast-send dialog. It maps the layout's views into an array by slot,
 * hands the slots to the abstract holder's fields, and tracks pending work in a dirty-flag word.
 * The layout declares no variables or expressions, so binding only clears the flag. invalidateAll
 * and executeBindings share mDirtyFlags under a lock on this instance.
 */
package cn.galrarex.spptool.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.wandersnail.widget.textview.ClearEditText;
import cn.galrarex.spptool.R;

public class AddFastSendDialogBindingImpl extends AddFastSendDialogBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array; slot 0 is the root, so the ten ids
        // use slots 1 to 10.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvTitle, 1);
        sViewsWithIds.put(R.id.etName, 2);
        sViewsWithIds.put(R.id.encodingGroup, 3);
        sViewsWithIds.put(R.id.rbHex, 4);
        sViewsWithIds.put(R.id.rbAscii, 5);
        sViewsWithIds.put(R.id.rbUtf8, 6);
        sViewsWithIds.put(R.id.etHexValue, 7);
        sViewsWithIds.put(R.id.etAsciiValue, 8);
        sViewsWithIds.put(R.id.tvOk, 9);
        sViewsWithIds.put(R.id.tvCancel, 10);
    }
    @NonNull
    private final ConstraintLayout mboundView0;

    public AddFastSendDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is the array size: the root plus ten id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private AddFastSendDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's field order, not slot order; for example,
        // encodingGroup comes from slot 3 and etAsciiValue from slot 8. The 0 means no observable
        // fields are tracked.
        super(bindingComponent, root, 0
            , (RadioGroup) bindings[3]
            , (ClearEditText) bindings[8]
            , (ClearEditText) bindings[7]
            , (ClearEditText) bindings[2]
            , (RadioButton) bindings[5]
            , (RadioButton) bindings[4]
            , (RadioButton) bindings[6]
            , (AppCompatTextView) bindings[10]
            , (AppCompatTextView) bindings[9]
            , (AppCompatTextView) bindings[1]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clears the root's tag once mapping has used it; setRootTag then records this binding on
        // the root so it can be found from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The mDirtyFlags initializer runs after super returns and sets every bit; this call
        // narrows the flags to the single invalidate-all bit and schedules a rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment is enough because 0x1 is the only flag this layout defines.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit means a rebind is still pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields exist, so a field change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing to bind, so a pass only marks the pending work as done, which makes
            // hasPendingBindings return false afterward.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
