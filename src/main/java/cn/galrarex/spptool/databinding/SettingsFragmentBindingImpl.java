/*
 * Maps the settings_fragment view tree into the twelve fields of its parent binding and otherwise
 * does nothing on rebind, since the layout has no variables or observed fields. mapBindings fills
 * thirteen slots: slot 0 is the LinearLayoutCompat root, and slots 1 to 12 are found by resource
 * id. The constructor casts each slot into the parent's parameter order. Dirty tracking uses a
 * single bit, 0x1, which invalidateAll sets and executeBindings clears.
 */
package cn.galrarex.spptool.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.galrarex.spptool.R;

public class SettingsFragmentBindingImpl extends SettingsFragmentBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot numbers follow layout order: switches 1 and 2, log cache row 3 and 4, write history
        // 5 and 6, policy 7, Icp 8 to 10, version 11 and 12.
        sViewsWithIds.put(R.id.sbExcludeNull, 1);
        sViewsWithIds.put(R.id.sbOrderByRssi, 2);
        sViewsWithIds.put(R.id.itemLogCacheSize, 3);
        sViewsWithIds.put(R.id.tvLogCacheSize, 4);
        sViewsWithIds.put(R.id.itemWriteHistory, 5);
        sViewsWithIds.put(R.id.tvWriteHistory, 6);
        sViewsWithIds.put(R.id.itemPolicy, 7);
        sViewsWithIds.put(R.id.itemIcp, 8);
        sViewsWithIds.put(R.id.tvIcp, 9);
        sViewsWithIds.put(R.id.ivIcpArrow, 10);
        sViewsWithIds.put(R.id.itemVersion, 11);
        sViewsWithIds.put(R.id.tvVersion, 12);
    }
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;

    public SettingsFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private SettingsFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts reorder the slots into the parent's alphabetical parameters; for example, itemIcp
        // is slot 8 and itemLogCacheSize is slot 3.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.RelativeLayout) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
            , (cn.wandersnail.widget.textview.SwitchButton) bindings[1]
            , (cn.wandersnail.widget.textview.SwitchButton) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            );
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        // Clears the tag used to find the root during mapping; setRootTag then stores this binding
        // on the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // With nothing bound, this bit only makes hasPendingBindings report true until the
                // next pass.
                mDirtyFlags = 0x1L;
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
        // No variables exist; any id returns true and nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so this returns false for every input.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only clears the flags, so hasPendingBindings turns false and no view is touched.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
