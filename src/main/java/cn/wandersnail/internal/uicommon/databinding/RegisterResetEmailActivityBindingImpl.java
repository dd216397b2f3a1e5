/*
 * Binds the email register/reset screen to RegisterResetEmailViewModel through seven
 * LiveData<String> values, and writes typed input back to the model. setViewModel, a LiveData
 * change or invalidateAll sets bits in mDirtyFlags. executeBindings clears them under the lock and
 * refreshes only the views whose masks match, re-registering each LiveData slot as it reads it.
 * The text watchers and the click listener are attached only in the full pass; a click goes
 * through OnClickListener back to _internalCallbackOnClick.
 */
package cn.wandersnail.internal.uicommon.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import cn.wandersnail.internal.uicommon.BR;
import cn.wandersnail.internal.uicommon.R;
import cn.wandersnail.internal.uicommon.register.RegisterResetEmailViewModel;

/**
 * Texts: tvTitle = title, tvSendCode = sendText (click: sendCode()), btnAction = actionStr, the
 * password hint = passwordHint; etEmail, etPassword and etCode are two-way bound to email, password
 * and code.
 */
public class RegisterResetEmailActivityBindingImpl extends RegisterResetEmailActivityBinding implements cn.wandersnail.internal.uicommon.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iconBack, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback1;
    // Inverse Binding Event Handlers
    private InverseBindingListener etEmailandroidTextAttrChanged = inverse(1);
    /**
     * The numbers are the LiveData slots read in executeBindings: 1 is email, 2 is password and 4
     * is code. inverse() depends on exactly these three values.
     */
    private InverseBindingListener etPasswordandroidTextAttrChanged = inverse(2);
    private InverseBindingListener etCodeandroidTextAttrChanged = inverse(4);

    public RegisterResetEmailActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: 0 is the root, 1 to 6 are the bound views, and 7 is iconBack, located by
        // id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private RegisterResetEmailActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Seven observed slots, 0 to 6, one for each LiveData read in executeBindings. Flags 7 and
        // 8 stand for the model and the full pass.
        super(bindingComponent, root, 7
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[4]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[2]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            );
        this.btnAction.setTag(null);
        this.etCode.setTag(null);
        this.etEmail.setTag(null);
        this.etPassword.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvSendCode.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new cn.wandersnail.internal.uicommon.generated.callback.OnClickListener(this, 1);
        // Runs after mCallback1 exists, because the first pass installs that listener on
        // tvSendCode.
        invalidateAll();
    }

    /**
     * Writes the text of the view bound to local field localFieldId back into that LiveData.
     */
    private InverseBindingListener inverse(int localFieldId) {
        return new InverseBindingListener() {
            @Override
            public void onChange() {
                RegisterResetEmailViewModel viewModel = mViewModel;
                if (viewModel == null) {
                    return;
                }
                // Any id other than 1 or 2 selects etCode and getCode, so only ids 1, 2 and 4 give
                // matching view and data pairs.
                TextView view = localFieldId == 1 ? etEmail : localFieldId == 2 ? etPassword : etCode;
                MutableLiveData<String> data = localFieldId == 1 ? viewModel.getEmail() : localFieldId == 2 ? viewModel.getPassword() : viewModel.getCode();
                // Replaces the model's value with the field's current text. The resulting LiveData
                // change sets the slot's bit, and TextViewBindingAdapter.setText then skips the
                // field because its text is unchanged.
                data.setValue(TextViewBindingAdapter.getTextString(view));
            }
        };
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x100 is in every mask in executeBindings, so the first pass sets all seven
                // values and attaches the listeners.
                mDirtyFlags = 0x100L;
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
        if (BR.viewModel == variableId) {
            setViewModel((RegisterResetEmailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable RegisterResetEmailViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x80 is in all seven value masks (0x181 to 0x1c0) but not in the 0x100 listener
            // block, so a new model refreshes every text without reattaching the watchers.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // every local field is a LiveData<String> of the view model; its flag is 1 << localFieldId
        if (fieldId == BR._all) {
            // Example: a code change arrives with localFieldId 4, which gives 0x10. Only the 0x190
            // mask matches it, so just etCode is rewritten.
            synchronized(this) {
                    mDirtyFlags |= 1L << localFieldId;
            }
            return true;
        }
        return false;
    }

    private String readValue(int localFieldId, LiveData<String> data) {
        // Moves slot localFieldId's observer to this LiveData, or unregisters the slot when data
        // is null, in which case the text read is null.
        updateLiveDataRegistration(localFieldId, data);
        return data != null ? data.getValue() : null;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        RegisterResetEmailViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0x181L) != 0) {
            TextViewBindingAdapter.setText(this.tvTitle, readValue(0, viewModel != null ? viewModel.getTitle() : null));
        }
        if ((dirtyFlags & 0x182L) != 0) {
            TextViewBindingAdapter.setText(this.etEmail, readValue(1, viewModel != null ? viewModel.getEmail() : null));
        }
        if ((dirtyFlags & 0x184L) != 0) {
            TextViewBindingAdapter.setText(this.etPassword, readValue(2, viewModel != null ? viewModel.getPassword() : null));
        }
        if ((dirtyFlags & 0x188L) != 0) {
            // The hint is set directly, and the null that a missing model yields removes the hint.
            this.etPassword.setHint(readValue(3, viewModel != null ? viewModel.getPasswordHint() : null));
        }
        if ((dirtyFlags & 0x190L) != 0) {
            TextViewBindingAdapter.setText(this.etCode, readValue(4, viewModel != null ? viewModel.getCode() : null));
        }
        if ((dirtyFlags & 0x1a0L) != 0) {
            TextViewBindingAdapter.setText(this.tvSendCode, readValue(5, viewModel != null ? viewModel.getSendText() : null));
        }
        if ((dirtyFlags & 0x1c0L) != 0) {
            TextViewBindingAdapter.setText(this.btnAction, readValue(6, viewModel != null ? viewModel.getActionStr() : null));
        }
        if ((dirtyFlags & 0x100L) != 0) {
            // With null before, on and after handlers, the only hook left is the inverse listener,
            // which runs inverse()'s write-back on each text change.
            TextViewBindingAdapter.setTextWatcher(this.etEmail, null, null, null, etEmailandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.etPassword, null, null, null, etPasswordandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.etCode, null, null, null, etCodeandroidTextAttrChanged);
            // mCallback1 carries source id 1. It is the only click callback here, so the handler
            // below ignores the id.
            this.tvSendCode.setOnClickListener(mCallback1);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // When no model is set, the click does nothing.
        RegisterResetEmailViewModel viewModel = mViewModel;
        if (viewModel != null) {
            viewModel.sendCode();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.title
        flag 1 (0x2L): viewModel.email
        flag 2 (0x4L): viewModel.password
        flag 3 (0x8L): viewModel.passwordHint
        flag 4 (0x10L): viewModel.code
        flag 5 (0x20L): viewModel.sendText
        flag 6 (0x40L): viewModel.actionStr
        flag 7 (0x80L): viewModel
        flag 8 (0x100L): null
    flag mapping end*/
    //end
}
