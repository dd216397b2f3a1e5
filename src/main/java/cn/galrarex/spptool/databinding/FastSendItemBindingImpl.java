/*
 * Shows a FastSend's name in the row's text view. setItem stores the record, sets dirty bit 0x1
 * and requests a rebind, while invalidateAll sets 0x2. executeBindings takes and clears those bits
 * and writes item.getName() into the text view when either bit is present. No observable fields
 * are watched, so a name changed on an already bound item only appears after setItem or
 * invalidateAll.
 */
package cn.galrarex.spptool.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import cn.galrarex.spptool.data.local.entity.FastSend;

public class FastSendItemBindingImpl extends FastSendItemBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // No view besides the two bound ones has an id, so mapBindings needs no id table and fills
    // only indexes 0 and 1.
    sViewsWithIds = null;
  }
  private long mDirtyFlags = -1L;
  // views
  @NonNull
  private final RelativeLayout mboundView0;
  @NonNull
  private final AppCompatTextView mboundView1;

  public FastSendItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private FastSendItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero local field slots, because nothing here is observed for changes.
    super(bindingComponent, root, 0
        );
    this.mboundView0 = (RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (AppCompatTextView) bindings[1];
    this.mboundView1.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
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
    // 6 is the id of the item variable
    if (6 == variableId) {
      setItem((FastSend) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setItem(@Nullable FastSend Item) {
    this.mItem = Item;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(6);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Always false, since no observables are registered that could report.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Read and reset under the lock, so an item set during binding leaves a fresh bit and triggers
    // another pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    String itemName = null;
    FastSend item = mItem;

    if ((dirtyFlags & 0x3L) != 0) {
        if (item != null) {
          // read item.name
          itemName = item.getName();
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {
      // A null item still passes its null name here rather than skipping the update, so a reused
      // row shows no text instead of keeping a previous item's name; an item named AT shows AT.
      TextViewBindingAdapter.setText(this.mboundView1, itemName);
    }
  }
}
