/*
 * Keeps two text views in step with two LiveData strings taken from a BH4028ViewModel. A new
 * model, invalidateAll or a change in either LiveData sets a bit in dirtyFlags and asks for a
 * rebind. executeBindings takes and clears the bits under the lock, re-reads only the values whose
 * mask matches, re-registers the LiveData it watches and writes the text. The other views are
 * resolved once, by id, through sViewsWithIds.
 */
package cn.dradaria.device.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import cn.dradaria.baseres.view.ActionBar2;
import cn.dradaria.device.BR;
import cn.dradaria.device.R;
import cn.dradaria.device.ui3.bh4028.viewmodel.BH4028ViewModel;

public class ClickSettingBinding extends TouchControlSettingBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Maps view ids to slots in the array that mapBindings fills; slot 0 is the root and slots 1
    // and 2 are views found through binding tags, so the array needs 10 entries.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.action_bar, 3);
    sViewsWithIds.put(R.id.rg_left_double_click, 4);
    sViewsWithIds.put(R.id.rg_left_triple_click, 5);
    sViewsWithIds.put(R.id.tv_left_triple_click, 6);
    sViewsWithIds.put(R.id.rg_right_double_click, 7);
    sViewsWithIds.put(R.id.rg_right_triple_click, 8);
    sViewsWithIds.put(R.id.tv_right_triple_click, 9);
  }

  @NonNull
  private final LinearLayout rootLayout;

  // dirty flag
  private  long dirtyFlags = -1L;public ClickSettingBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root){
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }

  private ClickSettingBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The 2 is the count of observed local fields: slot 0 holds the LiveData from
    // getRightOperationTitle and slot 1 the one from getLeftOperationTitle.
    super(bindingComponent, root, 2
        , (ActionBar2) bindings[3]
        , (RelativeLayout) bindings[4]
        , (RelativeLayout) bindings[5]
        , (RelativeLayout) bindings[7]
        , (RelativeLayout) bindings[8]
        , (TextView) bindings[1]
        , (TextView) bindings[6]
        , (TextView) bindings[2]
        , (TextView) bindings[9]
        );
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.titleTouch.setTag(null);
    this.valueTouch.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll(){
    synchronized(this) {
        // Replaces all pending bits with 0x8, which is part of every mask in executeBindings, so
        // both texts are re-read and rewritten on the next pass.
        dirtyFlags = 0x8l;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (BR.viewModel == variableId) {
      setViewModel((BH4028ViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
    }

  @Override
  public void setViewModel(@Nullable BH4028ViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // 0x4 is in both the 0xd and 0xe masks, so a new model refreshes both texts.
      dirtyFlags |= 0x4l;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot given to updateLiveDataRegistration, 0 or 1 here; returning true
    // marks the binding dirty so that a rebind follows.
    switch (localFieldId) {
      case 0 :
        return onChangeTitleData((LiveData<String>) object, fieldId);
      case 1 :
        return onChangeSubtitleData((LiveData<String>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeTitleData(LiveData<String> titleData, int fieldId) {
    // LiveData changes are reported with BR.all, so only that id sets bit 0x1, which
    // executeBindings counts under mask 0xd.
    if (fieldId == BR.all) {
      synchronized(this) {
        dirtyFlags |= 0x1l;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeSubtitleData(LiveData<String> subtitleData, int fieldId) {
    if (fieldId == BR.all) {
      synchronized(this) {
        dirtyFlags |= 0x2l;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Copies and clears under one lock, so a change flagged during this pass waits for the next
    // rebind.
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    BH4028ViewModel viewModel = this.mViewModel;
    LiveData<String> rightOperationTitle = null;
    LiveData<String> leftOperationTitle = null;
    String titleDataGet = null;
    String subtitleDataGet = null;
    if ((dirtyFlags & 0xfl) != 0) {
            // 0xd is 0x1 | 0x4 | 0x8: a change in the slot-0 LiveData, a new model, or
            // invalidateAll; for example, flags of 0x2 skip this branch and leave valueTouch
            // untouched.
            if ((dirtyFlags & 0xdl) != 0) {
                if (viewModel != null) {
          // read viewModel.rightOperationTitle
          rightOperationTitle = viewModel.getRightOperationTitle();
        }
        // Runs even when the model or its getter gives null, so the LiveData held in slot 0 before
        // stops being observed.
        updateLiveDataRegistration(0, rightOperationTitle);


        if (rightOperationTitle != null) {
          // read its current value
          subtitleDataGet = rightOperationTitle.getValue();
        }
      }
            if ((dirtyFlags & 0xel) != 0) {
                if (viewModel != null) {
          // read viewModel.leftOperationTitle
          leftOperationTitle = viewModel.getLeftOperationTitle();
        }
        updateLiveDataRegistration(1, leftOperationTitle);


        if (leftOperationTitle != null) {
          // read its current value
          titleDataGet = leftOperationTitle.getValue();
        }
      }
    }
    // The same masks guard the writes, so a view is set only when the value read for it may have
    // changed.
    if ((dirtyFlags & 0xel) != 0) {
      TextViewBindingAdapter.setText(this.titleTouch, titleDataGet);
    }
    if ((dirtyFlags & 0xdl) != 0) {
      TextViewBindingAdapter.setText(this.valueTouch, subtitleDataGet);
    }
  }
}
