/*
 * Binds a layout's nickname and subtitle text views to two LiveData strings read from a view
 * model, and keeps the layout's other views in fixed slots for the superclass. The constructor
 * maps the view tree into an index array, hands the id-tagged views to the superclass, then marks
 * everything dirty. setViewModel and the LiveData callbacks routed through onFieldChange each set
 * a bit in mDirtyFlags and ask for a rebind. executeBindings takes and clears that mask,
 * re-registers the LiveData observers, reads their current values and writes only the text views
 * whose inputs changed. Every read or write of the mask is synchronized on the instance.
 */
package cn.galrarex.spptool.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import cn.galrarex.spptool.R;
import cn.galrarex.spptool.ui.mine.XieSppMineViewModel;

public class MineFragmentBindingImpl extends MineFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Each id maps to a fixed slot of the bindings array that the constructor reads back.
        // Slots 0 to 2 have no entry here and hold the root, nickname and subtitle views.
        sViewsWithIds.put(R.id.layoutTop, 3);
        sViewsWithIds.put(R.id.ivAvatar, 4);
        sViewsWithIds.put(R.id.topGuideline, 5);
        sViewsWithIds.put(R.id.ivClose, 6);
        sViewsWithIds.put(R.id.recyclerView, 7);
        sViewsWithIds.put(R.id.tvLogout, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.TextView tvNickname;

    public MineFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the size of the bindings array, which holds slots 0 to 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private MineFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of local observed fields. They are the vipState and nickname LiveData,
        // registered as ids 0 and 1 in executeBindings.
        super(bindingComponent, root, 2
            , (cn.wandersnail.widget.RoundImageView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (androidx.constraintlayout.widget.Guideline) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (android.widget.TextView) bindings[2]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvNickname = (android.widget.TextView) bindings[1];
        this.tvNickname.setTag(null);
        this.subtitleView.setTag(null);
        // Stores this binding on the root view so it can be found again from that view.
        setRootTag(root);
        // Marks all bindings dirty so the first pass fills both text views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The mask is replaced rather than OR-ed. 0x8 overlaps both branch masks (0x8 &
                // 0xd = 0x8 and 0x8 & 0xe = 0x8), so both text views are refreshed.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including ones not yet processed by executeBindings, means a rebind is
            // pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 10 is the only variable id this layout accepts. Any other id returns false so the caller
        // knows the variable does not belong here.
        if (10 == variableId) {
            setViewModel((XieSppMineViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable XieSppMineViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // A new view model invalidates both LiveData reads: 0x4 & 0xd and 0x4 & 0xe are both
            // non-zero.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration: 0 is vipState and 1 is
        // nickname.
        switch (localFieldId) {
            case 0 :
                return onVipStateChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onNicknameChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onVipStateChanged(androidx.lifecycle.MutableLiveData<java.lang.String> viewModelVipState, int fieldId) {
        // Only fieldId 0 counts as a change. Any other id returns false and leaves the mask alone.
        if (fieldId == 0) {
            synchronized(this) {
                    // 0x1 matches 0xd but not 0xe (0x1 & 0xe = 0), so only the subtitle is
                    // rebound.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onNicknameChanged(androidx.lifecycle.MutableLiveData<java.lang.String> viewModelNickname, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // 0x2 matches 0xe but not 0xd, so only the nickname view is rebound.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        String viewModelVipStateGetValue = null;
        LiveData<java.lang.String> viewModelVipState = null;
        LiveData<java.lang.String> viewModelNickname = null;
        // The view model is read once so both branches use the same instance, even if setViewModel
        // runs concurrently.
        XieSppMineViewModel viewModel = this.mViewModel;
        java.lang.String viewModelNicknameGetValue = null;

        synchronized(this) {
            // The mask is copied and cleared under the lock. Changes that arrive during this pass
            // set fresh bits and cause another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // 0xf is the union of all four flags.
        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd covers flags 0, 2 and 3: the vipState value, the view model and a full
            // invalidate.
            if ((dirtyFlags & 0xdL) != 0) {
                    // read viewModel.vipState
                    viewModelVipState = null;
                if (viewModel != null) {
                    viewModelVipState = viewModel.getVipState();
                }
                // This call runs on every pass, so swapping the view model or its LiveData moves
                // the observer. When the view model is null, null is registered in slot 0.
                updateLiveDataRegistration(0, viewModelVipState);


                if (viewModelVipState != null) {
                    // read viewModel.vipState.getValue()
                    viewModelVipStateGetValue = viewModelVipState.getValue();
                }
            }
            // 0xe covers flags 1, 2 and 3: the nickname value, the view model and a full
            // invalidate.
            if ((dirtyFlags & 0xeL) != 0) {
                    // read viewModel.nickname
                    viewModelNickname = null;
                if (viewModel != null) {
                    viewModelNickname = viewModel.getNickname();
                }
                updateLiveDataRegistration(1, viewModelNickname);


                if (viewModelNickname != null) {
                    // read viewModel.nickname.getValue()
                    viewModelNicknameGetValue = viewModelNickname.getValue();
                }
            }
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // The value is null whenever the view model, the LiveData or its current value is
            // null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvNickname, viewModelNicknameGetValue);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // subtitleView is the superclass field taken from slot 2. It shows the vipState value.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleView, viewModelVipStateGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.vipState
        flag 1 (0x2L): viewModel.nickname
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
