/*
 * Binds a device screen's layout to a view model and a click handler. The constructor maps the
 * inflated views into a 53-slot array, hands them to the parent binding's fields and wires five
 * indexed click listeners. Setters and LiveData change callbacks only set bits in mDirtyFlags and
 * request a rebind. executeBindings later takes a snapshot of those bits and updates only the
 * views they affect: the connected value picks which of titleText and rowFifth is visible, and the
 * firmware version string fills marqueeText. Clicks reach handle with a listener index, which
 * reads the current click handler at click time and calls the matching action.
 */
package cn.dradaria.device.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import cn.dradaria.device.BR2;
import cn.dradaria.device.R;
import cn.dradaria.device.utils.BindingAdapters;

public class Bh4028FragmentBinding extends ActivityBh4028V2Binding implements cn.dradaria.device.generated.callback.IndexedClickListener.IndexedClickHandler {

    /**
     * Null because this layout has no included layouts for mapBindings to resolve.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Lists views that carry an id but no binding expression, each mapped to its slot in the
        // bindings array. Slots start at 7 because slots 0 to 6 hold the root and the six views
        // that take bound values or listeners.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.action_bar, 7);
        sViewsWithIds.put(R.id.iv_3d, 8);
        sViewsWithIds.put(R.id.tv_device_name, 9);
        sViewsWithIds.put(R.id.hsv, 10);
        sViewsWithIds.put(R.id.ll_eq_mode, 11);
        sViewsWithIds.put(R.id.rd_eq_mode, 12);
        sViewsWithIds.put(R.id.ll_custom_eq, 13);
        sViewsWithIds.put(R.id.ll_custom_eq_mode, 14);
        sViewsWithIds.put(R.id.rd_user_eq_mode, 15);
        sViewsWithIds.put(R.id.bg_mode_left, 16);
        sViewsWithIds.put(R.id.bg_mode_right, 17);
        sViewsWithIds.put(R.id.ll_custom_mode, 18);
        sViewsWithIds.put(R.id.ll_music_mode, 19);
        sViewsWithIds.put(R.id.ll_light, 20);
        sViewsWithIds.put(R.id.ll_lamp, 21);
        sViewsWithIds.put(R.id.rd_lamp_mode, 22);
        sViewsWithIds.put(R.id.ll_version, 23);
        sViewsWithIds.put(R.id.ll_ota_new, 24);
        sViewsWithIds.put(R.id.version_tip_main, 25);
        sViewsWithIds.put(R.id.ll_ota, 26);
        sViewsWithIds.put(R.id.ll_anc, 27);
        sViewsWithIds.put(R.id.rd_anc_mode_thorough, 28);
        sViewsWithIds.put(R.id.rd_anc_mode_off, 29);
        sViewsWithIds.put(R.id.rd_anc_mode_on, 30);
        sViewsWithIds.put(R.id.ll_anc_mode, 31);
        sViewsWithIds.put(R.id.rg_anc, 32);
        sViewsWithIds.put(R.id.rd_anc_mode_auto, 33);
        sViewsWithIds.put(R.id.rd_anc_mode_weak, 34);
        sViewsWithIds.put(R.id.rd_anc_mode_normal, 35);
        sViewsWithIds.put(R.id.rd_anc_mode_deep, 36);
        sViewsWithIds.put(R.id.ll_anc_mode_save, 37);
        sViewsWithIds.put(R.id.switch_anc_mode_save, 38);
        sViewsWithIds.put(R.id.ll_minisdk_save, 39);
        sViewsWithIds.put(R.id.ll_minisdk_save_title, 40);
        sViewsWithIds.put(R.id.dv_in_ear_detection, 41);
        sViewsWithIds.put(R.id.ll_in_ear_detection, 42);
        sViewsWithIds.put(R.id.switch_in_ear_detection, 43);
        sViewsWithIds.put(R.id.dv_touch_control_setting, 44);
        sViewsWithIds.put(R.id.ll_touch_control_setting, 45);
        sViewsWithIds.put(R.id.rg_language, 46);
        sViewsWithIds.put(R.id.rd_language_zh, 47);
        sViewsWithIds.put(R.id.rd_language_en, 48);
        sViewsWithIds.put(R.id.v_dot_1, 49);
        sViewsWithIds.put(R.id.v_dot_2, 50);
        sViewsWithIds.put(R.id.btn_prev, 51);
        sViewsWithIds.put(R.id.btn_next, 52);
    }
    /**
     * Slot 0 of the bindings array, which is the root of the inflated layout.
     */
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    /**
     * The five click listeners are built once in the constructor, each with the index that handle
     * switches on. This one uses index 5, which handle routes to onSwitchOff.
     */
    @Nullable
    private final android.view.View.OnClickListener mOnR1Click;
    @Nullable
    private final android.view.View.OnClickListener mOnQ0Click;
    @Nullable
    private final android.view.View.OnClickListener mOnL1Click;
    @Nullable
    private final android.view.View.OnClickListener mOnP0Click;
    @Nullable
    private final android.view.View.OnClickListener mOnC0Click;

