/*
 * Binds a color-and-effect layout to the view fields declared by FragmentStripLightingBinding.
 * mapBindings fills a 14-slot array from the root, with the static table giving slots 5 to 13. The
 * constructor casts each slot and passes it to the superclass in that constructor's parameter
 * order. Slots 3 and 4 are included views, wrapped as SeekBarFiveGearsBinding. There are no
 * variables or observed fields, so a rebind only clears mDirtyFlags.
 */
package com.zenverex.gtouch.sdk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zenverex.gtouch.sdk.R;

public class ColorEffectBinding extends FragmentStripLightingBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @Nullable
    private final com.zenverex.gtouch.sdk.databinding.SeekBarFiveGearsBinding mboundView3;
    @Nullable
    private final com.zenverex.gtouch.sdk.databinding.SeekBarFiveGearsBinding mboundView4;
    // Non-zero while bindings are pending.
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // Slots 0 to 4 are absent from this table, yet the constructor still reads them as the
        // root, two linear layouts and two included views.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.lly_effect, 5);
        sViewsWithIds.put(R.id.rv_effect, 6);
        sViewsWithIds.put(R.id.lly_color, 7);
        sViewsWithIds.put(R.id.hsl_color_picker_h, 8);
        sViewsWithIds.put(R.id.hsl_color_picker_s, 9);
        sViewsWithIds.put(R.id.hsl_color_picker_b, 10);
        sViewsWithIds.put(R.id.cly_speed, 11);
        sViewsWithIds.put(R.id.tv_speed, 12);
        sViewsWithIds.put(R.id.rsb_speed, 13);
    }

    public ColorEffectBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 14 must be at least one more than the highest slot read, since the constructor
        // reads bindings[13].
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ColorEffectBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observed local fields, which leaves onFieldChange nothing to
        // handle. The two null arguments leave those superclass fields null in this binding.
        super(bindingComponent, root, 0
            , (com.hjq.shape.layout.ShapeConstraintLayout) bindings[11]
            , (codes.side.andcolorpicker.hsl.HSLColorPickerSeekBar) bindings[10]
            , (codes.side.andcolorpicker.hsl.HSLColorPickerSeekBar) bindings[8]
            , (codes.side.andcolorpicker.hsl.HSLColorPickerSeekBar) bindings[9]
            , (com.hjq.shape.layout.ShapeLinearLayout) bindings[2]
            , (com.hjq.shape.layout.ShapeLinearLayout) bindings[7]
            , (com.hjq.shape.layout.ShapeLinearLayout) bindings[5]
            , null
            , null
            , (com.hjq.shape.layout.ShapeLinearLayout) bindings[1]
            , (com.zenverex.gtouch.ui.view.range.RangeSeekBar) bindings[13]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.widget.TextView) bindings[12]
            );
        this.llySaturation.setTag(null);
        this.llyBrightness.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // An absent included view gives a null binding field instead of failing, so callers must
        // null-check mboundView3 and mboundView4.
        this.mboundView3 = (bindings[3] != null) ? com.zenverex.gtouch.sdk.databinding.SeekBarFiveGearsBinding.bind((android.view.View) bindings[3]) : null;
        this.mboundView4 = (bindings[4] != null) ? com.zenverex.gtouch.sdk.databinding.SeekBarFiveGearsBinding.bind((android.view.View) bindings[4]) : null;
        setRootTag(root);
        // mDirtyFlags starts at -1, which is already non-zero, so a new binding reports pending
        // work even before this call sets it to 1.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 1L;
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With no expressions to evaluate, running the bindings only resets the flag, under
            // the same lock used by invalidateAll and hasPendingBindings.
            mDirtyFlags = 0;
        }
    }
}
