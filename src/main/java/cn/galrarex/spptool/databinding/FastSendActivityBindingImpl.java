/*
 * Keeps the fast send screen in step with its view model. The empty-state text shows only when the
 * item list is present and empty, and the RecyclerView is handed the current list through
 * FastSendActivity.updateAdapter. Changes are recorded as bits in mDirtyFlags: 0x1 when the
 * observed items LiveData changes, 0x2 when a new view model is set and 0x4 for a full
 * invalidation. Each setter or change callback then requests a rebind. executeBindings takes and
 * clears those bits under the lock and reapplies the bound values. It re-registers the items
 * LiveData each time, so the observer follows whichever LiveData the current view model returns.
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
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import cn.galrarex.spptool.R;
import cn.galrarex.spptool.data.local.entity.FastSend;
import cn.galrarex.spptool.ui.fast.FastSendActivity;
import cn.galrarex.spptool.ui.fast.FastSendViewModel;

import java.util.List;

public class FastSendActivityBindingImpl extends FastSendActivityBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // The toolbar has an id but no bound expression, so it is listed here to land at index 3 of
    // the bindings array; the count of 4 passed to mapBindings covers indexes 0 to 3.
    sViewsWithIds.put(R.id.toolbar, 3);
  }
  /**
   * Starts with every bit set, so any check made before the constructor's invalidateAll sees
   * pending work.
   */
  private long mDirtyFlags = -1L;
  // views
  @NonNull
  private final LinearLayout mboundView0;
  @NonNull
  private final AppCompatTextView mboundView1;

  public FastSendActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private FastSendActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One local field slot, index 0, is reserved for observing the items LiveData.
    super(bindingComponent, root, 1
        , (RecyclerView) bindings[2]
        , (Toolbar) bindings[3]
        );
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (AppCompatTextView) bindings[1];
    this.mboundView1.setTag(null);
    this.recyclerView.setTag(null);
    setRootTag(root);
    // Marks everything dirty so the first pass sets the empty-state visibility and the list even
    // before a view model is set.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assignment rather than OR, because 0x4 alone already passes every 0x7 check in
        // executeBindings.
        mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 10 is the id of the viewModel variable
    if (10 == variableId) {
      setViewModel((FastSendViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable FastSendViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    // Notifies property 10, the viewModel variable, before requesting a rebind that will read the
    // new view model's items.
    notifyPropertyChanged(10);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // Slot 0 is the items LiveData registered in executeBindings; no other slot is registered,
        // so any other id reports no change.
        return onChangeItems((LiveData<List<FastSend>>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeItems(LiveData<List<FastSend>> ViewModelGetItems, int fieldId) {
    // Only fieldId 0, the LiveData's value change, marks the items bit 0x1.
    if (fieldId == 0) {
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
    // Copy and clear under the lock, so a change arriving during this pass sets fresh bits and
    // causes another rebind instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    LiveData<List<FastSend>> viewModelGetItems = null;
    FastSendViewModel viewModel = mViewModel;
    List<FastSend> viewModelItemsGetValue = null;
    int viewModelItemsGetValueIsEmptyViewGONEViewVISIBLE = 0;
    boolean ViewModelItemsGetValueIsEmpty = false;

    if ((dirtyFlags & 0x7L) != 0) {
        if (viewModel != null) {
          // read viewModel.items
          viewModelGetItems = viewModel.getItems();
        }
        // Called even when viewModelGetItems is null, so a missing or replaced view model drops
        // the observer on the old LiveData.
        updateLiveDataRegistration(0, viewModelGetItems);

        if (viewModelGetItems != null) {
          // read viewModel.items.getValue()
          viewModelItemsGetValue = viewModelGetItems.getValue();
        }

        // read viewModel.items.getValue().isEmpty()
        ViewModelItemsGetValueIsEmpty = false;
        // A null list counts as not empty, so with no data yet the empty text stays hidden; an
        // empty list gives VISIBLE, and a list of three items gives GONE.
        if(viewModelItemsGetValue != null) {
          ViewModelItemsGetValueIsEmpty = viewModelItemsGetValue.isEmpty();
        }
        if((dirtyFlags & 0x7L) != 0) {
          if(ViewModelItemsGetValueIsEmpty) {
              dirtyFlags |= 0x10L;
          }
          else {
              dirtyFlags |= 0x8L;
          }
        }

        // read viewModel.items.getValue().isEmpty() ? View.VISIBLE : View.GONE
        viewModelItemsGetValueIsEmptyViewGONEViewVISIBLE = ((ViewModelItemsGetValueIsEmpty) ? (View.VISIBLE) : (View.GONE));
    }
    if ((dirtyFlags & 0x7L) != 0) {
      this.mboundView1.setVisibility(viewModelItemsGetValueIsEmptyViewGONEViewVISIBLE);
      // Receives null when there is no view model or the LiveData holds no value yet.
      FastSendActivity.updateAdapter(this.recyclerView, viewModelItemsGetValue);
    }
  }
}
