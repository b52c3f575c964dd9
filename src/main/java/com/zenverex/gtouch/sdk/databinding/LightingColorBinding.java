/*
 * Binds the views of a lighting color screen that declares no data variables, filling
 * FullyChargedFrameLightingBinding's view fields. The constructor maps the inflated tree into a
 * 41-slot array using the id table. It then casts each slot to the type the superclass expects and
 * passes them in that constructor's parameter order, with null for three parameters this layout
 * has no view for. Pending-rebind state lives in mDirtyFlags: invalidateAll sets it,
 * hasPendingBindings reads it and executeBindings clears it, since there is nothing to bind.
 */
package com.zenverex.gtouch.sdk.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenverex.gtouch.sdk.R;

public class LightingColorBinding extends FullyChargedFrameLightingBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Ids map to slots 1 through 40, and each slot is used once below. Slot 0 is left for the
     * root, so the array needs 41 entries.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.title_bar, 1);
        sViewsWithIds.put(R.id.resetTv, 2);
        sViewsWithIds.put(R.id.slContentRoot, 3);
        sViewsWithIds.put(R.id.lly_effect, 4);
        sViewsWithIds.put(R.id.rv_effect, 5);
        sViewsWithIds.put(R.id.tvTitle, 6);
        sViewsWithIds.put(R.id.ivAddFrame, 7);
        sViewsWithIds.put(R.id.rv_color_frame, 8);
        sViewsWithIds.put(R.id.ivDeleteFrame, 9);
        sViewsWithIds.put(R.id.cly_btn_lighting_color, 10);
        sViewsWithIds.put(R.id.tv_btn_lighting_color, 11);
        sViewsWithIds.put(R.id.cb_sync_lighting_color, 12);
        sViewsWithIds.put(R.id.tv_btn_a, 13);
        sViewsWithIds.put(R.id.tv_btn_b, 14);
        sViewsWithIds.put(R.id.tv_btn_x, 15);
        sViewsWithIds.put(R.id.tv_btn_y, 16);
        sViewsWithIds.put(R.id.tv_btn_home, 17);
        sViewsWithIds.put(R.id.rg_lighting_color, 18);
        sViewsWithIds.put(R.id.rb_light_upper_left, 19);
        sViewsWithIds.put(R.id.rb_light_lower_left, 20);
        sViewsWithIds.put(R.id.rb_light_upper_right, 21);
        sViewsWithIds.put(R.id.rb_light_lower_right, 22);
        sViewsWithIds.put(R.id.rb_light_home, 23);
        sViewsWithIds.put(R.id.cly_color_picker, 24);
        sViewsWithIds.put(R.id.tv_color_picker_h, 25);
        sViewsWithIds.put(R.id.hsl_color_picker_h, 26);
        sViewsWithIds.put(R.id.tv_color_picker_h_value, 27);
        sViewsWithIds.put(R.id.tv_color_picker_s, 28);
        sViewsWithIds.put(R.id.hsl_color_picker_s, 29);
        sViewsWithIds.put(R.id.tv_color_picker_s_value, 30);
        sViewsWithIds.put(R.id.tv_color_picker_b, 31);
        sViewsWithIds.put(R.id.hsl_color_picker_b, 32);
        sViewsWithIds.put(R.id.tv_color_picker_b_value, 33);
        sViewsWithIds.put(R.id.rv_color_presets, 34);
        sViewsWithIds.put(R.id.light_seekBar_sl, 35);
        sViewsWithIds.put(R.id.rsbLightingBrightness, 36);
        sViewsWithIds.put(R.id.speed_seekBar_sl, 37);
        sViewsWithIds.put(R.id.rsbLightingEffectSpeed, 38);
        sViewsWithIds.put(R.id.rsb_curr_speed_tv, 39);
        sViewsWithIds.put(R.id.rsb_max_speed_tv, 40);
    }
    @NonNull
    private final LinearLayout mRootLayout;

    public LightingColorBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 41 slots: the 40 listed ids plus the root at 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 41, sIncludes, sViewsWithIds));
    }
    private LightingColorBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order. For example, the
        // rb_light_home view sits in slot 23 and goes in as the first CircleRadioButton. The three
        // null arguments leave those superclass fields null on this binding, and slots 24, 35 and
        // 37 go in as plain View. The leading 0 means no observed fields. Adding or moving an
        // argument means changing the superclass constructor to match.
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[12]
            , (com.hjq.shape.layout.ShapeConstraintLayout) bindings[10]
            , (android.view.View) bindings[24]
            , (codes.side.andcolorpicker.hsl.HSLColorPickerSeekBar) bindings[32]
            , (codes.side.andcolorpicker.hsl.HSLColorPickerSeekBar) bindings[26]
            , (codes.side.andcolorpicker.hsl.HSLColorPickerSeekBar) bindings[29]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[9]
            , null
            , (android.view.View) bindings[35]
            , null
            , (com.hjq.shape.layout.ShapeLinearLayout) bindings[4]
            , null
            , (com.zenverex.gtouch.sdk.view.CircleRadioButton) bindings[23]
            , (com.zenverex.gtouch.sdk.view.CircleRadioButton) bindings[20]
            , (com.zenverex.gtouch.sdk.view.CircleRadioButton) bindings[22]
            , (com.zenverex.gtouch.sdk.view.CircleRadioButton) bindings[19]
            , (com.zenverex.gtouch.sdk.view.CircleRadioButton) bindings[21]
            , (android.widget.TextView) bindings[2]
            , (android.widget.RadioGroup) bindings[18]
            , (android.widget.TextView) bindings[39]
            , (com.zenverex.gtouch.ui.view.range.RangeSeekBar) bindings[36]
            , (com.zenverex.gtouch.ui.view.range.RangeSeekBar) bindings[38]
            , (android.widget.TextView) bindings[40]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (com.hjq.shape.layout.ShapeRecyclerView) bindings[34]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (androidx.core.widget.NestedScrollView) bindings[3]
            , (android.view.View) bindings[37]
            , (com.zenverex.gtouch.sdk.view.titlebar.TitleBar) bindings[1]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[6]
            );
        // Slot 0 is the root, which has no id entry; a root that is not a LinearLayout makes this
        // cast throw.
        this.mRootLayout = (android.widget.LinearLayout) bindings[0];
        this.mRootLayout.setTag(null);
        // Stores this binding on the root view so it can later be found from the view.
        setRootTag(root);
        // Ends construction with a pending rebind requested.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only one flag bit is used, and any nonzero value means a rebind is pending. The
                // field starts with all bits set, so hasPendingBindings reports true even before
                // this call.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The lock matches the one the writers take, so a change made on another thread is
            // seen here.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist, so any id is accepted and the value is not stored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so no change is handled and false tells the caller nothing
        // needs rebinding.
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With nothing to bind, running bindings only clears the pending state.
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffff_ffffffffL;
}
