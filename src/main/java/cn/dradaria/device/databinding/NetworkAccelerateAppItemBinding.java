/*
 * Drives the add and remove buttons of one network accelerate app row from a bound app object. The
 * constructor maps the layout's views into numbered slots, hands them to the superclass fields and
 * marks everything dirty. setApp stores the app, sets its dirty bit and requests a rebind; the
 * data binding framework then runs executeBindings. executeBindings takes a snapshot of the dirty
 * bits, clears them and applies both visibility values. The dirty bits are read and written only
 * inside synchronized blocks on this binding.
 */
package cn.dradaria.device.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.dradaria.device.BR;
import cn.dradaria.device.R;
import cn.dradaria.device.ui2.ghandle.model.NetworkAccelerateApp;
import cn.dradaria.device.utils.BindingAdapters;

import com.hjq.shape.layout.ShapeLinearLayout;

/**
 * Data-binding class for one network accelerate app row. It passes the app's showAdd to
 * llBtnAdd and showRemove to llBtnRemove through BindingAdapters.setVisible.
 */
public class NetworkAccelerateAppItemBinding extends GameManageItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers index the bindings array. Slots 3 to 6 are found by these IDs, slots 1 and
        // 2 are the button rows the constructor passes as llBtnAdd and llBtnRemove, and slot 0 is
        // the root.
        sViewsWithIds.put(R.id.game_info_icon, 3);
        sViewsWithIds.put(R.id.tv_app_name, 4);
        sViewsWithIds.put(R.id.tv_app_desc, 5);
        sViewsWithIds.put(R.id.ll_operation, 6);
    }

    @NonNull
    private final ConstraintLayout mRootView;

    /**
     * Bit 0x1 means the app changed and 0x2 means a full invalidation. The initial -1 marks every
     * bit dirty until the constructor's invalidateAll narrows the value to 0x2.
     */
    private long mDirtyFlags = -1L;

    public NetworkAccelerateAppItemBinding(@Nullable DataBindingComponent bindingComponent,
                                           @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private NetworkAccelerateAppItemBinding(DataBindingComponent bindingComponent, View root,
                                            Object[] bindings) {
        // The 0 is the count of observed fields: this row registers no observable values, so only
        // setApp and invalidateAll can make it dirty.
        super(bindingComponent, root, 0, (ImageView) bindings[3],
                (ShapeLinearLayout) bindings[1]
                /* llBtnAdd */, (ShapeLinearLayout) bindings[2]
                /* llBtnRemove */, (LinearLayout) bindings[6],
                (TextView) bindings[5], (TextView) bindings[4]);
        // After mapping, the tags on the two button rows and on the root are reset to null.
        this.llBtnAdd.setTag(null);
        this.llBtnRemove.setTag(null);
        this.mRootView = (ConstraintLayout) bindings[0];
        this.mRootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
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
        // Only BR.viewModel is accepted, and its value goes to setApp. A value of another class
        // fails the cast with ClassCastException, and any other ID returns false with nothing
        // stored.
        if (BR.viewModel == variableId) {
            setApp((NetworkAccelerateApp) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setApp(@Nullable NetworkAccelerateApp App) {
        this.app = App;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        // No field slots exist, so every change callback reports false and causes no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field app
        NetworkAccelerateApp App = this.app;
        // field app.showAdd
        boolean showAdd = false;
        // field app.showRemove
        boolean showRemove = false;

        // Mask 0x3 covers both the app bit and the invalidation bit. With a null app, both flags
        // stay false and both button rows receive false.
        if ((dirtyFlags & 0x3L) != 0) {

            if (App != null) {
                // read app.showAdd
                showAdd = App.showAdd();
                // read app.showRemove
                showRemove = App.showRemove();
            }
        }
        // Trace: after setApp with an app whose showAdd is true and showRemove is false,
        // dirtyFlags is 0x1 and the mask passes. llBtnAdd then receives true and llBtnRemove
        // receives false.
        if ((dirtyFlags & 0x3L) != 0) {
            BindingAdapters.setVisible(this.llBtnAdd, showAdd);
            BindingAdapters.setVisible(this.llBtnRemove, showRemove);
        }
    }
}
