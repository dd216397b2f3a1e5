/*
 * Keeps the invite screen in step with five LiveData fields of the view model, which drive the
 * code text, the share button's visibility and the rules text. Each field has its own observed
 * slot, and a change in its value sets the matching low bit; setting a view model sets 0x20, and
 * full invalidation sets 0x40. executeBindings takes the bits and splits the work into three mask
 * groups, each of which reads its LiveData again, re-registers its slots and updates only its own
 * view. The rules group reads three fields together, so a change in any one of them rebuilds the
 * whole rules text.
 */
package cn.galrarex.spptool.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import cn.galrarex.spptool.BR;
import cn.galrarex.spptool.R;
import cn.galrarex.spptool.ui.invite.InviteFriendViewModel;

/**
 * Binds the invite screen: the invite code, the share button (gone while noShareUrl) and the rules
 * built from the bonus days; the rules stay empty until the invite info has been loaded.
 */
public class InviteFriendActivityBindingImpl extends InviteFriendActivityBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The toolbar and three buttons are found by id at indexes 4 to 7; indexes 1 to 3 are the
        // tagged code text, share button and rules text.
        sViewsWithIds.put(R.id.toolbar, 4);
        sViewsWithIds.put(R.id.btnCopyCode, 5);
        sViewsWithIds.put(R.id.btnInviteRecord, 6);
        sViewsWithIds.put(R.id.btnAwardRecord, 7);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final AppCompatTextView mboundView1;
    @NonNull
    private final AppCompatTextView mboundView3;

    public InviteFriendActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots are mapped: the root, the three tagged views and the four id-found views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private InviteFriendActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 observed fields: 0 code, 1 noShareUrl, 2 inviterBonusVipDays, 3 inviteeBonusVipDays,
        // 4 needInviteeNum
        super(bindingComponent, root, 5
            , (Button) bindings[7]
            , (Button) bindings[5]
            , (Button) bindings[6]
            , (Button) bindings[2]
            , (Toolbar) bindings[4]
            );
        // The share button is a bound view, so its tag is cleared like the other tagged views.
        this.btnShare.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (AppCompatTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (AppCompatTextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // Replaces the all-ones starting flags with 0x40, which lies in all three masks used by
        // executeBindings, so the first pass fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 to 0x10 the observed fields in slot order, 0x20 viewModel set, 0x40 full
                // invalidation
                mDirtyFlags = 0x40L;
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
            setViewModel((InviteFriendViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable InviteFriendViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x20 lies in all three masks, so a new view model moves all five slots to its
            // LiveData.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // every slot is a LiveData: only a value change (field id 0) dirties it
        if (localFieldId >= 0 && localFieldId <= 4 && fieldId == BR._all) {
            synchronized(this) {
                    // The shift maps a slot to its bit. For example, slot 3, inviteeBonusVipDays,
                    // gives 1L << 3 = 0x8, and of the three masks only 0x7c contains it.
                    mDirtyFlags |= 1L << localFieldId;
            }
            return true;
        }
        // Slots outside 0 to 4, and any other field id, leave the flags untouched.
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
        InviteFriendViewModel viewModel = mViewModel;
        MutableLiveData<String> viewModelCode = null;
        MutableLiveData<Boolean> viewModelNoShareUrl = null;
        MutableLiveData<Float> viewModelInviterBonusVipDays = null;
        MutableLiveData<Float> viewModelInviteeBonusVipDays = null;
        MutableLiveData<Integer> viewModelNeedInviteeNum = null;
        String viewModelCodeGetValue = null;
        int viewModelNoShareUrlViewGONEViewVISIBLE = 0;
        Float viewModelInviterBonusVipDaysGetValue = null;
        Float viewModelInviteeBonusVipDaysGetValue = null;
        Integer viewModelNeedInviteeNumGetValue = null;
        String rulesText = null;

        // 0x61 is the code bit 0x1 plus 0x20 and 0x40.
        if ((dirtyFlags & 0x61L) != 0) {
                if (viewModel != null) {
                    // read viewModel.code
                    viewModelCode = viewModel.getCode();
                }
                // A null LiveData here, when there is no view model, drops the observer of the
                // previous one. Observing also requires a lifecycle owner on the binding.
                updateLiveDataRegistration(0, viewModelCode);

                if (viewModelCode != null) {
                    // read viewModel.code.getValue()
                    viewModelCodeGetValue = viewModelCode.getValue();
                }
        }
        // 0x62 is the noShareUrl bit 0x2 plus 0x20 and 0x40.
        if ((dirtyFlags & 0x62L) != 0) {
                if (viewModel != null) {
                    // read viewModel.noShareUrl
                    viewModelNoShareUrl = viewModel.getNoShareUrl();
                }
                updateLiveDataRegistration(1, viewModelNoShareUrl);

                // read safeUnbox(viewModel.noShareUrl.getValue()) ? View.GONE : View.VISIBLE
                viewModelNoShareUrlViewGONEViewVISIBLE = ViewDataBinding.safeUnbox(viewModelNoShareUrl != null ? viewModelNoShareUrl.getValue() : null) ? View.GONE : View.VISIBLE;
        }
        // 0x7c is the bits 0x4, 0x8 and 0x10 for the three rule fields plus 0x20 and 0x40. All
        // three fields are read and registered again, whichever of them changed.
        if ((dirtyFlags & 0x7cL) != 0) {
                if (viewModel != null) {
                    // read viewModel.inviterBonusVipDays, viewModel.inviteeBonusVipDays, viewModel.needInviteeNum
                    viewModelInviterBonusVipDays = viewModel.getInviterBonusVipDays();
                    viewModelInviteeBonusVipDays = viewModel.getInviteeBonusVipDays();
                    viewModelNeedInviteeNum = viewModel.getNeedInviteeNum();
                }
                updateLiveDataRegistration(2, viewModelInviterBonusVipDays);
                updateLiveDataRegistration(3, viewModelInviteeBonusVipDays);
                updateLiveDataRegistration(4, viewModelNeedInviteeNum);

                if (viewModelInviterBonusVipDays != null) {
                    viewModelInviterBonusVipDaysGetValue = viewModelInviterBonusVipDays.getValue();
                }
                if (viewModelInviteeBonusVipDays != null) {
                    viewModelInviteeBonusVipDaysGetValue = viewModelInviteeBonusVipDays.getValue();
                }
                if (viewModelNeedInviteeNum != null) {
                    viewModelNeedInviteeNumGetValue = viewModelNeedInviteeNum.getValue();
                }

                // needInviteeNum is set last, once the invite info has been loaded
                if (viewModelNeedInviteeNumGetValue != null) {
                    // For example, an inviter value of 7f, an invitee value of 3f and a needed
                    // count of 5 fill the fixed text with 7.0, 3.0 and 5, since Float values print
                    // with a decimal.
                    rulesText = ("1. 好友使用你的邀请码注册后，你可获得") + (viewModelInviterBonusVipDaysGetValue)
                            + ("天VIP，好友可获得") + (viewModelInviteeBonusVipDaysGetValue)
                            + ("天VIP；\n2. 受邀好友每累计签到") + (viewModelNeedInviteeNumGetValue)
                            + ("次，你可再获得1天VIP。");
                }
        }
        if ((dirtyFlags & 0x61L) != 0) {
            // A null code shows as empty text.
            TextViewBindingAdapter.setText(this.mboundView1, viewModelCodeGetValue);
        }
        // safeUnbox gives false for a null value, so the share button stays visible while
        // noShareUrl is unset or there is no view model. A true value hides it with GONE, which
        // also frees its space in the layout.
        if ((dirtyFlags & 0x62L) != 0) {
            this.btnShare.setVisibility(viewModelNoShareUrlViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x7cL) != 0) {
            // Setting null clears the view, so a null needInviteeNum or a missing view model
            // blanks any rules shown earlier.
            TextViewBindingAdapter.setText(this.mboundView3, rulesText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
