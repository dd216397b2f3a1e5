/*
 * Moves two LiveData values of OpenVipViewModel into the screen and one of them back. The goods
 * list goes through OpenVipActivity.updateAdapter to rvGoods, and cdkey is shown in etCdkey, whose
 * edits are written back to cdkey. setViewModel and emissions set dirty bits and request a rebind.
 * executeBindings clears the bits under the lock and refreshes only what they cover.
 */
package cn.wandersnail.internal.uicommon.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.wandersnail.internal.uicommon.BR;
import cn.wandersnail.internal.uicommon.R;
import cn.wandersnail.internal.uicommon.vip.OpenVipActivity;
import cn.wandersnail.internal.uicommon.vip.OpenVipViewModel;

/**
 * rvGoods (slot 1) gets the "goodsList" adapter call with viewModel.goodsList; etCdkey (slot 2) is
 * two-way bound to viewModel.cdkey.
 */
public class OpenVipActivityBindingImpl extends OpenVipActivityBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // These views only need lookup, so they take slots 3 to 9 after the bound ones, and
        // mapBindings is asked for 10 slots.
        sViewsWithIds.put(R.id.btnBack, 3);
        sViewsWithIds.put(R.id.tvPayTips, 4);
        sViewsWithIds.put(R.id.rvPayMethods, 5);
        sViewsWithIds.put(R.id.btnPay, 6);
        sViewsWithIds.put(R.id.btnActiveCdkey, 7);
        sViewsWithIds.put(R.id.wxH5WebView, 8);
        sViewsWithIds.put(R.id.alipayH5WebView, 9);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener etCdkeyandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.cdkey.getValue()
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etCdkey);
            OpenVipViewModel viewModel = mViewModel;
            if (viewModel != null && viewModel.getCdkey() != null) {
                // setValue must be called on the main thread. When cdkey is observed, the rebind
                // that follows writes the same text back, which TextViewBindingAdapter.setText
                // skips because it is unchanged.
                viewModel.getCdkey().setValue(callbackArg_0);
            }
        }
    };

    public OpenVipActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private OpenVipActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the superclass constructor's parameter order, not the slot numbers.
        super(bindingComponent, root, 2
            , (android.webkit.WebView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (android.webkit.WebView) bindings[8]
            );
        // Only the views that carry expressions had binding tags, and those are cleared here.
        this.etCdkey.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rvGoods.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Both masks 0xd and 0xe contain 0x8, so this bit alone refreshes every expression
                // and also installs the text watcher.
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
        if (BR.viewModel == variableId) {
            setViewModel((OpenVipViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable OpenVipViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 is in both 0xd and 0xe, so a new view model re-reads the goods list and cdkey
            // and moves both observers. The watcher, gated by 0x8 alone, is not reinstalled; it
            // reads mViewModel when it fires.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // slot 0 viewModel.goodsList, slot 1 viewModel.cdkey
        if (fieldId == BR._all) {
            synchronized(this) {
                    // For example, a cdkey emission sets 1 << 1 = 0x2, which only mask 0xe
                    // matches, so only the text is refreshed.
                    mDirtyFlags |= 1L << localFieldId;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Swapping the flags under the lock keeps bits set during this pass for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        OpenVipViewModel viewModel = mViewModel;
        androidx.lifecycle.MutableLiveData<java.util.List<cn.wandersnail.internal.api.entity.resp.AppGoods>> viewModelGoodsList = null;
        java.util.List<cn.wandersnail.internal.api.entity.resp.AppGoods> viewModelGoodsListGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelCdkey = null;
        java.lang.String viewModelCdkeyGetValue = null;

        if ((dirtyFlags & 0xdL) != 0) {
            if (viewModel != null) {
                // read viewModel.goodsList
                viewModelGoodsList = viewModel.getGoodsList();
            }
            // Called even with null, which drops any observer left over from a previous view
            // model.
            updateLiveDataRegistration(0, viewModelGoodsList);
            if (viewModelGoodsList != null) {
                viewModelGoodsListGetValue = viewModelGoodsList.getValue();
            }
        }
        if ((dirtyFlags & 0xeL) != 0) {
            if (viewModel != null) {
                // read viewModel.cdkey
                viewModelCdkey = viewModel.getCdkey();
            }
            updateLiveDataRegistration(1, viewModelCdkey);
            if (viewModelCdkey != null) {
                viewModelCdkeyGetValue = viewModelCdkey.getValue();
            }
        }
        // batch finished
        if ((dirtyFlags & 0xeL) != 0) {
            // A null view model or cdkey value shows empty text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etCdkey, viewModelCdkeyGetValue);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // Passing null for the three callbacks means only the inverse-binding listener is
            // notified of edits.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etCdkey, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etCdkeyandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // A null list is passed through unchanged when there is no view model or no value.
            OpenVipActivity.updateAdapter(this.rvGoods, viewModelGoodsListGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.goodsList
        flag 1 (0x2L): viewModel.cdkey
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
    //end
}
