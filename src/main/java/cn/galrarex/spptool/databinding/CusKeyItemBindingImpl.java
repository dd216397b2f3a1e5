/*
 * Concrete binding for the custom key item, whose root RoundTextView shows the name of the bound
 * FastSend. setItem stores the item, sets flag 0x1 and requests a rebind, while invalidateAll sets
 * flag 0x2. executeBindings takes and clears the flags under the lock, and if either bit is set it
 * writes the item's name to the root text.
 */
package cn.galrarex.spptool.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import cn.wandersnail.widget.textview.RoundTextView;
import cn.galrarex.spptool.data.local.entity.FastSend;

public class CusKeyItemBindingImpl extends CusKeyItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No child ids are mapped, so the bindings array holds only the root in slot 0.
        sViewsWithIds = null;
    }
    @NonNull
    private final RoundTextView mboundView0;

    public CusKeyItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 1 is the array size: just the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private CusKeyItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (RoundTextView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the invalidate-all bit, replacing the all-ones initial value; the text
                // still updates because executeBindings tests both bits together.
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
        // 6 is the binding id of the "item" variable
        if (6 == variableId) {
            setItem((FastSend) variable);
        }
        else {
            // Any other variable id is rejected by returning false.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable FastSend Item) {
        this.mItem = Item;
        synchronized(this) {
            // OR keeps a pending invalidate-all bit; for example, after invalidateAll (0x2), a
            // setItem leaves 0x3.
            mDirtyFlags |= 0x1L;
        }
        // 6 is the same item id that setVariable checks; observers of that property are told
        // before the rebind is scheduled.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a setItem that arrives during this pass
            // sets a fresh bit and causes another pass rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String itemName = null;
        // Reads the field once, so a setItem during this pass cannot mix two items.
        FastSend item = mItem;

        // Mask 0x3 covers both the item flag and the invalidate-all flag; a null item leaves
        // itemName null.
        if ((dirtyFlags & 0x3L) != 0) {
                if (item != null) {
                    // read item.name
                    itemName = item.getName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Uses the same mask, so the text is written in every pass that had any flag, and
            // receives null when there is no item.
            TextViewBindingAdapter.setText(this.mboundView0, itemName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
