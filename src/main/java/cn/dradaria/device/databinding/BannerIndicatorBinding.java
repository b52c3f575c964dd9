/*
 * Concrete data binding for a banner indicator item. The constructor maps the layout's views into
 * the parent's ImageView fields, clears their binding tags and calls invalidateAll. mDirtyFlags,
 * guarded by synchronized(this), records pending work; executeBindings takes and clears it and,
 * when bit 0x2 is set, turns off force-dark on indicatorImageTwo. Setting the BannerItem variable
 * only stores it, so the view update comes from invalidateAll alone.
 */
package cn.dradaria.device.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.dradaria.device.BR2;
import cn.dradaria.device.R;
import android.widget.ImageView;

public class BannerIndicatorBinding extends PcGameBannerIndicatorItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // mapBindings fills a five-slot array, indexes 0 to 4. Slots 0 and 1 have no entry here
        // and are found through the layout's binding tags.
        sViewsWithIds.put(R.id.iv_indicator, 2);
        sViewsWithIds.put(R.id.iv_selected, 3);
        sViewsWithIds.put(R.id.iv_pause, 4);
    }

    /**
     * Starting at -1 marks every bit dirty until the constructor's invalidateAll replaces it with
     * 0x2.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout rootLayout;


    public BannerIndicatorBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private BannerIndicatorBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable is tracked, which matches onFieldChange
        // returning false.
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[2]
                , (android.widget.ImageView) bindings[1]
                , (android.widget.ImageView) bindings[3]
        , (ImageView) bindings[4]);
        this.indicatorImageTwo.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR, so earlier bits are dropped; 0x2 is the only
                // bit executeBindings reads.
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
        // BR2.viewModel is the one id accepted, and it is routed to setBannerItem. Any other id
        // returns false, so the caller can tell the variable is not supported here.
        if (BR2.viewModel == variableId) {
            setBannerItem((cn.dradaria.device.entity.BannerItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBannerItem(@Nullable cn.dradaria.device.entity.BannerItem BannerItem) {
        // No dirty flag is set and no rebind is requested. executeBindings never reads mBannerItem.
        this.mBannerItem = BannerItem;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing under the lock makes a concurrent invalidateAll land in the next
            // pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: after the constructor, dirtyFlags is 0x2, so 0x2 & 0x2 is nonzero and
        // setForceDark runs once.
        if ((dirtyFlags & 0x2L) != 0) {

            cn.dradaria.device.utils.BindingAdapters.setForceDark(this.indicatorImageTwo, false);
        }
    }


}
