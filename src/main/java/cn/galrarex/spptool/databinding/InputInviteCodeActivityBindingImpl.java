/*
 * Keeps the invite-code field and viewModel.code in step both ways and passes submit-button clicks
 * to the view model. Setting the view model or a new code value only sets bits in mDirtyFlags and
 * schedules a rebind. executeBindings later takes and clears those bits under the lock,
 * re-registers the code LiveData in slot 0 and writes its value into the field. Typing flows the
 * other way: the inverse listener writes the text into the same LiveData, so its observer sets bit
 * 0x1 and the field is refreshed with the text it already shows.
 */
package cn.galrarex.spptool.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import cn.galrarex.spptool.BR;
import cn.galrarex.spptool.R;
import cn.galrarex.spptool.generated.callback.ClickListener;
import cn.galrarex.spptool.ui.invite.InputInviteCodeViewModel;

/**
 * Binds the invite-code input two ways to viewModel.code, and the submit button to
 * viewModel.submitInviteCode().
 */
public class InputInviteCodeActivityBindingImpl extends InputInviteCodeActivityBinding implements ClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only the toolbar is found by id, at index 3 of the bindings array; index 0 is the root and
     * indexes 1 and 2 are the tagged edit text and button.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 3);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final AppCompatEditText mboundView1;
    @NonNull
    private final Button mboundView2;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback1;
    // Inverse Binding Event Handlers
    private InverseBindingListener mboundView1androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.code.getValue()
            //         is viewModel.code.setValue((String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(mboundView1);
            // Nothing is written while no view model is set or its code LiveData is null; in that
            // case the typed text stays only in the view.
            InputInviteCodeViewModel viewModel = mViewModel;
            MutableLiveData<String> viewModelCode = null;

            if (viewModel != null) {
                viewModelCode = viewModel.getCode();
                if (viewModelCode != null) {
                    viewModelCode.setValue(((String) (callbackArg_0)));
                }
            }
        }
    };

    public InputInviteCodeActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots are mapped: the root, the two tagged views and the toolbar.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private InputInviteCodeActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 observed field: slot 0 is viewModel.code
        super(bindingComponent, root, 1
            , (Toolbar) bindings[3]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clearing the tags that mapBindings used to find these views frees the tag for other
        // uses, and setRootTag marks the root as belonging to this binding.
        this.mboundView0.setTag(null);
        this.mboundView1 = (AppCompatEditText) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (Button) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new ClickListener(this, 1);
        // Replaces the all-ones starting value of mDirtyFlags with 0x4, so the first
        // executeBindings sets the text and attaches the text watcher and the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 code changed, 0x2 viewModel set, 0x4 full invalidation
                mDirtyFlags = 0x4L;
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
        // Any other variable id is left alone and reported with false.
        if (BR.viewModel == variableId) {
            setViewModel((InputInviteCodeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable InputInviteCodeViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 lies inside the 0x7 mask, so after a new view model the next pass moves the
            // slot 0 registration to that model's code LiveData.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed field, so changes reported for any other slot are ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelCode((MutableLiveData<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelCode(MutableLiveData<String> ViewModelCode, int fieldId) {
        // Only a change of the LiveData value counts, and returning true makes the base class
        // schedule a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Because the flags are read and zeroed under the lock, a change that arrives during
            // the binding sets fresh bits and gets its own later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MutableLiveData<String> viewModelCode = null;
        String viewModelCodeGetValue = null;
        InputInviteCodeViewModel viewModel = mViewModel;

        // Mask 0x7 joins all three bits, so a code change, a new view model and full invalidation
        // each cause the code to be read again.
        if ((dirtyFlags & 0x7L) != 0) {
                if (viewModel != null) {
                    // read viewModel.code
                    viewModelCode = viewModel.getCode();
                }
                // This runs even when viewModelCode is null, which drops the observer of a
                // previous view model's code. LiveData is observed only after a lifecycle owner
                // has been given to the binding.
                updateLiveDataRegistration(0, viewModelCode);

                if (viewModelCode != null) {
                    // read viewModel.code.getValue()
                    viewModelCodeGetValue = viewModelCode.getValue();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // A null value shows as empty text. The adapter skips text equal to what the field
            // already shows, which stops typing from looping back into the field.
            TextViewBindingAdapter.setText(this.mboundView1, viewModelCodeGetValue);
        }
        // Only full invalidation attaches the watcher and the click listener, because neither
        // depends on which view model is set.
        if ((dirtyFlags & 0x4L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.mboundView1, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, mboundView1androidTextAttrChanged);
            this.mboundView2.setOnClickListener(mCallback1);
        }
    }
    // Listener Stub Implementations
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // viewModel.submitInviteCode()
        InputInviteCodeViewModel viewModel = mViewModel;

        // Clicks made before a view model is set do nothing.
        if (viewModel != null) {
            viewModel.submitInviteCode();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
