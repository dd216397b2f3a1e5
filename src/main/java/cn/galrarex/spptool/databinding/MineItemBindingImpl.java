/*
 * Fills a list row's title, value and divider from an item and a showDivider flag. setItem and
 * setShowDivider store the variable, set their own dirty bit and request a rebind. executeBindings
 * swaps out the mask and touches only the views whose inputs changed. No observable fields are
 * registered, so onFieldChange never reacts. Changes made inside an item object appear only after
 * setItem or invalidateAll runs again.
 */
package cn.galrarex.spptool.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.galrarex.spptool.R;
import cn.galrarex.spptool.entity.XieSppMineItem;

public class MineItemBindingImpl extends MineItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The view with id iv fills slot 4, which the constructor passes to the superclass as
        // ivIcon. ivArrow fills slot 5.
        sViewsWithIds.put(R.id.iv, 4);
        sViewsWithIds.put(R.id.ivArrow, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView tvTitle;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView tvValue;
    @NonNull
    private final android.view.View divider;

    public MineItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 slots: the root, title, value and divider views in slots 0 to 3, plus the two image
        // views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private MineItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields, since neither variable is observed for internal changes.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvTitle = (androidx.appcompat.widget.AppCompatTextView) bindings[1];
        this.tvTitle.setTag(null);
        this.tvValue = (androidx.appcompat.widget.AppCompatTextView) bindings[2];
        this.tvValue.setTag(null);
        this.divider = (android.view.View) bindings[3];
        this.divider.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 overlaps both branch masks (0x4 & 0x5 and 0x4 & 0x6), so every view is
                // filled.
                mDirtyFlags = 0x4L;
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable ids: 6 is item and 9 is showDivider. Any other id returns false.
        if (6 == variableId) {
            setItem((XieSppMineItem) variable);
        }
        else if (9 == variableId) {
            setShowDivider((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable XieSppMineItem Item) {
        this.item = Item;
        synchronized(this) {
            // 0x1 matches only the 0x5 branches, so the title and value are rebound and the
            // divider is left alone.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    public void setShowDivider(@Nullable Boolean ShowDivider) {
        this.showDivider = ShowDivider;
        synchronized(this) {
            // 0x2 matches only the 0x6 branches, so only the divider's visibility is rebound.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because no local field is ever registered.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemTitle = null;
        java.lang.String itemValue = null;
        int showDividerViewVISIBLEViewINVISIBLE = 0;
        cn.galrarex.spptool.entity.XieSppMineItem item = this.item;
        java.lang.Boolean showDivider = this.showDivider;
        boolean showDividerBoolean = false;

        // 0x5 covers flags 0 and 2: the item and a full invalidate.
        if ((dirtyFlags & 0x5L) != 0) {



                // A null item leaves both strings null, and those nulls are passed to the text
                // views.
                if (item != null) {
                    // read item.title
                    itemTitle = item.getTitle();
                    // read item.value
                    itemValue = item.getValue();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

                    // read safeUnbox(showDivider)
                    showDividerBoolean = androidx.databinding.ViewDataBinding.safeUnbox(showDivider);
            if((dirtyFlags & 0x6L) != 0) {
                if(showDividerBoolean) {
                        // The bits 0x10 and 0x8 record which side of the visibility choice
                        // applies. They are set only on the local copy, so the stored mask stays
                        // cleared.
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
                // read safeUnbox(showDivider) ? View.VISIBLE : View.INVISIBLE
                showDividerViewVISIBLEViewINVISIBLE = ((showDividerBoolean) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
        }
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, itemTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvValue, itemValue);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // INVISIBLE keeps the divider's space in the layout, so the row height does not change
            // when the flag flips.
            this.divider.setVisibility(showDividerViewVISIBLEViewINVISIBLE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): showDivider
        flag 2 (0x4L): null
        flag 3 (0x8L): safeUnbox(showDivider) ? View.VISIBLE : View.INVISIBLE
        flag 4 (0x10L): safeUnbox(showDivider) ? View.VISIBLE : View.INVISIBLE
    flag mapping end*/
}