    /**
     * mapBindings walks root and fills an array of 53 slots (indices 0 to 52, the highest value in
     * sViewsWithIds being 52) with the tagged bound views and the views listed in sViewsWithIds.
     */
    public Bh4028FragmentBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 53, sIncludes, sViewsWithIds));
    }
    private Bh4028FragmentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of local observable fields, matching the two LiveData registration
        // slots (0 and 1) used in executeBindings and onFieldChange. Each null entry fills a
        // parent field that has no view in this layout, so that field stays null in this binding.
        super(bindingComponent, root, 2
            , (cn.dradaria.baseres.view.ActionBar2) bindings[7]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[17]
            , (cn.dradaria.baseres.view.MarqueeRadioButton) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[52]
            , (android.widget.ImageView) bindings[51]
            , (android.view.View) bindings[41]
            , (android.view.View) bindings[44]
            , (cn.dradaria.baseres.view.NoScrollHScrollView) bindings[10]
            , (android.widget.ImageView) bindings[8]
            , null
            , (android.widget.LinearLayout) bindings[27]
            , null
            , (android.widget.LinearLayout) bindings[31]
            , (android.widget.LinearLayout) bindings[37]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[18]
            , null
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[42]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[39]
            , (android.widget.TextView) bindings[40]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.LinearLayout) bindings[24]
            , null
            , (android.widget.LinearLayout) bindings[45]
            , (android.widget.LinearLayout) bindings[23]
            , (cn.dradaria.baseres.view.MarqueeRadioButton) bindings[33]
            , (cn.dradaria.baseres.view.MarqueeRadioButton) bindings[36]
            , (cn.dradaria.baseres.view.MarqueeRadioButton) bindings[35]
            , (cn.dradaria.baseres.view.MarqueeRadioButton) bindings[29]
            , (cn.dradaria.baseres.view.MarqueeRadioButton) bindings[30]
            , (cn.dradaria.baseres.view.MarqueeRadioButton) bindings[28]
            , (cn.dradaria.baseres.view.MarqueeRadioButton) bindings[34]
            , (cn.dradaria.baseres.view.MarqueeTextView) bindings[12]
            , (cn.dradaria.baseres.view.MarqueeTextView) bindings[22]
            , (cn.dradaria.baseres.view.MarqueeRadioButton) bindings[48]
            , (cn.dradaria.baseres.view.MarqueeRadioButton) bindings[47]
            , (cn.dradaria.baseres.view.MarqueeTextView) bindings[15]
            , (android.widget.LinearLayout) bindings[32]
            , (android.widget.LinearLayout) bindings[46]
            , null
            , (cn.dradaria.commonui.widget.NubiaSwitch) bindings[38]
            , (cn.dradaria.commonui.widget.NubiaSwitch) bindings[43]
            , null
            , null
            , null
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (cn.dradaria.baseres.view.MarqueeTextView) bindings[6]
            , (android.view.View) bindings[49]
            , (android.view.View) bindings[50]
            , (android.widget.ImageView) bindings[25]
            );
        // Clears the tags that mapBindings used to find the bound views. setRootTag then links
        // root back to this binding.
        this.firstTab.setTag(null);
        this.titleText.setTag(null);
        this.rowFifth.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.labelText3.setTag(null);
        this.labelText4.setTag(null);
        this.marqueeText.setTag(null);
        setRootTag(root);
        // listeners
        mOnR1Click = new cn.dradaria.device.generated.callback.IndexedClickListener(this, 5);
        // Index mapping used by handle: 1 is titleText (reset), 2 is rowFifth and 3 is firstTab
        // (both show the connect dialog), 4 is labelText3 (switch on) and 5 is labelText4 (switch
        // off).
        mOnQ0Click = new cn.dradaria.device.generated.callback.IndexedClickListener(this, 1);
        mOnL1Click = new cn.dradaria.device.generated.callback.IndexedClickListener(this, 4);
        mOnP0Click = new cn.dradaria.device.generated.callback.IndexedClickListener(this, 3);
        mOnC0Click = new cn.dradaria.device.generated.callback.IndexedClickListener(this, 2);
        // Sets only bit 0x10. That bit is part of every mask that executeBindings tests, so the
        // first pass both attaches the listeners and reads both LiveData values.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns rather than ORs the flags, because 0x10 alone already triggers every update
        // executeBindings can make.
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work whenever any bit is set. This includes 0x8 from setClickHandler,
        // even though no view update depends on it.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The result is false for any variable id this layout does not use, so the caller can tell
        // the value was ignored.
        boolean variableSet = true;
        if (BR2.viewModel == variableId) {
            setViewModel((cn.dradaria.device.ui3.bh4028.viewmodel.BH4028ViewModel) variable);
        }
        else if (BR2.clickHandler == variableId) {
            setClickHandler((cn.dradaria.device.ui3.bh4010.BH4028ActivityV2.ActionHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable cn.dradaria.device.ui3.bh4028.viewmodel.BH4028ViewModel ViewModel) {
        // Bit 0x4 is part of both the 0x15 and 0x16 masks. The next pass therefore re-reads both
        // LiveData values from the new view model and moves the observers onto them. A null view
        // model leaves both values at their defaults.
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(cn.dradaria.device.BR2.viewModel);
        super.requestRebind();
    }
    @Override
    public void setClickHandler(@Nullable cn.dradaria.device.ui3.bh4010.BH4028ActivityV2.ActionHandler ClickHandler) {
        // Bit 0x8 appears in no mask in executeBindings, because handle reads clickHandler when
        // the click happens. The rebind requested here changes no view.
        this.clickHandler = ClickHandler;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(cn.dradaria.device.BR2.clickHandler);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 for connected and 1 for
        // firmware version. A true result tells the base class that a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelConnected((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelFirmwareVersion((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelConnected(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelConnected, int fieldId) {
        // Only a whole-value change (BR2._all) marks bit 0x1. Any other field id is ignored and
        // returns false.
        if (fieldId == BR2._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFirmwareVersion(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelFirmwareVersion, int fieldId) {
        // Same rule as the connected handler, but it marks bit 0x2, which only the
        // firmware-version branch reads.
        if (fieldId == BR2._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Bit legend: 0x1 connected changed, 0x2 firmware version changed, 0x4 view model set, 0x8
        // click handler set, 0x10 full invalidate.
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock. Changes that arrive while this pass runs
        // then set fresh bits and schedule another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        cn.dradaria.device.ui3.bh4028.viewmodel.BH4028ViewModel viewModel = this.viewModel;
        java.lang.String viewModelFirmwareVersionGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelFirmwareVersion = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelConnected = null;
        java.lang.Boolean viewModelConnectedGetValue = null;
        boolean viewModelConnectedUnboxed = false;
        boolean viewModelConnectedNot = false;

        // 0x17 is 0x1|0x2|0x4|0x10, so the block runs when any input that feeds a view has
        // changed.
        if ((dirtyFlags & 0x17L) != 0) {
                // 0x15 is connected, view model or full invalidate. For example, a firmware-only
                // change (0x2) skips this branch and leaves visibility untouched.
                if ((dirtyFlags & 0x15L) != 0) {
                    if (viewModel != null) {
                        viewModelConnected = viewModel.getConnected();
                    }
                    // Runs even when viewModelConnected is null, so the observer on a previous
                    // view model's LiveData is dropped.
                    updateLiveDataRegistration(0, viewModelConnected);

                    if (viewModelConnected != null) {
                        viewModelConnectedGetValue = viewModelConnected.getValue();
                    }
                    // safeUnbox turns null into false. With no view model or no value yet,
                    // titleText is hidden and rowFifth is shown.
                    viewModelConnectedUnboxed = ViewDataBinding.safeUnbox(viewModelConnectedGetValue);
                    viewModelConnectedNot = !viewModelConnectedUnboxed;
                }
                // 0x16 is firmware version, view model or full invalidate. A connected-only change
                // (0x1) skips this branch.
                if ((dirtyFlags & 0x16L) != 0) {
                    if (viewModel != null) {
                        viewModelFirmwareVersion = viewModel.getFirmwareVersion();
                    }
                    // Same as slot 0: a null LiveData unregisters the previous observer for slot
                    // 1.
                    updateLiveDataRegistration(1, viewModelFirmwareVersion);

                    if (viewModelFirmwareVersion != null) {
                        viewModelFirmwareVersionGetValue = viewModelFirmwareVersion.getValue();
                    }
                }
        }
        // Runs only on a full invalidate. The listener fields are final, so attaching them once is
        // enough.
        if ((dirtyFlags & 0x10L) != 0) {
            this.firstTab.setOnClickListener(mOnP0Click);
            this.titleText.setOnClickListener(mOnQ0Click);
            this.rowFifth.setOnClickListener(mOnC0Click);
            this.labelText3.setOnClickListener(mOnL1Click);
            this.labelText4.setOnClickListener(mOnR1Click);
        }
        if ((dirtyFlags & 0x15L) != 0) {
            // titleText shows while connected, rowFifth while disconnected
            BindingAdapters.setVisible(this.titleText, viewModelConnectedUnboxed);
            BindingAdapters.setVisible(this.rowFifth, viewModelConnectedNot);
        }
        // When no version value is available, marqueeText is set to null text.
        if ((dirtyFlags & 0x16L) != 0) {
            TextViewBindingAdapter.setText(this.marqueeText, viewModelFirmwareVersionGetValue);
        }
    }

    @Override
    public final void handle(int sourceId , android.view.View callbackArg_0) {
        cn.dradaria.device.ui3.bh4010.BH4028ActivityV2.ActionHandler clickHandler;
        switch(sourceId) {
            case 1: {
                clickHandler = this.clickHandler;
                if (clickHandler != null) {
                    clickHandler.onResetClicked();
                }
                break;
            }
            case 2: {
                clickHandler = this.clickHandler;
                if (clickHandler != null) {
                    clickHandler.showConnectDialog();
                }
                break;
            }
            case 3: {
                clickHandler = this.clickHandler;
                if (clickHandler != null) {
                    clickHandler.showConnectDialog();
                }
                break;
            }
            case 4: {
                clickHandler = this.clickHandler;
                if (clickHandler != null) {
                    clickHandler.onSwitchOn();
                }
                break;
            }
            case 5: {
                clickHandler = this.clickHandler;
                if (clickHandler != null) {
                    clickHandler.onSwitchOff();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
