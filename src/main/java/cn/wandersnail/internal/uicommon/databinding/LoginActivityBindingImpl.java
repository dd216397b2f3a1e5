/*
 * Keeps the login screen in step with nine Boolean LiveData values of LoginViewModel and sends
 * three clicks back to it. setViewModel and LiveData emissions set dirty bits and request a
 * rebind. executeBindings takes and clears the bits under the lock and redoes only the expressions
 * whose own bit, the view-model bit 0x200 or the full-refresh bit 0x400 is set, re-registering
 * each observer as it reads. Clicks arrive at _internalCallbackOnClick with a source ID and are
 * passed to the current view model.
 */
package cn.wandersnail.internal.uicommon.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.lifecycle.LiveData;

import cn.wandersnail.internal.uicommon.BR;
import cn.wandersnail.internal.uicommon.R;
import cn.wandersnail.internal.uicommon.login.LoginViewModel;

/**
 * Slots 1 to 6 are the login buttons, shown by the view model's support flags; 7 is the agree check
 * box (checked = agree, click = updateAgree()), 8 and 9 the user agreement and privacy policy links.
 */
public class LoginActivityBindingImpl extends LoginActivityBinding implements cn.wandersnail.internal.uicommon.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // tvClose is only looked up by ID, at slot 10 after the bound slots 0 to 9, so mapBindings
        // is asked for 11 slots.
        sViewsWithIds.put(R.id.tvClose, 10);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final androidx.appcompat.widget.AppCompatCheckBox mboundView7;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView8;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView9;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback1;
    @Nullable
    private final View.OnClickListener mCallback2;
    @Nullable
    private final View.OnClickListener mCallback3;

    public LoginActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private LoginActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are 9 local fields, one per observed LiveData, with IDs 0 to 8. The casts follow
        // the superclass parameter order, not the slot order.
        super(bindingComponent, root, 9
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            );
        // Binding tags are no longer needed once the views are mapped, so they are cleared.
        this.tvBaiDu.setTag(null);
        this.tvDouYin.setTag(null);
        this.tvQQ.setTag(null);
        this.tvWeiXin.setTag(null);
        this.tvEmail.setTag(null);
        this.tvWeiBo.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView7 = (androidx.appcompat.widget.AppCompatCheckBox) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (androidx.appcompat.widget.AppCompatTextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (androidx.appcompat.widget.AppCompatTextView) bindings[9];
        this.mboundView9.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new cn.wandersnail.internal.uicommon.generated.callback.OnClickListener(this, 1);
        mCallback2 = new cn.wandersnail.internal.uicommon.generated.callback.OnClickListener(this, 2);
        mCallback3 = new cn.wandersnail.internal.uicommon.generated.callback.OnClickListener(this, 3);
        // Sets the full-refresh bit and schedules the first pass, which applies all nine values
        // and attaches the click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR, so pending bits are dropped. Nothing is lost,
                // because every mask in executeBindings contains 0x400.
                mDirtyFlags = 0x400L;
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
        // Only BR.viewModel is accepted; any other ID returns false and changes nothing.
        if (BR.viewModel == variableId) {
            setViewModel((LoginViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable LoginViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x200 is in all nine LiveData masks, so a new view model re-reads every value and
            // moves every observer to its LiveData. The listeners depend only on 0x400, so they
            // are not reattached.
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // every local field is a LiveData<Boolean> of the view model; its flag is 1 << localFieldId
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 1L << localFieldId;
            }
            return true;
        }
        return false;
    }

    private boolean readValue(int localFieldId, LiveData<Boolean> data) {
        // Replaces the observer held for this slot, or drops it when data is null. LiveData is
        // only observed once a lifecycle owner is set on the binding.
        updateLiveDataRegistration(localFieldId, data);
        // safeUnbox maps null to false, so a missing view model or an unset value reads as false.
        return androidx.databinding.ViewDataBinding.safeUnbox(data != null ? data.getValue() : null);
    }

    private int visibility(int localFieldId, LiveData<Boolean> data) {
        // false gives GONE, so a hidden entry takes up no layout space.
        return readValue(localFieldId, data) ? View.VISIBLE : View.GONE;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Swapping the flags inside the lock means changes that arrive during this pass set
            // fresh bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LoginViewModel viewModel = mViewModel;

        // Each mask is one field bit plus 0x200 and 0x400. For example, a supportQQ emission sets
        // 0x1, and 0x1 & 0x601 != 0, so tvQQ is refreshed and the other eight branches are
        // skipped.
        if ((dirtyFlags & 0x601L) != 0) {
            this.tvQQ.setVisibility(visibility(0, viewModel != null ? viewModel.getSupportQQ() : null));
        }
        if ((dirtyFlags & 0x602L) != 0) {
            this.tvWeiXin.setVisibility(visibility(1, viewModel != null ? viewModel.getSupportWeiXin() : null));
        }
        if ((dirtyFlags & 0x604L) != 0) {
            this.tvWeiBo.setVisibility(visibility(2, viewModel != null ? viewModel.getSupportWeiBo() : null));
        }
        if ((dirtyFlags & 0x608L) != 0) {
            this.tvDouYin.setVisibility(visibility(3, viewModel != null ? viewModel.getSupportDouYin() : null));
        }
        if ((dirtyFlags & 0x610L) != 0) {
            this.tvBaiDu.setVisibility(visibility(4, viewModel != null ? viewModel.getSupportBaiDu() : null));
        }
        if ((dirtyFlags & 0x620L) != 0) {
            this.tvEmail.setVisibility(visibility(5, viewModel != null ? viewModel.getSupportEmail() : null));
        }
        if ((dirtyFlags & 0x640L) != 0) {
            // The adapter calls setChecked only when the state differs, which avoids redundant
            // checked-change callbacks.
            CompoundButtonBindingAdapter.setChecked(this.mboundView7, readValue(6, viewModel != null ? viewModel.getAgree() : null));
        }
        if ((dirtyFlags & 0x680L) != 0) {
            this.mboundView8.setVisibility(visibility(7, viewModel != null ? viewModel.getShowAgreement() : null));
        }
        if ((dirtyFlags & 0x700L) != 0) {
            this.mboundView9.setVisibility(visibility(8, viewModel != null ? viewModel.getShowPolicy() : null));
        }
        // The listeners depend on no value, so they are set only on full refresh. Because they
        // read mViewModel at click time, a later view model needs no new listeners.
        if ((dirtyFlags & 0x400L) != 0) {
            this.mboundView7.setOnClickListener(mCallback1);
            this.mboundView8.setOnClickListener(mCallback2);
            this.mboundView9.setOnClickListener(mCallback3);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        LoginViewModel viewModel = mViewModel;
        // Clicks made while no view model is set are dropped.
        if (viewModel == null) {
            return;
        }
        // Source IDs 1 to 3 belong to mCallback1 to mCallback3 from the constructor; any other ID
        // does nothing.
        switch(sourceId) {
            case 1: {
                viewModel.updateAgree();
                break;
            }
            case 2: {
                viewModel.sendViewAgreementEvent();
                break;
            }
            case 3: {
                viewModel.sendViewPolicyEvent();
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.supportQQ
        flag 1 (0x2L): viewModel.supportWeiXin
        flag 2 (0x4L): viewModel.supportWeiBo
        flag 3 (0x8L): viewModel.supportDouYin
        flag 4 (0x10L): viewModel.supportBaiDu
        flag 5 (0x20L): viewModel.supportEmail
        flag 6 (0x40L): viewModel.agree
        flag 7 (0x80L): viewModel.showAgreement
        flag 8 (0x100L): viewModel.showPolicy
        flag 9 (0x200L): viewModel
        flag 10 (0x400L): null
    flag mapping end*/
    //end
}
