/*
 * Implements WriteItemBinding by tying the icon's drawable to item.checked and its visibility to
 * chkVisible through a bit set of dirty flags. Each setter sets its own bit, notifies its property
 * id and requests a rebind. executeBindings takes and clears the flags under a lock, then updates
 * only the views whose masks match. The flag-mapping comment at the end of the class lists what
 * each bit means.
 */
package cn.galrarex.spptool.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.galrarex.spptool.R;
import cn.galrarex.spptool.ui.dev.WriteDialog;

public class WriteItemBindingImpl extends WriteItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.etHexValue, 2);
        sViewsWithIds.put(R.id.etAsciiValue, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public WriteItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private WriteItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The super constructor takes etAsciiValue, etHexValue and chkIcon in that order, so the
        // slots are read as 3, 2, 1; swapping 3 and 2 would mix up the two edit texts.
        super(bindingComponent, root, 0
            , (cn.wandersnail.widget.textview.ClearEditText) bindings[3]
            , (cn.wandersnail.widget.textview.ClearEditText) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            );
        this.chkIcon.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Forces a first binding pass so the icon reflects the starting null item and null
        // chkVisible.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x4 instead of OR-ing clears other bits; both masks 0x5 and 0x6
                // include 0x4, so the next pass refreshes the drawable and the visibility.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from any setter call until executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 6 and 4 match the ids each setter passes to notifyPropertyChanged; any other id
        // returns false to show the variable is not part of this layout.
        if (6 == variableId) {
            setItem((WriteDialog.Item) variable);
        }
        else if (4 == variableId) {
            setChkVisible((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable WriteDialog.Item Item) {
        this.item = Item;
        synchronized(this) {
            // Bit 0x1 is tested through mask 0x5, so a new item refreshes only the drawable.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    public void setChkVisible(@Nullable Boolean ChkVisible) {
        this.chkVisible = ChkVisible;
        synchronized(this) {
            // Bit 0x2 is tested through mask 0x6, so changing chkVisible refreshes only the
            // visibility.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (local field count 0), so there are no field changes
        // to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags under the lock means a setter called during this pass
            // sets fresh bits and requests another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        cn.galrarex.spptool.ui.dev.WriteDialog.Item item = this.item;
        int chkVisibleViewVISIBLEViewGONE = 0;
        android.graphics.drawable.Drawable drawableChkIconDrawableChkIconDrawableIcChkChecked = null;
        java.lang.Boolean chkVisible = this.chkVisible;
        boolean javaLangBooleanFalse = false;

        if ((dirtyFlags & 0x5L) != 0) {



            // A null item leaves the flag false, so the icon shows ic_chk_uncheck.
            if (item != null) {
                // read item.checked
                javaLangBooleanFalse = item.getChecked();
            }
            if((dirtyFlags & 0x5L) != 0) {
                if(javaLangBooleanFalse) {
                        // Bits 0x8 to 0x40 only record which branch was taken; nothing later in
                        // this method reads them.
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


            // read androidx.appcompat.content.res.AppCompatResources.getDrawable(chkIcon.getContext(), item.checked ? R.drawable.ic_chk_checked : R.drawable.ic_chk_uncheck)
            drawableChkIconDrawableChkIconDrawableIcChkChecked = androidx.appcompat.content.res.AppCompatResources.getDrawable(chkIcon.getContext(), javaLangBooleanFalse ? R.drawable.ic_chk_checked : R.drawable.ic_chk_uncheck);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // read ViewDataBinding.safeUnbox(chkVisible)
            javaLangBooleanFalse = ViewDataBinding.safeUnbox(chkVisible);
            if((dirtyFlags & 0x6L) != 0) {
                if(javaLangBooleanFalse) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }


            // read ViewDataBinding.safeUnbox(chkVisible) ? View.VISIBLE : View.GONE
            chkVisibleViewVISIBLEViewGONE = ((javaLangBooleanFalse) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x6L) != 0) {

            this.chkIcon.setVisibility(chkVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.chkIcon, drawableChkIconDrawableChkIconDrawableIcChkChecked);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): chkVisible
        flag 2 (0x4L): null
        flag 3 (0x8L): item.checked false
        flag 4 (0x10L): item.checked true
        flag 5 (0x20L): chkVisible false
        flag 6 (0x40L): chkVisible true
    flag mapping end*/
}
