/*
 * Data-binding class for an app-install list item: it hands five child views, found by id, to its
 * superclass and makes no view updates of its own. The public constructor runs mapBindings to
 * collect those views into an array. The private constructor casts each slot into the superclass
 * constructor, then tags the root and calls invalidateAll. The only state is a set of dirty flags:
 * invalidateAll sets a bit and requests a rebind, executeBindings clears the flags, and
 * hasPendingBindings reports whether any bit is set.
 */
package cn.dradaria.device.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.dradaria.device.R;
import cn.dradaria.neostore.view.HorizontalProgressInstallButton;
import cn.dradaria.neostore.view.ImageBadger;

public class AppInstallItemBinding extends cn.dradaria.device.databinding.ItemBannerSlideViewRecyclerBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Each number is a slot in the array returned by mapBindings. Slot 0 holds the root, which
        // is why the array size passed below is 6 and not 5.
        sViewsWithIds.put(R.id.bg_view, 1);
        sViewsWithIds.put(R.id.image_badger, 2);
        sViewsWithIds.put(R.id.tv_app_name, 3);
        sViewsWithIds.put(R.id.tv_app_nb, 4);
        sViewsWithIds.put(R.id.btn_app_install, 5);
    }
    @NonNull
    private final LinearLayout rootLayout;
    public AppInstallItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private AppInstallItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the superclass parameter order, not slot order, so slot 5 (the install
        // button) goes second. The 0 declares no observable local fields, which matches
        // onFieldChange ignoring every change.
        super(bindingComponent, root, 0
            , (View) bindings[1]
            , (HorizontalProgressInstallButton) bindings[5]
            , (ImageBadger) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        // The root's tag is cleared first so that setRootTag can store this binding on it.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single set bit is enough to make hasPendingBindings return true until
                // executeBindings clears it.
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
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so no field change ever requests a rebind.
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
