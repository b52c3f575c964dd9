/*
 * Binds an item layout, whose root is a ConstraintLayout, to the eight child views that
 * GameInfoItemBinding holds. The public constructor gathers the views into a nine-slot array with
 * mapBindings. The private constructor passes slots 1 to 8 to the superclass in its parameter
 * order and keeps slot 0 as the root. There are no variables or watched fields, so the only state
 * is a dirty-flag word guarded by the instance lock: invalidateAll sets it and requests a rebind,
 * and executeBindings clears it without touching any view.
 */
package cn.dradaria.device.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.dradaria.device.R;

public class GameAccelerateBinding extends GameInfoItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Each value is a slot in the array that mapBindings fills. For example, tv_app_name lands
        // in slot 2 and is passed last to the superclass constructor, while slot 0 stays reserved
        // for the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.game_info_icon, 1);
        sViewsWithIds.put(R.id.tv_app_name, 2);
        sViewsWithIds.put(R.id.tv_app_desc, 3);
        sViewsWithIds.put(R.id.ll_operation, 4);
        sViewsWithIds.put(R.id.ll_btn_accelerate, 5);
        sViewsWithIds.put(R.id.iv_start_accelerate, 6);
        sViewsWithIds.put(R.id.shimmer_btn_status, 7);
        sViewsWithIds.put(R.id.iv_status, 8);
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    public GameAccelerateBinding(@Nullable DataBindingComponent bindingComponent,
                                       @NonNull View root) {
        // The count 9 is one root slot plus the eight ids mapped above, so adding an id needs both
        // a new map entry and a larger count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private GameAccelerateBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[1]
                , (android.widget.ImageView) bindings[6]
                , (android.widget.ImageView) bindings[8]
                , (com.hjq.shape.layout.ShapeLinearLayout) bindings[5]
                , (android.widget.LinearLayout) bindings[4]
                , (com.facebook.shimmer.ShimmerFrameLayout) bindings[7]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[2]
        );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The root's tag is cleared once mapBindings has read it, and setRootTag then attaches
        // this binding to the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is used; setting it marks a single pending pass, which
                // executeBindings clears.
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
        // Stores nothing and returns true for any id and value.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every field, so a change notification never marks this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
