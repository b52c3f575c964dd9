/*
 * Data-binding class for a list row whose layout nests the item_app_info layout as a binding of
 * its own and holds an install button. A dirty-flag word, guarded by the instance lock, records
 * pending work: invalidateAll marks everything, a change reported by the nested binding marks its
 * own bit, and executeBindings clears the word and then rebinds the nested binding. Lifecycle
 * owner and pending-binding checks are forwarded to the nested binding so the row and its include
 * update together.
 */
package cn.dradaria.device.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import cn.dradaria.device.BR2;
import cn.dradaria.device.R;
import cn.dradaria.neostore.view.HorizontalProgressInstallButton;

public class AppListItemBinding2 extends ItemListRecommendRecyclerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final RelativeLayout mboundView1;

    /**
     * Starts as all ones; the constructor's invalidateAll then replaces it with 0x2, the bit
     * meaning everything must be rebound.
     */
    private long mDirtyFlags = -1L;

    static {
        // Four view slots: 0 is the root LinearLayout, 1 the RelativeLayout, 2 the included
        // item_app_info binding placed under slot 1, and 3 the install button found by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(1, new String[]{"item_app_info"}, new int[]{2}, new int[]{R.layout.item_app_info});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btn_app_list_install, 3);
    }

    public AppListItemBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private AppListItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (HorizontalProgressInstallButton) bindings[3]
                , (AppInfoItemBinding2) bindings[2]
        );
        // Makes the included binding report to this one, so a rebind it requests is routed through
        // this binding.
        setContainedBinding(this.includedItem);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Tags are cleared once mapBindings has used them to locate the views.
        this.mboundView0.setTag(null);
        this.mboundView1 = (RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        includedItem.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (includedItem.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        includedItem.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeAppInfo((cn.dradaria.device.databinding.AppInfoItemBinding2) object, fieldId);
        }
        return false;
    }

    private boolean onChangeAppInfo(cn.dradaria.device.databinding.AppInfoItemBinding2 AppInfo, int fieldId) {
        switch (fieldId) {
            // Local field 0 is the included binding; a general change there sets bit 0x1 and
            // returns true so a rebind is scheduled, while any other field id is ignored and
            // returns false.
            case BR2._all: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Flags are cleared before the rebind runs, so a change that arrives during it sets
            // them again instead of being lost.
            mDirtyFlags = 0;
        }
        executeBindingsOn(this.includedItem);
    }
}
