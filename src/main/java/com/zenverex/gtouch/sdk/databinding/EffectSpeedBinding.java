/*
 * Binds the views of a strip-lighting effect screen that has no data variables. The constructor
 * maps the inflated tree into a 16-slot array and hands most slots to the
 * FragmentStripLightingBinding constructor. It also wraps two included seek-bar layouts in
 * SeekBarFiveGearsBinding. The dirty-flag methods only track whether a rebind is pending, and
 * construction ends with invalidateAll, so a first rebind is requested every time.
 */
package com.zenverex.gtouch.sdk.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenverex.gtouch.sdk.R;

public class EffectSpeedBinding extends FragmentStripLightingBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.lly_effect, 5);
        sViewsWithIds.put(R.id.rv_effect, 6);
        sViewsWithIds.put(R.id.lly_left, 7);
        sViewsWithIds.put(R.id.lly_color, 8);
        sViewsWithIds.put(R.id.hsl_color_picker_h, 9);
        sViewsWithIds.put(R.id.hsl_color_picker_b, 10);
        sViewsWithIds.put(R.id.lly_right, 11);
        sViewsWithIds.put(R.id.hsl_color_picker_s, 12);
        sViewsWithIds.put(R.id.cly_speed, 13);
        sViewsWithIds.put(R.id.tv_speed, 14);
        sViewsWithIds.put(R.id.rsb_speed, 15);
    }
    @Nullable
    private final com.zenverex.gtouch.sdk.databinding.SeekBarFiveGearsBinding mIncludeLeft;
    @Nullable
    private final com.zenverex.gtouch.sdk.databinding.SeekBarFiveGearsBinding mIncludeRight;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mRootLayout;

    public EffectSpeedBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 is the slot count, one past 15, the highest index in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private EffectSpeedBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observed local fields, which matches onFieldChange handling none.
        super(bindingComponent, root, 0
            , (com.hjq.shape.layout.ShapeConstraintLayout) bindings[13]
            , (codes.side.andcolorpicker.hsl.HSLColorPickerSeekBar) bindings[10]
            , (codes.side.andcolorpicker.hsl.HSLColorPickerSeekBar) bindings[9]
            , (codes.side.andcolorpicker.hsl.HSLColorPickerSeekBar) bindings[12]
            , (com.hjq.shape.layout.ShapeLinearLayout) bindings[1]
            , (com.hjq.shape.layout.ShapeLinearLayout) bindings[8]
            , (com.hjq.shape.layout.ShapeLinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[11]
            , (com.hjq.shape.layout.ShapeLinearLayout) bindings[2]
            , (com.zenverex.gtouch.ui.view.range.RangeSeekBar) bindings[15]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.widget.TextView) bindings[14]
            );
        // These tags were only needed for mapBindings to place the views; clearing them leaves the
        // tags free for app code.
        this.llySaturation.setTag(null);
        this.llyBrightness.setTag(null);
        this.mRootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        // Slots 3 and 4 hold the roots of the included layouts. The null check means a layout
        // without the include leaves the field null instead of failing.
        this.mIncludeLeft = (bindings[3] != null) ? com.zenverex.gtouch.sdk.databinding.SeekBarFiveGearsBinding.bind((android.view.View) bindings[3]) : null;
        this.mIncludeRight = (bindings[4] != null) ? com.zenverex.gtouch.sdk.databinding.SeekBarFiveGearsBinding.bind((android.view.View) bindings[4]) : null;
        // Stores this binding on the root view so it can later be found from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value marks a rebind as pending; hasPendingBindings reads it and
                // executeBindings resets it to 0.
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
        // There are no variables, so every id is accepted and nothing is stored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With nothing to bind, running bindings only clears the pending state, and
            // hasPendingBindings returns false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffff_ffffffffL;
}
