/*
 * Concrete binding for the button-lighting layout, built on FragmentBtnLightingBinding. The static
 * sViewsWithIds table gives each view id a slot from 1 to 42. The public constructor passes that
 * table to mapBindings, which walks the root and fills a 43-element array whose slot 0 is the root
 * ConstraintLayout. The private constructor casts each slot to the type the superclass expects, in
 * the superclass's parameter order, which is not slot order. No variables or observable fields are
 * bound: executeBindings only clears the dirty flags, and invalidateAll sets one bit and requests
 * a rebind that does exactly that.
 */
package com.zenverex.gtouch.sdk.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zenverex.gtouch.sdk.R;

public class ButtonLightingSettingsBinding2 extends FragmentBtnLightingBinding {

    /**
     * No included sub-layouts, so mapBindings has nothing to merge from other layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps a view's resource id to its index in the bindings array; each index must be unique, at
     * least 1 and below the 43 passed to mapBindings.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // For example, R.id.cb_sync_abxy maps to 18, so bindings[18] is cast to CheckBox and
        // becomes the superclass's first view argument. Adding a view means a new slot, a larger
        // count and a new constructor argument.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.lly_abxy_layout, 1);
        sViewsWithIds.put(R.id.switch_sfl, 2);
        sViewsWithIds.put(R.id.switch_title_tv, 3);
        sViewsWithIds.put(R.id.switch_status_iv, 4);
        sViewsWithIds.put(R.id.switch_bg_iv, 5);
        sViewsWithIds.put(R.id.xbox_sfl, 6);
        sViewsWithIds.put(R.id.xbox_title_tv, 7);
        sViewsWithIds.put(R.id.xbox_status_iv, 8);
        sViewsWithIds.put(R.id.xbox_bg_iv, 9);
        sViewsWithIds.put(R.id.tv_cur_btn_lighting, 10);
        sViewsWithIds.put(R.id.fccv_cur_btn_lighting, 11);
        sViewsWithIds.put(R.id.v_dividers_btn_lighting, 12);
        sViewsWithIds.put(R.id.tv_btn_lighting_presets, 13);
        sViewsWithIds.put(R.id.rv_btn_lighting_presets, 14);
        sViewsWithIds.put(R.id.cly_btn_lighting_color, 15);
        sViewsWithIds.put(R.id.tv_btn_lighting_color, 16);
        sViewsWithIds.put(R.id.tv_sync_abxy, 17);
        sViewsWithIds.put(R.id.cb_sync_abxy, 18);
        sViewsWithIds.put(R.id.cly_color_picker, 19);
        sViewsWithIds.put(R.id.tv_btn_a, 20);
        sViewsWithIds.put(R.id.tv_btn_b, 21);
        sViewsWithIds.put(R.id.tv_btn_x, 22);
        sViewsWithIds.put(R.id.tv_btn_y, 23);
        sViewsWithIds.put(R.id.tv_btn_home, 24);
        sViewsWithIds.put(R.id.rg_btn_color, 25);
        sViewsWithIds.put(R.id.rb_btn_a, 26);
        sViewsWithIds.put(R.id.rb_btn_b, 27);
        sViewsWithIds.put(R.id.rb_btn_x, 28);
        sViewsWithIds.put(R.id.rb_btn_y, 29);
        sViewsWithIds.put(R.id.rb_btn_home, 30);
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
        sViewsWithIds.put(R.id.lly_cur_btn_lighting, 41);
        sViewsWithIds.put(R.id.lly_btn_lighting_presets, 42);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    // StateField
    private long mDirtyFlags = -1L;

    public ButtonLightingSettingsBinding2(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 43 covers slot 0 for the root plus the 42 entries registered in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 43, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        // Every access to mDirtyFlags in this class holds the instance lock, so clearing flags
        // here cannot interleave with invalidateAll or hasPendingBindings.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // The flags start at -1 with all bits set, so a fresh binding reports pending work
            // until its first executeBindings sets them to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 0 is used because nothing else is tracked; any nonzero value keeps
            // hasPendingBindings true until the rebind runs.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int index, Object localFieldObj, int fieldId) {
        // The local field count is 0, so no observable field can report a change.
        return false;
    }


    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for every variableId and stores nothing, so views are unchanged whatever
        // value is passed.
        return true;
    }

    private ButtonLightingSettingsBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the local field count. The casts follow the superclass parameter order,
        // starting with 18, 15 and 19, and a slot paired with the wrong type throws
        // ClassCastException here.
        super(bindingComponent, root, 0
                , (android.widget.CheckBox) bindings[18]
                , (com.hjq.shape.layout.ShapeConstraintLayout) bindings[15]
                , (com.hjq.shape.layout.ShapeConstraintLayout) bindings[19]
                , (com.zenverex.gtouch.sdk.view.FiveColorCircleView) bindings[11]
                , (codes.side.andcolorpicker.hsl.HSLColorPickerSeekBar) bindings[38]
                , (codes.side.andcolorpicker.hsl.HSLColorPickerSeekBar) bindings[32]
                , (codes.side.andcolorpicker.hsl.HSLColorPickerSeekBar) bindings[35]
                , (android.widget.LinearLayout) bindings[1]
                , (com.hjq.shape.layout.ShapeLinearLayout) bindings[42]
                , (com.hjq.shape.layout.ShapeLinearLayout) bindings[41]
                , (com.zenverex.gtouch.sdk.view.CircleRadioButton) bindings[26]
                , (com.zenverex.gtouch.sdk.view.CircleRadioButton) bindings[27]
                , (com.zenverex.gtouch.sdk.view.CircleRadioButton) bindings[30]
                , (com.zenverex.gtouch.sdk.view.CircleRadioButton) bindings[28]
                , (com.zenverex.gtouch.sdk.view.CircleRadioButton) bindings[29]
                , (android.widget.RadioGroup) bindings[25]
                , (androidx.recyclerview.widget.RecyclerView) bindings[14]
                , (com.hjq.shape.layout.ShapeRecyclerView) bindings[40]
                , (android.widget.ImageView) bindings[5]
                , (com.hjq.shape.layout.ShapeFrameLayout) bindings[2]
                , (android.widget.ImageView) bindings[4]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[20]
                , (android.widget.TextView) bindings[21]
                , (android.widget.TextView) bindings[24]
                , (android.widget.TextView) bindings[16]
                , (android.widget.TextView) bindings[13]
                , (android.widget.TextView) bindings[22]
                , (android.widget.TextView) bindings[23]
                , (android.widget.TextView) bindings[37]
                , (android.widget.TextView) bindings[39]
                , (android.widget.TextView) bindings[31]
                , (android.widget.TextView) bindings[33]
                , (android.widget.TextView) bindings[34]
                , (android.widget.TextView) bindings[36]
                , (android.widget.TextView) bindings[10]
                , (android.widget.TextView) bindings[17]
                , (com.hjq.shape.view.ShapeView) bindings[12]
                , (android.widget.ImageView) bindings[9]
                , (com.hjq.shape.layout.ShapeFrameLayout) bindings[6]
                , (android.widget.ImageView) bindings[8]
                , (android.widget.TextView) bindings[7]
        );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The root's tag is cleared after mapping, and setRootTag then records this binding on the
        // root so it can be looked up from the view later.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules the first binding pass, which clears the flags.
        invalidateAll();
    }

}
