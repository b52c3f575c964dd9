/*
 * Keeps two text views in step with two LiveData string titles from a BH4028ViewModel, and passes
 * the views it finds by id on to its superclass. Setting the view model, or a change in either
 * observed LiveData, sets bits in mDirtyFlags under this object's lock and asks for a rebind.
 * executeBindings later takes and clears those bits, re-reads only the titles whose bits are set,
 * re-registers their LiveData and writes the text. The constructor picks the views out of the
 * inflated tree by index and ends with invalidateAll, so the first bind covers everything.
 */
package cn.dradaria.device.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import cn.dradaria.device.R;
import android.widget.RelativeLayout;
import cn.dradaria.baseres.view.ActionBar4;
import cn.dradaria.device.databinding.Layout3dModeBinding;

public class Bh4028Binding extends FragmentBh4028TouchControlSettingBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts are declared, so mapBindings binds none; the view at index 4 is
        // wrapped by Layout3dModeBinding in the constructor instead.
        sIncludes = null;
        // Maps each id-only view to its index in the array mapBindings returns; indexes 0 to 3 are
        // not listed, and the highest index, 17, is why the constructor asks for 18 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.mode3d, 4);
        sViewsWithIds.put(R.id.gl_start, 5);
        sViewsWithIds.put(R.id.gl_end, 6);
        sViewsWithIds.put(R.id.subscribeView, 7);
        sViewsWithIds.put(R.id.action_bar, 8);
        sViewsWithIds.put(R.id.ll_roots, 9);
        sViewsWithIds.put(R.id.rg_left_double_click, 10);
        sViewsWithIds.put(R.id.rg_left_triple_click, 11);
        sViewsWithIds.put(R.id.tv_left_triple_click, 12);
        sViewsWithIds.put(R.id.rg_right_double_click, 13);
        sViewsWithIds.put(R.id.rg_right_triple_click, 14);
        sViewsWithIds.put(R.id.tv_right_triple_click, 15);
        sViewsWithIds.put(R.id.layout_touch_mode, 16);
        sViewsWithIds.put(R.id.layout_click, 17);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;

    // OnChange listener for viewModel.getRightOperationTitle().
    private boolean onChangeTipData(LiveData<java.lang.String> TipData, int fieldId) {
        // Sets bit 0x2, which executeBindings tests through mask 0xe before it re-reads the right
        // title and writes tvTitle; only a whole-value change (BR2._all) counts, and returning
        // true makes ViewDataBinding schedule a rebind.
        if (fieldId == cn.dradaria.device.BR2._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }


    // OnChange listener for viewModel.getLeftOperationTitle().
    private boolean onChangeStatusData(LiveData<java.lang.String> StatusData, int fieldId) {
        // Sets bit 0x1, which executeBindings tests through mask 0xd before it re-reads the left
        // title and writes tvDescription.
        if (fieldId == cn.dradaria.device.BR2._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Every read and write of these bits is done under synchronized(this), so a bit set while
     * executeBindings runs is kept for the next pass and not lost.
     */
    private long mDirtyFlags = -1L;
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x8 alone is enough because it is part of every mask
                // executeBindings tests (0xf, 0xd, 0xe), so both titles are re-read.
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
        // Returns false for any variable id other than BR2.viewModel and leaves the binding
        // unchanged.
        boolean variableSet = true;
        if (cn.dradaria.device.BR2.viewModel == variableId) {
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
            // Bit 0x4 is in both 0xd and 0xe, so a new view model re-reads both titles on the next
            // bind, and a null one leaves both texts null.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(cn.dradaria.device.BR2.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 for the left title, 1
        // for the right title; any other slot is reported as unhandled.
        switch (localFieldId) {
            case 0 :
                return onChangeStatusData((LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeTipData((LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        cn.dradaria.device.ui3.bh4028.viewmodel.BH4028ViewModel viewModel = this.viewModel;
        java.lang.String tipDataValue = null;
        java.lang.String statusDataString = null;
        androidx.lifecycle.LiveData<java.lang.String> tipData = null;
        androidx.lifecycle.LiveData<java.lang.String> statusData = null;

        if ((dirtyFlags & 0xfL) != 0) {


            // Worked case: if only the right title's LiveData changed, dirtyFlags is 0x2; 0x2 &
            // 0xd is 0, so this block is skipped, while 0x2 & 0xe is 0x2, so only tvTitle is
            // rewritten.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getLeftOperationTitle()
                        statusData = viewModel.getLeftOperationTitle();
                    }
                    // Runs even when the view model is null; registering a different LiveData, or
                    // null, in slot 0 replaces the one watched before, so an old view model stops
                    // driving this text.
                    updateLiveDataRegistration(0, statusData);


                    if (statusData != null) {
                        // read viewModel.getLeftOperationTitle().getValue()
                        tipDataValue = statusData.getValue();
                    }
            }
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getRightOperationTitle()
                        tipData = viewModel.getRightOperationTitle();
                    }
                    updateLiveDataRegistration(1, tipData);


                    if (tipData != null) {
                        // read viewModel.getRightOperationTitle().getValue()
                        statusDataString = tipData.getValue();
                    }
            }
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // The right title's value, held in statusDataString, is what tvTitle shows.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, statusDataString);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // The left title's value, held in tipDataValue, is what tvDescription shows.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDescription, tipDataValue);
        }
    }


    /* flag mapping
        flag 0 (0x1L): viewModel.m0
        flag 1 (0x2L): viewModel.f0
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/

    // Constructor
    public Bh4028Binding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private Bh4028Binding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of LiveData slots this binding registers, matching slots 0 and 1 in
        // executeBindings; index 4 is wrapped in its own Layout3dModeBinding only when that view
        // exists, and null is passed otherwise.
        super(bindingComponent, root, 2
            , (cn.dradaria.baseres.view.ActionBar4) bindings[8]
            , (androidx.constraintlayout.widget.Guideline) bindings[6]
            , (androidx.constraintlayout.widget.Guideline) bindings[5]
            , (android.widget.LinearLayout) bindings[9]
            , bindings[4] != null ? Layout3dModeBinding.bind((android.view.View) bindings[4]) : null
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.RelativeLayout) bindings[14]
            , (cn.dradaria.device.ui4.view.SubscribeView) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[15]
            , (ActionBar4) bindings[8], (RelativeLayout) bindings[10], (RelativeLayout) bindings[11], bindings[4] != null ? Layout3dModeBinding.bind((android.view.View) bindings[4]) : null, (RelativeLayout) bindings[16], (RelativeLayout) bindings[17]);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.tvTitle.setTag(null);
        this.tvDescription.setTag(null);
        // setRootTag links this binding to the root view; invalidateAll comes last, once every
        // view field it will touch is assigned.
        setRootTag(root);
        invalidateAll();
    }

}
