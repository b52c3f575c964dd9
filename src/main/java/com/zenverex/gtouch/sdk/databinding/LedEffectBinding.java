/*
 * Data binding implementation for a scrolling layout whose views are handed to the
 * FragmentLeftRightStripLightingBinding superclass as typed fields. The public constructor runs
 * mapBindings over the root with the static id-to-slot table. The private constructor then casts
 * each slot into the superclass constructor, stores the ScrollView root, tags it and marks the
 * binding dirty. No variables or observed fields are handled here, so the binding cycle only
 * toggles mDirtyFlags: invalidateAll sets it, requestRebind leads to executeBindings which clears
 * it, and hasPendingBindings reports whether it is nonzero.
 */
package com.zenverex.gtouch.sdk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class LedEffectBinding extends com.zenverex.gtouch.sdk.databinding.FragmentLeftRightStripLightingBinding {

    /**
     * No included layouts are bound, so mapBindings receives null for the include table.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array. Slots run from 1 to 27, and slot 0
        // holds the root ScrollView read back in the constructor, which gives the array size 28
        // passed below.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.zenverex.gtouch.sdk.R.id.lly_effect, 1);
        sViewsWithIds.put(com.zenverex.gtouch.sdk.R.id.rv_effect, 2);
        sViewsWithIds.put(com.zenverex.gtouch.sdk.R.id.lly_brightness, 3);
        sViewsWithIds.put(com.zenverex.gtouch.sdk.R.id.hsl_color_picker_b, 4);
        sViewsWithIds.put(com.zenverex.gtouch.sdk.R.id.cly_speed, 5);
        sViewsWithIds.put(com.zenverex.gtouch.sdk.R.id.tv_speed, 6);
        sViewsWithIds.put(com.zenverex.gtouch.sdk.R.id.rsb_speed, 7);
        sViewsWithIds.put(com.zenverex.gtouch.sdk.R.id.lly_color_synchronization, 8);
        sViewsWithIds.put(com.zenverex.gtouch.sdk.R.id.sv_color_synchronization, 9);
        sViewsWithIds.put(com.zenverex.gtouch.sdk.R.id.lly_left_color, 10);
        sViewsWithIds.put(com.zenverex.gtouch.sdk.R.id.hsl_left_color_picker_h, 11);
        sViewsWithIds.put(com.zenverex.gtouch.sdk.R.id.hsl_left_color_picker_s, 12);
        sViewsWithIds.put(com.zenverex.gtouch.sdk.R.id.left_tv_0, 13);
        sViewsWithIds.put(com.zenverex.gtouch.sdk.R.id.left_tv_25, 14);
        sViewsWithIds.put(com.zenverex.gtouch.sdk.R.id.left_tv_50, 15);
        sViewsWithIds.put(com.zenverex.gtouch.sdk.R.id.left_tv_75, 16);
        sViewsWithIds.put(com.zenverex.gtouch.sdk.R.id.left_tv_100, 17);
        sViewsWithIds.put(com.zenverex.gtouch.sdk.R.id.hsl_left_color_picker_b, 18);
        sViewsWithIds.put(com.zenverex.gtouch.sdk.R.id.lly_right_color, 19);
        sViewsWithIds.put(com.zenverex.gtouch.sdk.R.id.hsl_right_color_picker_h, 20);
        sViewsWithIds.put(com.zenverex.gtouch.sdk.R.id.hsl_right_color_picker_s, 21);
        sViewsWithIds.put(com.zenverex.gtouch.sdk.R.id.right_tv_0, 22);
        sViewsWithIds.put(com.zenverex.gtouch.sdk.R.id.right_tv_25, 23);
        sViewsWithIds.put(com.zenverex.gtouch.sdk.R.id.right_tv_50, 24);
        sViewsWithIds.put(com.zenverex.gtouch.sdk.R.id.right_tv_75, 25);
        sViewsWithIds.put(com.zenverex.gtouch.sdk.R.id.right_tv_100, 26);
        sViewsWithIds.put(com.zenverex.gtouch.sdk.R.id.hsl_right_color_picker_b, 27);
    }
    // views
    @NonNull
    private final android.widget.ScrollView scrollRoot;

    public LedEffectBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree and puts every view listed in sViewsWithIds into its
        // slot. For example, R.id.rsb_speed is stored at index 7 and later cast to RangeSeekBar.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }
    private LedEffectBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observable local fields. The cast arguments follow the superclass
        // constructor's parameter order, not slot order: slot 5 (cly_speed) comes first, and slot
        // 18 (hsl_left_color_picker_b) comes third.
        super(bindingComponent, root, 0
            , (com.hjq.shape.layout.ShapeConstraintLayout) bindings[5]
            , (com.zenverex.gtouch.ui.view.range.RangeSeekBar) bindings[4]
            , (codes.side.andcolorpicker.hsl.HSLColorPickerSeekBar) bindings[18]
            , (codes.side.andcolorpicker.hsl.HSLColorPickerSeekBar) bindings[11]
            , (codes.side.andcolorpicker.hsl.HSLColorPickerSeekBar) bindings[12]
            , (codes.side.andcolorpicker.hsl.HSLColorPickerSeekBar) bindings[27]
            , (codes.side.andcolorpicker.hsl.HSLColorPickerSeekBar) bindings[20]
            , (codes.side.andcolorpicker.hsl.HSLColorPickerSeekBar) bindings[21]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (com.hjq.shape.layout.ShapeLinearLayout) bindings[3]
            , (com.hjq.shape.layout.ShapeLinearLayout) bindings[8]
            , (com.hjq.shape.layout.ShapeLinearLayout) bindings[1]
            , (com.hjq.shape.layout.ShapeLinearLayout) bindings[10]
            , (com.hjq.shape.layout.ShapeLinearLayout) bindings[19]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[25]
            , (com.zenverex.gtouch.ui.view.range.RangeSeekBar) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (com.zenverex.gtouch.sdk.view.SwitchView) bindings[9]
            , (android.widget.TextView) bindings[6]
            );
        this.scrollRoot = (android.widget.ScrollView) bindings[0];
        // Clears the tag the inflated root carried for mapBindings. setRootTag then attaches this
        // binding to the root view.
        this.scrollRoot.setTag(null);
        setRootTag(root);
        // Runs after the field initializer has set mDirtyFlags to all ones; it replaces that value
        // with 1 and schedules the first bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // In these methods, every read and write of mDirtyFlags is guarded by this object's
        // monitor.
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
        // Accepts any variable id and value without storing them, and reports true.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // The binding work consists only of clearing the dirty flags. Afterwards,
        // hasPendingBindings returns false until invalidateAll runs again.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
