/*
 * Copies a PayMethodItem's fields into the pay_method_item views: title and method text, a
 * visibility toggle driven by the discount flag, and a background tint driven by the checked flag.
 * setItem and invalidateAll raise bits in mDirtyFlags under a lock and request a rebind;
 * executeBindings later takes the bits, reads the item once and applies every view update
 * together. The item's fields are read only during that pass, so a later change inside the same
 * item object appears only after setItem or invalidateAll runs again.
 */
package cn.wandersnail.internal.uicommon.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;

import cn.wandersnail.internal.uicommon.BR;
import cn.wandersnail.internal.uicommon.R;

public class PayMethodItemBindingImpl extends PayMethodItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Only ivIcon is found by id, at slot 5; slots 0 to 4 are views found through their layout
        // tags, giving the 6 slots passed to mapBindings.
        sViewsWithIds.put(R.id.ivIcon, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final cn.wandersnail.widget.textview.RoundTextView mboundView2;

    public PayMethodItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private PayMethodItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows the abstract constructor: ivBackground from slot 4, ivIcon from
        // 5, tvMethod from 3 and tvTitle from 1.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            );
        // Views found by tag have their tag cleared; ivIcon, found by id, is not touched.
        this.ivBackground.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (cn.wandersnail.widget.textview.RoundTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.tvMethod.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        // The first pass runs with item null, so both texts are set to null, the discount view is
        // GONE and the background gets the vipGray tint.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 alone is enough: executeBindings tests the 0x3 mask, which also covers
                // setItem's 0x1.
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
        // Only the item variable is accepted; any other id returns false, and a value that is not
        // a PayMethodItem fails at the cast.
        boolean variableSet = true;
        if (BR.item == variableId) {
            setItem((cn.wandersnail.internal.uicommon.vip.PayMethodItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable cn.wandersnail.internal.uicommon.vip.PayMethodItem Item) {
        this.item = Item;
        synchronized(this) {
            // 0x1 flags the item; notifyPropertyChanged informs listeners, then requestRebind
            // schedules executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so nothing is handled here and false is always
        // returned.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and reset under the same lock the setters use, so a bit raised during the
            // pass triggers a new rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        cn.wandersnail.internal.uicommon.vip.PayMethodItem item = this.item;
        int itemDiscountViewVisibleViewGone = 0;
        java.lang.String itemMethod = null;
        boolean itemDiscount = false;
        java.lang.String itemTitle = null;
        boolean itemChecked = false;
        int mboundView4AndroidColorItemCheckedMboundView4AndroidColorVipMboundView4AndroidColorVipGray = 0;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null item leaves every local at its default: both flags false and both strings
                // null.
                if (item != null) {
                    // read item.discount
                    itemDiscount = item.getDiscount();
                    // read item.method
                    itemMethod = item.getMethod();
                    // read item.title
                    itemTitle = item.getTitle();
                    // read item.checked
                    itemChecked = item.getChecked();
                }

            if((dirtyFlags & 0x3L) != 0) {
                // The extra bits are set on the local copy only and are not consulted again.
                if(itemDiscount) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            // For the tint, checked true resolves R.color.vip through ivBackground, while false or
            // a null item resolves R.color.vipGray.
            if((dirtyFlags & 0x3L) != 0) {
                if(itemChecked) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                // read item.discount ? View.VISIBLE : View.GONE
                itemDiscountViewVisibleViewGone = itemDiscount ? View.VISIBLE : View.GONE;

                // read item.checked ? @color/vip : @color/vipGray
                mboundView4AndroidColorItemCheckedMboundView4AndroidColorVipMboundView4AndroidColorVipGray = itemChecked ? getColorFromResource(ivBackground, R.color.vip) : getColorFromResource(ivBackground, R.color.vipGray);
        }
        // batch finished

        if ((dirtyFlags & 0x3L) != 0) {
            // api target 21
            if (getBuildSdkInt() >= 21) {

                // setImageTintList needs API 21, so below that no tint is applied.
                this.ivBackground.setImageTintList(Converters.convertColorToColorStateList(mboundView4AndroidColorItemCheckedMboundView4AndroidColorVipMboundView4AndroidColorVipGray));
            }
            // discount true shows mboundView2; false or a null item hides it with GONE, which also
            // frees its layout space.
            this.mboundView2.setVisibility(itemDiscountViewVisibleViewGone);
            // The adapter skips the call when the new text matches the current one, so rebinding
            // the same item does not reset the text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvMethod, itemMethod);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, itemTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
        flag 2 (0x4L): item.discount ? View.VISIBLE : View.GONE
        flag 3 (0x8L): item.discount ? View.VISIBLE : View.GONE
        flag 4 (0x10L): item.checked ? @color/vip : @color/vipGray
        flag 5 (0x20L): item.checked ? @color/vip : @color/vipGray
    flag mapping end*/
    //end
}
