/*
 * Shows the running total of awarded VIP days in the text above the list and keeps it current by
 * observing viewModel.totalDays in slot 0. Setting a view model or a new total sets a dirty bit
 * and schedules a rebind. executeBindings then takes the bits, re-registers the current view
 * model's LiveData and rebuilds the text by joining a fixed prefix, the Float value and a fixed
 * suffix. The toolbar and recycler view are only handed to the base class, and nothing here
 * touches the list contents.
 */
package cn.galrarex.spptool.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import cn.galrarex.spptool.BR;
import cn.galrarex.spptool.R;
import cn.galrarex.spptool.ui.invite.InviteAwardRecordViewModel;

/**
 * Binds the award records screen: the text above the list shows viewModel.totalDays.
 */
public class InviteAwardRecordActivityBindingImpl extends InviteAwardRecordActivityBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The toolbar and recycler view are found by id at indexes 2 and 3; index 1 is the tagged
        // text view bound below.
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.recyclerView, 3);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final AppCompatTextView mboundView1;

    public InviteAwardRecordActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots are mapped: the root, the text view, the toolbar and the recycler view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private InviteAwardRecordActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 observed field: slot 0 is viewModel.totalDays
        super(bindingComponent, root, 1
            , (RecyclerView) bindings[3]
            , (Toolbar) bindings[2]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (AppCompatTextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Replaces the all-ones starting flags with 0x4, so the first pass builds the text.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 totalDays changed, 0x2 viewModel set, 0x4 full invalidation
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
        if (BR.viewModel == variableId) {
            setViewModel((InviteAwardRecordViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable InviteAwardRecordViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 lies inside the 0x7 mask, so the next pass observes the new view model's
            // totalDays instead of the old one's.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Slot 0 is the only observed field, so any other slot is ignored.
            case 0 :
                return onChangeViewModelTotalDays((MutableLiveData<Float>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelTotalDays(MutableLiveData<Float> ViewModelTotalDays, int fieldId) {
        // Only a value change counts, and returning true makes the base class schedule a rebind.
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
            // The bits are read and cleared under the lock, so a change arriving during the pass
            // sets new bits for a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MutableLiveData<Float> viewModelTotalDays = null;
        Float viewModelTotalDaysGetValue = null;
        String totalDaysText = null;
        InviteAwardRecordViewModel viewModel = mViewModel;

        // Mask 0x7 covers the value bit, the view model bit and full invalidation.
        if ((dirtyFlags & 0x7L) != 0) {
                if (viewModel != null) {
                    // read viewModel.totalDays
                    viewModelTotalDays = viewModel.getTotalDays();
                }
                // Passing null when there is no view model drops the observer of the previous
                // LiveData. Observing also requires a lifecycle owner on the binding.
                updateLiveDataRegistration(0, viewModelTotalDays);

                if (viewModelTotalDays != null) {
                    // read viewModel.totalDays.getValue()
                    viewModelTotalDaysGetValue = viewModelTotalDays.getValue();
                }

                // read ("累计获得") + (viewModel.totalDays.getValue()) + ("天VIP")
                totalDaysText = ("累计获得") + (viewModelTotalDaysGetValue) + ("天VIP");
        }
        // Any of the three bits rebuilds the text. For example, a total of 3.5f prints as 3.5
        // between the prefix and suffix, and 3f prints as 3.0 because Float.toString keeps a
        // decimal.
        if ((dirtyFlags & 0x7L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, totalDaysText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
