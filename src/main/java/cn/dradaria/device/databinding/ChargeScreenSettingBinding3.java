/*
 * Binds the charge screen setting layout to a ChargeScreenSettingModel, showing or hiding two text
 * views from the model's editVisible and finishVisible LiveData. Setting the view model, a
 * LiveData change or invalidateAll each sets a bit in mDirtyFlags and asks for a rebind.
 * executeBindings later takes and clears those bits and re-reads only the values they cover. The
 * two LiveData are watched through registration slots 0 and 1, and onFieldChange maps a slot back
 * to its flag. Each method that touches the flag word reads or changes it under the object's lock.
 */
package cn.dradaria.device.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import cn.dradaria.device.BR2;
import cn.dradaria.device.R;
import cn.dradaria.device.ui2.charge.setting.viewmodel.ChargeScreenSettingModel;
import cn.dradaria.device.utils.BindingAdapters;

public class ChargeScreenSettingBinding3 extends ChargeScreenSettingBinding2  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tv_screen_title, 3);
        sViewsWithIds.put(R.id.rv_screen, 4);
        sViewsWithIds.put(R.id.btn_edit, 5);
    }
    @NonNull
    private final LinearLayout rootLayout;

    public ChargeScreenSettingBinding3(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ChargeScreenSettingBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
            , (TextView) bindings[5]
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            , (RecyclerView) bindings[4]
            , (TextView) bindings[3]
            );
        this.summaryText.setTag(null);
        this.tipText.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs. 0x8 alone falls inside both masks 0xd and 0xe, so
                // any earlier bits would add nothing.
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
        // Any variable ID other than viewmodel is ignored and reported back as false.
        if (BR2.viewmodel == variableId) {
            setViewModel((ChargeScreenSettingModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ChargeScreenSettingModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Flag 0x4 lies in both 0xd and 0xe, so the next pass re-reads both LiveData from the
            // new model.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR2.viewmodel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is editVisible and slot 1 is finishVisible, as registered in executeBindings. A
        // true return tells the binding to schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onFirstLiveDataChanged((LiveData<Boolean>) object, fieldId);
            case 1 :
                return onSecondLiveDataChanged((LiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onFirstLiveDataChanged(LiveData<Boolean> LiveData
, int fieldId) {
        switch (fieldId) {
            // Only a whole-object change (BR2._all) marks flag 0x1; any other field ID returns
            // false and triggers nothing.
            case BR2._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onSecondLiveDataChanged(LiveData<Boolean> LiveData
, int fieldId) {
        switch (fieldId) {
            case BR2._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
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
            // Copying and clearing in one locked step means a change that arrives while binding
            // runs sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ChargeScreenSettingModel viewmodel = viewModel;
        boolean viewmodelEditVisibleGet = false;
        boolean viewmodelFinishVisibleGet = false;
        LiveData<Boolean> viewmodelFinishVisible = null;
        LiveData<Boolean> viewmodelEditVisible = null;

        if ((dirtyFlags & 0xfL) != 0) {
            // Example: if only finishVisible changed, dirtyFlags is 0x2. Since 0x2 & 0xd is 0,
            // this branch is skipped and summaryText keeps its state. Since 0x2 & 0xe is nonzero,
            // tipText is refreshed.
            if((dirtyFlags & 0xdL) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.editVisible
                        viewmodelEditVisible = viewmodel.getEditVisible();
                    }
                // With a null model this registers null in slot 0, dropping any LiveData watched
                // there before.
                updateLiveDataRegistration(0, viewmodelEditVisible);

                        // read viewmodel.editVisible.getValue(), a missing value counts as false
                        viewmodelEditVisibleGet = ViewDataBinding.safeUnbox((viewmodelEditVisible != null) ? viewmodelEditVisible.getValue() : null);
            }
            if((dirtyFlags & 0xeL) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.finishVisible
                        viewmodelFinishVisible = viewmodel.getFinishVisible();
                    }
                updateLiveDataRegistration(1, viewmodelFinishVisible);

                        // read viewmodel.finishVisible.getValue(), a missing value counts as false
                        viewmodelFinishVisibleGet = ViewDataBinding.safeUnbox((viewmodelFinishVisible != null) ? viewmodelFinishVisible.getValue() : null);
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {
            BindingAdapters.setVisible(this.summaryText, viewmodelEditVisibleGet);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            BindingAdapters.setVisible(this.tipText, viewmodelFinishVisibleGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewmodel.editVisible
        flag 1 (0x2L): viewmodel.finishVisible
        flag 2 (0x4L): viewmodel
        flag 3 (0x8L): invalidateAll
    flag mapping end*/
}
