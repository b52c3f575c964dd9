/*
 * Binds the BH4028 activity layout to a BH4028ViewModel and a BH4028Activity.ClickHandlers
 * listener through a dirty-bit scheme. Observed LiveData changes (onFieldChange), new variables
 * (setViewModel, setListener) and invalidateAll each set bits in mDirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits under the object lock and updates only the
 * views whose mask matches. Four click listeners built in the constructor route clicks back
 * through handle(), which forwards them to whatever listener is set at click time. The view model
 * is read only inside executeBindings, which also re-registers the four observed LiveData slots on
 * each pass that reads them.
 */
package cn.dradaria.device.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.dradaria.device.BR2;
import cn.dradaria.device.R;
import cn.dradaria.device.generated.callback.IndexedClickListener;
import cn.dradaria.device.ui3.bh4028.BH4028Activity;
import cn.dradaria.device.ui3.bh4028.viewmodel.BH4028ViewModel;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import cn.dradaria.baseres.view.ActionBar4;

/**
 * Extends ActivityBh4028Binding, whose constructor receives the located views, and acts as the
 * click handler for its own IndexedClickListener instances.
 */
public class Bh4028ActivityBinding extends ActivityBh4028Binding implements IndexedClickListener.IndexedClickHandler {

    /**
     * No layouts are bound through include tags, so the include table is null; slot 9 (mode3d) is
     * instead wrapped by Layout3dModeBinding in the constructor.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its index in the 73-slot bindings array. Slots 9 to 72 are located by
     * id, while slots 0 to 8 have no entry here and are filled by mapBindings from their binding
     * tags.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.mode3d, 9);
        sViewsWithIds.put(R.id.gl_start, 10);
        sViewsWithIds.put(R.id.gl_end, 11);
        sViewsWithIds.put(R.id.subscribeView, 12);
        sViewsWithIds.put(R.id.action_bar, 13);
        sViewsWithIds.put(R.id.ll_roots, 14);
        sViewsWithIds.put(R.id.sv, 15);
        sViewsWithIds.put(R.id.llOperationRoot, 16);
        sViewsWithIds.put(R.id.cl_battery, 17);
        sViewsWithIds.put(R.id.iv_box, 18);
        sViewsWithIds.put(R.id.bv_box, 19);
        sViewsWithIds.put(R.id.iv_left, 20);
        sViewsWithIds.put(R.id.iv_right, 21);
        sViewsWithIds.put(R.id.ll_auto, 22);
        sViewsWithIds.put(R.id.ns_auto_dialog, 23);
        sViewsWithIds.put(R.id.tv_auto_show_dialog_hint, 24);
        sViewsWithIds.put(R.id.bg_mode_left, 25);
        sViewsWithIds.put(R.id.bg_mode_right, 26);
        sViewsWithIds.put(R.id.ll_custom_mode, 27);
        sViewsWithIds.put(R.id.ll_music_mode, 28);
        sViewsWithIds.put(R.id.ll_language, 29);
        sViewsWithIds.put(R.id.rd_language, 30);
        sViewsWithIds.put(R.id.ll_touch_control_setting, 31);
        sViewsWithIds.put(R.id.ll_anc_mode_save, 32);
        sViewsWithIds.put(R.id.switch_anc_mode_save, 33);
        sViewsWithIds.put(R.id.ll_anc, 34);
        sViewsWithIds.put(R.id.rd_anc_mode_thorough, 35);
        sViewsWithIds.put(R.id.tv_anc_mode_thorough, 36);
        sViewsWithIds.put(R.id.rd_anc_mode_off, 37);
        sViewsWithIds.put(R.id.tv_anc_mode_off, 38);
        sViewsWithIds.put(R.id.rd_anc_mode_on, 39);
        sViewsWithIds.put(R.id.tv_anc_mode_on, 40);
        sViewsWithIds.put(R.id.ll_anc_mode, 41);
        sViewsWithIds.put(R.id.line_anc, 42);
        sViewsWithIds.put(R.id.ll_anc_auto, 43);
        sViewsWithIds.put(R.id.rg_anc, 44);
        sViewsWithIds.put(R.id.rd_anc_mode_auto, 45);
        sViewsWithIds.put(R.id.rd_anc_mode_weak, 46);
        sViewsWithIds.put(R.id.rd_anc_mode_normal, 47);
        sViewsWithIds.put(R.id.rd_anc_mode_deep, 48);
        sViewsWithIds.put(R.id.ll_minisdk_save, 49);
        sViewsWithIds.put(R.id.ll_minisdk_save_title, 50);
        sViewsWithIds.put(R.id.ll_in_ear_detection, 51);
        sViewsWithIds.put(R.id.switch_in_ear_detection, 52);
        sViewsWithIds.put(R.id.ll_eq, 53);
        sViewsWithIds.put(R.id.ll_eq_mode, 54);
        sViewsWithIds.put(R.id.rd_eq_mode, 55);
        sViewsWithIds.put(R.id.ll_custom_eq, 56);
        sViewsWithIds.put(R.id.ll_user_eq_mode, 57);
        sViewsWithIds.put(R.id.rd_user_eq_mode, 58);
        sViewsWithIds.put(R.id.ll_light, 59);
        sViewsWithIds.put(R.id.ll_lamp, 60);
        sViewsWithIds.put(R.id.rd_lamp_mode, 61);
        sViewsWithIds.put(R.id.ll_version, 62);
        sViewsWithIds.put(R.id.ll_ota_new, 63);
        sViewsWithIds.put(R.id.version_tip_main, 64);
        sViewsWithIds.put(R.id.ll_ota, 65);
        sViewsWithIds.put(R.id.tv_game_mode, 66);
        sViewsWithIds.put(R.id.tv_light_mode, 67);
        sViewsWithIds.put(R.id.tv_eq_mode, 68);
        sViewsWithIds.put(R.id.ll_light_mode, 69);
        sViewsWithIds.put(R.id.ll_settings, 70);
        sViewsWithIds.put(R.id.iv_light_arrow, 71);
        sViewsWithIds.put(R.id.iv_eq_arrow, 72);
    }
    
    /**
     * Views in slots 0 and 1 are not passed to the superclass constructor, so this class keeps
     * them itself and clears their tags.
     */
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    private final ConstraintLayout mboundView1;
    /**
     * Created once in the constructor, each listener carries a source id from 1 to 4 that handle()
     * switches on; executeBindings attaches them only when the 0x40 bit is set.
     */
    @Nullable
    private final View.OnClickListener mCallback2;
    @Nullable
    private final View.OnClickListener mCallback3;
    @Nullable
    private final View.OnClickListener mCallback4;
    @Nullable
    private final View.OnClickListener mCallback1;
    // bit flags of bindings that still need to be executed
    private long mDirtyFlags = -1L;

