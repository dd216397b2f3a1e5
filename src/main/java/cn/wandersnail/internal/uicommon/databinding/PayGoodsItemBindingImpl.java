/*
 * Keeps two pay_goods_item views in step with the checked value. setChecked records a dirty bit
 * and requests a rebind, and executeBindings later reads the bits and toggles the two views so
 * that one is VISIBLE and the other GONE. The bits live in mDirtyFlags, guarded by synchronizing
 * on the binding: setters and invalidateAll write it, and executeBindings takes and clears it.
 * position is stored, but no view reads it.
 */
package cn.wandersnail.internal.uicommon.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.wandersnail.internal.uicommon.BR;
import cn.wandersnail.internal.uicommon.R;

public class PayGoodsItemBindingImpl extends PayGoodsItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps view ids to slots 3 to 8 of the bindings array; slots 0 to 2 are the root and the
        // two views found by their layout tags, which is why mapBindings is asked for 9 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvTitle, 3);
        sViewsWithIds.put(R.id.tvQuantity, 4);
        sViewsWithIds.put(R.id.layoutAmount, 5);
        sViewsWithIds.put(R.id.tvMoneySymbol, 6);
        sViewsWithIds.put(R.id.tvAmount, 7);
        sViewsWithIds.put(R.id.tvPrice, 8);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final cn.wandersnail.widget.textview.RoundTextView mboundView1;
    @NonNull
    private final cn.wandersnail.widget.textview.RoundTextView mboundView2;

    public PayGoodsItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and fills the array that the private
        // constructor then unpacks slot by slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private PayGoodsItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order must match sViewsWithIds: tvTitle was put at 3, so bindings[3] goes in as the
        // tvTitle argument, the last one.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag that mapBindings used to find this view.
        this.mboundView0.setTag(null);
        this.mboundView1 = (cn.wandersnail.widget.textview.RoundTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (cn.wandersnail.widget.textview.RoundTextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so the first executeBindings pass sets both visibilities even if
        // setChecked is never called; with checked still null, mboundView1 ends up GONE and
        // mboundView2 VISIBLE.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 0x4. executeBindings tests 0x6, so this alone forces the
                // checked-driven views to refresh, and bit 0x1 for position stays clear.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Dispatches by variable id; an id this layout does not declare returns false and changes
        // nothing, and a value of the wrong type throws ClassCastException at the cast.
        if (BR.position == variableId) {
            setPosition((Integer) variable);
        }
        else if (BR.checked == variableId) {
            setChecked((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPosition(@Nullable Integer Position) {
        // Stores the value only: no dirty bit, no change notification and no rebind, so changing
        // position never updates a view.
        this.position = Position;
    }
    @Override
    public void setChecked(@Nullable Boolean Checked) {
        this.checked = Checked;
        synchronized(this) {
            // Bit 0x2 marks checked as changed; notifyPropertyChanged then tells listeners on this
            // binding, and requestRebind schedules executeBindings.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.checked);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the local field count is 0), so there is never a
        // change to handle and false is returned.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and clears the bits under the same lock as the setters, so a setter running
            // during this pass raises a fresh bit and causes another rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean checked = this.checked;
        int checkedViewVisibleViewGone = 0;
        int checkedViewGoneViewVisible = 0;
        boolean checkedBoolean = false;

        // 0x6 covers a checked change (0x2) and invalidateAll (0x4); a pass with neither bit set
        // skips the read and leaves both views as they are.
        if ((dirtyFlags & 0x6L) != 0) {

                // read checked
                checkedBoolean = androidx.databinding.ViewDataBinding.safeUnbox(checked);
            if((dirtyFlags & 0x6L) != 0) {
                if(checkedBoolean) {
                        // These extra bits go only into the local copy and are not read again in
                        // this method.
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
            }

                // read checked ? View.VISIBLE : View.GONE
                checkedViewVisibleViewGone = checkedBoolean ? View.VISIBLE : View.GONE;

                // read checked ? View.GONE : View.VISIBLE
                checkedViewGoneViewVisible = checkedBoolean ? View.GONE : View.VISIBLE;
        }
        // batch finished

        if ((dirtyFlags & 0x6L) != 0) {
                // api target 1

            this.mboundView1.setVisibility(checkedViewVisibleViewGone);
            // Opposite of mboundView1: with checked true, mboundView1 is VISIBLE and this view
            // GONE; with false or null, safeUnbox gives false, so mboundView1 is GONE and this
            // view VISIBLE.
            this.mboundView2.setVisibility(checkedViewGoneViewVisible);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): position
        flag 1 (0x2L): checked
        flag 2 (0x4L): null
        flag 3 (0x8L), flag 5 (0x20L): checked is false
        flag 4 (0x10L), flag 6 (0x40L): checked is true
    flag mapping end*/
    //end
}
