/*
 * Binds a dialog layout through the data binding runtime. mapBindings fills an eight-slot array
 * with the root in slot 0 and seven id-tagged views in slots 1 to 7, and the private constructor
 * casts those slots into the superclass's view fields. Dirty tracking is a single long guarded by
 * this, and any nonzero value means a rebind is pending. executeBindings only clears the flag
 * because this class evaluates no variables or expressions.
 */
package cn.dradaria.device.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.dradaria.device.R;

public class AccelerateDialogBinding extends DialogAccelerateBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Each entry maps a view id to its slot in the array that mapBindings fills. Slot 0 is
        // reserved for the root, and the highest slot is 7, so the array size passed below must be
        // 8.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.d_title, 1);
        sViewsWithIds.put(R.id.d_close, 2);
        sViewsWithIds.put(R.id.rl_title, 3);
        sViewsWithIds.put(R.id.ll_des, 4);
        sViewsWithIds.put(R.id.ll_operation, 5);
        sViewsWithIds.put(R.id.stopAccelerate, 6);
        sViewsWithIds.put(R.id.startGame, 7);
    }

    @NonNull
    private final FrameLayout rootView;

    public AccelerateDialogBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private AccelerateDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot numbers must match the table above. For example, R.id.d_close is put at slot 2 and
        // cast to ImageView here, so changing that view's type in the layout would throw
        // ClassCastException.
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[2]
                , (cn.dradaria.baseres.view.MarqueeTextView) bindings[1]
                , (android.widget.TextView) bindings[4]
                , (android.widget.LinearLayout) bindings[5]
                , (android.widget.RelativeLayout) bindings[3]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[6]
        );
        this.rootView = (android.widget.FrameLayout) bindings[0];
        this.rootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites the all-ones starting value. The field initializer runs after super
            // returns, and this constructor body then calls invalidateAll, so the flag ends at 1.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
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
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
