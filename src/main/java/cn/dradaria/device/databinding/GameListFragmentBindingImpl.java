/*
 * Shows a view model's progress text in a marquee text view and uses a bit mask to track what
 * changed. setViewModel, invalidateAll and LiveData change notices each set a bit in mDirtyFlags
 * and request a rebind. executeBindings later takes the mask and clears it under the instance
 * lock, re-reads progressText and sets the text. Bit 0x1 marks a LiveData change, 0x2 a new view
 * model and 0x4 a full invalidation.
 */
package cn.dradaria.device.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.dradaria.device.BR2;
import cn.dradaria.device.R;

public class GameListFragmentBindingImpl extends AccelerateProgressDialogBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots of the array that mapBindings returns: d_title to slot 2 and
        // d_sub_title to slot 3. Slot 0 holds the root, which is why four slots are requested
        // below.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.d_title, 2);
        sViewsWithIds.put(R.id.d_sub_title, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public GameListFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private GameListFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields: only the progressText LiveData, which
        // executeBindings registers as field 0. The parent constructor receives slots 3, 2 and 1
        // in that order.
        super(bindingComponent, root, 1
            , (cn.dradaria.baseres.view.MarqueeTextView) bindings[3]
            , (cn.dradaria.baseres.view.MarqueeTextView) bindings[2]
            , (cn.dradaria.baseres.view.MarqueeTextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clearing these tags removes the markers mapBindings used to find the views, so they do
        // not remain on the views as tags.
        this.mboundView0.setTag(null);
        this.thirdMarqueeText.setTag(null);
        setRootTag(root);
        // Sets only bit 0x4, replacing the all-ones initial mask, so the first executeBindings
        // runs once and reads every input.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a rebind is still owed. Reading under the lock keeps the check
            // consistent with the writers.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns false for any other id, telling the caller that this binding has no such
        // variable.
        if (BR2.viewModel == variableId) {
            setViewModel((cn.dradaria.device.ui4.viewmodel.GameListFragmentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable cn.dradaria.device.ui4.viewmodel.GameListFragmentViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Marks the view model as changed. The next executeBindings reads the new model's
            // progressText and moves the LiveData registration to it.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR2.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLiveData((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelLiveData(androidx.lifecycle.LiveData<java.lang.String> ViewModelLiveData, int fieldId) {
        // Only a whole-object change notice sets 0x1. Returning true lets the base class schedule
        // a rebind; returning false leaves the flags untouched.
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
            // Copying and then zeroing under the lock means a change that arrives while bindings
            // run sets fresh bits for a later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.String> viewModelProgressText = null;
        java.lang.String viewModelProgressTextGetValue = null;
        cn.dradaria.device.ui4.viewmodel.GameListFragmentViewModel viewModel = this.viewModel;

        // 0x7 covers all three bits, so any change re-reads the text. For example, after
        // setViewModel the mask is 0x2, and 0x2 & 0x7 is nonzero.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.progressText
                    viewModelProgressText = viewModel.getProgressText();
                }
                // Registering under local field 0 ties this LiveData to case 0 of onFieldChange.
                // With a null view model, null is registered, which drops any earlier observer,
                // and the text below becomes null.
                updateLiveDataRegistration(0, viewModelProgressText);


                if (viewModelProgressText != null) {
                    // read viewModel.progressText.getValue()
                    viewModelProgressTextGetValue = viewModelProgressText.getValue();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.thirdMarqueeText, viewModelProgressTextGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
