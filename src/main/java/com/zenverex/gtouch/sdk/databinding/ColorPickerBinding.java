/*
 * Connects the color-picker layout to the view fields of its superclass. Its ScrollView root holds
 * three HSL color-picker seek bars with label and value texts, and a preset list. The constructor
 * maps the inflated tree by view ID into a 13-slot array and hands the slots to the superclass in
 * its parameter order. A dirty-flag mask tracks pending work: construction marks it and
 * executeBindings clears it. The view-model variable is only stored.
 */
package com.zenverex.gtouch.sdk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenverex.gtouch.sdk.BR;
import com.zenverex.gtouch.sdk.R;

public class ColorPickerBinding extends FragmentBtnHomeLightingBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is reserved for the root, so the twelve view IDs take slots 1 to 12 of the array
        // that mapBindings returns.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cly_btn_lighting_color, 1);
        sViewsWithIds.put(R.id.cly_color_picker, 2);
        sViewsWithIds.put(R.id.tv_color_picker_h, 3);
        sViewsWithIds.put(R.id.hsl_color_picker_h, 4);
        sViewsWithIds.put(R.id.tv_color_picker_h_value, 5);
        sViewsWithIds.put(R.id.tv_color_picker_s, 6);
        sViewsWithIds.put(R.id.hsl_color_picker_s, 7);
        sViewsWithIds.put(R.id.tv_color_picker_s_value, 8);
        sViewsWithIds.put(R.id.tv_color_picker_b, 9);
        sViewsWithIds.put(R.id.hsl_color_picker_b, 10);
        sViewsWithIds.put(R.id.tv_color_picker_b_value, 11);
        sViewsWithIds.put(R.id.rv_color_presets, 12);
    }
    @NonNull
    private final android.widget.ScrollView mboundView0;

    public ColorPickerBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ColorPickerBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the superclass's parameter order, not slot order; for example, the
        // seek bar in slot 10 comes before those in slots 4 and 7. The 0 means no fields are
        // observed.
        super(bindingComponent, root, 0
            , (com.hjq.shape.layout.ShapeConstraintLayout) bindings[1]
            , (com.hjq.shape.layout.ShapeConstraintLayout) bindings[2]
            , (codes.side.andcolorpicker.hsl.HSLColorPickerSeekBar) bindings[10]
            , (codes.side.andcolorpicker.hsl.HSLColorPickerSeekBar) bindings[4]
            , (codes.side.andcolorpicker.hsl.HSLColorPickerSeekBar) bindings[7]
            , (com.hjq.shape.layout.ShapeRecyclerView) bindings[12]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[8]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        // The root's layout tag is cleared first; setRootTag then stores this binding on the root
        // so it can be found from the view.
        setRootTag(root);
        // Field initializers run after super returns, so mDirtyFlags is all ones at this point;
        // invalidateAll narrows it to 0x2 and schedules a first pass.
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
        if (BR.model == variableId) {
            setViewModel((com.zenverex.gtouch.sdk.dev.vm.LightingSettingsV3ViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.zenverex.gtouch.sdk.dev.vm.LightingSettingsV3ViewModel ViewModel) {
        // Only keeps the reference: no dirty bit is set and no rebind is requested, as
        // executeBindings reads nothing from it.
        this.viewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No view here depends on a variable, so a pass just clears the flags, and
            // hasPendingBindings then returns false.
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
