/*
 * A concrete binding for the radiator settings screen that has no bindable values. The constructor
 * maps the root and six id-marked views into a seven-slot array, passes six of them to the
 * ActivityRadiatorSettingsBinding constructor and keeps the root LinearLayout for itself. After
 * that, the dirty-flag methods only track whether a rebind is pending.
 */
package com.zenverex.gtouch.sdk.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zenverex.gtouch.sdk.R;

public class RadiatorSettingsBinding2 extends ActivityRadiatorSettingsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Kept here because the base constructor takes no argument for the root LinearLayout in
     * bindings[0].
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;
  private long mDirtyFlags = -1L;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each id maps to its slot, from title_bar at 1 to sv_playing_while_rushing_enable at 6.
        // That is why mapBindings is given 7: the root slot plus six.
        sViewsWithIds.put(R.id.title_bar, 1);
        sViewsWithIds.put(R.id.reset_tv, 2);
        sViewsWithIds.put(R.id.sll_radiator_settings, 3);
        sViewsWithIds.put(R.id.rv_radiator_settings, 4);
        sViewsWithIds.put(R.id.lly_playing_while_rushing_enable, 5);
        sViewsWithIds.put(R.id.sv_playing_while_rushing_enable, 6);
    }

    public RadiatorSettingsBinding2(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
    private RadiatorSettingsBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The arguments follow the base constructor's parameter order rather than slot order, for
    // example bindings[5] first and bindings[1] last. Adding an id means updating both the map and
    // this list.
    super(bindingComponent, root, 0
        , (com.hjq.shape.layout.ShapeLinearLayout) bindings[5]
        , (android.widget.TextView) bindings[2]
        , (androidx.recyclerview.widget.RecyclerView) bindings[4]
        , (com.hjq.shape.layout.ShapeLinearLayout) bindings[3]
        , (com.zenverex.gtouch.sdk.view.SwitchView) bindings[6]
        , (com.zenverex.gtouch.sdk.view.titlebar.TitleBar) bindings[1]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Clears the tag that mapping read from the root view. setRootTag then attaches this binding
    // to the root.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
    }

    /**
     * With no values to apply, executing bindings only clears the pending flag that invalidateAll
     * set.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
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
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
