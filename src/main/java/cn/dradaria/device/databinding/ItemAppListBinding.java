/*
 * Concrete data binding for the app list item layout that fills the view fields declared by
 * AppInfoItemBinding2. The public constructor asks mapBindings to collect 13 view slots, using
 * sViewsWithIds to place views with ids at fixed indexes. The private constructor hands those
 * slots to the superclass. A single dirty flag tracks pending work: invalidateAll sets it and
 * requests a rebind, executeBindings clears it, and hasPendingBindings reports it.
 */
package cn.dradaria.device.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.dradaria.device.R;

public class ItemAppListBinding extends AppInfoItemBinding2 {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final LinearLayout mainLayout;

    @NonNull
    private final LinearLayout introLayout;

    /**
     * Starts at -1, so the binding counts as pending from creation; the constructor then sets it
     * to 1 through invalidateAll.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // Maps each view id to its slot in the 13-entry bindings array; slots 0 and 1 are not
        // listed here and are read directly as mainLayout and introLayout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.app_32_abi_warning_layout, 2);
        sViewsWithIds.put(R.id.iv_app_list_icon, 3);
        sViewsWithIds.put(R.id.rl_app_name, 4);
        sViewsWithIds.put(R.id.badge_view, 5);
        sViewsWithIds.put(R.id.tv_app_list_name, 6);
        sViewsWithIds.put(R.id.lyt_middle_root, 7);
        sViewsWithIds.put(R.id.tv_app_list_download_number, 8);
        sViewsWithIds.put(R.id.tv_app_list_size, 9);
        sViewsWithIds.put(R.id.app_list_intro_layout, 10);
        sViewsWithIds.put(R.id.iv_app_list_intro_icon, 11);
        sViewsWithIds.put(R.id.tv_app_list_intro, 12);
    }

    public ItemAppListBinding(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private ItemAppListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // If slot 2 is null, the warning binding passed up is null; every other slot is cast to
        // the type the superclass constructor takes, so a layout change that alters a view type
        // fails here.
        super(bindingComponent, root, 0, bindings[2] != null ? AbiWarningBinding.bind((android.view.View) bindings[2]) : null, (android.widget.LinearLayout) bindings[10], (cn.dradaria.neostore.view.BadgeView) bindings[5], (android.widget.ImageView) bindings[3], (android.widget.ImageView) bindings[11], (android.widget.LinearLayout) bindings[7], (android.widget.RelativeLayout) bindings[4], (android.widget.TextView) bindings[8], (android.widget.TextView) bindings[12], (android.widget.TextView) bindings[6], (android.widget.TextView) bindings[9]
        );
        this.mainLayout = (LinearLayout) bindings[0];
        // Clears the view's tag once the view has been taken from its slot.
        this.mainLayout.setTag(null);
        this.introLayout = (LinearLayout) bindings[1];
        this.introLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Locks on the instance, so this write cannot interleave with the reads in
        // hasPendingBindings or the reset in executeBindings on another thread.
        synchronized(this) {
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
        // Only resets the flag; no view is updated here, so after a rebind hasPendingBindings
        // returns false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

}
