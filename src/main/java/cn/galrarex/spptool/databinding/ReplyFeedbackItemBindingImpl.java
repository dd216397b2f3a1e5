/*
 * Fills the reply feedback row by writing item.getContent() into the second text view whenever the
 * item or the whole binding is marked dirty. setItem and invalidateAll only set bits in
 * mDirtyFlags and request a rebind. executeBindings later takes and clears those bits under the
 * lock and applies the text. Bit 0x1 means the item changed, and 0x2 means a full refresh.
 */
package cn.galrarex.spptool.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.galrarex.spptool.R;

public class ReplyFeedbackItemBindingImpl extends ReplyFeedbackItemBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The time view is found by resource id rather than by binding tag; tvTime lands in slot 2
        // and becomes timeView.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tvTime, 2);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView1;

    public ReplyFeedbackItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: 0 is the root LinearLayout, 1 is the content text view and 2 is the time
        // view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ReplyFeedbackItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that located this view during mapping.
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.appcompat.widget.AppCompatTextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first pass sets the text even if setItem is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so a full refresh replaces any pending bits; 0x2 alone
                // still passes the 0x3 mask in executeBindings.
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
        // Only variable id 6 is handled; any other id changes nothing and returns false.
        if (6 == variableId) {
            setItem((cn.wandersnail.internal.api.entity.resp.ReplyFeedback) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable cn.wandersnail.internal.api.entity.resp.ReplyFeedback Item) {
        this.mItem = Item;
        synchronized(this) {
            // Sets the bit under the same lock executeBindings uses to read and reset it, so a
            // change made during a pass sets the bit again and is not lost.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so nothing is observed and no field change can mark the
        // binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copies and clears under the lock; a setItem call after this point sets its bit again
            // and leads to another pass.
            mDirtyFlags = 0;
        }
        java.lang.String itemContent = null;
        cn.wandersnail.internal.api.entity.resp.ReplyFeedback item = mItem;

        if ((dirtyFlags & 0x3L) != 0) {

                // A null item leaves itemContent null, so the text view is given null and shows no
                // text.
                if (item != null) {
                    // read item.content
                    itemContent = item.getContent();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, itemContent);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
