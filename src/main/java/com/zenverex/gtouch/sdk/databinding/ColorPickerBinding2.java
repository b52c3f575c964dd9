/*
 * Concrete binding for a color-picker screen that maps thirteen views into
 * FragmentBtnHomeLightingBinding and accepts one variable, the lighting view model. The
 * constructor resolves the views once from the sViewsWithIds table, and the root ScrollView sits
 * in slot 0 with its own field. setVariable routes BR.model to setViewModel, which only stores the
 * model. executeBindings reads nothing from the model, so each binding pass just clears
 * mDirtyFlags. hasPendingBindings reports true from construction until the first executeBindings.
 */
package com.zenverex.gtouch.sdk.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenverex.gtouch.sdk.BR;
import com.zenverex.gtouch.sdk.R;
import com.zenverex.gtouch.sdk.dev.vm.LightingSettingsV3ViewModel;

public class ColorPickerBinding2 extends FragmentBtnHomeLightingBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Each entry maps a view id to its index in the bindings array. Indices 1 to 12 are used
        // and 0 is the root, hence the count of 13 passed below.
        sViewsWithIds = new SparseIntArray();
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
    private long mDirtyFlags;
    private final ScrollView mboundView0;

    
    public ColorPickerBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ColorPickerBinding2(DataBindingComponent bindingComponent, View root, 
            Object[] bindings) {
        // The casts follow the superclass parameter order, not slot order. For example, the first
        // seek bar argument is slot 10 (hsl_color_picker_b) and the next is slot 4
        // (hsl_color_picker_h). Changing either order means updating this list to match.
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
        // Assigned here, after super returns; invalidateAll below then replaces -1 with 0x2.
        this.mDirtyFlags = -1L;
        // The root is kept separately because the superclass constructor takes only the twelve
        // id-mapped views.
        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag(null);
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
        // The flag is read under the same lock it is written under, so a flag set on another
        // thread is seen here.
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
        // Any other id returns false to tell the caller this binding does not declare it. A value
        // of the wrong type throws ClassCastException at the cast.
        if (BR.model == variableId) {
            setViewModel((LightingSettingsV3ViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable LightingSettingsV3ViewModel viewModel) {
        // Stores the model without setting a dirty bit or calling requestRebind, so this call
        // schedules no rebind.
        this.viewModel = viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clears every dirty bit; no view reads the view model here.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
