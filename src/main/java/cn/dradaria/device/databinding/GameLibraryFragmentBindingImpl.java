/*
 * Binds the game library container layout to a GameLibraryFragmentViewModel and a SearchActions
 * presenter. Two search icons are shown or hidden from two LiveData<Boolean> values taken from the
 * view model. Their clicks go through IndexedClickListener back into handle, which calls the
 * presenter. Setters, LiveData observers and invalidateAll only set bits in dirtyFlags and request
 * a rebind. executeBindings later reads and clears those bits under the same lock and refreshes
 * only the views whose bits are set.
 */
package cn.dradaria.device.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import cn.dradaria.device.BR2;
import cn.dradaria.device.R;
import cn.dradaria.device.generated.callback.IndexedClickListener;
import cn.dradaria.device.ui2.view.PagerSlidingTabStrip;
import cn.dradaria.device.utils.BindingAdapters;
import cn.dradaria.device.widget.ScrollViewPager;
import cn.dradaria.game.GameLibraryFragmentContainer;
import cn.dradaria.game.viewmodel.GameLibraryFragmentViewModel;

public class GameLibraryFragmentBindingImpl extends GameLibraryContainerBinding implements IndexedClickListener.IndexedClickHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final ConstraintLayout constraintRoot3;
    @Nullable
    private final View.OnClickListener clickCallback1;
    @Nullable
    private final View.OnClickListener clickCallback2;
    /**
     * Bits: 1 is the first LiveData (PC search), 2 the second LiveData (mobile search), 4 the view
     * model, 8 the presenter and 16 a full invalidation. The starting -1 is replaced by 16 when
     * the constructor calls invalidateAll.
     */
    private long dirtyFlags = -1;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.gl_start, 3);
        sViewsWithIds.put(R.id.gl_end, 4);
        sViewsWithIds.put(R.id.cl_header, 5);
        sViewsWithIds.put(R.id.tabs, 6);
        sViewsWithIds.put(R.id.ll_operation, 7);
        sViewsWithIds.put(R.id.vp_fragment, 8);
    }

    public GameLibraryFragmentBindingImpl(@Nullable DataBindingComponent bindings, @NonNull View root) {
        // 9 is the number of view slots: the root, the two images and the six ids in
        // sViewsWithIds.
        this(bindings, root, ViewDataBinding.mapBindings(bindings, root, 9, sIncludes, sViewsWithIds));
    }

    private GameLibraryFragmentBindingImpl(DataBindingComponent bindings, View root, Object[] bindingList) {
        // The 2 is the count of local observable fields, matching the two LiveData slots
        // registered in executeBindings.
        super(bindings, root, 2, (ConstraintLayout) bindingList[5], (Guideline) bindingList[3], (Guideline) bindingList[4], (ImageView) bindingList[1], (ImageView) bindingList[2], (LinearLayout) bindingList[7], (PagerSlidingTabStrip) bindingList[6], (ScrollViewPager) bindingList[8]);
        this.imageLeft.setTag(null);
        this.imageRight.setTag(null);
        this.constraintRoot3 = (ConstraintLayout) bindingList[0];
        this.constraintRoot3.setTag(null);
        setRootTag(root);
        // Indexes 1 and 2 are the values handle switches on. 1 is attached to imageLeft and 2 to
        // imageRight.
        this.clickCallback1 = new IndexedClickListener(this, 1);
        this.clickCallback2 = new IndexedClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // Returns true for the two variables this layout declares and false for any other id, so
        // the caller can tell the variable was not applied.
        if (BR2.viewModel == variableId) {
            setViewModel((GameLibraryFragmentViewModel) value);
        } else if (BR2.presenter != variableId) {
            return false;
        } else {
            setPresenter((GameLibraryFragmentContainer.SearchActions) value);
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int id, Object localFieldObject, int fieldId) {
        if (id != 0) {
            // Local field 0 is the PC search LiveData and 1 the mobile one, as registered in
            // executeBindings. Any other id is reported as not handled.
            return id != 1 ? false : onChangeSecondLiveData((LiveData<Boolean>) localFieldObject, fieldId);
        }
        return onChangeFirstLiveData((LiveData<Boolean>) localFieldObject, fieldId);
    }

    @Override
    public void setPresenter(@Nullable GameLibraryFragmentContainer.SearchActions Presenter) {
        this.presenter = Presenter;
        synchronized (this) {
            // Bit 8 is in no mask in executeBindings. The presenter is read at click time in
            // handle, so setting it changes no view.
            this.dirtyFlags |= 8;
        }
        notifyPropertyChanged(BR2.presenter);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable GameLibraryFragmentViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        notifyPropertyChanged(BR2.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        boolean showMobileSearchGetValue;
        boolean showPcSearchGetValue = false;
        LiveData<Boolean> liveDataShowPcSearch = null;
        LiveData<Boolean> mediatorLiveData = null;
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        GameLibraryFragmentViewModel gameLibraryFragmentViewModel = this.viewModel;
        // 0x17 covers bits 1, 2, 4 and 16. A presenter-only change (bit 8) skips every lookup and
        // leaves both values false.
        if ((0x17 & dirtyFlags) != 0) {
            if ((0x15 & dirtyFlags) != 0) {
                if (gameLibraryFragmentViewModel != null) {
                    liveDataShowPcSearch = gameLibraryFragmentViewModel.getShowSearchPcGame();
                }
                // Re-registering on each pass moves the observer to whatever LiveData the current
                // view model returns. It drops the observer when the model is null.
                updateLiveDataRegistration(0, liveDataShowPcSearch);
                // safeUnbox turns a null LiveData or a null value into false, so the icon is
                // hidden until a value arrives.
                showPcSearchGetValue = ViewDataBinding.safeUnbox(liveDataShowPcSearch != null ? liveDataShowPcSearch.getValue() : null);
            }
            if ((dirtyFlags & 0x16) != 0) {
                if (gameLibraryFragmentViewModel != null) {
                    mediatorLiveData = gameLibraryFragmentViewModel.getShowSearchMobileGame();
                }
                updateLiveDataRegistration(1, mediatorLiveData);
                showMobileSearchGetValue = ViewDataBinding.safeUnbox(mediatorLiveData != null ? mediatorLiveData.getValue() : null);
            } else {
                showMobileSearchGetValue = false;
            }
        } else {
            showMobileSearchGetValue = false;
            showPcSearchGetValue = false;
        }
        // 0x16 is bits 2, 4 and 16. For example, a change in the mobile search LiveData sets only
        // bit 2, so imageLeft is refreshed while imageRight is left as it was.
        if ((0x16 & dirtyFlags) != 0) {
            BindingAdapters.setVisible(this.imageLeft, showMobileSearchGetValue);
        }
        // Bit 16 is set only by invalidateAll, so the listeners are attached after construction or
        // a full invalidation, not on every rebind.
        if ((0x10 & dirtyFlags) != 0) {
            this.imageLeft.setOnClickListener(this.clickCallback1);
            this.imageRight.setOnClickListener(this.clickCallback2);
        }
        if ((0x15 & dirtyFlags) != 0) {
            BindingAdapters.setVisible(this.imageRight, showPcSearchGetValue);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs. Bit 16 falls in every mask in executeBindings, so earlier
            // pending bits need not be kept.
            this.dirtyFlags = 16;
        }
        requestRebind();
    }

    private boolean onChangeSecondLiveData(LiveData<Boolean> liveData, int fieldId) {
        // Only the whole-value notification (_all) marks the view dirty. Other field ids are
        // reported as not handled.
        if (fieldId != BR2._all) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        return true;
    }

    private boolean onChangeFirstLiveData(LiveData<Boolean> liveData, int fieldId) {
        if (fieldId != BR2._all) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        return true;
    }

    @Override
    public final void handle(int i, View view) {
        GameLibraryFragmentContainer.SearchActions searchActions;
        switch (i) {
            case 1:
                searchActions = this.presenter;
                if (searchActions != null) {
                    searchActions.openSearch();
                    return;
                }
                return;
            case 2:
                searchActions = this.presenter;
                if (searchActions != null) {
                    searchActions.openPcGameSearch();
                    return;
                }
                return;
            default:
                return;
        }
    }
}
