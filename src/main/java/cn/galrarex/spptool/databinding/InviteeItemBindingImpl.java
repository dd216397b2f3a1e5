/*
 * Binds a RegisterInviteRecord to an invitee list row, showing the record's nickname in one text
 * view, or a fixed placeholder label when the nickname is null or empty. Setting the item,
 * directly or through setVariable with id 6, sets dirty bit 0x1 and requests a rebind.
 * executeBindings later copies and clears the flags under the instance lock, then writes the text.
 * Bit 0x2 is the invalidate-all bit set by the constructor, so the first pass writes the text even
 * before any item is set.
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
import androidx.databinding.adapters.TextViewBindingAdapter;

import cn.wandersnail.internal.api.entity.resp.RegisterInviteRecord;
import cn.galrarex.spptool.R;

public class InviteeItemBindingImpl extends InviteeItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The time view gets slot 2 of the bindings array so the constructor can pass it to the
        // parent as a named field; nothing in this class writes to it.
        sViewsWithIds.put(R.id.tvTime, 2);
    }
    // views
    @NonNull
    private final AppCompatTextView mboundView1;
    @NonNull
    private final LinearLayout mboundView2;

    public InviteeItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array of 3 slots: slot 0 is the row LinearLayout, slot 1 the
        // nickname text view and slot 2 the time view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private InviteeItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (AppCompatTextView) bindings[2]
            );
        this.mboundView1 = (AppCompatTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (LinearLayout) bindings[0];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so any pending 0x1 bit is replaced by 0x2. Because
                // 0x2 lies inside the 0x3 mask that executeBindings tests, the text is still
                // recomputed.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // mDirtyFlags starts at all ones, so this reports pending work until the first
            // executeBindings pass clears it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 6, the item variable, is accepted; any other id returns false and leaves the
        // binding unchanged.
        if (6 == variableId) {
            setItem((RegisterInviteRecord) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable RegisterInviteRecord Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners for property 6 are told first; the visible text only changes later, when the
        // scheduled executeBindings runs.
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
            // Copying and clearing under the same lock that setItem uses means a concurrent
            // setItem sets bits for the next pass instead of losing them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        RegisterInviteRecord item = mItem;
        boolean nicknameNull = false;
        boolean itemNicknameIsEmpty = false;
        String itemNickname = null;
        String nicknameText = null;

        // Either bit 0x1 (item changed) or bit 0x2 (invalidate all) forces the nickname text to be
        // recomputed.
        if ((dirtyFlags & 0x3L) != 0) {



                if (item != null) {
                    // read item.nickname
                    itemNickname = item.getNickname();
                }


                // read item.nickname == null
                nicknameNull = (itemNickname) == (null);
            // Bits 0x20 and 0x10 only record which side of the null check was taken; they live in
            // the local copy and never reach mDirtyFlags.
            if((dirtyFlags & 0x3L) != 0) {
                if(nicknameNull) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
                // isEmpty is read only on the non-null branch. For example, a nickname of "" gives
                // nicknameNull false, sets bit 0x10 and makes itemNicknameIsEmpty true.
                if ((dirtyFlags & 0x10L) != 0) {

                        // read item.nickname.isEmpty()
                        itemNicknameIsEmpty = itemNickname != null && itemNickname.isEmpty();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // A null item or a null nickname gives the placeholder, "" also gives the placeholder,
            // and "abc" is shown as "abc".
            if (nicknameNull) {
                nicknameText = ("受邀人");
            }
            else {
                nicknameText = itemNicknameIsEmpty ? ("受邀人") : itemNickname;
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView1, nicknameText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
