/*
 * Keeps the devices screen in step with a XieSppDevicesViewModel: its devices list feeds the
 * RecyclerView through DevicesFragment.updateAdapter and decides whether mboundView3 shows, while
 * showLoginPrompt and loginPromptText set the visibility and text of emptyTitle. Each of the three
 * LiveData is observed under its own local field id (0 devices, 1 showLoginPrompt, 2
 * loginPromptText). A change sets that field's bit in mDirtyFlags through onFieldChange, and
 * requestRebind schedules executeBindings. executeBindings takes and clears the flags under the
 * lock, re-reads only the groups whose mask is hit, then applies only those view updates.
 */
package cn.galrarex.spptool.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.galrarex.spptool.R;
import cn.galrarex.spptool.ui.main.XieSppDevicesViewModel;

public class DevicesFragmentBindingImpl extends DevicesFragmentBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views with no binding expression that still need a field, placed in slots 4 to 9 of the
     * bindings array; slots 0 to 3 hold the root, emptyTitle, devicesList and mboundView3.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tvTitle, 4);
        sViewsWithIds.put(R.id.layoutAvatar, 5);
        sViewsWithIds.put(R.id.ivAvatar, 6);
        sViewsWithIds.put(R.id.mineMenuView, 7);
        sViewsWithIds.put(R.id.adContainer, 8);
        sViewsWithIds.put(R.id.fab, 9);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView3;

    public DevicesFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the size of the bindings array, one slot for each index 0 to 9 read by the
        // constructor below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private DevicesFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 local fields match the three LiveData slots registered in executeBindings and
        // dispatched in onFieldChange; the casts pick views by slot index, so their order must
        // follow the superclass constructor's parameter order.
        super(bindingComponent, root, 3
            , (android.widget.FrameLayout) bindings[8]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[9]
            , (cn.wandersnail.widget.RoundImageView) bindings[6]
            , (android.widget.FrameLayout) bindings[5]
            , (android.view.View) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            );
        // Clears the tags that mapBindings used to find these views.
        this.devicesList.setTag(null);
        this.emptyTitle.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (androidx.appcompat.widget.AppCompatTextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings applies every view update, even
        // before a view model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the catch-all bit and lies in every group mask (0x19, 0x1a, 0x1c), so
                // all three groups are re-read and applied; for example 0x10 & 0x19 = 0x10.
                // Assigning rather than OR-ing drops bits already set, which this bit covers
                // anyway.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the all-ones starting value, means a rebind is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 10 is the id of the viewModel variable, the same id passed to notifyPropertyChanged
        // below; any other id returns false so the caller knows it was not handled, and a value of
        // another type fails the cast.
        if (10 == variableId) {
            setViewModel((XieSppDevicesViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable XieSppDevicesViewModel ViewModel) {
        // Bit 0x8 is in all three group masks, so a new view model makes executeBindings fetch all
        // three LiveData again and move each registration to the new objects; null is accepted and
        // leads every group to its empty result.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration; slots other than 0 to 2
        // report no change.
        switch (localFieldId) {
            case 0 :
                return onDevicesChanged((androidx.lifecycle.LiveData<java.util.List<cn.galrarex.spptool.data.local.entity.XieSppMyDevice>>) object, fieldId);
            case 1 :
                return onShowLoginPromptChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onLoginPromptTextChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onDevicesChanged(androidx.lifecycle.LiveData<java.util.List<cn.galrarex.spptool.data.local.entity.XieSppMyDevice>> Devices, int fieldId) {
        // Only fieldId 0, a change of the LiveData's value, marks devices dirty; any other id is
        // reported as not handled.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onShowLoginPromptChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ShowLoginPrompt, int fieldId) {
        // Same rule as onDevicesChanged, setting bit 0x2 for showLoginPrompt.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onLoginPromptTextChanged(androidx.lifecycle.MutableLiveData<java.lang.String> LoginPromptText, int fieldId) {
        // Same rule again, setting bit 0x4 for loginPromptText.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing the flags under the lock means a LiveData change that arrives
            // while the views update sets fresh bits for a later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean showLoginPromptGetValue = null;
        java.lang.String loginPromptTextGetValue = null;
        java.util.List<cn.galrarex.spptool.data.local.entity.XieSppMyDevice> devicesGetValue = null;
        androidx.lifecycle.LiveData<java.util.List<cn.galrarex.spptool.data.local.entity.XieSppMyDevice>> devices = null;
        int devicesEmptyViewMboundView4AndroidViewViewGONEViewVISIBLE = 0;
        androidx.lifecycle.LiveData<java.lang.String> loginPromptText = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> showLoginPrompt = null;
        boolean devicesEmptyDevicesGetValueIsEmpty = false;
        cn.galrarex.spptool.ui.main.XieSppDevicesViewModel viewModel = mViewModel;
        boolean androidxDatabindingViewDataBindingSafeUnboxShowLoginPromptGetValue = false;
        int viewModelShowLoginPromptInt1viewModelShowLoginPromptInt0 = 0;

        // 0x1f covers bits 0 to 4, the three sources, the view model and the catch-all; higher
        // bits are only written to the local copy.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 = devices 0x1 | viewModel 0x8 | catch-all 0x10.
            if ((dirtyFlags & 0x19L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.devices
                        devices = viewModel.getDevices();
                    }
                // Moves slot 0's observer to the current devices LiveData; with no view model,
                // null is passed and the slot has nothing to observe.
                updateLiveDataRegistration(0, devices);


                if (devices != null) {
                    // read viewModel.devices.getValue()
                    devicesGetValue = devices.getValue();
                }


                // A null list leaves the flag false, so mboundView3 is hidden just as for a
                // non-empty list; only an empty list shows it. Example: an empty list gives
                // VISIBLE, while null or a one-device list gives GONE.
                if (devicesGetValue != null) {
                    // read viewModel.devices.getValue().isEmpty()
                    devicesEmptyDevicesGetValueIsEmpty = devicesGetValue.isEmpty();
                }
                if((dirtyFlags & 0x19L) != 0) {
                    if(devicesEmptyDevicesGetValueIsEmpty) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
                    // read viewModel.devices.getValue().isEmpty() ? View.VISIBLE : View.GONE
                    devicesEmptyViewMboundView4AndroidViewViewGONEViewVISIBLE = ((devicesEmptyDevicesGetValueIsEmpty) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // 0x1a = showLoginPrompt 0x2 | viewModel 0x8 | catch-all 0x10.
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showLoginPrompt
                        showLoginPrompt = viewModel.getShowLoginPrompt();
                    }
                updateLiveDataRegistration(1, showLoginPrompt);


                // A missing LiveData or a null value reaches safeUnbox as null and becomes false,
                // which hides emptyTitle.
                if (showLoginPrompt != null) {
                    // read viewModel.showLoginPrompt.getValue()
                    showLoginPromptGetValue = showLoginPrompt.getValue();
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.showLoginPrompt.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxShowLoginPromptGetValue = androidx.databinding.ViewDataBinding.safeUnbox(showLoginPromptGetValue);
                if((dirtyFlags & 0x1aL) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxShowLoginPromptGetValue) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.showLoginPrompt.getValue()) ? View.VISIBLE : View.GONE
                    viewModelShowLoginPromptInt1viewModelShowLoginPromptInt0 = ((androidxDatabindingViewDataBindingSafeUnboxShowLoginPromptGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // 0x1c = loginPromptText 0x4 | viewModel 0x8 | catch-all 0x10; a null value reaches
            // setText below and shows empty text.
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.loginPromptText
                        loginPromptText = viewModel.getLoginPromptText();
                    }
                updateLiveDataRegistration(2, loginPromptText);


                if (loginPromptText != null) {
                    // read viewModel.loginPromptText.getValue()
                    loginPromptTextGetValue = loginPromptText.getValue();
                }
            }
        }
        // Apply phase: each view is touched only when its group's mask was hit, so views of other
        // groups keep their current state.
        if ((dirtyFlags & 0x19L) != 0) {

            this.mboundView3.setVisibility(devicesEmptyViewMboundView4AndroidViewViewGONEViewVISIBLE);
            // Receives null when there is no view model or the LiveData holds no list yet.
            cn.galrarex.spptool.ui.main.DevicesFragment.updateAdapter(this.devicesList, devicesGetValue);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // emptyTitle takes its visibility from showLoginPrompt and its text from
            // loginPromptText; the two groups are applied independently, so either can change
            // alone.
            this.emptyTitle.setVisibility(viewModelShowLoginPromptInt1viewModelShowLoginPromptInt0);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.emptyTitle, loginPromptTextGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.devices
        flag 1 (0x2L): viewModel.showLoginPrompt
        flag 2 (0x4L): viewModel.loginPromptText
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
        flag 5 (0x20L): viewModel.showLoginPrompt.getValue() is false
        flag 6 (0x40L): viewModel.showLoginPrompt.getValue() is true
        flag 7 (0x80L): viewModel.devices.getValue() is not empty
        flag 8 (0x100L): viewModel.devices.getValue() is empty
    flag mapping end*/
}
