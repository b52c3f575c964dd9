/*
 * Binds the lighting settings layout to the superclass's view fields. Its LinearLayout root holds
 * a title bar, a reset text, a tab layout, a tab text and a ViewPager2. Views are mapped by ID
 * into a six-slot array with the root in slot 0. The tab view model can be set through setVariable
 * with BR.model, but it is only stored. The dirty flags just record whether a pass is still
 * pending.
 */
package com.zenverex.gtouch.sdk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenverex.gtouch.sdk.BR;
import com.zenverex.gtouch.sdk.R;

public class LightingSettingsBinding extends ActivityLightingSettingsV2Binding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The IDs take slots 1 to 5; the count of 6 given to mapBindings includes the root slot.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 1);
        sViewsWithIds.put(R.id.resetTv, 2);
        sViewsWithIds.put(R.id.tab_lighting_settings_v2, 3);
        sViewsWithIds.put(R.id.tv_tab2, 4);
        sViewsWithIds.put(R.id.vp_lighting_settings_v2, 5);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public LightingSettingsBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private LightingSettingsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass's parameter order, slots 2, 3, 1, 4, 5, so the reset
        // text precedes the title bar.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (com.zenverex.gtouch.sdk.view.tablayout.DslTabLayout) bindings[3]
            , (com.zenverex.gtouch.sdk.view.titlebar.TitleBar) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (androidx.viewpager2.widget.ViewPager2) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flags with 0x2 and schedules the first pass.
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.model is accepted, and its value must be a LightingSettingsV2ViewModel or the
        // cast throws; any other id returns false.
        if (BR.model == variableId) {
            setTabViewModel((com.zenverex.gtouch.sdk.dev.vm.LightingSettingsV2ViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTabViewModel(@Nullable com.zenverex.gtouch.sdk.dev.vm.LightingSettingsV2ViewModel TabViewModel) {
        this.tabViewModel = TabViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // No view reads a variable, so a pass only clears the flags.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}
