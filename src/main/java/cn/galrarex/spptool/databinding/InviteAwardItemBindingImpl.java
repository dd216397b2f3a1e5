/*
 * Implements the invite award row binding, which only keeps track of its views and the item
 * variable. The constructor maps the root and the three id-found text views into a four-slot array
 * and hands the text views to the base class. Setting the item marks a dirty bit and schedules a
 * rebind, but executeBindings writes nothing and only clears the bits.
 */
package cn.galrarex.spptool.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.wandersnail.internal.api.entity.resp.RegisterInviteAwardRecordItem;
import cn.galrarex.spptool.BR;
import cn.galrarex.spptool.R;

/**
 * The row's texts are set by the adapter; the item variable is only held, no expression reads it.
 */
public class InviteAwardItemBindingImpl extends InviteAwardItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Indexes 1 to 3 hold time, reason and days. The constructor passes them to the base class
        // in days, reason, time order to match its parameter list.
        sViewsWithIds.put(R.id.tvTime, 1);
        sViewsWithIds.put(R.id.tvReason, 2);
        sViewsWithIds.put(R.id.tvDays, 3);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public InviteAwardItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private InviteAwardItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means nothing is observed, which is why onFieldChange always returns
        // false.
        super(bindingComponent, root, 0
            , (AppCompatTextView) bindings[3]
            , (AppCompatTextView) bindings[2]
            , (AppCompatTextView) bindings[1]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the full-invalidation bit in place of the all-ones starting value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is set by setItem, 0x2 is full invalidation
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other variable id returns false.
        if (BR.item == variableId) {
            setItem((RegisterInviteAwardRecordItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable RegisterInviteAwardRecordItem Item) {
        this.mItem = Item;
        synchronized(this) {
            // Bit 0x1 still schedules a rebind, even though executeBindings does nothing with the
            // item.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // After this runs, hasPendingBindings reports false again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
