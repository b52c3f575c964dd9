/*
 * Fills a dialog's title TextView from a StatusViewModel's text LiveData and keeps the title
 * current as that text changes. setViewModel, or a change in the observed text, sets dirty bits
 * and requests a rebind. executeBindings then takes and clears those bits under the lock, moves
 * the LiveData observer to the current text and writes the value. The constructor maps the
 * layout's views into the parent's fields, clears their binding tags and calls invalidateAll, so
 * the first pass binds as well.
 */
package cn.dradaria.device.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import cn.dradaria.device.BR2;
import cn.dradaria.device.R;
import cn.dradaria.neogamecenter.viewmodel.StatusViewModel;

public class ConfirmDialogBinding extends WifiLimitContentDialogBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Values are slots in the array mapBindings returns. Slot 0 is the root, and slot 1, the
        // title view, is found through its layout tag rather than through this table.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.header_container, 2);
        sViewsWithIds.put(R.id.footer_close_button, 3);
        sViewsWithIds.put(R.id.footer_confirm_button, 4);
    }
    // views
    @NonNull
    private final FrameLayout mRoot;

    // dirty flags: 0x1 view model text, 0x2 view model, 0x4 invalidate all
    private long mDirtyFlags = -1L;

    public ConfirmDialogBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the slot count: the root, the title and the three id-mapped views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, 
                sIncludes, sViewsWithIds));
    }
    private ConfirmDialogBinding(DataBindingComponent bindingComponent, View root, 
            Object[] bindings) {
        // The 1 is the number of observed local fields; field 0 is the text LiveData handled in
        // onFieldChange.
        super(bindingComponent, root, 1
            , (TextView) bindings[1]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (com.hjq.shape.layout.ShapeLinearLayout) bindings[2]
            );
        // Removes the binding tags that mapBindings matched on for the title and the root.
        this.titleText.setTag(null);
        this.mRoot = (android.widget.FrameLayout) bindings[0];
        this.mRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned, not ORed, because 0x4 alone forces a full pass: executeBindings tests
                // every bit with the mask 0x7.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings, since the flags start at -1
            // and invalidateAll then sets 0x4.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel variable is handled; any other id leaves the binding unchanged and
        // returns false.
        if (BR2.viewModel == variableId) {
            setViewModel((StatusViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable StatusViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // ORed so that a pending text-change bit is kept when both happen before the rebind.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR2.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Field 0 is the LiveData that executeBindings registered under id 0; a change
                // there marks bit 0x1.
                return onTitleChanged((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
        }
        return false;
    }
    private boolean onTitleChanged(androidx.lifecycle.MutableLiveData<String> ViewModelText, int fieldId) {
        // Only a whole-value change (BR2._all) marks the binding dirty; other field ids return
        // false and request no rebind.
        if (fieldId == BR2._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and then zeroing the flags under the lock means bits set during this pass
            // start the next pass instead of being cleared unseen.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        StatusViewModel viewModel = this.viewModel;
        java.lang.String viewModelTextGet = null;
        LiveData<java.lang.String> viewModelText = null;

        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.text
                    viewModelText = viewModel.getText();
                }
                // Moves observation to the current LiveData, or drops it when the view model or
                // its text is null, so a replaced view model no longer updates the title.
                updateLiveDataRegistration(0, viewModelText);


                // With no view model or no LiveData, viewModelTextGet stays null and the title is
                // set to null.
                if (viewModelText != null) {
                    // read viewModel.text.getValue()
                    viewModelTextGet = viewModelText.getValue();
                }
        }
        // Both checks use the same mask, so any dirty bit, including 0x1 from a text change,
        // rewrites the title.
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, viewModelTextGet);
        }
    }
}
