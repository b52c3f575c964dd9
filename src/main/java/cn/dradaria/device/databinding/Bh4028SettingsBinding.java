/*
 * Binds a settings layout to a BH4028ViewModel and shows its left and right operation titles in
 * two text views. Changes reach the views through the bit mask in mDirtyFlags: 0x1 marks the left
 * title LiveData, 0x2 the right one, 0x4 a new view model, and 0x8 a full refresh. setViewModel
 * and the LiveData callbacks only set bits and ask for a rebind. executeBindings later copies and
 * clears the mask under the instance lock, then updates only the views whose bits are set.
 */
package cn.dradaria.device.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import cn.dradaria.device.BR2;
import cn.dradaria.device.R;
import cn.dradaria.device.ui3.bh4028.viewmodel.BH4028ViewModel;
import android.widget.RelativeLayout;
import cn.dradaria.baseres.view.ActionBar4;
import cn.dradaria.device.databinding.Layout3dModeBinding;

public class Bh4028SettingsBinding extends FragmentBh4028TouchControlSettingBinding {

    /**
     * There are no included layouts. sViewsWithIds puts views found by id into slots 3 to 11 of
     * the bindings array, and the constructor reads them from there.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.action_bar, 3);
        sViewsWithIds.put(R.id.rg_left_double_click, 4);
        sViewsWithIds.put(R.id.rg_left_triple_click, 5);
        sViewsWithIds.put(R.id.tv_left_triple_click, 6);
        sViewsWithIds.put(R.id.rg_right_double_click, 7);
        sViewsWithIds.put(R.id.rg_right_triple_click, 8);
        sViewsWithIds.put(R.id.tv_right_triple_click, 9);
        sViewsWithIds.put(R.id.layout_touch_mode, 10);
        sViewsWithIds.put(R.id.layout_click, 11);
    }
    @NonNull
    private final LinearLayout rootLayout;
    /**
     * Every bit starts set, so the binding counts as pending until invalidateAll in the
     * constructor narrows the mask to 0x8.
     */
    private long mDirtyFlags = -1L;
    public Bh4028SettingsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 12 slots: 0 is the root LinearLayout, 3 to 11 come from sViewsWithIds, and
        // 1 and 2 hold the tagged text views that get bound.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private Bh4028SettingsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed local fields, ids 0 and 1 in onFieldChange. Each null
        // entry is a base-class view for which this binding supplies nothing.
        super(bindingComponent, root, 2
                , (cn.dradaria.baseres.view.ActionBar4) bindings[3]
                , null
                , null
                , null
                , null
                , (android.widget.RelativeLayout) bindings[4]
                , (android.widget.RelativeLayout) bindings[5]
                , (android.widget.RelativeLayout) bindings[7]
                , (android.widget.RelativeLayout) bindings[8]
                , null
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[9]
                , (ActionBar4) bindings[3], (RelativeLayout) bindings[4], (RelativeLayout) bindings[5], null, (RelativeLayout) bindings[10], (RelativeLayout) bindings[11]);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Each captured bound view has its tag reset to null.
        this.rootLayout.setTag(null);
        this.tvTitle.setTag(null);
        this.tvDescription.setTag(null);
        setRootTag(root);
        // Schedules the first full bind of both text views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x8 instead of OR-ing it in is enough, because both masks in
                // executeBindings (0xd and 0xe) contain 0x8.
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
        // Only the viewModel variable is accepted here; any other id returns false and leaves the
        // binding unchanged.
        if (BR2.viewModel == variableId) {
            setViewModel((cn.dradaria.device.ui3.bh4028.viewmodel.BH4028ViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable cn.dradaria.device.ui3.bh4028.viewmodel.BH4028ViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 is in both 0xd and 0xe, so a new view model causes both title LiveData
            // objects to be read again and registered again.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR2.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the left title LiveData and field 1 the right one, as registered by
        // updateLiveDataRegistration in executeBindings. A true result tells ViewDataBinding that
        // a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeLeftText((LiveData<String>) object, fieldId);
            case 1 :
                return onChangeRightText((LiveData<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLeftText(LiveData<String> LeftText, int fieldId) {
        // Only BR2.all marks the left title dirty; any other field id returns false and causes no
        // rebind.
        if (fieldId == BR2.all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRightText(LiveData<String> RightText, int fieldId) {
        if (fieldId == BR2.all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The mask is copied and cleared together under the lock, so bits that another thread
            // sets during this pass stay for the next rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewModel
        BH4028ViewModel viewModel = this.viewModel;
        // viewModel.leftOperationTitle.getValue()
        String viewModelLeftOperationTitleGetValue = null;
        // viewModel.rightOperationTitle.getValue()
        String viewModelRightOperationTitleGetValue = null;

        // Example: when only the left LiveData changes, dirtyFlags is 0x1. 0x1 & 0xd is nonzero,
        // so the left title is read again. 0x1 & 0xe is zero, so the right title and its view are
        // left alone.
        if ((dirtyFlags & 0xfL) != 0) {
            if ((dirtyFlags & 0xdL) != 0) {
                LiveData<String> viewModelLeftOperationTitle = null;
                if (viewModel != null) {
                    // read viewModel.leftOperationTitle
                    viewModelLeftOperationTitle = viewModel.getLeftOperationTitle();
                }
                // Registration runs even when the LiveData is null, which drops the previous
                // observer for field 0. The text then becomes null.
                updateLiveDataRegistration(0, viewModelLeftOperationTitle);
                if (viewModelLeftOperationTitle != null) {
                    // read viewModel.leftOperationTitle.getValue()
                    viewModelLeftOperationTitleGetValue = viewModelLeftOperationTitle.getValue();
                }
            }
            if ((dirtyFlags & 0xeL) != 0) {
                LiveData<String> viewModelRightOperationTitle = null;
                if (viewModel != null) {
                    // read viewModel.rightOperationTitle
                    viewModelRightOperationTitle = viewModel.getRightOperationTitle();
                }
                updateLiveDataRegistration(1, viewModelRightOperationTitle);
                if (viewModelRightOperationTitle != null) {
                    // read viewModel.rightOperationTitle.getValue()
                    viewModelRightOperationTitleGetValue = viewModelRightOperationTitle.getValue();
                }
            }
        }
        // The right title goes to tvTitle and the left title, below, goes to tvDescription. A null
        // view model sends null to both.
        if ((dirtyFlags & 0xeL) != 0) {
            TextViewBindingAdapter.setText(this.tvTitle, viewModelRightOperationTitleGetValue);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            TextViewBindingAdapter.setText(this.tvDescription, viewModelLeftOperationTitleGetValue);
        }
    }
}
