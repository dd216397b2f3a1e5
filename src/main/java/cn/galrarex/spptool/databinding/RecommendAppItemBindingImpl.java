/*
 * Implements the recommended-app row. The constructor maps the root, a text view that has no id
 * and the icon, then requests a full bind. New data comes in through setApp, or through
 * setVariable with BR.app; either path marks a dirty bit and requests a rebind. executeBindings
 * later takes the bits and, if any is set, writes the app's name, or null, into the text view. All
 * these steps share mDirtyFlags under synchronized(this).
 */
package cn.galrarex.spptool.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import cn.wandersnail.internal.api.entity.resp.RecommendApp;
import cn.galrarex.spptool.BR;
import cn.galrarex.spptool.R;

/**
 * Binds one recommended app row: the name text follows app.name; the icon is loaded by the adapter.
 */
public class RecommendAppItemBindingImpl extends RecommendAppItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Only the icon is found by id. The text view in slot 1 has no id, so it has no entry
        // here, and slot 0 is the root.
        sViewsWithIds.put(R.id.ivIcon, 2);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final AppCompatTextView mboundView1;

    public RecommendAppItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 slots: the root, the text view and the icon. The indices here, in sViewsWithIds and in
        // the casts below must agree.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private RecommendAppItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (AppCompatImageView) bindings[2]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (AppCompatTextView) bindings[1];
        // Layout tags are cleared after mapping, and setRootTag then links the root to this
        // binding.
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is set by setApp, 0x2 is full invalidation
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
        // Only the app variable is known here; any other id returns false, so the caller can tell
        // that it was not handled.
        if (BR.app == variableId) {
            setApp((RecommendApp) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setApp(@Nullable RecommendApp App) {
        // The app is stored before bit 0x1 is marked, so the rebind requested below reads this
        // value.
        this.mApp = App;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of the app property, then schedules the rebind that will refresh the
        // text.
        notifyPropertyChanged(BR.app);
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
            // Flags are copied and cleared under the lock. A setApp that arrives while the
            // bindings run therefore marks a new rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String appName = null;
        RecommendApp app = mApp;

        // The mask 0x3 covers both the setApp bit and full invalidation. Example: after the
        // constructor the flags are 0x2 and mApp is null, so appName stays null and the text is
        // set to null.
        if ((dirtyFlags & 0x3L) != 0) {
                if (app != null) {
                    // read app.name
                    appName = app.getName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Runs on any dirty bit, even when app is null, so clearing the app also clears the
            // text.
            TextViewBindingAdapter.setText(this.mboundView1, appName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
