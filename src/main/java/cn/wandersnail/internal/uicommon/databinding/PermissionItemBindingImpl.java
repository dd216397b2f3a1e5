/*
 * Fills a permission_item row from a PermissionInfo and a last flag: the item supplies a name, a
 * description and an enabled flag that picks one of two status strings, and last hides one view
 * when true. Each input has its own dirty bit, and executeBindings checks two masks, so a change
 * to last updates only that view while a change to item updates only the three texts. Setters and
 * invalidateAll write mDirtyFlags under a lock and request a rebind; executeBindings takes and
 * clears the bits before applying them.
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

public class PermissionItemBindingImpl extends PermissionItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Only ivArrow is found by id, at slot 5; slots 0 to 4 come from layout tags, hence the 6
        // slots for mapBindings.
        sViewsWithIds.put(R.id.ivArrow, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView3;
    @NonNull
    private final android.view.View mboundView4;

    public PermissionItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private PermissionItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // ivArrow comes from slot 5, tvStatus from 2 and tvName from 1, in the abstract
        // constructor's order.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (androidx.appcompat.widget.AppCompatTextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.view.View) bindings[4];
        this.mboundView4.setTag(null);
        // tvStatus and tvName were found by tag, so their tags are cleared like those of the
        // private views; ivArrow is not touched.
        this.tvStatus.setTag(null);
        this.tvName.setTag(null);
        setRootTag(root);
        // On the first pass item and last are null: description and name get null, status gets the
        // string for a disabled item, and mboundView4 is VISIBLE.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 lies inside both masks, 0x5 and 0x6, so one call refreshes all four bound
                // views.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only item and last are accepted; other ids return false, and a value of the wrong type
        // fails at its cast.
        if (BR.item == variableId) {
            setItem((cn.wandersnail.internal.uicommon.privacy.PermissionInfo) variable);
        }
        else if (BR.last == variableId) {
            setLast((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable cn.wandersnail.internal.uicommon.privacy.PermissionInfo Item) {
        this.item = Item;
        synchronized(this) {
            // 0x1 falls only in the 0x5 mask, so the next pass leaves mboundView4 alone.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }
    @Override
    public void setLast(@Nullable Boolean Last) {
        this.last = Last;
        synchronized(this) {
            // 0x2 falls only in the 0x6 mask, so the texts are not reset.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.last);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields were registered, so this always returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taken and cleared under the lock; bits a setter raises during the pass stay set for
            // the next rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        cn.wandersnail.internal.uicommon.privacy.PermissionInfo item = this.item;
        java.lang.String itemDescription = null;
        java.lang.String itemDisplayName = null;
        boolean itemEnabled = false;
        java.lang.String itemEnabledTvStatusAndroidStringAllowedTvStatusAndroidStringGoSet = null;
        java.lang.Boolean last = this.last;
        int lastViewGoneViewVisible = 0;
        boolean lastBoolean = false;

        if ((dirtyFlags & 0x5L) != 0) {



                // A null item leaves description and name null and enabled false.
                if (item != null) {
                    // read item.description
                    itemDescription = item.getDescription();
                    // read item.displayName
                    itemDisplayName = item.getDisplayName();
                    // read item.enabled
                    itemEnabled = item.getEnabled();
                }
            // enabled true picks the first of the two status literals, while false or a null item
            // picks the second; the strings are fixed in code, not read from resources.
            if((dirtyFlags & 0x5L) != 0) {
                if(itemEnabled) {
                        // These bits record the branch on the local copy only; nothing reads them
                        // later.
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }


                // read item.enabled ? "已允许" : "去设置"
                itemEnabledTvStatusAndroidStringAllowedTvStatusAndroidStringGoSet = itemEnabled ? "\u5df2\u5141\u8bb8" : "\u53bb\u8bbe\u7f6e";
        }
        // Example: setLast(true) alone leaves dirty at 0x2, so the 0x5 test fails and only this
        // block runs, giving GONE.
        if ((dirtyFlags & 0x6L) != 0) {

                // read last
                lastBoolean = androidx.databinding.ViewDataBinding.safeUnbox(last);
            if((dirtyFlags & 0x6L) != 0) {
                if(lastBoolean) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read last ? View.GONE : View.VISIBLE
                lastViewGoneViewVisible = lastBoolean ? View.GONE : View.VISIBLE;
        }
        // batch finished

        if ((dirtyFlags & 0x5L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, itemDescription);
            // Status text follows item.enabled, chosen above.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvStatus, itemEnabledTvStatusAndroidStringAllowedTvStatusAndroidStringGoSet);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, itemDisplayName);
        }
        // last true hides mboundView4 with GONE; false or null shows it.
        if ((dirtyFlags & 0x6L) != 0) {
            // api target 1

            this.mboundView4.setVisibility(lastViewGoneViewVisible);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): last
        flag 2 (0x4L): null
        flag 3 (0x8L): last ? View.GONE : View.VISIBLE
        flag 4 (0x10L): last ? View.GONE : View.VISIBLE
        flag 5 (0x20L): item.enabled ? "已允许" : "去设置"
        flag 6 (0x40L): item.enabled ? "已允许" : "去设置"
    flag mapping end*/
    //end
}
