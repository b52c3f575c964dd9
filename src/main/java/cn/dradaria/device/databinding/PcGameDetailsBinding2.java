/*
 * Concrete binding for a layout with a ConstraintLayout root that passes five child views up to
 * GameRequirementDialogBinding. The static table maps view ids to slots of the array that
 * mapBindings fills, and the private constructor unpacks those slots. There are no binding
 * expressions: setViewModel only stores the view model, and executeBindings only clears the dirty
 * flags.
 */
package cn.dradaria.device.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.dradaria.device.BR2;
import cn.dradaria.device.R;
import cn.dradaria.game.viewmodel.PCGameDetailsViewModel;

public class PcGameDetailsBinding2 extends GameRequirementDialogBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Slot 0 is the root and the ids take slots 1 to 5, which is why mapBindings is asked for
        // 6 entries.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rl_title, 1);
        sViewsWithIds.put(R.id.d_title, 2);
        sViewsWithIds.put(R.id.d_close, 3);
        sViewsWithIds.put(R.id.tabs, 4);
        sViewsWithIds.put(R.id.vp_fragment, 5);
    }

    /**
     * Starts with all bits set. The constructor's invalidateAll replaces it with 2, and
     * executeBindings clears it to 0, after which hasPendingBindings reports false.
     */
    private long mDirtyFlags = -1L;

    @NonNull
    private final ConstraintLayout rootLayout;

    public PcGameDetailsBinding2(
            @Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private PcGameDetailsBinding2(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // Slots are passed out of id order, 3 (d_close) first, then 2, 1, 4 and 5, to fit the
        // superclass parameter order. A slot holding the wrong class throws ClassCastException.
        super(bindingComponent, root, 0,
                (android.widget.ImageView) bindings[3],
                (cn.dradaria.baseres.view.MarqueeTextView) bindings[2],
                (android.widget.RelativeLayout) bindings[1],
                (cn.dradaria.device.ui2.view.PagerSlidingTabStrip) bindings[4],
                (androidx.viewpager.widget.ViewPager) bindings[5]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the root's tag after mapping. setRootTag then registers this binding on the root
        // view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2;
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
        // Only BR2.viewModel is accepted and any other id returns false. A value of the wrong
        // class throws ClassCastException.
        if (BR2.viewModel == variableId) {
            setViewModel((PCGameDetailsViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable PCGameDetailsViewModel viewModel) {
        // Only stores the reference: no dirty bit is set and no rebind is requested.
        this.viewModel = viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked (the local field count is 0), so no change ever asks
        // for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

}
