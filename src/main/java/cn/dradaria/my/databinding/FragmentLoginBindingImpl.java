/*
 * Supplies the concrete fragment_login binding: it maps the inflated views into slots, hands them
 * to the parent constructor, and runs one round of view setup. Slot positions come from
 * sViewsWithIds for views that have ids, and slots 0 to 3 hold the root and the views that
 * executeBindings touches. A single dirty bit in mDirtyFlags links invalidateAll,
 * hasPendingBindings and executeBindings. Setting the bit schedules a rebind, and executeBindings
 * clears it under the object's lock before touching the views.
 */
package cn.dradaria.my.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.dradaria.my.R;

public class FragmentLoginBindingImpl extends FragmentLoginBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the 16-element bindings array. For example,
        // R.id.btn_login goes to slot 12, which the constructor casts to Button. Slots 0 to 3 have
        // no entry here.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.action_bar, 4);
        sViewsWithIds.put(R.id.iv_avatar, 5);
        sViewsWithIds.put(R.id.ll_phone, 6);
        sViewsWithIds.put(R.id.ic_phone, 7);
        sViewsWithIds.put(R.id.ll_phone_line, 8);
        sViewsWithIds.put(R.id.ll_verification_code, 9);
        sViewsWithIds.put(R.id.ic_verification_code, 10);
        sViewsWithIds.put(R.id.btn_verification, 11);
        sViewsWithIds.put(R.id.btn_login, 12);
        sViewsWithIds.put(R.id.cl_policy_hint, 13);
        sViewsWithIds.put(R.id.cb_policy_hint, 14);
        sViewsWithIds.put(R.id.tv_flag, 15);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public FragmentLoginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View view) {
        // Walks the view tree once with mapBindings and the id table, building the 16-slot array
        // that the private constructor reads.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 16, sIncludes, sViewsWithIds));
    }
    private FragmentLoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view type at that slot. For instance, slot 1 and slot 2 must be
        // EditText views, or construction throws ClassCastException.
        super(bindingComponent, root, 0
            , (cn.dradaria.baseres.view.ActionBar4) bindings[4]
            , (android.widget.Button) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (android.widget.CheckBox) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (android.widget.EditText) bindings[1]
            , (android.widget.EditText) bindings[2]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (android.view.View) bindings[8]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[3]
            );
        // These four views, the slot 0 to 3 ones without entries in sViewsWithIds, have their tags
        // cleared once mapping is done.
        this.etPhone.setTag(null);
        this.etVerificationCode.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvLoginHint.setTag(null);
        // Tags the root with this binding before the first invalidateAll, so the first bind pass
        // is scheduled only after setup is complete.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The write happens under the same lock that executeBindings uses for its read-and-clear,
        // so a set made while a pass is running is kept for the next one. Before this first call,
        // the field initializer's all-ones value is still in place.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work while any dirty bit is set, which after invalidateAll means 0x1.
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
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots the flags and resets them to 0 under the lock, so the view updates below run
        // outside it and a concurrent invalidateAll is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only bit 0x1 is ever tested. When it is set, each of the three views gets
        // BindingAdapters.setForceDark with false; when it is clear, the pass does nothing.
        if ((dirtyFlags & 0x1L) != 0) {
            cn.dradaria.device.utils.BindingAdapters.setForceDark(this.etPhone, false);
            cn.dradaria.device.utils.BindingAdapters.setForceDark(this.etVerificationCode, false);
            cn.dradaria.device.utils.BindingAdapters.setForceDark(this.tvLoginHint, false);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
