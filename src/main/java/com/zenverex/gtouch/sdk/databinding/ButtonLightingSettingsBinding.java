/*
 * Wraps an inflated button-lighting settings layout in a data-binding object and passes its views
 * to the FragmentBtnLightingBinding parent. A static id table tells ViewDataBinding.mapBindings
 * which slot of a 41-slot array each view goes into. The private constructor casts those slots,
 * passes them up, and marks the binding dirty. With no variables or observed fields, a rebind only
 * clears the dirty flag, so the class mainly holds typed view references.
 */
package com.zenverex.gtouch.sdk.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenverex.gtouch.sdk.R;

public class ButtonLightingSettingsBinding extends FragmentBtnLightingBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the bindings array. Slot 0 is kept for the root, so the
     * values run from 1 to 40 with no gaps.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;
    /**
     * Dirty mask: -1 until the constructor calls invalidateAll, 1 after invalidateAll, and 0 once
     * executeBindings has run. Any non-zero value counts as pending.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Example: lly_abxy_layout goes to slot 1, and the private constructor later reads
        // bindings[1] and casts it to LinearLayout. A slot number changed here must be changed in
        // the matching index below.
        sViewsWithIds.put(R.id.lly_abxy_layout, 1);
        sViewsWithIds.put(R.id.switch_sfl, 2);
        sViewsWithIds.put(R.id.switch_title_tv, 3);
        sViewsWithIds.put(R.id.switch_status_iv, 4);
        sViewsWithIds.put(R.id.switch_bg_iv, 5);
        sViewsWithIds.put(R.id.xbox_sfl, 6);
        sViewsWithIds.put(R.id.xbox_title_tv, 7);
        sViewsWithIds.put(R.id.xbox_status_iv, 8);
        sViewsWithIds.put(R.id.xbox_bg_iv, 9);
        sViewsWithIds.put(R.id.lly_cur_btn_lighting, 10);
        sViewsWithIds.put(R.id.tv_cur_btn_lighting, 11);
        sViewsWithIds.put(R.id.fccv_cur_btn_lighting, 12);
        sViewsWithIds.put(R.id.lly_btn_lighting_presets, 13);
        sViewsWithIds.put(R.id.rv_btn_lighting_presets, 14);
        sViewsWithIds.put(R.id.cly_btn_lighting_color, 15);
        sViewsWithIds.put(R.id.tv_btn_lighting_color, 16);
        sViewsWithIds.put(R.id.tv_sync_abxy, 17);
        sViewsWithIds.put(R.id.cb_sync_abxy, 18);
        sViewsWithIds.put(R.id.tv_btn_a, 19);
        sViewsWithIds.put(R.id.tv_btn_b, 20);
        sViewsWithIds.put(R.id.tv_btn_x, 21);
        sViewsWithIds.put(R.id.tv_btn_y, 22);
        sViewsWithIds.put(R.id.tv_btn_home, 23);
        sViewsWithIds.put(R.id.rg_btn_color, 24);
        sViewsWithIds.put(R.id.rb_btn_a, 25);
        sViewsWithIds.put(R.id.rb_btn_b, 26);
        sViewsWithIds.put(R.id.rb_btn_x, 27);
        sViewsWithIds.put(R.id.rb_btn_y, 28);
        sViewsWithIds.put(R.id.rb_btn_home, 29);
        sViewsWithIds.put(R.id.cly_color_picker, 30);
        sViewsWithIds.put(R.id.tv_color_picker_h, 31);
        sViewsWithIds.put(R.id.hsl_color_picker_h, 32);
        sViewsWithIds.put(R.id.tv_color_picker_h_value, 33);
        sViewsWithIds.put(R.id.tv_color_picker_s, 34);
        sViewsWithIds.put(R.id.hsl_color_picker_s, 35);
        sViewsWithIds.put(R.id.tv_color_picker_s_value, 36);
        sViewsWithIds.put(R.id.tv_color_picker_b, 37);
        sViewsWithIds.put(R.id.hsl_color_picker_b, 38);
        sViewsWithIds.put(R.id.tv_color_picker_b_value, 39);
        sViewsWithIds.put(R.id.rv_color_presets, 40);
    }

    /**
     * Entry point for a root view that is already inflated. The 41 is the array size and must be
     * one more than the largest slot in sViewsWithIds, or reading bindings[40] would fall outside
     * the array.
     */
    public ButtonLightingSettingsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 41, sIncludes, sViewsWithIds));
    }

    /**
     * No observable fields are registered, so every change notice is declined and never causes a
     * rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    /**
     * Holds no variables: any id and value are dropped, and true is returned for each.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    /**
     * Nothing is bound to data, so executing bindings only clears the dirty mask, under the same
     * lock the other mask accessors use.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    /**
     * The mask is set before requestRebind so that the rebind this call schedules finds work
     * pending.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    private ButtonLightingSettingsBinding(DataBindingComponent bindingComponent, View root,
                                          Object[] bindings) {
        // Arguments follow the parent constructor's order, not slot order; for example, the first
        // view passed is bindings[18], the sync checkbox. Two positions receive null, so the
        // matching parent fields are null in this binding. The 0 is the observed-field count,
        // which fits onFieldChange having no cases.
        super(bindingComponent, root, 0
              , (android.widget.CheckBox) bindings[18]
              , (com.hjq.shape.layout.ShapeConstraintLayout) bindings[15]
              , (com.hjq.shape.layout.ShapeConstraintLayout) bindings[30]
              , (com.zenverex.gtouch.sdk.view.FiveColorCircleView) bindings[12]
              , (codes.side.andcolorpicker.hsl.HSLColorPickerSeekBar) bindings[38]
              , (codes.side.andcolorpicker.hsl.HSLColorPickerSeekBar) bindings[32]
              , (codes.side.andcolorpicker.hsl.HSLColorPickerSeekBar) bindings[35]
              , (android.widget.LinearLayout) bindings[1]
              , (com.hjq.shape.layout.ShapeLinearLayout) bindings[13]
              , (com.hjq.shape.layout.ShapeLinearLayout) bindings[10]
              , (com.zenverex.gtouch.sdk.view.CircleRadioButton) bindings[25]
              , (com.zenverex.gtouch.sdk.view.CircleRadioButton) bindings[26]
              , (com.zenverex.gtouch.sdk.view.CircleRadioButton) bindings[29]
              , (com.zenverex.gtouch.sdk.view.CircleRadioButton) bindings[27]
              , (com.zenverex.gtouch.sdk.view.CircleRadioButton) bindings[28]
              , (android.widget.RadioGroup) bindings[24]
              , (androidx.recyclerview.widget.RecyclerView) bindings[14]
              , (com.hjq.shape.layout.ShapeRecyclerView) bindings[40]
              , (android.widget.ImageView) bindings[5]
              , (com.hjq.shape.layout.ShapeFrameLayout) bindings[2]
              , (android.widget.ImageView) bindings[4]
              , (android.widget.TextView) bindings[3]
              , (android.widget.TextView) bindings[19]
              , (android.widget.TextView) bindings[20]
              , (android.widget.TextView) bindings[23]
              , (android.widget.TextView) bindings[16]
              , null
              , (android.widget.TextView) bindings[21]
              , (android.widget.TextView) bindings[22]
              , (android.widget.TextView) bindings[37]
              , (android.widget.TextView) bindings[39]
              , (android.widget.TextView) bindings[31]
              , (android.widget.TextView) bindings[33]
              , (android.widget.TextView) bindings[34]
              , (android.widget.TextView) bindings[36]
              , (android.widget.TextView) bindings[11]
              , (android.widget.TextView) bindings[17]
              , null
              , (android.widget.ImageView) bindings[9]
              , (com.hjq.shape.layout.ShapeFrameLayout) bindings[6]
              , (android.widget.ImageView) bindings[8]
              , (android.widget.TextView) bindings[7]
        );
        // Slot 0 holds the root that mapBindings found, here a ConstraintLayout.
        this.rootView = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag on the root view. setRootTag then stores this binding on root so it can
        // later be looked up from the view.
        this.rootView.setTag(null);
        setRootTag(root);
        // Moves the mask from -1 to 1 and asks for a rebind.
        invalidateAll();
    }

}
