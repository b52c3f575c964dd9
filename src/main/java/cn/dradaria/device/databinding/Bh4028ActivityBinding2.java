/*
 * Connects an activity screen to a BH4028 view model and a click handler: two LiveData values
 * drive the visibility of two views and the text of a third, and five views forward clicks to
 * handler methods. The constructor maps 47 views into a slot array, creates five indexed click
 * listeners and schedules a full first bind. Setters and LiveData change callbacks OR bits into
 * mDirtyFlags under the object lock and request a rebind. executeBindings takes the bits, clears
 * them and refreshes only the sections whose masks they hit. Clicks reach handle, which reads the
 * current handler at click time.
 */
package cn.dradaria.device.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import cn.dradaria.device.BR2;
import cn.dradaria.device.R;
import cn.dradaria.device.generated.callback.IndexedClickListener;
import cn.dradaria.device.ui3.bh4010.BH4028ActivityV2;
import cn.dradaria.device.utils.BindingAdapters;

public class Bh4028ActivityBinding2 extends ActivityBh4028V2Binding implements IndexedClickListener.IndexedClickHandler {

    /**
     * No layouts are included, so mapBindings gets no include table.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view that is only looked up by id to its slot in the 47-entry bindings array,
     * slots 7 to 46. Slots 0 to 6 are absent because they hold the views this class sets tags,
     * listeners or values on.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.action_bar, 7);
        sViewsWithIds.put(R.id.sv, 8);
        sViewsWithIds.put(R.id.iv_3d, 9);
        sViewsWithIds.put(R.id.rg_language, 10);
        sViewsWithIds.put(R.id.rd_language_zh, 11);
        sViewsWithIds.put(R.id.rd_language_en, 12);
        sViewsWithIds.put(R.id.ll_eq, 13);
        sViewsWithIds.put(R.id.ll_eq_mode, 14);
        sViewsWithIds.put(R.id.rd_eq_mode, 15);
        sViewsWithIds.put(R.id.bg_mode_left, 16);
        sViewsWithIds.put(R.id.bg_mode_right, 17);
        sViewsWithIds.put(R.id.ll_custom_mode, 18);
        sViewsWithIds.put(R.id.ll_music_mode, 19);
        sViewsWithIds.put(R.id.ll_anc, 20);
        sViewsWithIds.put(R.id.rd_anc_mode_thorough, 21);
        sViewsWithIds.put(R.id.tv_anc_mode_thorough, 22);
        sViewsWithIds.put(R.id.rd_anc_mode_off, 23);
        sViewsWithIds.put(R.id.tv_anc_mode_off, 24);
        sViewsWithIds.put(R.id.rd_anc_mode_on, 25);
        sViewsWithIds.put(R.id.tv_anc_mode_on, 26);
        sViewsWithIds.put(R.id.ll_anc_mode, 27);
        sViewsWithIds.put(R.id.line_anc, 28);
        sViewsWithIds.put(R.id.ll_anc_auto, 29);
        sViewsWithIds.put(R.id.rg_anc, 30);
        sViewsWithIds.put(R.id.rd_anc_mode_auto, 31);
        sViewsWithIds.put(R.id.rd_anc_mode_weak, 32);
        sViewsWithIds.put(R.id.rd_anc_mode_normal, 33);
        sViewsWithIds.put(R.id.rd_anc_mode_deep, 34);
        sViewsWithIds.put(R.id.ll_anc_mode_save, 35);
        sViewsWithIds.put(R.id.switch_anc_mode_save, 36);
        sViewsWithIds.put(R.id.ll_minisdk_save, 37);
        sViewsWithIds.put(R.id.ll_minisdk_save_title, 38);
        sViewsWithIds.put(R.id.ll_light, 39);
        sViewsWithIds.put(R.id.ll_lamp, 40);
        sViewsWithIds.put(R.id.rd_lamp_mode, 41);
        sViewsWithIds.put(R.id.ll_version, 42);
        sViewsWithIds.put(R.id.ll_ota_new, 43);
        sViewsWithIds.put(R.id.version_tip_main, 44);
        sViewsWithIds.put(R.id.ll_ota, 45);
        sViewsWithIds.put(R.id.ll_product_info, 46);
    }
    /**
     * Root layout from slot 0, kept so its tag can be cleared.
     */
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Each mCallbackN is an IndexedClickListener built with this binding and id N. N picks the
     * case in handle, so the listeners are created once and reused across rebinds.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    // bits: 0x1 connected, 0x2 firmware version, 0x4 view model, 0x8 click handler, 0x10 click listeners
    private long mDirtyFlags = -1L;

