/*
 * Connects the device_activity views to a XieSppDeviceViewModel: it shows or hides the connection
 * views from the model's connected LiveData, switches the print button label from its pause
 * LiveData, and sends clicks on the clear and print buttons to the model. Each change, through
 * setViewModel or through a LiveData observer registered in executeBindings, sets a bit in
 * mDirtyFlags and requests a rebind. executeBindings then takes and clears those bits under the
 * object's lock and updates only the views whose inputs changed. Clicks come back through
 * _internalCallbackOnClick with the id given to each ClickListener.
 */
package cn.galrarex.spptool.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.galrarex.spptool.R;

public class DeviceActivityBindingImpl extends DeviceActivityBinding implements cn.galrarex.spptool.generated.callback.ClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the bindings array; slots 0 to 4 hold the root and the four
        // views whose tags are cleared in the constructor, giving the 17 slots passed to
        // mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layoutAppBar, 5);
        sViewsWithIds.put(R.id.toolbar, 6);
        sViewsWithIds.put(R.id.encodingGroup, 7);
        sViewsWithIds.put(R.id.rbHex, 8);
        sViewsWithIds.put(R.id.rbAscii, 9);
        sViewsWithIds.put(R.id.rbUtf8, 10);
        sViewsWithIds.put(R.id.layoutCusKeys, 11);
        sViewsWithIds.put(R.id.tvCusKeyTitle, 12);
        sViewsWithIds.put(R.id.ivCusKeyClose, 13);
        sViewsWithIds.put(R.id.tvEditCusKeys, 14);
        sViewsWithIds.put(R.id.recyclerView, 15);
        sViewsWithIds.put(R.id.lv, 16);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    public DeviceActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Scans root once into a 17-slot array and passes it to the private constructor, which
        // casts each slot to its view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private DeviceActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed values: slot 0 for the connected LiveData and slot 1 for
        // pause, matching the cases in onFieldChange. The slot order must match the parent
        // constructor's parameters; for example, bindings[9] is rbAscii and goes to asciiRadio.
        super(bindingComponent, root, 2
            , (android.widget.RadioGroup) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[13]
            , (com.google.android.material.appbar.AppBarLayout) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (android.widget.ListView) bindings[16]
            , (android.widget.RadioButton) bindings[9]
            , (android.widget.RadioButton) bindings[8]
            , (android.widget.RadioButton) bindings[10]
            , (androidx.recyclerview.widget.RecyclerView) bindings[15]
            , (androidx.appcompat.widget.Toolbar) bindings[6]
            , (cn.wandersnail.widget.textview.RoundTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
            , (cn.wandersnail.widget.textview.RoundTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
            , (cn.wandersnail.widget.textview.RoundTextView) bindings[2]
            , (cn.wandersnail.widget.textview.RoundTextView) bindings[3]
            );
        // Clears the tags on the bound views once they have been found; setRootTag then links the
        // root view to this binding.
        this.clearButton.setTag(null);
        this.connectedButton.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.printButton.setTag(null);
        this.connectedBadge.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new cn.galrarex.spptool.generated.callback.ClickListener(this, 1);
        mCallback2 = new cn.galrarex.spptool.generated.callback.ClickListener(this, 2);
        // Sets the full-rebind bit so that the first executeBindings attaches the listeners and
        // reads every value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns the flags rather than ORing them in, since bit 0x8 alone already covers
                // every branch of executeBindings.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the all-ones start value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 10 is the variable id of viewModel; any other id returns false, so a caller can tell the
        // variable was not taken.
        if (10 == variableId) {
            setViewModel((cn.galrarex.spptool.ui.dev.XieSppDeviceViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable cn.galrarex.spptool.ui.dev.XieSppDeviceViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 lies in both the 0xd and 0xe masks, so a new model refreshes the connection
            // views and the print label and re-registers both LiveData observers.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots 0 and 1 are the LiveData objects registered in executeBindings; any other slot is
        // reported as unchanged.
        switch (localFieldId) {
            case 0 :
                return onConnectedChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onPauseChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onConnectedChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelConnected, int fieldId) {
        // Only fieldId 0 marks the connected views dirty; any other id returns false and triggers
        // no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onPauseChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelPause, int fieldId) {
        // Same rule as onConnectedChanged, but it sets bit 0x2, which only the 0xe mask covers.
        if (fieldId == 0) {
            synchronized(this) {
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
            // Reading and zeroing the flags in one locked step means a change that arrives during
            // this pass sets fresh bits and gets its own rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        cn.galrarex.spptool.ui.dev.XieSppDeviceViewModel viewModel = mViewModel;
        int viewModelConnectedButtonVisibleJavaLangObjectNullViewVISIBLEViewGONE = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelConnected = false;
        java.lang.Boolean viewModelConnectedGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelConnected1 = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelPause1 = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelPause = false;
        java.lang.String viewModelPauseBooleanBooleanTrueViewModelPauseGetValue__1 = null;
        java.lang.Boolean viewModelPause1GetValue = null;

        // 0xf covers every input bit, so all the reads below are skipped when nothing has changed.
        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd combines connected, viewModel and full rebind; a change to pause alone skips
            // this block.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.connected
                        viewModelConnected1 = viewModel.getConnected();
                    }
                    // Registered even when the LiveData is null, so that an observer left over
                    // from an earlier model is dropped when the model changes or is cleared.
                    updateLiveDataRegistration(0, viewModelConnected1);


                    // A null model or null value unboxes to false, giving GONE; true gives
                    // VISIBLE, and the same value is later applied to both connectedButton and
                    // connectedBadge.
                    if (viewModelConnected1 != null) {
                        // read viewModel.connected.getValue()
                        viewModelConnectedGetValue = viewModelConnected1.getValue();
                    }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.connected.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelConnected = androidx.databinding.ViewDataBinding.safeUnbox(viewModelConnectedGetValue);
                if((dirtyFlags & 0xdL) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelConnected) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.connected.getValue()) ? View.VISIBLE : View.GONE
                    viewModelConnectedButtonVisibleJavaLangObjectNullViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxViewModelConnected) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }

            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.pause
                        viewModelPause1 = viewModel.getPause();
                    }
                    // Slot 1 matches the onPauseChanged case in onFieldChange.
                    updateLiveDataRegistration(1, viewModelPause1);


                    // When pause is true the print button reads "继续打印", and otherwise "暂停打印"; a
                    // null model or value counts as false.
                    if (viewModelPause1 != null) {
                        // read viewModel.pause.getValue()
                        viewModelPause1GetValue = viewModelPause1.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.pause.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelPause = androidx.databinding.ViewDataBinding.safeUnbox(viewModelPause1GetValue);
                if((dirtyFlags & 0xeL) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelPause) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.pause.getValue()) ? "继续打印" : "暂停打印"
                    viewModelPauseBooleanBooleanTrueViewModelPauseGetValue__1 = ((androidxDatabindingViewDataBindingSafeUnboxViewModelPause) ? ("继续打印") : ("暂停打印"));
            }
        }

        // Listeners are attached only on a full rebind because they never change; a new model
        // needs no new listeners, since each click reads mViewModel when it happens.
        if ((dirtyFlags & 0x8L) != 0) {

            this.clearButton.setOnClickListener(mCallback1);
            this.printButton.setOnClickListener(mCallback2);
        }
        // Both connection views always take the same visibility value.
        if ((dirtyFlags & 0xdL) != 0) {

            this.connectedButton.setVisibility(viewModelConnectedButtonVisibleJavaLangObjectNullViewVISIBLEViewGONE);
            this.connectedBadge.setVisibility(viewModelConnectedButtonVisibleJavaLangObjectNullViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.printButton, viewModelPauseBooleanBooleanTrueViewModelPauseGetValue__1);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        cn.galrarex.spptool.ui.dev.XieSppDeviceViewModel viewModel = mViewModel;



        // sourceId 1 is the clear button and 2 is the print button; a click before any model is
        // set, or after it is cleared to null, does nothing.
        switch(sourceId) {
            case 1: {
                // viewModel.clear()

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.clear();
                }
                break;
            }
            case 2: {
                // viewModel.changePrintState()

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.changePrintState();
                }
                break;
            }
        }
    }
    // dirty flags: 0x1 connected, 0x2 pause, 0x4 viewModel, 0x8 full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
