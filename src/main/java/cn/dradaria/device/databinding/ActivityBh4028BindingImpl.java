/*
 * Binds the BH4028 device screen's layout to a BH4028ViewModel and a ClickHandlers object through
 * Android data binding. The constructor collects the inflated views into a 67-slot array and
 * passes them to the base class. It also creates seven IndexedClickListener instances, each of
 * which calls back into handle() with its own index. Setters and LiveData callbacks record changes
 * as bits in dirtyFlags and request a rebind. executeBindings() later takes and clears those bits,
 * re-reads only the LiveData whose bits are set, and writes the values into the views. Every read
 * and write of dirtyFlags happens under the instance lock, so a change that arrives during a
 * binding pass is kept for the next pass.
 */
package cn.dradaria.device.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.dradaria.device.R;
import cn.dradaria.device.generated.callback.IndexedClickListener;
import android.widget.ImageView;
import android.widget.TextView;
import cn.dradaria.baseres.view.ActionBar4;

/**
 * Implements IndexedClickHandler so that one handle(int, View) method serves all seven click
 * listeners; the int tells which view was clicked.
 */
public class ActivityBh4028BindingImpl extends ActivityBh4028Binding implements IndexedClickListener.IndexedClickHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps each view id to its slot in the array that mapBindings fills. Slots 12 to 66 come
        // from these ids, while slots 0 to 11 are the views that mapBindings finds through their
        // binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.mode3d, 12);
        sViewsWithIds.put(R.id.action_bar, 13);
        sViewsWithIds.put(R.id.sv, 14);
        sViewsWithIds.put(R.id.cl_battery, 15);
        sViewsWithIds.put(R.id.iv_left, 16);
        sViewsWithIds.put(R.id.iv_right, 17);
        sViewsWithIds.put(R.id.subscribeView, 18);
        sViewsWithIds.put(R.id.ll_auto, 19);
        sViewsWithIds.put(R.id.ns_auto_dialog, 20);
        sViewsWithIds.put(R.id.tv_auto_show_dialog_hint, 21);
        sViewsWithIds.put(R.id.bg_mode_left, 22);
        sViewsWithIds.put(R.id.bg_mode_right, 23);
        sViewsWithIds.put(R.id.ll_custom_mode, 24);
        sViewsWithIds.put(R.id.ll_music_mode, 25);
        sViewsWithIds.put(R.id.ll_language, 26);
        sViewsWithIds.put(R.id.rd_language, 27);
        sViewsWithIds.put(R.id.ll_touch_control_setting, 28);
        sViewsWithIds.put(R.id.ll_anc_mode_save, 29);
        sViewsWithIds.put(R.id.switch_anc_mode_save, 30);
        sViewsWithIds.put(R.id.ll_anc, 31);
        sViewsWithIds.put(R.id.tv_anc_mode_thorough, 32);
        sViewsWithIds.put(R.id.tv_anc_mode_off, 33);
        sViewsWithIds.put(R.id.tv_anc_mode_on, 34);
        sViewsWithIds.put(R.id.ll_anc_mode, 35);
        sViewsWithIds.put(R.id.line_anc, 36);
        sViewsWithIds.put(R.id.ll_anc_auto, 37);
        sViewsWithIds.put(R.id.rg_anc, 38);
        sViewsWithIds.put(R.id.rd_anc_mode_auto, 39);
        sViewsWithIds.put(R.id.rd_anc_mode_weak, 40);
        sViewsWithIds.put(R.id.rd_anc_mode_normal, 41);
        sViewsWithIds.put(R.id.rd_anc_mode_deep, 42);
        sViewsWithIds.put(R.id.ll_minisdk_save, 43);
        sViewsWithIds.put(R.id.ll_minisdk_save_title, 44);
        sViewsWithIds.put(R.id.ll_in_ear_detection, 45);
        sViewsWithIds.put(R.id.switch_in_ear_detection, 46);
        sViewsWithIds.put(R.id.ll_eq, 47);
        sViewsWithIds.put(R.id.ll_eq_mode, 48);
        sViewsWithIds.put(R.id.rd_eq_mode, 49);
        sViewsWithIds.put(R.id.ll_custom_eq, 50);
        sViewsWithIds.put(R.id.ll_user_eq_mode, 51);
        sViewsWithIds.put(R.id.rd_user_eq_mode, 52);
        sViewsWithIds.put(R.id.ll_light, 53);
        sViewsWithIds.put(R.id.ll_lamp, 54);
        sViewsWithIds.put(R.id.rd_lamp_mode, 55);
        sViewsWithIds.put(R.id.ll_version, 56);
        sViewsWithIds.put(R.id.ll_ota_new, 57);
        sViewsWithIds.put(R.id.version_tip_main, 58);
        sViewsWithIds.put(R.id.ll_ota, 59);
        sViewsWithIds.put(R.id.tv_game_mode, 60);
        sViewsWithIds.put(R.id.tv_light_mode, 61);
        sViewsWithIds.put(R.id.tv_eq_mode, 62);
        sViewsWithIds.put(R.id.ll_light_mode, 63);
        sViewsWithIds.put(R.id.ll_settings, 64);
        sViewsWithIds.put(R.id.iv_light_arrow, 65);
        sViewsWithIds.put(R.id.iv_eq_arrow, 66);
    }

    /**
     * Pending-change bits: 0x1, 0x2, 0x4 and 0x8 follow local fields 0 to 3 (left power,
     * connected, firmware version and right power LiveData), 0x10 follows the view model, 0x20 the
     * listener, and 0x40 a full rebind. Starting at -1 sets every bit until the constructor's
     * invalidateAll() narrows the value to 0x40.
     */
    private long dirtyFlags = -1L;
    @NonNull
    private final LinearLayout rootLayout;
    /**
     * Each listenerN forwards a click to handle() with index N. All of them are created once in
     * the constructor and are attached to views only during a full rebind.
     */
    @Nullable
    private final View.OnClickListener listener2;
    @Nullable
    private final View.OnClickListener listener5;
    @Nullable
    private final View.OnClickListener listener3;
    @Nullable
    private final View.OnClickListener listener7;
    @Nullable
    private final View.OnClickListener listener6;
    @Nullable
    private final View.OnClickListener listener4;
    @Nullable
    private final View.OnClickListener listener1;

    // ---------------- Constructors ----------------

    
    public ActivityBh4028BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 67 is the slot count, covering indices 0 to 66; the highest mapped slot is iv_eq_arrow
        // at 66.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 67, sIncludes, sViewsWithIds));
    }

    private ActivityBh4028BindingImpl(DataBindingComponent bindingComponent, View root, Object[] args) {
        // 4 is the number of local observable fields, matching LiveData registration indices 0 to
        // 3 in executeBindings(). Slots this layout lacks are passed as null. Slot 12 (mode3d) is
        // wrapped in its own Layout3dModeBinding only when that view exists.
        super(bindingComponent, root, 4
            , (cn.dradaria.baseres.view.ActionBar4) args[13]
            , (android.widget.ImageView) args[22]
            , (android.widget.ImageView) args[23]
            , (com.hjq.shape.view.ShapeTextView) args[11]
            , (com.hjq.shape.view.ShapeTextView) args[10]
            , null
            , (cn.dradaria.baseres.view.BatteryView4) args[2]
            , (cn.dradaria.baseres.view.BatteryView4) args[3]
            , (android.widget.LinearLayout) args[15]
            , null
            , null
            , null
            , (android.widget.ImageView) args[16]
            , (android.widget.ImageView) args[17]
            , (android.view.View) args[36]
            , (android.widget.LinearLayout) args[31]
            , (android.widget.LinearLayout) args[37]
            , (android.widget.LinearLayout) args[35]
            , (android.widget.LinearLayout) args[29]
            , (android.widget.LinearLayout) args[19]
            , (android.widget.LinearLayout) args[50]
            , (android.widget.LinearLayout) args[24]
            , (android.widget.LinearLayout) args[47]
            , (android.widget.LinearLayout) args[48]
            , (android.widget.LinearLayout) args[45]
            , (android.widget.LinearLayout) args[54]
            , (android.widget.LinearLayout) args[26]
            , (android.widget.LinearLayout) args[53]
            , (android.widget.LinearLayout) args[43]
            , (android.widget.TextView) args[44]
            , (android.widget.LinearLayout) args[25]
            , (android.widget.LinearLayout) args[1]
            , (android.widget.LinearLayout) args[59]
            , (android.widget.LinearLayout) args[57]
            , null
            , (android.widget.LinearLayout) args[28]
            , (android.widget.LinearLayout) args[51]
            , (android.widget.LinearLayout) args[56]
            , (args[12] != null) ? cn.dradaria.device.databinding.Layout3dModeBinding.bind((android.view.View) args[12]) : null
            , (cn.dradaria.commonui.widget.Switch2) args[20]
            , (cn.dradaria.baseres.view.MarqueeRadioButton) args[39]
            , (cn.dradaria.baseres.view.MarqueeRadioButton) args[42]
            , (cn.dradaria.baseres.view.MarqueeRadioButton) args[41]
            , (cn.dradaria.baseres.view.MarqueeRadioButton) args[7]
            , (cn.dradaria.baseres.view.MarqueeRadioButton) args[8]
            , (cn.dradaria.baseres.view.MarqueeRadioButton) args[6]
            , (cn.dradaria.baseres.view.MarqueeRadioButton) args[40]
            , (cn.dradaria.baseres.view.MarqueeTextView) args[49]
            , (cn.dradaria.baseres.view.MarqueeTextView) args[55]
            , (cn.dradaria.baseres.view.MarqueeTextView) args[27]
            , (cn.dradaria.baseres.view.MarqueeTextView) args[52]
            , (android.widget.LinearLayout) args[38]
            , (cn.dradaria.device.ui4.view.SubscribeView) args[18]
            , (android.widget.ScrollView) args[14]
            , (cn.dradaria.commonui.widget.Switch2) args[30]
            , (cn.dradaria.commonui.widget.Switch2) args[46]
            , (android.widget.TextView) args[33]
            , (android.widget.TextView) args[34]
            , (android.widget.TextView) args[32]
            , (android.widget.TextView) args[21]
            , (android.widget.TextView) args[4]
            , (android.widget.TextView) args[5]
            , (cn.dradaria.baseres.view.MarqueeTextView) args[9]
            , (android.widget.ImageView) args[58]
            , (ActionBar4) args[13], (TextView) args[60], (TextView) args[61], (TextView) args[62], (LinearLayout) args[63], (LinearLayout) args[64], (ImageView) args[65], (ImageView) args[66]);
        // Clears the binding tags that mapBindings used to locate these tagged views, so the views
        // no longer carry them after construction.
        this.leftButton.setTag(null);
        this.rightButton.setTag(null);
        this.rightBattery.setTag(null);
        this.centerBattery.setTag(null);
        this.llOperationRoot.setTag(null);
        // Slot 0 holds the layout's root view, found by its layout tag.
        this.rootLayout = (android.widget.LinearLayout) args[0];
        this.rootLayout.setTag(null);
        this.presetRadio4.setTag(null);
        this.presetRadio5.setTag(null);
        this.presetRadio6.setTag(null);
        this.valueLabel1.setTag(null);
        this.valueLabel2.setTag(null);
        this.deviceNameText.setTag(null);
        // Stores this binding on the root view so that the binding can later be looked up from the
        // view.
        setRootTag(root);
        // listeners
        listener2 = new IndexedClickListener(this, 2);
        listener5 = new IndexedClickListener(this, 5);
        listener3 = new IndexedClickListener(this, 3);
        listener7 = new IndexedClickListener(this, 7);
        listener6 = new IndexedClickListener(this, 6);
        listener4 = new IndexedClickListener(this, 4);
        listener1 = new IndexedClickListener(this, 1);
        // Requests the first bind with only 0x40 set, which matches every mask in
        // executeBindings(), so all views get their initial values and listeners.
        invalidateAll();
    }

    // ---------------- LiveData change helpers ----------------

    private boolean onChangeViewModelCount(androidx.lifecycle.MutableLiveData<Integer> LiveData, int fieldId) {
        // Called for local field 3, which executeBindings() registers as the right-power LiveData.
        // A whole-value change sets 0x8 so the next pass re-reads it and updates centerBattery.
        // Returning true tells the base class to schedule a rebind, and any other fieldId is
        // ignored.
        if (fieldId == cn.dradaria.device.BR2._all) {
            synchronized(this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTitle(androidx.lifecycle.MutableLiveData<String> LiveData, int fieldId) {
        // Called for local field 2, the firmware-version LiveData. A change sets 0x4, which on the
        // next pass rewrites deviceNameText.
        if (fieldId == cn.dradaria.device.BR2._all) {
            synchronized(this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMode(androidx.lifecycle.MutableLiveData<Integer> LiveData, int fieldId) {
        // Called for local field 0, the left-power LiveData. A change sets 0x1, which on the next
        // pass updates the rightBattery view.
        if (fieldId == cn.dradaria.device.BR2._all) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFlag(androidx.lifecycle.MutableLiveData<Boolean> LiveData, int fieldId) {
        // Called for local field 1, the connected LiveData. A change sets 0x2, which on the next
        // pass re-evaluates the visibility of leftButton and rightButton.
        if (fieldId == cn.dradaria.device.BR2._all) {
            synchronized(this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    // ---------------- Variable setters ----------------

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for any id other than viewModel or listener, so the caller can tell the
        // variable is not part of this layout. A value of the wrong type fails at the cast with
        // ClassCastException.
        boolean variableSet = true;
        if (cn.dradaria.device.BR2.viewModel == variableId) {
            setViewModel((cn.dradaria.device.ui3.bh4028.viewmodel.BH4028ViewModel) variable);
        }
        else if (cn.dradaria.device.BR2.listener == variableId) {
            setListener((cn.dradaria.device.ui3.bh4028.BH4028Activity.ClickHandlers) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Bit 0x10 is part of all four data masks, so a new view model makes the next pass fetch and
     * re-register all four LiveData. A null view model registers null everywhere, and the values
     * fall back to 0, false or null.
     */
    @Override
    public void setViewModel(@Nullable cn.dradaria.device.ui3.bh4028.viewmodel.BH4028ViewModel Variable) {
        this.viewModel = Variable;
        synchronized(this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(cn.dradaria.device.BR2.viewModel);
        super.requestRebind();
    }

    /**
     * Bit 0x20 is in no mask in executeBindings(), so this only schedules a pass that changes no
     * view. handle() reads this.listener at click time, so the new handler takes effect on the
     * very next click.
     */
    @Override
    public void setListener(@Nullable cn.dradaria.device.ui3.bh4028.BH4028Activity.ClickHandlers Variable) {
        this.listener = Variable;
        synchronized(this) {
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(cn.dradaria.device.BR2.listener);
        super.requestRebind();
    }

    // ---------------- Lifecycle ----------------

    @Override
    public void invalidateAll() {
        // Assigns instead of OR-ing: 0x40 alone already matches every mask, so any bits set
        // earlier add nothing.
        synchronized(this) {
            dirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit means a pass is still owed; once executeBindings() clears the flags this
        // returns false until the next change.
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // ---------------- Listener fan-out ----------------

    @Override
    public final void handle(int sourceId, android.view.View callbackArg) {
        // Each case copies this.listener into a local before the null check, so a
        // setListener(null) between the check and the call cannot cause a NullPointerException.
        // When no listener is set, a click does nothing.
        switch(sourceId) {
            case 1: {
                // listener.onGameModeClick()
                cn.dradaria.device.ui3.bh4028.BH4028Activity.ClickHandlers callbackListener = this.listener;
                if (callbackListener != null) {
                    callbackListener.onGameModeClick();
                }
                break;
            }
            case 2: {
                // listener.onMusicModeClick()
                cn.dradaria.device.ui3.bh4028.BH4028Activity.ClickHandlers callbackListener = this.listener;
                if (callbackListener != null) {
                    callbackListener.onMusicModeClick();
                }
                break;
            }
            // Indices 3, 4 and 5 belong to presetRadio6, presetRadio4 and presetRadio5, so those
            // views request light levels 2, 0 and 1 respectively.
            case 3: {
                // listener.onLightSeek(2)
                cn.dradaria.device.ui3.bh4028.BH4028Activity.ClickHandlers callbackListener = this.listener;
                if (callbackListener != null) {
                    callbackListener.onLightSeek(2);
                }
                break;
            }
            case 4: {
                // listener.onLightSeek(0)
                cn.dradaria.device.ui3.bh4028.BH4028Activity.ClickHandlers callbackListener = this.listener;
                if (callbackListener != null) {
                    callbackListener.onLightSeek(0);
                }
                break;
            }
            case 5: {
                // listener.onLightSeek(1)
                cn.dradaria.device.ui3.bh4028.BH4028Activity.ClickHandlers callbackListener = this.listener;
                if (callbackListener != null) {
                    callbackListener.onLightSeek(1);
                }
                break;
            }
            // Index 6 is attached to rightButton, which is shown while connected. Index 7 is
            // attached to leftButton, which is shown while not connected.
            case 6: {
                // listener.onPowerOff()
                cn.dradaria.device.ui3.bh4028.BH4028Activity.ClickHandlers callbackListener = this.listener;
                if (callbackListener != null) {
                    callbackListener.onPowerOff();
                }
                break;
            }
            case 7: {
                // listener.onPowerOn()
                cn.dradaria.device.ui3.bh4028.BH4028Activity.ClickHandlers callbackListener = this.listener;
                if (callbackListener != null) {
                    callbackListener.onPowerOn();
                }
                break;
            }
        }
    }

    // ---------------- Bind ----------------

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index passed to updateLiveDataRegistration() and selects the helper.
        // An unknown index returns false, so no rebind is scheduled.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelMode((androidx.lifecycle.MutableLiveData<Integer>) object, fieldId);
            case 1 :
                return onChangeViewModelFlag((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelTitle((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
            case 3 :
                return onChangeViewModelCount((androidx.lifecycle.MutableLiveData<Integer>) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFieldsSnapshot;
        // Reads and clears the bits in one locked step. A change arriving during this pass
        // therefore sets fresh bits and gets a pass of its own instead of being wiped.
        synchronized(this) {
            dirtyFieldsSnapshot = dirtyFlags;
            dirtyFlags = 0L;
        }

        // These defaults are never written to a view: each value is only used under the same mask
        // that computes it.
        int localLeftBatteryLevel = 0;
        int localRightBatteryLevel = 0;
        boolean localConnected = false;
        boolean localNotConnected = false;
        java.lang.String localDeviceVersion = null;

        cn.dradaria.device.ui3.bh4028.viewmodel.BH4028ViewModel variableViewModel = this.viewModel;

        // 0x5f is 0x40 | 0x10 | 0xf, meaning a full rebind, a new view model or any LiveData
        // change. Only a pass triggered by 0x20 alone skips reading the view model.
        if ((dirtyFieldsSnapshot & 0x5fL) != 0) {

            // 0x51 is 0x40 | 0x10 | 0x1. For example, a left-power change sets only 0x1, so this
            // block runs while the 0x52, 0x54 and 0x58 blocks are skipped, and only rightBattery
            // is updated.
            if ((dirtyFieldsSnapshot & 0x51L) != 0) {
                androidx.lifecycle.LiveData<java.lang.Integer> viewModelLeftPowerLevel = null;
                if (variableViewModel != null) {
                    viewModelLeftPowerLevel = variableViewModel.getLeftPower();
                }
                // Re-registering index 0 moves the observer to the view model's current LiveData
                // and drops the old one; passing null removes the observer.
                updateLiveDataRegistration(0, viewModelLeftPowerLevel);

                java.lang.Integer leftPowerValue = (viewModelLeftPowerLevel != null) ? viewModelLeftPowerLevel.getValue() : null;
                // safeUnbox turns a null Integer into 0, so a missing view model or an unset value
                // shows level 0.
                localLeftBatteryLevel = safeUnbox(leftPowerValue);
            }

            // Runs for a full rebind, a new view model or a connected-state change (bit 0x2).
            if ((dirtyFieldsSnapshot & 0x52L) != 0) {
                androidx.lifecycle.LiveData<java.lang.Boolean> viewModelConnectedState = null;
                if (variableViewModel != null) {
                    viewModelConnectedState = variableViewModel.getConnected();
                }
                updateLiveDataRegistration(1, viewModelConnectedState);

                java.lang.Boolean connectedValue = (viewModelConnectedState != null) ? viewModelConnectedState.getValue() : null;
                localConnected = safeUnbox(connectedValue);
                // For example, a null connected value unboxes to false, so localNotConnected is
                // true and the 0x52 block below shows leftButton and hides rightButton.
                localNotConnected = !localConnected;
            }

            // Runs for a full rebind, a new view model or a firmware-version change (bit 0x4); a
            // null value stays null.
            if ((dirtyFieldsSnapshot & 0x54L) != 0) {

                androidx.lifecycle.LiveData<java.lang.String> viewModelDeviceVersion = null;
                if (variableViewModel != null) {
                    viewModelDeviceVersion = variableViewModel.getFirmwareVersion();
                }
                updateLiveDataRegistration(2, viewModelDeviceVersion);

                localDeviceVersion = (viewModelDeviceVersion != null) ? viewModelDeviceVersion.getValue() : null;
            }

            // Runs for a full rebind, a new view model or a right-power change (bit 0x8), using
            // registration index 3.
            if ((dirtyFieldsSnapshot & 0x58L) != 0) {

                androidx.lifecycle.LiveData<java.lang.Integer> viewModelRightPowerLevel = null;
                if (variableViewModel != null) {
                    viewModelRightPowerLevel = variableViewModel.getRightPower();
                }
                updateLiveDataRegistration(3, viewModelRightPowerLevel);

                java.lang.Integer rightPowerValue = (viewModelRightPowerLevel != null) ? viewModelRightPowerLevel.getValue() : null;
                localRightBatteryLevel = safeUnbox(rightPowerValue);
            }
        }

        // The two buttons always receive opposite values, so exactly one of them is requested
        // visible on each pass.
        if ((dirtyFieldsSnapshot & 0x52L) != 0) {
            cn.dradaria.device.utils.BindingAdapters.setVisible(this.leftButton, localNotConnected);
            cn.dradaria.device.utils.BindingAdapters.setVisible(this.rightButton, localConnected);
        }

        // Listeners are attached only on a full rebind. They never need replacing, because each
        // one forwards to whatever this.listener holds at click time.
        if ((dirtyFieldsSnapshot & 0x40L) != 0) {
            this.leftButton.setOnClickListener(listener7);
            this.rightButton.setOnClickListener(listener6);
            this.presetRadio4.setOnClickListener(listener4);
            this.presetRadio5.setOnClickListener(listener5);
            this.presetRadio6.setOnClickListener(listener3);
            this.valueLabel1.setOnClickListener(listener1);
            this.valueLabel2.setOnClickListener(listener2);
        }

        // Shares mask 0x51 with the left-power read above, so localLeftBatteryLevel is always
        // freshly computed when it is written to rightBattery.
        if ((dirtyFieldsSnapshot & 0x51L) != 0) {
            cn.dradaria.device.utils.BindingAdapters.setBatteryLevel(this.rightBattery, localLeftBatteryLevel);
        }

        // Shares mask 0x58 with the right-power read, which feeds centerBattery.
        if ((dirtyFieldsSnapshot & 0x58L) != 0) {
            cn.dradaria.device.utils.BindingAdapters.setBatteryLevel(this.centerBattery, localRightBatteryLevel);
        }

        // Shares mask 0x54 with the firmware-version read; a null version is passed straight to
        // setText.
        if ((dirtyFieldsSnapshot & 0x54L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.deviceNameText, localDeviceVersion);
        }
    }
}
