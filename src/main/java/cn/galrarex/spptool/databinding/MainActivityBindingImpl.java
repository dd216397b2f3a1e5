/*
 * Drives a two-tab bottom bar from the main view model's checkedIndex LiveData. Each tab's icon
 * tint and text color come from the checked or unchecked color resource, and tapping a tab calls
 * check with that tab's index. setViewModel sets bit 0x2, invalidateAll sets bit 0x4, and a
 * LiveData change reported through onFieldChange sets bit 0x1. executeBindings copies and clears
 * those flags under the instance lock, re-registers the LiveData, and recomputes the colors. It
 * attaches the click listeners only on a full invalidate. Clicks return through
 * _internalCallbackOnClick with the source id each ClickListener was built with.
 */
package cn.galrarex.spptool.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import cn.galrarex.spptool.R;
import cn.galrarex.spptool.generated.callback.ClickListener;
import cn.galrarex.spptool.ui.main.XieSppMainViewModel;

public class MainActivityBindingImpl extends MainActivityBinding implements ClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // container, layoutBottom and leftSlideLayout take slots 7 to 9 only so they can be passed
        // to the parent as named fields; no expression binds them.
        sViewsWithIds.put(R.id.container, 7);
        sViewsWithIds.put(R.id.layoutBottom, 8);
        sViewsWithIds.put(R.id.leftSlideLayout, 9);
    }
    // views
    @NonNull
    private final LinearLayoutCompat mboundView1;
    @NonNull
    private final AppCompatImageView mboundView2;
    @NonNull
    private final AppCompatTextView mboundView3;
    @NonNull
    private final LinearLayoutCompat mboundView4;
    @NonNull
    private final AppCompatImageView mboundView5;
    @NonNull
    private final AppCompatTextView mboundView6;
    // click callbacks
    @Nullable
    private final View.OnClickListener mCallback2;
    @Nullable
    private final View.OnClickListener mCallback1;

    public MainActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills 10 slots: 0 is the DrawerLayout root, 1 to 3 the first tab's layout,
        // icon and text, 4 to 6 the second tab's, and 7 to 9 the views mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private MainActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (FrameLayout) bindings[7]
            , (DrawerLayout) bindings[0]
            , (LinearLayoutCompat) bindings[8]
            , (FrameLayout) bindings[9]
            );
        this.drawerLayout.setTag(null);
        this.mboundView1 = (LinearLayoutCompat) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (AppCompatImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (AppCompatTextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (LinearLayoutCompat) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (AppCompatImageView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (AppCompatTextView) bindings[6];
        this.mboundView6.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new ClickListener(this, 2);
        mCallback1 = new ClickListener(this, 1);
        // Runs last so every view field and listener exists before the first pass is scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x4 replaces any pending bits. Because 0x4 is inside the 0x7 mask, the
                // colors are still recomputed and the listeners are attached as well.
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
        // 10 is the viewModel variable id, the same property id that setViewModel notifies.
        if (10 == variableId) {
            setViewModel((XieSppMainViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable XieSppMainViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the checkedIndex LiveData registered in executeBindings; the
        // constructor declared just one local field.
        switch (localFieldId) {
            case 0 :
                return onCheckedIndexChanged((MutableLiveData<Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onCheckedIndexChanged(MutableLiveData<Integer> ViewModelCheckedIndex, int fieldId) {
        switch (fieldId) {
            // Field id 0 means the LiveData value itself changed. Bit 0x1 is set and true is
            // returned, which marks the binding for a new pass.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copy and clear under the lock, so changes that arrive during this pass set bits for
            // the next pass.
            mDirtyFlags = 0;
        }
        XieSppMainViewModel viewModel = mViewModel;
        Integer viewModelCheckedIndexValue = null;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelCheckedIndexGetValueInt1 = 0;
        LiveData<Integer> viewModelCheckedIndex = null;
        boolean AndroidxDatabindingViewDataBindingSafeUnboxViewModelCheckedIndexGetValue0 = false;
        boolean AndroidxDatabindingViewDataBindingSafeUnboxViewModelCheckedIndexGetValue1 = false;
        int androidxDatabindingViewDataBindingGetColorFromResourceMboundView3Android1ColorTabTextFirstInt0 = 0;
        int androidxDatabindingViewDataBindingGetColorFromResourceMboundView6Android1ColorTabTextSecondInt1 = 0;
        int androidxDatabindingViewDataBindingGetColorFromResourceMboundView3Android1ColorTabTextFirstInt1 = 0;
        int androidxDatabindingViewDataBindingGetColorFromResourceMboundView6Android1ColorTabTextSecondInt0 = 0;


        // Any of bits 0x1, 0x2 or 0x4 recomputes the colors; only 0x4 also attaches the listeners
        // below.
        if ((dirtyFlags & 0x7L) != 0) {



                    if (viewModel != null) {
                        // read viewModel.checkedIndex
                        viewModelCheckedIndex = viewModel.getCheckedIndex();
                    }
                    // Runs even when the LiveData is null, so slot 0 tracks whatever the current
                    // view model supplies, including nothing.
                    updateLiveDataRegistration(0, viewModelCheckedIndex);


                    if (viewModelCheckedIndex != null) {
                        // read viewModel.checkedIndex.getValue()
                        viewModelCheckedIndexValue = viewModelCheckedIndex.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.checkedIndex.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelCheckedIndexGetValueInt1 = ViewDataBinding.safeUnbox(viewModelCheckedIndexValue);
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.checkedIndex.getValue()) == 0
                    AndroidxDatabindingViewDataBindingSafeUnboxViewModelCheckedIndexGetValue0 = (androidxDatabindingViewDataBindingSafeUnboxViewModelCheckedIndexGetValueInt1) == (0);
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.checkedIndex.getValue()) == 1
                    AndroidxDatabindingViewDataBindingSafeUnboxViewModelCheckedIndexGetValue1 = (androidxDatabindingViewDataBindingSafeUnboxViewModelCheckedIndexGetValueInt1) == (1);
                // Bits 0x8 to 0x400 only record branch choices in this local copy and are never
                // stored back into mDirtyFlags.
                if((dirtyFlags & 0x7L) != 0) {
                    if(AndroidxDatabindingViewDataBindingSafeUnboxViewModelCheckedIndexGetValue0) {
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x200L;
                    }
                }
                if((dirtyFlags & 0x7L) != 0) {
                    if(AndroidxDatabindingViewDataBindingSafeUnboxViewModelCheckedIndexGetValue1) {
                            dirtyFlags |= 0x10L;
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                            dirtyFlags |= 0x20L;
                    }
                }

                // first tab icon color
                androidxDatabindingViewDataBindingGetColorFromResourceMboundView3Android1ColorTabTextFirstInt0 = ViewDataBinding.getColorFromResource(mboundView2, AndroidxDatabindingViewDataBindingSafeUnboxViewModelCheckedIndexGetValue0 ? R.color.checkedTabColor : R.color.uncheckTabColor);
                // first tab text color
                androidxDatabindingViewDataBindingGetColorFromResourceMboundView3Android1ColorTabTextFirstInt1 = ViewDataBinding.getColorFromResource(mboundView3, AndroidxDatabindingViewDataBindingSafeUnboxViewModelCheckedIndexGetValue0 ? R.color.checkedTabColor : R.color.uncheckTabColor);
                // second tab icon color
                androidxDatabindingViewDataBindingGetColorFromResourceMboundView6Android1ColorTabTextSecondInt0 = ViewDataBinding.getColorFromResource(mboundView5, AndroidxDatabindingViewDataBindingSafeUnboxViewModelCheckedIndexGetValue1 ? R.color.checkedTabColor : R.color.uncheckTabColor);
                // second tab text color
                androidxDatabindingViewDataBindingGetColorFromResourceMboundView6Android1ColorTabTextSecondInt1 = ViewDataBinding.getColorFromResource(mboundView6, AndroidxDatabindingViewDataBindingSafeUnboxViewModelCheckedIndexGetValue1 ? R.color.checkedTabColor : R.color.uncheckTabColor);
        }
        // The listeners are fixed at construction, so they are attached only on a full invalidate
        // rather than on every change.
        if ((dirtyFlags & 0x4L) != 0) {

            this.mboundView1.setOnClickListener(mCallback1);
            this.mboundView4.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // setImageTintList needs API 21 or later. On older builds the icon tints are left
            // alone while the text colors below still update.
            if (getBuildSdkInt() >= 21) {
                this.mboundView2.setImageTintList(Converters.convertColorToColorStateList(androidxDatabindingViewDataBindingGetColorFromResourceMboundView3Android1ColorTabTextFirstInt0));
                this.mboundView5.setImageTintList(Converters.convertColorToColorStateList(androidxDatabindingViewDataBindingGetColorFromResourceMboundView6Android1ColorTabTextSecondInt0));
            }
            this.mboundView3.setTextColor(androidxDatabindingViewDataBindingGetColorFromResourceMboundView3Android1ColorTabTextFirstInt1);
            this.mboundView6.setTextColor(androidxDatabindingViewDataBindingGetColorFromResourceMboundView6Android1ColorTabTextSecondInt1);
        }
    }

    /**
     * mViewModel is read at click time, so a tap before setViewModel is called does nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        XieSppMainViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        switch(sourceId) {
            // Source 2 is the second tab layout, mboundView4, and selects index 1; source 1 is the
            // first tab layout, mboundView1, and selects index 0.
            case 2: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.check(1);
                }
                break;
            }
            case 1: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.check(0);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