    /**
     * Maps the view tree into 47 slots using sViewsWithIds, then hands the array to the private
     * constructor.
     */
    public Bh4028ActivityBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 47, sIncludes, sViewsWithIds));
    }
    /**
     * The 2 passed to the base is the count of observed LiveData slots, matching slots 0 and 1 in
     * onFieldChange. The null arguments fill base view parameters that this layout does not map.
     */
    private Bh4028ActivityBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
            , (cn.dradaria.baseres.view.ActionBar2) bindings[7]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[17]
            , (cn.dradaria.baseres.view.MarqueeRadioButton) bindings[2]
            , (android.widget.TextView) bindings[6]
            , null
            , null
            , null
            , null
            , null
            , (android.widget.ImageView) bindings[9]
            , (android.view.View) bindings[28]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[29]
            , (android.widget.LinearLayout) bindings[27]
            , (android.widget.LinearLayout) bindings[35]
            , (android.widget.LinearLayout) bindings[1]
            , null
            , null
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[14]
            , null
            , (android.widget.LinearLayout) bindings[40]
            , (android.widget.LinearLayout) bindings[39]
            , (android.widget.LinearLayout) bindings[37]
            , (android.widget.TextView) bindings[38]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[45]
            , (android.widget.LinearLayout) bindings[43]
            , (android.widget.LinearLayout) bindings[46]
            , null
            , (android.widget.LinearLayout) bindings[42]
            , (cn.dradaria.baseres.view.MarqueeRadioButton) bindings[31]
            , (cn.dradaria.baseres.view.MarqueeRadioButton) bindings[34]
            , (cn.dradaria.baseres.view.MarqueeRadioButton) bindings[33]
            , (cn.dradaria.baseres.view.MarqueeRadioButton) bindings[23]
            , (cn.dradaria.baseres.view.MarqueeRadioButton) bindings[25]
            , (cn.dradaria.baseres.view.MarqueeRadioButton) bindings[21]
            , (cn.dradaria.baseres.view.MarqueeRadioButton) bindings[32]
            , (cn.dradaria.baseres.view.MarqueeTextView) bindings[15]
            , (cn.dradaria.baseres.view.MarqueeTextView) bindings[41]
            , (cn.dradaria.baseres.view.MarqueeRadioButton) bindings[12]
            , (cn.dradaria.baseres.view.MarqueeRadioButton) bindings[11]
            , null
            , (android.widget.LinearLayout) bindings[30]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.ScrollView) bindings[8]
            , (cn.dradaria.commonui.widget.NubiaSwitch) bindings[36]
            , null
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[22]
            , null
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (cn.dradaria.baseres.view.MarqueeTextView) bindings[5]
            , null
            , null
            , (android.widget.ImageView) bindings[44]
            );
        // Clears the tags of the views resolved into slots 0 to 6, now that mapping has placed
        // them.
        this.firstTab.setTag(null);
        this.titleText.setTag(null);
        this.rowFifth.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.labelText3.setTag(null);
        this.labelText4.setTag(null);
        this.marqueeText.setTag(null);
        // Tags the root with this binding so the binding can later be found from the view.
        setRootTag(root);
        // The listeners must exist before invalidateAll, because the first executeBindings
        // attaches them.
        mCallback5 = new IndexedClickListener(this, 5);
        mCallback3 = new IndexedClickListener(this, 3);
        mCallback2 = new IndexedClickListener(this, 2);
        mCallback4 = new IndexedClickListener(this, 4);
        mCallback1 = new IndexedClickListener(this, 1);
        // Schedules the first bind; without it no view would get its listener, visibility or text.
        invalidateAll();
    }

    /**
     * Assigns 0x10 instead of ORing it in. 0x10 lies inside the 0x17, 0x15 and 0x16 masks of
     * executeBindings, so this one bit forces every section to run; for example, 0x10 & 0x15 =
     * 0x10, which is non-zero.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    /**
     * Reports true while any dirty bit is left, that is, until executeBindings has taken and
     * cleared the bits.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Routes a BR2 variable id to its typed setter and returns false for any other id. A value of
     * the wrong type fails the cast with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR2.viewModel == variableId) {
            setViewModel((cn.dradaria.device.ui3.bh4028.viewmodel.BH4028ViewModel) variable);
        }
        else if (BR2.clickHandler == variableId) {
            setClickHandler((BH4028ActivityV2.ActionHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x4 is in both the 0x15 and 0x16 masks, so the next pass re-reads connected and firmware
     * version from the new model and moves both LiveData registrations to it.
     */
    @Override
    public void setViewModel(@Nullable cn.dradaria.device.ui3.bh4028.viewmodel.BH4028ViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR2.viewModel);
        super.requestRebind();
    }
    /**
     * Bit 0x8 is in no mask that executeBindings tests, so no view changes. handle reads the field
     * on each click, so the new handler applies from the next click.
     */
    @Override
    public void setClickHandler(@Nullable BH4028ActivityV2.ActionHandler ClickHandler) {
        this.clickHandler = ClickHandler;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR2.clickHandler);
        super.requestRebind();
    }

    /**
     * Dispatches a change from an observed LiveData by the slot it was registered in: 0 for
     * connected, 1 for firmware version. Any other slot returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelFlag((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelTitle((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId BR2._all counts. It marks bit 0x1, which only the 0x17 and 0x15 masks contain,
     * so the next pass refreshes just the visibility of titleText and rowFifth; returning true
     * tells the caller the change matters.
     */
    private boolean onChangeViewModelFlag(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelFlag, int fieldId) {
        if (fieldId == cn.dradaria.device.BR2._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule as onChangeViewModelFlag, but marking bit 0x2, which is in 0x17 and 0x16, so only
     * the text of marqueeText is refreshed.
     */
    private boolean onChangeViewModelTitle(androidx.lifecycle.LiveData<java.lang.String> ViewModelTitle, int fieldId) {
        if (fieldId == cn.dradaria.device.BR2._all) {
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
        // Copies and clears the flags in one locked step. A change that arrives during the pass
        // then sets a fresh bit and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelFlag = null;
        boolean ViewModelFlag123 = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelFlag = false;
        androidx.lifecycle.LiveData<java.lang.String> ViewModelTitle = null;
        java.lang.String ViewModelTitleGetValue = null;
        // Reads the model field once, so every section of this pass uses the same instance.
        cn.dradaria.device.ui3.bh4028.viewmodel.BH4028ViewModel ViewModel = viewModel;

        if ((dirtyFlags & 0x17L) != 0) {
            if ((dirtyFlags & 0x15L) != 0) {

                if (ViewModel != null) {
                    ViewModelFlag = ViewModel.getConnected();
                }
                // Runs even when the model is null; the slot then holds null, and the previous
                // model's LiveData is no longer observed.
                updateLiveDataRegistration(0, ViewModelFlag);

                // safeUnbox turns a null Boolean into false. A missing model, a missing LiveData
                // or an unset value therefore all count as not connected.
                if (ViewModelFlag != null) {
                    androidxDatabindingViewDataBindingSafeUnboxViewModelFlag = androidx.databinding.ViewDataBinding.safeUnbox(ViewModelFlag.getValue());
                }

                // rowFifth gets the opposite of titleText: connected true gives titleText true and
                // rowFifth false, while connected false or null gives the reverse.
                ViewModelFlag123 = !androidxDatabindingViewDataBindingSafeUnboxViewModelFlag;
            }
            if ((dirtyFlags & 0x16L) != 0) {

                    if (ViewModel != null) {
                        ViewModelTitle = ViewModel.getFirmwareVersion();
                    }
                    updateLiveDataRegistration(1, ViewModelTitle);

                    if (ViewModelTitle != null) {
                        ViewModelTitleGetValue = ViewModelTitle.getValue();
                    }
            }
        }
        // Listeners are attached only on a pass that carries 0x10, which only invalidateAll sets.
        // rowFifth uses id 1, firstTab 2, labelText3 3, labelText4 4 and titleText 5.
        if ((dirtyFlags & 0x10L) != 0) {

            this.firstTab.setOnClickListener(mCallback2);
            this.titleText.setOnClickListener(mCallback5);
            this.rowFifth.setOnClickListener(mCallback1);
            this.labelText3.setOnClickListener(mCallback3);
            this.labelText4.setOnClickListener(mCallback4);
        }
        // Also runs when only 0x4 or 0x10 is set, so a new or cleared model updates visibility
        // even if its LiveData never fired.
        if ((dirtyFlags & 0x15L) != 0) {

            BindingAdapters.setVisible(titleText, androidxDatabindingViewDataBindingSafeUnboxViewModelFlag);
            BindingAdapters.setVisible(rowFifth, ViewModelFlag123);
        }
        if ((dirtyFlags & 0x16L) != 0) {

            // A null model or an unset firmware version gives null text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.marqueeText, ViewModelTitleGetValue);
        }
    }
    /**
     * Called by the indexed listeners with their id. Ids 1 and 2 both open the connect dialog, 3
     * turns the switch on, 4 turns it off and 5 resets. With no handler set, or with an unknown
     * id, the click does nothing.
     */
    @Override
    public final void handle(int sourceId , android.view.View callbackArg_0) {
        cn.dradaria.device.ui3.bh4010.BH4028ActivityV2.ActionHandler clickHandler = this.clickHandler;


        switch(sourceId) {
            case 1: {
                boolean clickHandlerJavaLangObjectNull = false;



                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {


                    clickHandler.showConnectDialog();
                }
                break;
            }
            case 2: {
                boolean clickHandlerJavaLangObjectNull = false;



                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {


                    clickHandler.showConnectDialog();
                }
                break;
            }
            // Id 3 comes from labelText3 and id 4 from labelText4, so those two views act as an
            // on/off pair.
            case 3: {
                boolean clickHandlerJavaLangObjectNull = false;



                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {


                    clickHandler.onSwitchOn();
                }
                break;
            }
            case 4: {
                boolean clickHandlerJavaLangObjectNull = false;



                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {


                    clickHandler.onSwitchOff();
                }
                break;
            }
            case 5: {
                boolean clickHandlerJavaLangObjectNull = false;



                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {


                    clickHandler.onResetClicked();
                }
                break;
            }
        }
    }
}
