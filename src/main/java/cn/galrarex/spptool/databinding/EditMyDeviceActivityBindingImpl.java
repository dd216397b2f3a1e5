/*
 * Keeps the device edit form in step with a XieSppEditMyDeviceViewModel: the Mac, Name, Remark and
 * Uuid LiveData set the text of their edit fields, and typing in the remark and uuid fields writes
 * back into the model, while the mac and name fields only receive values. Each LiveData is
 * observed in local field slots 0 to 3; a change sets its bit through onFieldChange, and
 * executeBindings re-reads and reapplies only the groups that were hit. The text watchers and the
 * button's click listener are installed only on a full invalidation, and a click calls
 * viewModel.save().
 */
package cn.galrarex.spptool.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.galrarex.spptool.R;
import cn.galrarex.spptool.ui.edit.XieSppEditMyDeviceViewModel;

public class EditMyDeviceActivityBindingImpl extends EditMyDeviceActivityBinding implements cn.galrarex.spptool.generated.callback.ClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Views with no binding expression, placed in slots 6 to 8; slots 0 to 5 are the root, the
        // four edit fields and the button whose click calls save.
        sViewsWithIds.put(R.id.layoutAppBar, 6);
        sViewsWithIds.put(R.id.toolbar, 7);
        sViewsWithIds.put(R.id.labelRemark, 8);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final cn.wandersnail.widget.textview.RoundButton mboundView5;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback7;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener remarkEditandro = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Writes the remark text back into viewModel.getRemark()
            java.lang.String callbackArg0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(remarkEdit);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.Remark
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelRemark = null;
            // viewModel
            cn.galrarex.spptool.ui.edit.XieSppEditMyDeviceViewModel viewModel = mViewModel;
            // viewModel.Remark != null
            boolean viewModelRemarkJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelRemark = viewModel.getRemark();

                viewModelRemarkJavaLangObjectNull = (viewModelRemark) != (null);
                if (viewModelRemarkJavaLangObjectNull) {




                    // MutableLiveData.setValue must run on the main thread, where the edit field's
                    // text watcher calls this listener.
                    viewModelRemark.setValue(((java.lang.String) callbackArg0));
                }
            }
        }
    };
    /**
     * Same write-back as remarkEditandro, from uuidEdit into the Uuid LiveData.
     */
    private androidx.databinding.InverseBindingListener uuidEditandro = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Writes the UUID text back into viewModel.getUuid()
            java.lang.String callbackArg0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(uuidEdit);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.Uuid
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelUuid = null;
            // viewModel
            cn.galrarex.spptool.ui.edit.XieSppEditMyDeviceViewModel viewModel = mViewModel;
            // viewModel.Uuid != null
            boolean viewModelUuidJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelUuid = viewModel.getUuid();

                viewModelUuidJavaLangObjectNull = (viewModelUuid) != (null);
                if (viewModelUuidJavaLangObjectNull) {




                    viewModelUuid.setValue(((java.lang.String) callbackArg0));
                }
            }
        }
    };

    public EditMyDeviceActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 slots, indices 0 to 8, read by the constructor below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private EditMyDeviceActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 local fields match the Mac, Remark, Uuid and Name slots 0 to 3; the casts pass
        // bindings[3] as macEdit, [2] as nameEdit, [1] as remarkEdit and [4] as uuidEdit,
        // following the superclass parameter order.
        super(bindingComponent, root, 4
            , (cn.wandersnail.widget.textview.ClearEditText) bindings[3]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[2]
            , (cn.wandersnail.widget.textview.ClearEditText) bindings[1]
            , (cn.wandersnail.widget.textview.ClearEditText) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (com.google.android.material.appbar.AppBarLayout) bindings[6]
            , (androidx.appcompat.widget.Toolbar) bindings[7]
            );
        this.macEdit.setTag(null);
        this.nameEdit.setTag(null);
        this.remarkEdit.setTag(null);
        this.uuidEdit.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView5 = (cn.wandersnail.widget.textview.RoundButton) bindings[5];
        this.mboundView5.setTag(null);
        setRootTag(root);
        // listeners
        mCallback7 = new cn.galrarex.spptool.generated.callback.ClickListener(this, 1);
        // Comes after mCallback7 is built, a ClickListener with source id 1 that forwards clicks
        // to _internalCallbackOnClick, so the listener exists before any pass that attaches it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is the catch-all bit: it lies in every group mask (0x31, 0x32, 0x34, 0x38)
                // and alone gates listener setup, so only this call installs the text watchers and
                // click listener. Example: 0x20 & 0x31 = 0x20, so Mac is re-read too.
                mDirtyFlags = 0x20L;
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
        // 10 is the viewModel variable id, also passed to notifyPropertyChanged; other ids return
        // false, and a value of another type fails the cast.
        if (10 == variableId) {
            setViewModel((XieSppEditMyDeviceViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable XieSppEditMyDeviceViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x10 re-reads all four LiveData from the new model but is outside the 0x20 test,
            // so listeners are not reinstalled; they read mViewModel each time they fire and so
            // follow the new model anyway.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId matches the slot given to updateLiveDataRegistration; slots other than 0 to
        // 3 report no change.
        switch (localFieldId) {
            case 0 :
                return onMacChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onRemarkChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onUuidChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onNameChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onMacChanged(androidx.lifecycle.MutableLiveData<java.lang.String> Mac, int fieldId) {
        // Only fieldId 0, a change of the LiveData's value, counts; the Remark, Uuid and Name
        // handlers follow the same rule with bits 0x2, 0x4 and 0x8.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onRemarkChanged(androidx.lifecycle.MutableLiveData<java.lang.String> Remark, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onUuidChanged(androidx.lifecycle.MutableLiveData<java.lang.String> Uuid, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onNameChanged(androidx.lifecycle.MutableLiveData<java.lang.String> Name, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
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
            // Snapshot and clear under the lock so a change arriving mid-pass sets new bits for a
            // later pass instead of being lost.
            mDirtyFlags = 0;
        }
        java.lang.String viewModelMacGetValue = null;
        java.lang.String viewModelNameGetValue = null;
        java.lang.String viewModelRemarkGetValue = null;
        java.lang.String viewModelUuidGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelRemark = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelUuid = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelName = null;
        cn.galrarex.spptool.ui.edit.XieSppEditMyDeviceViewModel viewModel = mViewModel;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelMac = null;

        // 0x3f covers the four sources, the view model bit 0x10 and the catch-all 0x20.
        if ((dirtyFlags & 0x3fL) != 0) {


            // 0x31 = Mac 0x1 | viewModel 0x10 | catch-all 0x20; the Remark, Uuid and Name groups
            // below use 0x32, 0x34 and 0x38 the same way.
            if ((dirtyFlags & 0x31L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.Mac
                        viewModelMac = viewModel.getMac();
                    }
                // Moves slot 0's observer to the current Mac LiveData, or leaves the slot
                // observing nothing when there is no view model.
                updateLiveDataRegistration(0, viewModelMac);


                if (viewModelMac != null) {
                    // read viewModel.Mac.getValue()
                    viewModelMacGetValue = viewModelMac.getValue();
                }
            }
            if ((dirtyFlags & 0x32L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.Remark
                        viewModelRemark = viewModel.getRemark();
                    }
                updateLiveDataRegistration(1, viewModelRemark);


                if (viewModelRemark != null) {
                    // read viewModel.Remark.getValue()
                    viewModelRemarkGetValue = viewModelRemark.getValue();
                }
            }
            if ((dirtyFlags & 0x34L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.Uuid
                        viewModelUuid = viewModel.getUuid();
                    }
                updateLiveDataRegistration(2, viewModelUuid);


                if (viewModelUuid != null) {
                    // read viewModel.Uuid.getValue()
                    viewModelUuidGetValue = viewModelUuid.getValue();
                }
            }
            if ((dirtyFlags & 0x38L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.Name
                        viewModelName = viewModel.getName();
                    }
                updateLiveDataRegistration(3, viewModelName);


                if (viewModelName != null) {
                    // read viewModel.Name.getValue()
                    viewModelNameGetValue = viewModelName.getValue();
                }
            }
        }
        // Each edit field is written only when its own group was hit; a null value shows empty
        // text.
        if ((dirtyFlags & 0x31L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.macEdit, viewModelMacGetValue);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameEdit, viewModelNameGetValue);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.remarkEdit, viewModelRemarkGetValue);
        }
        // Runs only after invalidateAll, since no other path sets 0x20; setTextWatcher with only
        // the inverse listener makes each text edit in remarkEdit and uuidEdit call its write-back
        // listener.
        if ((dirtyFlags & 0x20L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.remarkEdit, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, remarkEditandro);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.uuidEdit, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, uuidEditandro);
            this.mboundView5.setOnClickListener(mCallback7);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.uuidEdit, viewModelUuidGetValue);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        cn.galrarex.spptool.ui.edit.XieSppEditMyDeviceViewModel viewModel = mViewModel;



        // sourceId is not checked because mCallback7 is this binding's only click source; with no
        // view model the click is ignored.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.save();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.Mac
        flag 1 (0x2L): viewModel.Remark
        flag 2 (0x4L): viewModel.Uuid
        flag 3 (0x8L): viewModel.Name
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
    flag mapping end*/
}
