/*
 * Wires the feedback screen to its view model in both directions: the edit text shows the value of
 * viewModel.getContent(), and each edit writes the typed text back into that MutableLiveData. The
 * submit button forwards clicks through a ClickListener with source id 1 to
 * _internalCallbackOnClick, which calls viewModel.submit(). Pending work is tracked in
 * mDirtyFlags: 0x1 for a content change, 0x2 for a new view model and 0x4 for a full invalidation.
 * executeBindings consumes those bits and resets the text whenever any bit is set, but installs
 * the text watcher and click listener only on the full pass.
 */
package cn.galrarex.spptool.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import cn.wandersnail.widget.textview.ClearEditText;
import cn.wandersnail.widget.textview.RoundTextView;
import cn.galrarex.spptool.R;
import cn.galrarex.spptool.generated.callback.ClickListener;
import cn.galrarex.spptool.ui.feedback.XieSppFeedbackViewModel;

public class FeedbackActivityBindingImpl extends FeedbackActivityBinding implements ClickListener.Listener {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // The toolbar sits at index 3, so mapBindings, told there are 4 views, places the bound views
    // at 0 to 2.
    sViewsWithIds.put(R.id.toolbar, 3);
  }
  private long mDirtyFlags = -1L;
  // views
  @NonNull
  private final LinearLayout mboundView0;
  @NonNull
  private final ClearEditText mboundView1;
  @NonNull
  private final RoundTextView mboundView2;
  // listeners
  @Nullable
  private final View.OnClickListener mCallback29;
  // Inverse Binding Event Handlers
  private InverseBindingListener mboundView1androidTextAttrChanged = new InverseBindingListener() {
      @Override
      public void onChange() {
          // Writes the edited text back into viewModel.content
          String callbackArg_0 = TextViewBindingAdapter.getTextString(mboundView1);
          MutableLiveData<String> viewModelContent = null;
          // viewModel != null
          boolean viewModelJavaLangObjectNull = false;
          // viewModel.content()
          MutableLiveData<String> viewModelContent1 = null;
          // viewModel
          XieSppFeedbackViewModel viewModel = mViewModel;

          viewModelJavaLangObjectNull = (viewModel) != (null);
          // With no view model or no content LiveData, the edit is dropped and nothing is stored.
          if (viewModelJavaLangObjectNull) {
            viewModelContent1 = viewModel.getContent();

            viewModelContent = viewModelContent1;

            boolean viewModelContentJavaLangObjectNull = false;

            viewModelContentJavaLangObjectNull = (viewModelContent) != (null);
            if (viewModelContentJavaLangObjectNull) {
                // The new value reaches the observer registered in slot 0, which marks bit 0x1 and
                // leads executeBindings to set the same text back on the edit text.
                viewModelContent.setValue(((String) (callbackArg_0)));
            }
          }
      }
  };

  public FeedbackActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private FeedbackActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One local field slot, index 0, watches the content LiveData.
    super(bindingComponent, root, 1
        , (Toolbar) bindings[3]
        );
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (ClearEditText) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (RoundTextView) bindings[2];
    this.mboundView2.setTag(null);
    setRootTag(root);
    // listeners
    mCallback29 = new ClickListener(this, 1);
    // Runs after the listener exists, because the 0x4 pass it sets up attaches mCallback29 to the
    // button.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Only the full-invalidation bit is set; executeBindings checks 0x7 for the text but 0x4
        // alone for the listeners.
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
      setViewModel((XieSppFeedbackViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable XieSppFeedbackViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // Sets 0x2 rather than 0x4, so a new view model refreshes the text but does not reattach the
      // watcher or click listener.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(10);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // Slot 0 is the content LiveData; no other slot is registered.
        return onChangeContent((MutableLiveData<String>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeContent(MutableLiveData<String> ViewModelContent, int fieldId) {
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
    // Take and clear under the lock, so a change during this pass leaves a fresh bit for another
    // rebind.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    MutableLiveData<String> viewModelContent = null;
    String viewModelContentGetValue = null;
    XieSppFeedbackViewModel viewModel = mViewModel;

    if ((dirtyFlags & 0x7L) != 0) {
        if (viewModel != null) {
          // read viewModel.content()
          viewModelContent = viewModel.getContent();
        }
        // Registers even a null LiveData, which releases the observer on a previous view model's
        // content.
        updateLiveDataRegistration(0, viewModelContent);

        if (viewModelContent != null) {
          // read viewModel.content().getValue()
          viewModelContentGetValue = viewModelContent.getValue();
        }
    }
    if ((dirtyFlags & 0x7L) != 0) {
      // Runs for any of the three bits; a missing view model or an unset LiveData passes null.
      TextViewBindingAdapter.setText(this.mboundView1, viewModelContentGetValue);
    }
    // Only the full-invalidation bit installs the listeners, so they are attached after
    // construction or an explicit invalidateAll.
    if ((dirtyFlags & 0x4L) != 0) {
      TextViewBindingAdapter.setTextWatcher(this.mboundView1, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, mboundView1androidTextAttrChanged);
      this.mboundView2.setOnClickListener(mCallback29);
    }
  }

  @Override
  public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
    // viewModel != null
    boolean viewModelJavaLangObjectNull = false;
    // viewModel
    XieSppFeedbackViewModel viewModel = mViewModel;

    viewModelJavaLangObjectNull = (viewModel) != (null);
    // A click with no view model set does nothing.
    if (viewModelJavaLangObjectNull) {
        viewModel.submit();
    }
  }
}