    public Bh4028ActivityBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view once and returns 73 slots, and a slot stays null when
        // its view is absent from the inflated layout. The private constructor then casts the
        // slots and hands them to the superclass.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 73, sIncludes, sViewsWithIds));
    }
    private Bh4028ActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of observed LiveData fields, local ids 0 to 3, matching onFieldChange
        // and updateLiveDataRegistration. Slot 9 is wrapped in Layout3dModeBinding only when that view
        // exists; otherwise the field is null.
        super(bindingComponent, root, 4
            , (cn.dradaria.baseres.view.ActionBar4) bindings[13]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.ImageView) bindings[26]
            , (com.hjq.shape.view.ShapeTextView) bindings[8]
            , (com.hjq.shape.view.ShapeTextView) bindings[7]
            , (cn.dradaria.baseres.view.BatteryView4) bindings[19]
            , (cn.dradaria.baseres.view.BatteryView4) bindings[2]
            , (cn.dradaria.baseres.view.BatteryView4) bindings[3]
            , (android.widget.LinearLayout) bindings[17]
            , (androidx.constraintlayout.widget.Guideline) bindings[11]
            , (androidx.constraintlayout.widget.Guideline) bindings[10]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[21]
            , (android.view.View) bindings[42]
            , (android.widget.LinearLayout) bindings[34]
            , (android.widget.LinearLayout) bindings[43]
            , (android.widget.LinearLayout) bindings[41]
            , (android.widget.LinearLayout) bindings[32]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.LinearLayout) bindings[56]
            , (android.widget.LinearLayout) bindings[27]
            , (android.widget.LinearLayout) bindings[53]
            , (android.widget.LinearLayout) bindings[54]
            , (android.widget.LinearLayout) bindings[51]
            , (android.widget.LinearLayout) bindings[60]
            , (android.widget.LinearLayout) bindings[29]
            , (android.widget.LinearLayout) bindings[59]
            , (android.widget.LinearLayout) bindings[49]
            , (android.widget.TextView) bindings[50]
            , (android.widget.LinearLayout) bindings[28]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[65]
            , (android.widget.LinearLayout) bindings[63]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[31]
            , (android.widget.LinearLayout) bindings[57]
            , (android.widget.LinearLayout) bindings[62]
            , bindings[9] != null ? Layout3dModeBinding.bind((android.view.View) bindings[9]) : null
            , (cn.dradaria.commonui.widget.Switch2) bindings[23]
            , (cn.dradaria.baseres.view.MarqueeRadioButton) bindings[45]
            , (cn.dradaria.baseres.view.MarqueeRadioButton) bindings[48]
            , (cn.dradaria.baseres.view.MarqueeRadioButton) bindings[47]
            , (cn.dradaria.baseres.view.MarqueeRadioButton) bindings[37]
            , (cn.dradaria.baseres.view.MarqueeRadioButton) bindings[39]
            , (cn.dradaria.baseres.view.MarqueeRadioButton) bindings[35]
            , (cn.dradaria.baseres.view.MarqueeRadioButton) bindings[46]
            , (cn.dradaria.baseres.view.MarqueeTextView) bindings[55]
            , (cn.dradaria.baseres.view.MarqueeTextView) bindings[61]
            , (cn.dradaria.baseres.view.MarqueeTextView) bindings[30]
            , (cn.dradaria.baseres.view.MarqueeTextView) bindings[58]
            , (android.widget.LinearLayout) bindings[44]
            , (cn.dradaria.device.ui4.view.SubscribeView) bindings[12]
            , (android.widget.ScrollView) bindings[15]
            , (cn.dradaria.commonui.widget.Switch2) bindings[33]
            , (cn.dradaria.commonui.widget.Switch2) bindings[52]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[40]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (cn.dradaria.baseres.view.MarqueeTextView) bindings[6]
            , (android.widget.ImageView) bindings[64]
            , (ActionBar4) bindings[13], (TextView) bindings[66], (TextView) bindings[67], (TextView) bindings[68], (LinearLayout) bindings[69], (LinearLayout) bindings[70], (ImageView) bindings[71], (ImageView) bindings[72]);
        // These views were found through their binding tags; the tags are cleared now that the
        // views are held in fields. Slot 13 is passed twice above, so both ActionBar4 parameters
        // get the same view.
        this.leftBattery.setTag(null);
        this.valueLabel1.setTag(null);
        this.valueLabel2.setTag(null);
        this.rightButton.setTag(null);
        this.rightBattery.setTag(null);
        this.leftButton.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.deviceNameText.setTag(null);
        // Stores this binding on the root view so that it can be looked up from the view later.
        setRootTag(root);
        // Source ids: 1 goes to valueLabel2, 2 to valueLabel1, 3 to rightButton and 4 to
        // leftButton, as wired in executeBindings.
        mCallback2 = new IndexedClickListener(this, 2);
        mCallback3 = new IndexedClickListener(this, 3);
        mCallback4 = new IndexedClickListener(this, 4);
        mCallback1 = new IndexedClickListener(this, 1);
        // Schedules the first full bind. mDirtyFlags starts at -1, so hasPendingBindings already
        // reports true before this call.
        invalidateAll();
    }

    /**
     * Assigns 0x40 instead of OR-ing it in. Every mask in executeBindings includes 0x40, so this
     * bit alone forces all views, click listeners included, to be rebound, and any earlier bits
     * add nothing.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit means executeBindings still has work left.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Called when a LiveData registered in executeBindings changes. localFieldId is the slot given
     * to updateLiveDataRegistration: 0 left power, 1 connection state, 2 firmware version, 3 right
     * power. Returning true asks for a rebind, and an unknown slot returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelBWorkModeNumber((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeViewModelDOpenRemoteTransduce2((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelVFirmwareVersion((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelKRightPower((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler sets the bit for its slot (0x1, 0x2, 0x4 or 0x8), but only when fieldId is
     * BR2._all. Any other fieldId leaves the flags untouched and returns false.
     */
    private boolean onChangeViewModelBWorkModeNumber(androidx.lifecycle.MutableLiveData<Integer> ViewModelBWorkModeNumber, int fieldId) {
        if (fieldId == BR2._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDOpenRemoteTransduce2(androidx.lifecycle.MutableLiveData<Boolean> ViewModelDOpenRemoteTransduce2, int fieldId) {
        if (fieldId == BR2._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelVFirmwareVersion(androidx.lifecycle.MutableLiveData<String> ViewModelVFirmwareVersion, int fieldId) {
        if (fieldId == BR2._all) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelKRightPower(androidx.lifecycle.MutableLiveData<Integer> ViewModelKRightPower, int fieldId) {
        if (fieldId == BR2._all) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Generic setter used by the data binding framework. It routes the two known BR2 ids to the
     * typed setters and returns false for any other id without changing the binding.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            if (BR2.viewModel == variableId) {
                setViewModel((BH4028ViewModel) variable);
            }
            else if (BR2.listener == variableId) {
                setListener((BH4028Activity.ClickHandlers) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    /**
     * Sets 0x10, which every value mask in executeBindings includes, so all four LiveData slots
     * are re-read and re-registered against the new view model. With null, every slot is
     * unregistered and the views get unboxed defaults: battery level 0, connection false, null
     * text.
     */
    @Override
    public void setViewModel(@Nullable BH4028ViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR2.viewModel);
        super.requestRebind();
    }
    /**
     * Sets 0x20, which no mask in executeBindings tests, so no view is rebound. The new listener
     * still takes effect because handle() reads this.listener at click time.
     */
    @Override
    public void setListener(@Nullable BH4028Activity.ClickHandlers Listener) {
        this.listener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR2.listener);
        super.requestRebind();
    }

    /**
     * Copies and clears the flags in one locked step, so a change that arrives while views are
     * being updated sets fresh bits for another pass and is not lost. Bit layout: 0x1 to 0x8
     * follow LiveData slots 0 to 3, 0x10 the view model, 0x20 the listener, 0x40 a full
     * invalidation.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer viewModelBWorkModeNumber2 = null;
        boolean ifViewBothConnectedGetVPowerOn = false;
        java.lang.String viewModelVFirmwareVersion2 = null;
        int workModeNumberValue = 0;
        java.lang.Boolean viewModelDOpenRemoteTransduce2 = null;
        boolean ifViewBothConnectedGetVPowerOff = false;
        // Reads the field once, so the whole pass works against one view model even if
        // setViewModel runs meanwhile.
        cn.dradaria.device.ui3.bh4028.viewmodel.BH4028ViewModel viewModel = this.viewModel;
        java.lang.Integer viewModelKRightPower2 = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelBWorkModeNumber = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelDOpenRemoteTransduce = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelVFirmwareVersion = null;
        int viewModelKRightPowerValue = 0;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelKRightPower = null;

        // 0x5f covers the four LiveData bits, 0x10 and 0x40, which is everything except the
        // listener bit. Values are read only when something that feeds a view has changed.
        if ((dirtyFlags & 0x5fL) != 0) {
            // 0x51 means left power changed, the view model was replaced, or a full invalidation.
            // Example: a new right-power value sets only 0x8, so this block is skipped and only
            // the 0x58 block runs.
            if ((dirtyFlags & 0x51L) != 0) {
                if (viewModel != null) {
                    // read viewModel.workModeNumber
                    viewModelBWorkModeNumber = viewModel.getLeftPower();
                }
                // Called even when the LiveData is null, so the registration for slot 0 is
                // replaced or cleared to match the current view model.
                updateLiveDataRegistration(0, viewModelBWorkModeNumber);


                if (viewModelBWorkModeNumber != null) {
                    // read viewModel.workModeNumber.getValue()
                    viewModelBWorkModeNumber2 = viewModelBWorkModeNumber.getValue();
                }

                // safeUnbox turns a null value into 0, so an unset left power is shown as level 0.
                workModeNumberValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelBWorkModeNumber2);
            }
            if ((dirtyFlags & 0x52L) != 0) {
                if (viewModel != null) {
                    // read viewModel.openRemoteTransduce
                    viewModelDOpenRemoteTransduce = viewModel.getConnected();
                }
                updateLiveDataRegistration(1, viewModelDOpenRemoteTransduce);


                if (viewModelDOpenRemoteTransduce != null) {
                    // read viewModel.openRemoteTransduce.getValue()
                    viewModelDOpenRemoteTransduce2 = viewModelDOpenRemoteTransduce.getValue();
                }

                // A null connection value unboxes to false. The two flags are always opposite, so
                // leftButton and rightButton always receive opposite visibility values.
                ifViewBothConnectedGetVPowerOn = androidx.databinding.ViewDataBinding.safeUnbox(viewModelDOpenRemoteTransduce2);
                ifViewBothConnectedGetVPowerOff = !ifViewBothConnectedGetVPowerOn;
            }
            if ((dirtyFlags & 0x54L) != 0) {
                if (viewModel != null) {
                    // read viewModel.firmwareVersion
                    viewModelVFirmwareVersion = viewModel.getFirmwareVersion();
                }
                // The firmware string is not unboxed; a null value is passed straight on to
                // setText.
                updateLiveDataRegistration(2, viewModelVFirmwareVersion);


                if (viewModelVFirmwareVersion != null) {
                    // read viewModel.firmwareVersion.getValue()
                    viewModelVFirmwareVersion2 = viewModelVFirmwareVersion.getValue();
                }
            }
            if ((dirtyFlags & 0x58L) != 0) {
                if (viewModel != null) {
                    // read viewModel.rightPower
                    viewModelKRightPower = viewModel.getRightPower();
                }
                updateLiveDataRegistration(3, viewModelKRightPower);


                if (viewModelKRightPower != null) {
                    // read viewModel.rightPower.getValue()
                    viewModelKRightPower2 = viewModelKRightPower.getValue();
                }

                // A null right-power value likewise becomes level 0.
                viewModelKRightPowerValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelKRightPower2);
            }
        }
        // Uses the same mask as the read block above, so both flags were computed in this pass.
        // Example: connected true passes false for leftButton and true for rightButton.
        if ((dirtyFlags & 0x52L) != 0) {

            cn.dradaria.device.utils.BindingAdapters.setVisible(this.leftButton, ifViewBothConnectedGetVPowerOff);
            cn.dradaria.device.utils.BindingAdapters.setVisible(this.rightButton, ifViewBothConnectedGetVPowerOn);
        }
        // Listeners are attached only on a full invalidation (the first bind or invalidateAll),
        // since the callback objects never change.
        if ((dirtyFlags & 0x40L) != 0) {

            this.leftButton.setOnClickListener(mCallback4);
            this.rightButton.setOnClickListener(mCallback3);
            this.valueLabel2.setOnClickListener(mCallback1);
            this.valueLabel1.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x51L) != 0) {

            // The left battery view takes its level from the view model's getLeftPower() LiveData,
            // read into slot 0.
            cn.dradaria.device.utils.BindingAdapters.setBatteryLevel(this.leftBattery, workModeNumberValue);
        }
        if ((dirtyFlags & 0x58L) != 0) {

            cn.dradaria.device.utils.BindingAdapters.setBatteryLevel(this.rightBattery, viewModelKRightPowerValue);
        }
        if ((dirtyFlags & 0x54L) != 0) {

            // deviceNameText is filled from getFirmwareVersion() whenever slot 2, the view model
            // or a full invalidation marks it dirty.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.deviceNameText, viewModelVFirmwareVersion2);
        }
    }

    /**
     * Entry point for the four IndexedClickListener instances; sourceId is the id given in the
     * constructor. The listener is read once per click, a click with no listener set is dropped,
     * and an unknown sourceId does nothing.
     */
    @Override
    public final void handle(int sourceId , android.view.View callbackArg_0) {
        BH4028Activity.ClickHandlers listener = this.listener;

        switch(sourceId) {
            case 1: {
                // listener.onMusicModeClick()
                if (listener != null) {
                    listener.onMusicModeClick();
                }
                break;
            }
            case 2: {
                // listener.onGameModeClick()
                if (listener != null) {
                    listener.onGameModeClick();
                }
                break;
            }
            case 3: {
                // listener.onPowerOn()
                if (listener != null) {
                    listener.onPowerOn();
                }
                break;
            }
            case 4: {
                // listener.onPowerOff()
                if (listener != null) {
                    listener.onPowerOff();
                }
                break;
            }
        }
    }
}
