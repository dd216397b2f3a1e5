/*
 * Drives the scan screen from XieSppScanViewModel. It observes the model's devices and scanning
 * LiveData and pushes the device list into the RecyclerView through
 * XieSppScanActivity.updateAdapter. It shows the empty-state text only when the list is empty and
 * no scan is running. setViewModel and onFieldChange OR a bit into mDirtyFlags and request a
 * rebind; executeBindings then reads and clears the bits and updates only the views whose inputs
 * changed. Input bits are 0x1 devices, 0x2 scanning, 0x4 view model and 0x8 full refresh, while
 * 0x10 to 0x80 record which branch a pass took.
 */
package cn.galrarex.spptool.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.galrarex.spptool.R;

public class ScanAcitivityBindingImpl extends ScanAcitivityBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the app bar and toolbar are found by id; the root, the empty-state text and the
        // list come from binding tags into slots 0 to 2.
        sViewsWithIds.put(R.id.layoutAppBar, 3);
        sViewsWithIds.put(R.id.toolbar, 4);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView1;

    public ScanAcitivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: 0 root, 1 empty-state text, 2 list, 3 app bar and 4 toolbar.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ScanAcitivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields: slot 0 observes devices and slot 1 observes scanning, as registered in
        // executeBindings.
        super(bindingComponent, root, 2
            , (com.google.android.material.appbar.AppBarLayout) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (androidx.appcompat.widget.Toolbar) bindings[4]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.appcompat.widget.AppCompatTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 passes both the 0xf and 0xd masks, so a full refresh recomputes visibility
                // and also refreshes the adapter.
                mDirtyFlags = 0x8L;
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
        // Only id 10 is accepted; any other id returns false and changes nothing.
        if (10 == variableId) {
            setViewModel((cn.galrarex.spptool.ui.scan.XieSppScanViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable cn.galrarex.spptool.ui.scan.XieSppScanViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // The model bit lies inside both masks, so replacing the model re-reads both LiveData
            // and updates both views.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Runs when an observed LiveData emits; local field 0 is devices and 1 is scanning.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelDevices((androidx.lifecycle.MutableLiveData<java.util.ArrayList<cn.galrarex.spptool.entity.XieSppBTDevice>>) object, fieldId);
            case 1 :
                return onChangeViewModelScanning((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelDevices(androidx.lifecycle.MutableLiveData<java.util.ArrayList<cn.galrarex.spptool.entity.XieSppBTDevice>> ViewModelDevices, int fieldId) {
        // Only fieldId 0 sets the devices bit and returns true, and a true result leads the base
        // class to schedule a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelScanning(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelScanning, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x2 is outside the 0xd mask, so a scanning change alone updates
                    // visibility but never calls updateAdapter.
                    mDirtyFlags |= 0x2L;
            }
            return true;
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
        cn.galrarex.spptool.ui.scan.XieSppScanViewModel viewModel = mViewModel;
        boolean viewModelScanSafeUnboxViewModelScanningValue = false;
        boolean viewModelDevicesIsEmpty = false;
        androidx.lifecycle.LiveData<java.util.ArrayList<cn.galrarex.spptool.entity.XieSppBTDevice>> viewModelDevices = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelScanning = null;
        java.lang.Boolean viewModelScanningGetValue = null;
        java.util.ArrayList<cn.galrarex.spptool.entity.XieSppBTDevice> viewModelDevicesGetValue = null;
        int viewModelDevicesIsEmptyViewVISIBLEViewGONE = 0;
        boolean viewModelScanSafeUnboxViewModelScanningValueViewModelDevicesIsEmpty = false;

        // Any of the four input bits forces a fresh read of the device list and of whether it is
        // empty.
        if ((dirtyFlags & 0xfL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.devices
                        viewModelDevices = viewModel.getDevices();
                    }
                    // Re-registers slot 0 on every pass, so a new model's devices LiveData
                    // replaces the old observer, and a null value clears the registration.
                    updateLiveDataRegistration(0, viewModelDevices);


                    if (viewModelDevices != null) {
                        // read viewModel.devices.getValue()
                        viewModelDevicesGetValue = viewModelDevices.getValue();
                    }


                    // A null list counts as not empty, so it takes the 0x40 branch and the text
                    // stays hidden.
                    if (viewModelDevicesGetValue != null) {
                        // read viewModel.devices.getValue().isEmpty()
                        viewModelDevicesIsEmpty = viewModelDevicesGetValue.isEmpty();
                    }
                    if (viewModelDevicesIsEmpty) {
                            // 0x80 marks the empty-list branch, and only that branch allows the
                            // scanning read below.
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
        }
        // the scanning state only matters while the device list is empty
        if ((dirtyFlags & 0x80L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.scanning
                        viewModelScanning = viewModel.getScanning();
                    }
                    // Slot 1 is refreshed only while the list is empty; on a non-empty pass its
                    // previous registration is left as it was.
                    updateLiveDataRegistration(1, viewModelScanning);


                    if (viewModelScanning != null) {
                        // read viewModel.scanning.getValue()
                        viewModelScanningGetValue = viewModelScanning.getValue();
                    }


                    // A null scanning value unboxes to false.
                    viewModelScanSafeUnboxViewModelScanningValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelScanningGetValue);
        }
        if ((dirtyFlags & 0xfL) != 0) {

                    // read !viewModel.scanning and viewModel.devices.getValue().isEmpty()
                    viewModelScanSafeUnboxViewModelScanningValueViewModelDevicesIsEmpty = viewModelDevicesIsEmpty && !viewModelScanSafeUnboxViewModelScanningValue;
                    if (viewModelScanSafeUnboxViewModelScanningValueViewModelDevicesIsEmpty) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }

                // Example: an empty list with scanning false gives VISIBLE; scanning true, or a
                // non-empty or null list, gives GONE.
                viewModelDevicesIsEmptyViewVISIBLEViewGONE = viewModelScanSafeUnboxViewModelScanningValueViewModelDevicesIsEmpty ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0xfL) != 0) {

            // Runs on any of the four input bits, including a change to scanning alone.
            this.mboundView1.setVisibility(viewModelDevicesIsEmptyViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // Mask 0xd covers devices, model and full refresh. The list passed may be null when
            // the model, its LiveData or the value is null.
            cn.galrarex.spptool.ui.scan.XieSppScanActivity.updateAdapter(this.recyclerView, viewModelDevicesGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
