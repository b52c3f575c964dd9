/*
 * Binds a game-mode dialog layout to a MyGameFragmentViewModel. The marquee title shows the
 * current game name, and one of three icons is marked selected according to the selected app's
 * game mode. The constructor gathers the dialog's views into indexed slots, hands them to the
 * parent binding and marks everything dirty. Setting the view model, or a change in either of its
 * two observed LiveData values, sets a bit in mDirtyFlags and requests a rebind. executeBindings
 * then takes and clears those bits and refreshes only the views they cover.
 */
package cn.dradaria.device.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;

import cn.dradaria.device.BR2;
import cn.dradaria.device.ui2.ghandle.model.NetworkAccelerateApp;
import cn.dradaria.game.viewmodel.MyGameFragmentViewModel;

public class GameModeBinding extends MygameSettingDialogBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(cn.dradaria.device.R.id.rl_title, 5);
        sViewsWithIds.put(cn.dradaria.device.R.id.d_close, 6);
        sViewsWithIds.put(cn.dradaria.device.R.id.cl_mode_hid, 7);
        sViewsWithIds.put(cn.dradaria.device.R.id.iv_mode_hid, 8);
        sViewsWithIds.put(cn.dradaria.device.R.id.line1, 9);
        sViewsWithIds.put(cn.dradaria.device.R.id.cl_mode_evvevel, 10);
        sViewsWithIds.put(cn.dradaria.device.R.id.iv_mode_evvevel, 11);
        sViewsWithIds.put(cn.dradaria.device.R.id.line2, 12);
        sViewsWithIds.put(cn.dradaria.device.R.id.clc_mode_gtouch, 13);
        sViewsWithIds.put(cn.dradaria.device.R.id.iv_mode_gtouch, 14);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public GameModeBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 is the slot count, indices 0 to 14, so it must stay above the largest index in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private GameModeBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each index must match the view's slot from the tag order or sViewsWithIds, or the wrong
        // view is cast and a ClassCastException follows. The 2 is the number of observed LiveData
        // fields, indices 0 and 1 in onFieldChange. The rows go bottom, top, middle: GTouch (2), HID (0),
        // EvveVel (1), as MyGameSettingDialog maps them.
        super(bindingComponent, root, 2
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (android.widget.ImageView) bindings[6]
            , (cn.dradaria.baseres.view.MarqueeTextView) bindings[1]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[3]
            , (android.view.View) bindings[9]
            , (android.view.View) bindings[12]
            , (android.widget.RelativeLayout) bindings[5]
            );
        // The binding tags were needed only while mapBindings located these views; clearing them
        // leaves each view's tag free.
        this.marqueeTitle.setTag(null);
        this.shareIcon.setTag(null);
        this.soundIcon.setTag(null);
        this.vibrateIcon.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Ties this binding to the root view so the binding can be found from that view later.
        setRootTag(root);
        // Replaces the all-ones start value of mDirtyFlags with the single full-refresh bit and
        // schedules the first bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 lies in both masks used by executeBindings (0xd and 0xe), so this one bit
                // refreshes the title and all three icons; plain assignment is enough because this
                // bit already covers every other one.
                mDirtyFlags = 0x8L;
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
        // Only the viewModel variable is known here; any other id returns false and is ignored,
        // and an object of the wrong type throws ClassCastException at the cast.
        if (BR2.viewModel == variableId) {
            setViewModel((MyGameFragmentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable MyGameFragmentViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 is inside both masks, so a new view model makes the next pass re-read both
            // LiveData values and move both observers to the new instance.
            mDirtyFlags |= 0x4L;
        }
        // Lets listeners on the bindable viewModel property see the change before the rebind is
        // scheduled.
        notifyPropertyChanged(BR2.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration in executeBindings, 0 for
        // the selected app and 1 for the game name; an unknown slot returns false, so no rebind
        // follows.
        switch (localFieldId) {
            case 0 :
                return onAppChanged((androidx.lifecycle.MutableLiveData<NetworkAccelerateApp>) object, fieldId);
            case 1 :
                return onLiveStringChanged((LiveData<String>) object, fieldId);
        }
        return false;
    }
    private boolean onAppChanged(androidx.lifecycle.MutableLiveData<NetworkAccelerateApp> LiveDataApp, int fieldId) {
        // Only the BR2.all id marks the value dirty; returning true tells the base class to
        // schedule a rebind.
        if (fieldId == BR2.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onLiveStringChanged(LiveData<String> LiveDataCurrentGameName, int fieldId) {
        if (fieldId == BR2.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing the flags under the lock means a change that lands during this pass
        // sets fresh bits and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelCurrentGameNameGetValue = null;
        boolean javaLangStringViewModelAppGameModeMode0 = false;
        boolean javaLangStringViewModelAppGameModeMode2 = false;
        boolean javaLangStringViewModelAppGameModeMode1 = false;
        cn.dradaria.device.ui2.ghandle.model.NetworkAccelerateApp viewModelAppGetValue = null;
        // Read once, so the whole pass works on one view model even if setViewModel runs
        // meanwhile.
        cn.dradaria.game.viewmodel.MyGameFragmentViewModel viewModel = mViewModel;
        int viewModelAppGameMode = 0;
        androidx.lifecycle.LiveData<cn.dradaria.device.ui2.ghandle.model.NetworkAccelerateApp> viewModelApp = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelCurrentGameName = null;


        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd covers the selected app, the view model and the full-refresh bit. Example: a
            // game-name change alone sets 0x2, and 0x2 & 0xd is 0, so the icons are left as they
            // are.
            if ((dirtyFlags & 0xdL) != 0) {

                if (viewModel != null) {
                    // read viewModel.selectedApp
                    viewModelApp = viewModel.getSelectedApp();
                }
                // Observes the selected app in slot 0, replacing any earlier observation; with a
                // null view model it passes null and stops observing.
                updateLiveDataRegistration(0, viewModelApp);


                if (viewModelApp != null) {
                    // read viewModel.selectedApp.getValue()
                    viewModelAppGetValue = viewModelApp.getValue();
                }


                // When the view model, the LiveData or its value is null, the mode stays 0, so the
                // comparisons below treat it as mode 0.
                if (viewModelAppGetValue != null) {
                    // read viewModel.selectedApp.getValue().getGameMode()
                    viewModelAppGameMode = viewModelAppGetValue.getGameMode();
                }


                // read (viewModel.selectedApp.getValue().getGameMode()) == (1)
                javaLangStringViewModelAppGameModeMode1 = (viewModelAppGameMode) == (1);
                // read (viewModel.selectedApp.getValue().getGameMode()) == (0)
                javaLangStringViewModelAppGameModeMode0 = (viewModelAppGameMode) == (0);
                // read (viewModel.selectedApp.getValue().getGameMode()) == (2)
                javaLangStringViewModelAppGameModeMode2 = (viewModelAppGameMode) == (2);
            }
            // 0xe covers the game name, the view model and the full-refresh bit; a selected-app
            // change alone (0x1) skips this block.
            if ((dirtyFlags & 0xeL) != 0) {

                if (viewModel != null) {
                    // read viewModel.currentGameName
                    viewModelCurrentGameName = viewModel.getCurrentGameName();
                }
                updateLiveDataRegistration(1, viewModelCurrentGameName);


                if (viewModelCurrentGameName != null) {
                    // read viewModel.currentGameName.getValue()
                    viewModelCurrentGameNameGetValue = viewModelCurrentGameName.getValue();
                }
            }
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // Receives null when there is no view model or no name value.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.marqueeTitle, viewModelCurrentGameNameGetValue);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // Each icon is selected for one mode: 0 for shareIcon, 2 for soundIcon, 1 for
            // vibrateIcon. Example: mode 2 selects soundIcon and clears the other two, while a
            // mode outside 0 to 2 leaves all three unselected.
            cn.dradaria.device.utils.BindingAdapters.setSelectedState(this.shareIcon, javaLangStringViewModelAppGameModeMode0);
            cn.dradaria.device.utils.BindingAdapters.setSelectedState(this.soundIcon, javaLangStringViewModelAppGameModeMode2);
            cn.dradaria.device.utils.BindingAdapters.setSelectedState(this.vibrateIcon, javaLangStringViewModelAppGameModeMode1);
        }
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll replaces this with 0x8 before any
     * bind runs.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.selectedApp
        flag 1 (0x2L): viewModel.currentGameName
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
