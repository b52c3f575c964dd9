/*
 * Binds a layout whose root is a LinearLayout with 43 views that have ids to the fields of
 * FullyChargedFrameLightingBinding. Among them are HSLColorPickerSeekBars, CircleRadioButtons, a
 * RadioGroup, RecyclerViews, RangeSeekBars and a NestedScrollView. mapBindings resolves the tree
 * into slots through the static id table, and the private constructor casts those slots in the
 * superclass's parameter order. Without variables or expressions, binding reduces to setting and
 * clearing mDirtyFlags under the instance lock.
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

public class RecoveryController extends FullyChargedFrameLightingBinding  {

    /**
     * Null because no other binding layouts are included.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view resource id to a bindings-array index from 1 to 43; index 0 is kept for the
     * root, which gives the 44 slots requested from mapBindings.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.title_bar, 1);
        sViewsWithIds.put(R.id.resetTv, 2);
        sViewsWithIds.put(R.id.slContentRoot, 3);
        sViewsWithIds.put(R.id.lly_response_curve, 4);
        sViewsWithIds.put(R.id.layoutFrame, 5);
        sViewsWithIds.put(R.id.tvTitle, 6);
        sViewsWithIds.put(R.id.ivAddFrame, 7);
        sViewsWithIds.put(R.id.rv_color_frame, 8);
        sViewsWithIds.put(R.id.ivDeleteFrame, 9);
        sViewsWithIds.put(R.id.lly_effect, 10);
        sViewsWithIds.put(R.id.rv_effect, 11);
        sViewsWithIds.put(R.id.cly_btn_lighting_color, 12);
        sViewsWithIds.put(R.id.tv_btn_lighting_color, 13);
        sViewsWithIds.put(R.id.cb_sync_lighting_color, 14);
        sViewsWithIds.put(R.id.cly_color_picker, 15);
        sViewsWithIds.put(R.id.tv_btn_a, 16);
        sViewsWithIds.put(R.id.tv_btn_b, 17);
        sViewsWithIds.put(R.id.tv_btn_x, 18);
        sViewsWithIds.put(R.id.tv_btn_y, 19);
        sViewsWithIds.put(R.id.tv_btn_home, 20);
        sViewsWithIds.put(R.id.rg_lighting_color, 21);
        sViewsWithIds.put(R.id.rb_light_upper_left, 22);
        sViewsWithIds.put(R.id.rb_light_lower_left, 23);
        sViewsWithIds.put(R.id.rb_light_upper_right, 24);
        sViewsWithIds.put(R.id.rb_light_lower_right, 25);
        sViewsWithIds.put(R.id.rb_light_home, 26);
        sViewsWithIds.put(R.id.tv_color_picker_h, 27);
        sViewsWithIds.put(R.id.hsl_color_picker_h, 28);
        sViewsWithIds.put(R.id.tv_color_picker_h_value, 29);
        sViewsWithIds.put(R.id.tv_color_picker_s, 30);
        sViewsWithIds.put(R.id.hsl_color_picker_s, 31);
        sViewsWithIds.put(R.id.tv_color_picker_s_value, 32);
        sViewsWithIds.put(R.id.tv_color_picker_b, 33);
        sViewsWithIds.put(R.id.hsl_color_picker_b, 34);
        sViewsWithIds.put(R.id.tv_color_picker_b_value, 35);
        sViewsWithIds.put(R.id.rv_color_presets, 36);
        sViewsWithIds.put(R.id.light_seekBar_sl, 37);
        sViewsWithIds.put(R.id.rsbLightingBrightness, 38);
        sViewsWithIds.put(R.id.speed_seekBar_sl, 39);
        sViewsWithIds.put(R.id.rsbLightingEffectSpeed, 40);
        sViewsWithIds.put(R.id.rsb_curr_speed_tv, 41);
        sViewsWithIds.put(R.id.rsb_max_speed_tv, 42);
        // Slot 43 is the highest index, so adding a view here means raising the slot count passed
        // to mapBindings and adding its cast to the super call.
        sViewsWithIds.put(R.id.lly_, 43);
    }

    /**
     * Starts at -1L, so a new binding reports pending work before invalidateAll narrows it to 0x1.
     */
    private long mDirtyFlags = -1L;

    @NonNull
    private final LinearLayout rootLayout;


    public RecoveryController(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // One walk of the view tree fills a 44-element array from the id table before the private
        // constructor runs.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 44, sIncludes, sViewsWithIds));
    }

    private RecoveryController(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts are listed in the superclass parameter order, so the first argument is
        // bindings[14], the CheckBox; the 0 is the number of observable local fields.
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[14]
            , (com.hjq.shape.layout.ShapeConstraintLayout) bindings[12]
            , (android.view.View) bindings[15]
            , (codes.side.andcolorpicker.hsl.HSLColorPickerSeekBar) bindings[34]
            , (codes.side.andcolorpicker.hsl.HSLColorPickerSeekBar) bindings[28]
            , (codes.side.andcolorpicker.hsl.HSLColorPickerSeekBar) bindings[31]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[9]
            , (com.hjq.shape.layout.ShapeConstraintLayout) bindings[5]
            , (android.view.View) bindings[37]
            , (com.hjq.shape.layout.ShapeLinearLayout) bindings[43]
            , (com.hjq.shape.layout.ShapeLinearLayout) bindings[10]
            , (com.hjq.shape.layout.ShapeLinearLayout) bindings[4]
            , (com.zenverex.gtouch.sdk.view.CircleRadioButton) bindings[26]
            , (com.zenverex.gtouch.sdk.view.CircleRadioButton) bindings[23]
            , (com.zenverex.gtouch.sdk.view.CircleRadioButton) bindings[25]
            , (com.zenverex.gtouch.sdk.view.CircleRadioButton) bindings[22]
            , (com.zenverex.gtouch.sdk.view.CircleRadioButton) bindings[24]
            , (android.widget.TextView) bindings[2]
            , (android.widget.RadioGroup) bindings[21]
            , (android.widget.TextView) bindings[41]
            , (com.zenverex.gtouch.ui.view.range.RangeSeekBar) bindings[38]
            , (com.zenverex.gtouch.ui.view.range.RangeSeekBar) bindings[40]
            , (android.widget.TextView) bindings[42]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (com.hjq.shape.layout.ShapeRecyclerView) bindings[36]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (androidx.core.widget.NestedScrollView) bindings[3]
            , (android.view.View) bindings[39]
            , (com.zenverex.gtouch.sdk.view.titlebar.TitleBar) bindings[1]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[6]
            );
        // The root LinearLayout sits in slot 0 without an entry in sViewsWithIds.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the root's binding tag; setRootTag then ties this binding to the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Schedules the first pass, and hasPendingBindings stays true until it has run.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reads under the lock that invalidateAll and executeBindings also hold when writing
            // the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for every variableId even though nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces every other bit with 0x1 before requestRebind schedules a pass.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Never reports a change, as no observable fields were registered.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The pass has no expressions, so clearing the flags is all it does.
            mDirtyFlags = 0;
        }
    }
}
