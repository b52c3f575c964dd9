/*
 * Data binding implementation for a lighting settings screen rooted in a LinearLayout, feeding 48
 * mapped views to the FrameLightingSettingBinding superclass. Construction runs the public
 * constructor, then mapBindings over the root using the id table, then the private constructor
 * casting slots into the superclass arguments, then root tagging, then invalidateAll. After that,
 * the only state is mDirtyFlags: invalidateAll sets it to 1 and schedules a rebind,
 * executeBindings clears it, and hasPendingBindings reports any nonzero value. Variables are
 * accepted and ignored, and no observable fields are tracked.
 */
package com.zenverex.gtouch.sdk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class LightingSettingsBinding2 extends com.zenverex.gtouch.sdk.databinding.FrameLightingSettingBinding {

    /**
     * Null because no included layouts are bound; mapBindings receives it unchanged.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Each id gets a fixed slot from 1 to 48 in the bindings array, leaving slot 0 for the
        // root LinearLayout. The slot numbers, not the table order, link a view to its constructor
        // argument.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.zenverex.gtouch.sdk.R.id.title_bar, 1);
        sViewsWithIds.put(com.zenverex.gtouch.sdk.R.id.resetTv, 2);
        sViewsWithIds.put(com.zenverex.gtouch.sdk.R.id.slContentRoot, 3);
        sViewsWithIds.put(com.zenverex.gtouch.sdk.R.id.lly_response_curve, 4);
        sViewsWithIds.put(com.zenverex.gtouch.sdk.R.id.srg_config_slot, 5);
        sViewsWithIds.put(com.zenverex.gtouch.sdk.R.id.srb_config_slot_1, 6);
        sViewsWithIds.put(com.zenverex.gtouch.sdk.R.id.srb_config_slot_2, 7);
        sViewsWithIds.put(com.zenverex.gtouch.sdk.R.id.srb_config_slot_3, 8);
        sViewsWithIds.put(com.zenverex.gtouch.sdk.R.id.srb_config_slot_4, 9);
        sViewsWithIds.put(com.zenverex.gtouch.sdk.R.id.lly_effect, 10);
        sViewsWithIds.put(com.zenverex.gtouch.sdk.R.id.rv_effect, 11);
        sViewsWithIds.put(com.zenverex.gtouch.sdk.R.id.tvTitle, 12);
        sViewsWithIds.put(com.zenverex.gtouch.sdk.R.id.ivAddFrame, 13);
        sViewsWithIds.put(com.zenverex.gtouch.sdk.R.id.rv_color_frame, 14);
        sViewsWithIds.put(com.zenverex.gtouch.sdk.R.id.ivDeleteFrame, 15);
        sViewsWithIds.put(com.zenverex.gtouch.sdk.R.id.cly_btn_lighting_color, 16);
        sViewsWithIds.put(com.zenverex.gtouch.sdk.R.id.tv_btn_lighting_color, 17);
        sViewsWithIds.put(com.zenverex.gtouch.sdk.R.id.cb_sync_lighting_color, 18);
        sViewsWithIds.put(com.zenverex.gtouch.sdk.R.id.tv_btn_a, 19);
        sViewsWithIds.put(com.zenverex.gtouch.sdk.R.id.tv_btn_b, 20);
        sViewsWithIds.put(com.zenverex.gtouch.sdk.R.id.tv_btn_x, 21);
        sViewsWithIds.put(com.zenverex.gtouch.sdk.R.id.tv_btn_y, 22);
        sViewsWithIds.put(com.zenverex.gtouch.sdk.R.id.tv_btn_home, 23);
        sViewsWithIds.put(com.zenverex.gtouch.sdk.R.id.rg_lighting_color, 24);
        sViewsWithIds.put(com.zenverex.gtouch.sdk.R.id.rb_light_upper_left, 25);
        sViewsWithIds.put(com.zenverex.gtouch.sdk.R.id.rb_light_lower_left, 26);
        sViewsWithIds.put(com.zenverex.gtouch.sdk.R.id.rb_light_upper_right, 27);
        sViewsWithIds.put(com.zenverex.gtouch.sdk.R.id.rb_light_lower_right, 28);
        sViewsWithIds.put(com.zenverex.gtouch.sdk.R.id.rb_light_home, 29);
        sViewsWithIds.put(com.zenverex.gtouch.sdk.R.id.cly_color_picker, 30);
        sViewsWithIds.put(com.zenverex.gtouch.sdk.R.id.tv_color_picker_h, 31);
        sViewsWithIds.put(com.zenverex.gtouch.sdk.R.id.hsl_color_picker_h, 32);
        sViewsWithIds.put(com.zenverex.gtouch.sdk.R.id.tv_color_picker_h_value, 33);
        sViewsWithIds.put(com.zenverex.gtouch.sdk.R.id.tv_color_picker_s, 34);
        sViewsWithIds.put(com.zenverex.gtouch.sdk.R.id.hsl_color_picker_s, 35);
        sViewsWithIds.put(com.zenverex.gtouch.sdk.R.id.tv_color_picker_s_value, 36);
        sViewsWithIds.put(com.zenverex.gtouch.sdk.R.id.tv_color_picker_b, 37);
        sViewsWithIds.put(com.zenverex.gtouch.sdk.R.id.hsl_color_picker_b, 38);
        sViewsWithIds.put(com.zenverex.gtouch.sdk.R.id.tv_color_picker_b_value, 39);
        sViewsWithIds.put(com.zenverex.gtouch.sdk.R.id.rv_color_presets, 40);
        sViewsWithIds.put(com.zenverex.gtouch.sdk.R.id.light_seekBar_sl, 41);
        // rsbLightingBrightness and rsbLightingEffectSpeed, at slots 42 and 44, are both cast to
        // RangeSeekBar in the constructor.
        sViewsWithIds.put(com.zenverex.gtouch.sdk.R.id.rsbLightingBrightness, 42);
        sViewsWithIds.put(com.zenverex.gtouch.sdk.R.id.speed_seekBar_sl, 43);
        sViewsWithIds.put(com.zenverex.gtouch.sdk.R.id.rsbLightingEffectSpeed, 44);
        sViewsWithIds.put(com.zenverex.gtouch.sdk.R.id.rsb_curr_speed_tv, 45);
        sViewsWithIds.put(com.zenverex.gtouch.sdk.R.id.rsb_max_speed_tv, 46);
        sViewsWithIds.put(com.zenverex.gtouch.sdk.R.id.lly_fully_charged_lighting, 47);
        sViewsWithIds.put(com.zenverex.gtouch.sdk.R.id.iv_fully_charged_lighting_setting, 48);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public LightingSettingsBinding2(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 49 is the array size: slot 0 plus the 48 ids above. Adding an id to the table
        // therefore means raising this count and adding a matching cast argument.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 49, sIncludes, sViewsWithIds));
    }
    private LightingSettingsBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass constructor's parameter order. For example,
        // R.id.cb_sync_lighting_color maps to slot 18, and bindings[18] cast to CheckBox is the
        // first view argument after the 0 that counts observable fields. The two null arguments
        // leave those superclass fields null for this layout, so callers must not rely on them.
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[18]
            , (com.hjq.shape.layout.ShapeConstraintLayout) bindings[16]
            , (com.hjq.shape.layout.ShapeConstraintLayout) bindings[30]
            , (codes.side.andcolorpicker.hsl.HSLColorPickerSeekBar) bindings[38]
            , (codes.side.andcolorpicker.hsl.HSLColorPickerSeekBar) bindings[32]
            , (codes.side.andcolorpicker.hsl.HSLColorPickerSeekBar) bindings[35]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[48]
            , null
            , (com.hjq.shape.layout.ShapeLinearLayout) bindings[41]
            , null
            , (com.hjq.shape.layout.ShapeLinearLayout) bindings[10]
            , (com.hjq.shape.layout.ShapeLinearLayout) bindings[47]
            , (com.hjq.shape.layout.ShapeLinearLayout) bindings[4]
            , (com.zenverex.gtouch.sdk.view.CircleRadioButton) bindings[29]
            , (com.zenverex.gtouch.sdk.view.CircleRadioButton) bindings[26]
            , (com.zenverex.gtouch.sdk.view.CircleRadioButton) bindings[28]
            , (com.zenverex.gtouch.sdk.view.CircleRadioButton) bindings[25]
            , (com.zenverex.gtouch.sdk.view.CircleRadioButton) bindings[27]
            , (android.widget.TextView) bindings[2]
            , (android.widget.RadioGroup) bindings[24]
            , (android.widget.TextView) bindings[45]
            , (com.zenverex.gtouch.ui.view.range.RangeSeekBar) bindings[42]
            , (com.zenverex.gtouch.ui.view.range.RangeSeekBar) bindings[44]
            , (android.widget.TextView) bindings[46]
            , (androidx.recyclerview.widget.RecyclerView) bindings[14]
            , (com.hjq.shape.layout.ShapeRecyclerView) bindings[40]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (androidx.core.widget.NestedScrollView) bindings[3]
            , (com.hjq.shape.layout.ShapeLinearLayout) bindings[43]
            , (android.widget.RadioButton) bindings[6]
            , (android.widget.RadioButton) bindings[7]
            , (android.widget.RadioButton) bindings[8]
            , (android.widget.RadioButton) bindings[9]
            , (android.widget.RadioGroup) bindings[5]
            , (com.zenverex.gtouch.sdk.view.titlebar.TitleBar) bindings[1]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[12]
            );
        // Slot 0 holds the root, which must be a LinearLayout for this cast to succeed.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the tag used to find the root during mapping; setRootTag then ties this binding
        // to root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Field initialization has already put all ones in mDirtyFlags; this call replaces that
        // with 1 and schedules the first, empty bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // In these methods, mDirtyFlags is read and written only under this object's lock, so an
        // invalidate and a binding pass cannot interleave their updates.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // requestRebind schedules a later pass that calls executeBindings, which resets the flag
        // to 0.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending. For example, right after construction the value is 1,
            // and this returns true until executeBindings runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Every variable id is reported as set, although nothing is stored and nothing is rebound.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false means no observed field change can mark the binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is written to views; the pass only clears the dirty state so that
            // hasPendingBindings turns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
