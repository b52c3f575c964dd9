/*
 * Binds the landscape variant of the left/right strip lighting layout. The subclass fills the
 * parent binding's view fields from an array of 28 slots that mapBindings builds by walking the
 * hierarchy. A static table maps each view id to its slot, and slot 0 holds the root ScrollView.
 * The layout has no binding variables or expressions, so the dirty-flag methods only track whether
 * one rebind is pending: invalidateAll sets a flag and requests a rebind, and executeBindings
 * clears it. All access to the flags happens inside synchronized(this).
 */
package com.zenverex.gtouch.sdk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenverex.gtouch.sdk.R;

/**
 * Adds only the root ScrollView field; every other view field belongs to the parent binding.
 */
public class FragmentLeftRightStripLightingLandBinding extends FragmentLeftRightStripLightingBinding {

    /**
     * Null because the layout includes no other layouts with their own bindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps resource ids to slot numbers in the bindings array that mapBindings fills.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Built once when the class loads, and shared read-only by every instance.
        sViewsWithIds = new android.util.SparseIntArray();
        // For example, the view with id lly_effect lands in bindings[1], which the private
        // constructor casts to ShapeLinearLayout and passes on to the parent binding.
        sViewsWithIds.put(R.id.lly_effect, 1);
        sViewsWithIds.put(R.id.rv_effect, 2);
        sViewsWithIds.put(R.id.lly_brightness, 3);
        sViewsWithIds.put(R.id.hsl_color_picker_b, 4);
        sViewsWithIds.put(R.id.cly_speed, 5);
        sViewsWithIds.put(R.id.tv_speed, 6);
        sViewsWithIds.put(R.id.rsb_speed, 7);
        sViewsWithIds.put(R.id.lly_color_synchronization, 8);
        sViewsWithIds.put(R.id.sv_color_synchronization, 9);
        sViewsWithIds.put(R.id.lly_left_color, 10);
        sViewsWithIds.put(R.id.hsl_left_color_picker_h, 11);
        sViewsWithIds.put(R.id.hsl_left_color_picker_s, 12);
        sViewsWithIds.put(R.id.left_tv_0, 13);
        sViewsWithIds.put(R.id.left_tv_25, 14);
        sViewsWithIds.put(R.id.left_tv_50, 15);
        sViewsWithIds.put(R.id.left_tv_75, 16);
        sViewsWithIds.put(R.id.left_tv_100, 17);
        sViewsWithIds.put(R.id.hsl_left_color_picker_b, 18);
        sViewsWithIds.put(R.id.lly_right_color, 19);
        sViewsWithIds.put(R.id.hsl_right_color_picker_h, 20);
        sViewsWithIds.put(R.id.hsl_right_color_picker_s, 21);
        sViewsWithIds.put(R.id.right_tv_0, 22);
        sViewsWithIds.put(R.id.right_tv_25, 23);
        sViewsWithIds.put(R.id.right_tv_50, 24);
        sViewsWithIds.put(R.id.right_tv_75, 25);
        sViewsWithIds.put(R.id.right_tv_100, 26);
        sViewsWithIds.put(R.id.hsl_right_color_picker_b, 27);
    }
    // views
    @NonNull
    private final android.widget.ScrollView scrollRoot;

    public FragmentLeftRightStripLightingLandBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 28 covers slot 0 for the root plus slots 1 to 27 from the table; a new table
        // entry needs a larger count, or its slot falls outside the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }
    private FragmentLeftRightStripLightingLandBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local fields, since nothing observable is tracked, which matches onFieldChange
        // always returning false.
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
        // Slot 0 is the root, which mapBindings stores without a table entry.
        this.scrollRoot = (android.widget.ScrollView) bindings[0];
        // Clears the tag that mapBindings read while walking the hierarchy, so it does not stay on
        // the view.
        this.scrollRoot.setTag(null);
        // Stores this binding on the root view so it can later be found again from that view.
        setRootTag(root);
        // Runs last, after every field is assigned, and schedules the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag this class uses; setting it marks one full rebind as
                // pending.
                mDirtyFlags = 0x1L;
        }
        // Asks the base class to schedule executeBindings.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any non-zero value means invalidateAll has run since the last executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable is stored, and the method returns true for every id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, since there are no observable fields whose changes would need a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // With no expressions to evaluate, a binding pass only clears the flags, which makes
        // hasPendingBindings false again.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
