/*
 * Feeds the style and html strings of a GameRequirementViewModel into the inherited webView
 * through BindingAdapters.loadHtml. Pending work lives in the mDirtyFlags bit set, guarded by
 * synchronized(this): 0x1 style changed, 0x2 html changed, 0x4 new view model, 0x8 full
 * invalidation. LiveData notifications reach onFieldChange with their registration slot (0 style,
 * 1 html) and set a bit, after which the base class schedules executeBindings. That method takes
 * and clears the flags, re-registers both LiveData and reloads the page. The private constructor
 * ends with invalidateAll so the first pass runs.
 */
package cn.dradaria.device.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import cn.dradaria.device.BR2;
import cn.dradaria.device.utils.BindingAdapters;
import cn.dradaria.game.viewmodel.GameRequirementViewModel;

public class GameRequirementFragmentBinding extends GameRequirementDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = null;
    }

    /**
     * Starts with all bits set; the constructor's invalidateAll then overwrites it with 0x8.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout containerLayout;

    public GameRequirementFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        // mapBindings collects the two tagged views, the root container at index 0 and the WebView
        // at index 1; no views are mapped by id, since sViewsWithIds is null.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 2, sIncludes, sViewsWithIds));
    }

    /**
     * Handles slot 0, the style LiveData; returning true tells the base class a rebind is needed,
     * and any other fieldId is ignored.
     */
    private boolean onChangeViewModelPrimaryData(LiveData<String> liveData, int fieldId) {
        if (fieldId == BR2.data) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelSecondaryData(MutableLiveData<String> liveData, int fieldId) {
        if (fieldId == BR2.data) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so a change that arrives while bindings
        // run sets fresh bits and causes another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        cn.dradaria.game.viewmodel.GameRequirementViewModel viewModel = this.viewModel;
        LiveData<String> viewModelStyle = null;
        java.lang.String viewModelStyleData = null;
        LiveData<String> viewModelHtml = null;
        java.lang.String viewModelHtmlData = null;

        // Any of the four bits reloads both strings, so a style-only change (flags 0x1) still
        // passes the current html to loadHtml.
        if ((dirtyFlags & 0xfL) != 0) {



                if (viewModel != null) {
                    // read viewModel.style
                    viewModelStyle = viewModel.getStyle();
                    // read viewModel.html
                    viewModelHtml = viewModel.getHtml();
                }
                // Re-registering on every pass follows a replaced view model; a null LiveData
                // clears the slot, and with no view model both strings stay null when loadHtml is
                // called.
                updateLiveDataRegistration(0, viewModelStyle);
                updateLiveDataRegistration(1, viewModelHtml);


                if (viewModelStyle != null) {
                    // read viewModel.style.value
                    viewModelStyleData = viewModelStyle.getValue();
                }
                if (viewModelHtml != null) {
                    // read viewModel.html.value
                    viewModelHtmlData = viewModelHtml.getValue();
                }
        }
        // batch finished
        if ((dirtyFlags & 0xfL) != 0) {

            BindingAdapters.loadHtml(this.webView, viewModelStyleData, viewModelHtmlData);
        }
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
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelPrimaryData((LiveData<String>) object, fieldId);
            case 1 :
                return onChangeViewModelSecondaryData((MutableLiveData<String>) object, fieldId);
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable GameRequirementViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        // Observers of this binding hear about the new model before the rebind that will read it
        // is scheduled.
        notifyPropertyChanged(BR2.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR2.viewModel == variableId) {
            setViewModel((GameRequirementViewModel) variable);
        }
        else {
            // Any id other than BR2.viewModel returns false and the object is not stored.
            variableSet = false;
        }
        return variableSet;
    }

    private GameRequirementFragmentBinding(DataBindingComponent bindingComponent, View view,
            Object[] bindings) {
        super(bindingComponent, view, 2
                , (WebView) bindings[1]
                );
        this.containerLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tags that mapBindings used to find these views; setRootTag then ties this
        // binding to the root view.
        this.containerLayout.setTag(null);
        this.webView.setTag(null);
        setRootTag(view);
        invalidateAll();
    }
}
