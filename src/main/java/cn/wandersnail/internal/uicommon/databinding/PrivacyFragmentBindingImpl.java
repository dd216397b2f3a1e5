/*
 * Connects the privacy screen to PrivacyViewModel. Three LiveData<Boolean> values drive the
 * visibility of the links and the state of the two ad switches, and toggling a switch writes its
 * new state back to the model. setViewModel or a LiveData change sets a bit in mDirtyFlags and
 * requests a rebind. executeBindings then swaps the flags to zero under the lock and reapplies
 * only the groups whose bits are set, re-registering each LiveData in its slot as it reads it. The
 * check-change listeners are attached only in the full pass that invalidateAll triggers.
 */
package cn.wandersnail.internal.uicommon.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import cn.wandersnail.internal.uicommon.BR;
import cn.wandersnail.internal.uicommon.R;
import cn.wandersnail.internal.uicommon.privacy.PrivacyViewModel;

/**
 * switchPersonalAds and switchProgrammaticAds are two-way bound (checked) to personalAdsEnabled and
 * programmaticAdsEnabled; the user agreement and policy links show while showPolicyAndAgreement.
 */
public class PrivacyFragmentBindingImpl extends PrivacyFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // switchOther and recyclerView carry no bindings and are located by id into indexes 5 and
        // 6 of the mapped array.
        sViewsWithIds.put(R.id.switchOther, 5);
        sViewsWithIds.put(R.id.recyclerView, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // Inverse Binding Event Handlers
    private InverseBindingListener switchPersonalAdsandroidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            PrivacyViewModel viewModel = mViewModel;
            if (viewModel != null) {
                // Pushes the switch's checked state into the model. The next pass feeds the same
                // value back, and CompoundButtonBindingAdapter.setChecked leaves the switch alone
                // when it already matches, so no loop forms.
                viewModel.getPersonalAdsEnabled().setValue(switchPersonalAds.isChecked());
            }
        }
    };
    private InverseBindingListener switchProgrammaticAdsandroidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            PrivacyViewModel viewModel = mViewModel;
            if (viewModel != null) {
                viewModel.getProgrammaticAdsEnabled().setValue(switchProgrammaticAds.isChecked());
            }
        }
    };

    public PrivacyFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: index 0 is the root LinearLayout, 1 to 4 are the bound switches and links,
        // and 5 and 6 are the views located by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private PrivacyFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order maps index 1 to switchPersonalAds and index 3 to tvUserAgreement; it
        // does not follow the field order.
        super(bindingComponent, root, 3
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (cn.wandersnail.widget.textview.SwitchButton) bindings[5]
            , (cn.wandersnail.widget.textview.SwitchButton) bindings[1]
            , (cn.wandersnail.widget.textview.SwitchButton) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.switchPersonalAds.setTag(null);
        this.switchProgrammaticAds.setTag(null);
        this.tvPolicy.setTag(null);
        this.tvUserAgreement.setTag(null);
        setRootTag(root);
        // Sets only bit 0x10. Every mask in executeBindings includes that bit, so the first pass
        // applies all values and attaches the switch listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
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
        // Only BR.viewModel is accepted, and the cast expects a PrivacyViewModel or null. Any
        // other id returns false and changes nothing.
        if (BR.viewModel == variableId) {
            setViewModel((PrivacyViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable PrivacyViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 is in all three value masks (0x19, 0x1a, 0x1c), so a new model rereads and
            // re-registers all three LiveData. It does not reach the 0x10 listener block, and the
            // listeners stay attached.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // slot 0 showPolicyAndAgreement, 1 personalAdsEnabled, 2 programmaticAdsEnabled
        if (fieldId == BR._all) {
            // LiveData changes arrive with BR._all, and 1L << localFieldId gives 0x1, 0x2 or 0x4,
            // the same bit each executeBindings group tests. Returning true lets the base class
            // request the rebind.
            synchronized(this) {
                    mDirtyFlags |= 1L << localFieldId;
            }
            return true;
        }
        return false;
    }

    private boolean readValue(int localFieldId, LiveData<Boolean> data) {
        // Moves the slot's observer to the given LiveData, or drops it when data is null, so later
        // changes report this localFieldId. Observing only happens once a lifecycle owner is set
        // on the binding.
        updateLiveDataRegistration(localFieldId, data);
        // safeUnbox turns a null model, a null LiveData or an unset value into false, so each of
        // those cases hides the links or unchecks the switch.
        return androidx.databinding.ViewDataBinding.safeUnbox(data != null ? data.getValue() : null);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PrivacyViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0x19L) != 0) {
            // Example: after setViewModel the flags hold 0x8, and 0x8 & 0x19 is nonzero, so this
            // block runs. A personalAdsEnabled change alone gives 0x2, which skips it. Both links
            // share one visibility value.
            int visibility = readValue(0, viewModel != null ? viewModel.getShowPolicyAndAgreement() : null) ? View.VISIBLE : View.GONE;
            this.tvPolicy.setVisibility(visibility);
            this.tvUserAgreement.setVisibility(visibility);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.switchPersonalAds, readValue(1, viewModel != null ? viewModel.getPersonalAdsEnabled() : null));
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.switchProgrammaticAds, readValue(2, viewModel != null ? viewModel.getProgrammaticAdsEnabled() : null));
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // The null first argument installs no plain check listener, only the inverse listener
            // that writes back to the model, and this happens only under 0x10.
            CompoundButtonBindingAdapter.setListeners(this.switchPersonalAds, null, switchPersonalAdsandroidCheckedAttrChanged);
            CompoundButtonBindingAdapter.setListeners(this.switchProgrammaticAds, null, switchProgrammaticAdsandroidCheckedAttrChanged);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.showPolicyAndAgreement
        flag 1 (0x2L): viewModel.personalAdsEnabled
        flag 2 (0x4L): viewModel.programmaticAdsEnabled
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
    //end
}
