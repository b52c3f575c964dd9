/*
 * Data-binding class for a PC game details dialog layout: it passes five views, found by id, to
 * its superclass and accepts one bindable variable, a PCGameDetailsViewModel. setVariable routes
 * the variable id BR2.viewModel to setViewModel, which stores the model in the superclass field.
 * Any other id is rejected. The dirty flags follow a fixed cycle: invalidateAll sets a bit and
 * requests a rebind, hasPendingBindings reports any set bit, and executeBindings clears them
 * without writing to any view.
 */
package cn.dradaria.device.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import cn.dradaria.baseres.view.MarqueeTextView;
import cn.dradaria.device.R;
import cn.dradaria.device.ui2.view.PagerSlidingTabStrip;
import cn.dradaria.game.viewmodel.PCGameDetailsViewModel;

public class PcGameDetailsBinding3 extends GameRequirementDialogBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Each number is a slot in the array from mapBindings. Slot 0 is the root, which is why
        // the array size passed below is 6.
        sViewsWithIds.put(R.id.rl_title, 1);
        sViewsWithIds.put(R.id.d_title, 2);
        sViewsWithIds.put(R.id.d_close, 3);
        sViewsWithIds.put(R.id.tabs, 4);
        sViewsWithIds.put(R.id.vp_fragment, 5);
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    public PcGameDetailsBinding3(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private PcGameDetailsBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the superclass parameter order: slot 3 (the close ImageView) first,
        // then 2, 1, 4 and 5. If the layout or the superclass changes, this order must be updated.
        super(bindingComponent, root, 0
            , (ImageView) bindings[3]
            , (MarqueeTextView) bindings[2]
            , (RelativeLayout) bindings[1]
            , (PagerSlidingTabStrip) bindings[4]
            , (ViewPager) bindings[5]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single set bit keeps hasPendingBindings true until executeBindings runs.
                mDirtyFlags = 0x2L;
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
        boolean variableSet = true;
        // When the id matches, the model is stored and true is returned. Any other id returns
        // false. The cast throws ClassCastException for a non-null object of another type, while
        // null passes through and clears the field.
        if (cn.dradaria.device.BR2.viewModel == variableId) {
            setViewModel((PCGameDetailsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable PCGameDetailsViewModel ViewModel) {
        // This writes the field declared in the superclass.
        this.viewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only the flags are reset here, so after this runs hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
