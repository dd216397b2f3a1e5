/*
 * Fills one VIP package row from an AppGoods item. AppGoods is read as a plain object with no
 * observed fields, so the row changes only when setItem is called again. setItem sets bit 0x1 and
 * invalidateAll sets 0x2, and executeBindings redraws every view whenever either bit is set.
 */
package cn.wandersnail.internal.uicommon.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.wandersnail.internal.api.entity.resp.AppGoods;
import cn.wandersnail.internal.uicommon.BR;
import cn.wandersnail.internal.uicommon.R;

/**
 * The root's background is @color/vip for the checked package, else @color/vipGray; slot 1 shows
 * item.name, slot 2 item.nowPriceStr, slot 3 "原价¥" + item.originPriceStr.
 */
public class VipGoodsItemBindingImpl extends VipGoodsItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null means no view is located by id, so every slot in the mapped array is a bound view.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView3;

    public VipGoodsItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private VipGoodsItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields: a change inside an AppGoods never triggers a rebind, and
        // onFieldChange has nothing to handle.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (androidx.appcompat.widget.AppCompatTextView) bindings[3];
        this.mboundView3.setTag(null);
        this.tvName.setTag(null);
        this.tvPrice.setTag(null);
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
        if (BR.item == variableId) {
            setItem((AppGoods) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable AppGoods Item) {
        this.mItem = Item;
        synchronized(this) {
            // Setting the same item again still marks it dirty and redraws the row.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AppGoods item = mItem;
        java.lang.String itemName = null;
        java.lang.String itemNowPriceStr = null;
        java.lang.String itemOriginPriceStr = null;
        boolean itemChecked = false;

        // Mask 0x3 covers both the item bit and the full-pass bit. There are no finer groups
        // because the item has no observed parts.
        if ((dirtyFlags & 0x3L) != 0) {
            // A null item leaves every local at its default: null strings and unchecked.
            if (item != null) {
                itemName = item.getName();
                itemNowPriceStr = item.getNowPriceStr();
                itemOriginPriceStr = item.getOriginPriceStr();
                itemChecked = item.getChecked();
            }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // Colors are resolved through the root view, and a null item counts as unchecked, so
            // it gets R.color.vipGray.
            this.mboundView0.setBackgroundColor(itemChecked ? getColorFromResource(mboundView0, R.color.vip) : getColorFromResource(mboundView0, R.color.vipGray));
            // The prefixed original price goes to the private index-3 view, which has no public
            // field.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, "原价¥" + itemOriginPriceStr);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, itemName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPrice, itemNowPriceStr);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
    //end
}
