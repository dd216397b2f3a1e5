/*
 * Binds a write-history row to a WriteDialog.Item. The check icon shows a checked or unchecked
 * drawable according to the item's checked state, and a text view shows the value of the item's
 * history record. setItem stores the item, sets dirty bit 0x1 and requests a rebind, while
 * invalidateAll sets bit 0x2. executeBindings takes and clears the flags under the object lock
 * and, if either bit is set, reads the item and writes both the drawable and the text.
 */
package cn.galrarex.spptool.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.galrarex.spptool.R;

public class WriteHistoryItemBindingImpl extends WriteHistoryItemBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Only the encoding label is found by id, at slot 3; slots 1 and 2 hold the check icon and
        // the value text, which the constructor reads directly.
        sViewsWithIds.put(R.id.tvEncoding, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView2;

    public WriteHistoryItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private WriteHistoryItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (cn.wandersnail.widget.textview.RoundTextView) bindings[3]
            );
        this.checkIcon.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (androidx.appcompat.widget.AppCompatTextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Id 6 is the id that setItem passes to notifyPropertyChanged; any other id returns false
        // and stores nothing.
        if (6 == variableId) {
            setItem((cn.galrarex.spptool.ui.dev.WriteDialog.Item) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable cn.galrarex.spptool.ui.dev.WriteDialog.Item Item) {
        this.mItem = Item;
        synchronized(this) {
            // ORs in bit 0x1 and keeps any pending 0x2 from invalidateAll; either bit passes the
            // 0x3 test in executeBindings.
            mDirtyFlags |= 0x1L;
        }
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
            // Copying and zeroing under one lock means a setItem arriving during this pass leaves
            // its bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemDataValue = null;
        boolean itemChecked = false;
        boolean itemIsChecked = false;
        android.graphics.drawable.Drawable checkIconAndroidDrawableIcChkCheckedCheckIconAndroidDrawableIcChkUncheck = null;
        cn.galrarex.spptool.ui.dev.WriteDialog.Item item = mItem;
        cn.galrarex.spptool.data.local.entity.WriteHistory itemData = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null item leaves itemChecked false and itemData null, so the row shows the
                // unchecked drawable and a null text.
                if (item != null) {
                    // read item.data
                    itemData = item.getData();
                    // read item.checked
                    itemChecked = item.getChecked();
                }


                if((dirtyFlags & 0x3L) != 0) {
                    if(itemChecked) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }


                // read item.checked
                itemIsChecked = itemChecked;


                // A null history record leaves itemDataValue null, and that null is then passed to
                // setText.
                if (itemData != null) {
                    // read item.data.value
                    itemDataValue = itemData.getValue();
                }
            // read (item.checked) ? (@drawable/ic_chk_checked) : (@drawable/ic_chk_uncheck)
            checkIconAndroidDrawableIcChkCheckedCheckIconAndroidDrawableIcChkUncheck = itemIsChecked ? androidx.appcompat.content.res.AppCompatResources.getDrawable(checkIcon.getContext(), R.drawable.ic_chk_checked) : androidx.appcompat.content.res.AppCompatResources.getDrawable(checkIcon.getContext(), R.drawable.ic_chk_uncheck);
        }
        // Both views are written together whenever bit 0x1 or 0x2 was set. For example, after
        // construction (0x2) and setItem with a checked item (0x3), the icon gets ic_chk_checked,
        // loaded with the icon's own context, and the text gets the record's value.
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.checkIcon, checkIconAndroidDrawableIcChkCheckedCheckIconAndroidDrawableIcChkUncheck);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, itemDataValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
