/*
 * Wraps an inflated layout in a data-binding object that has no variables. The static table maps
 * three view ids to slots 1 to 3 of the array that mapBindings fills, and slot 0 holds the root.
 * The private constructor hands those three slots to the superclass. A dirty-flag word tracks
 * whether a rebind is pending: invalidateAll sets it and requests a rebind, and executeBindings
 * clears it without touching any view.
 */
package cn.dradaria.device.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.dradaria.device.R;

public class AddDeviceViewBinding extends FragmentDeviceEmptyBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot numbers must stay below the count of 4 passed to mapBindings, because slot 0 is
        // reserved for the root view.
        sViewsWithIds = new SparseIntArray();

        sViewsWithIds.put(R.id.iv_empty, 1);
        sViewsWithIds.put(R.id.ll_add_device, 2);
        sViewsWithIds.put(R.id.iv_add, 3);
    }

    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * A non-zero value means a rebind is pending: it is -1 at creation, 1 after invalidateAll and
     * 0 after executeBindings.
     */
    private long mDirtyFlags = -1L;

    public AddDeviceViewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // With no bound expressions, executing bindings only marks the state clean.
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags == 0) return false;
        }

        return true;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any variable id and stores nothing.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    private AddDeviceViewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root,
                                 @NonNull Object[] bindableObjects) {
        // Passes slots 3, 1 and 2, cast to the view types the superclass constructor takes, with 0
        // as the count of observed local fields.
        super(bindingComponent, root, 0,
                (ImageView) bindableObjects[3],
                (ImageView) bindableObjects[1],
                (LinearLayout) bindableObjects[2]);

        this.rootLayout = (ConstraintLayout) bindableObjects[0];
        // Clears the root's tag, then tags the root with this binding so the binding can be found
        // again from the view.
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }
}
