/*
 * Binds an order-confirmation dialog layout to a PCGameDetailsViewModel and a click handler.
 * Seventeen LiveData values from the view model each own one bit in a long dirty mask. When one of
 * them changes, its onChange method sets that bit and a rebind is scheduled. executeBindings then
 * reads only the values whose own bit, the view-model bit or the full-invalidate bit is set, and
 * pushes them into the views' text, visibility, image and checked state. The agreement check box
 * is two-way: user toggles flow back into getAgreed() through checkedListener. Seven click
 * listeners share one handle method, which routes each click by id to whatever listener is set at
 * that moment.
 */
package cn.dradaria.device.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import cn.dradaria.device.BR;
import cn.dradaria.device.R;
import cn.dradaria.device.entity.AppGameInfoVo;
import cn.dradaria.device.entity.CommondityItem;
import cn.dradaria.device.entity.GameCommodityInfo;
import cn.dradaria.device.generated.callback.IndexedClickListener;
import cn.dradaria.device.utils.BindingAdapters;
import cn.dradaria.game.OrderConfirmDialogFragment;
import cn.dradaria.game.viewmodel.PCGameDetailsViewModel;

import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.view.ShapeTextView;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

/**
 * Implements IndexedClickHandler so that each IndexedClickListener built in the constructor calls
 * back into handle with its own id. The viewModel and listener fields are not declared here and
 * are used as inherited from DialogOrderConfirmV4Binding, as are views such as checkBox, linearTop
 * and the tagFlow views.
 */
public class PcGameDetailsFragmentBinding extends DialogOrderConfirmV4Binding implements IndexedClickListener.IndexedClickHandler {

    /**
     * No included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout ids to slots 29 to 40 of the bindings array for views found by id rather than by
     * tag; none of these slots is the target of a binding expression in executeBindings.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slot numbers here must match the casts in the private constructor; for example gl_top at
        // 29 is read back there as bindings[29] and cast to Guideline.
        sViewsWithIds.put(R.id.gl_top, 29);
        sViewsWithIds.put(R.id.gl_start, 30);
        sViewsWithIds.put(R.id.gl_end, 31);
        sViewsWithIds.put(R.id.d_close, 32);
        sViewsWithIds.put(R.id.ll_info, 33);
        sViewsWithIds.put(R.id.ll_info_ex, 34);
        sViewsWithIds.put(R.id.flowlayoutLevel1, 35);
        sViewsWithIds.put(R.id.flowlayoutPaytype, 36);
        sViewsWithIds.put(R.id.tv_count_title, 37);
        sViewsWithIds.put(R.id.iv_more, 38);
        sViewsWithIds.put(R.id.bg, 39);
        sViewsWithIds.put(R.id.cl_price_details, 40);
    }
    /**
     * Slot 0 of the bindings array, the root of the mapped layout.
     */
    @NonNull
    private final FrameLayout frameRoot;
    /**
     * Each final view field below is filled from a fixed slot in the private constructor, and the
     * name is tied to the view only through that slot number. When changing a slot, check both the
     * constructor cast and the executeBindings block that writes to the field.
     */
    @NonNull
    private final ImageView iconImage;
    @NonNull
    private final ShapeLinearLayout payTypeBox;
    @NonNull
    private final ShapeLinearLayout priceBox;
    @NonNull
    private final ShapeTextView priceText;
    @NonNull
    private final TextView titleLabel;
    @NonNull
    private final TextView nameText;
    @NonNull
    private final TextView countTitleText;
    @NonNull
    private final TextView hintText;
    @NonNull
    private final TextView noticeText;
    @NonNull
    private final TextView supportText;
    @NonNull
    private final ShapeTextView shapeBottom;
    @NonNull
    private final TextView refundText;
    @NonNull
    private final TextView badgeText;
    @NonNull
    private final TextView agreeText;
    @NonNull
    private final TextView commodityText;
    @NonNull
    private final TextView cancelText;
    @NonNull
    private final TextView subtitleText;
    /**
     * Inverse half of the two-way check box binding. It is attached once, in the full-invalidate
     * pass of executeBindings, and runs whenever the check box's checked state changes.
     */
    private InverseBindingListener checkedListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Writes the check box state back into viewModel.getAgreed()
            boolean callbackArg_0 = checkBox.isChecked();
            // Reads the field at call time, so a view model set later through setViewModel
            // receives the writes. With no view model, or a null getAgreed(), the new state is
            // dropped and only the check box keeps it.
            PCGameDetailsViewModel viewModel = PcGameDetailsFragmentBinding.this.viewModel;
            if (viewModel != null) {
                MutableLiveData<Boolean> viewModelChecked = viewModel.getAgreed();
                if (viewModelChecked != null) {
                    // Setting the LiveData makes it notify local field 9, so bit 0x200 is set and
                    // the next pass writes the same value back into the check box through
                    // setChecked.
                    viewModelChecked.setValue(callbackArg_0);
                }
            }
        }
    };
    /**
     * Seven listeners, each an IndexedClickListener with a distinct id from 1 to 7; handle maps
     * the id to a ClickHandler call. The field name does not decide the call: paymentClickListener
     * has id 5 and ends in onHelpClicked.
     */
    @Nullable
    private final View.OnClickListener paymentClickListener;
    @Nullable
    private final View.OnClickListener contactClickListener;
    @Nullable
    private final View.OnClickListener agreeClickListener;
    @Nullable
    private final View.OnClickListener refundClickListener;
    @Nullable
    private final View.OnClickListener submitClickListener;
    @Nullable
    private final View.OnClickListener cancelClickListener;
    @Nullable
    private final View.OnClickListener closeClickListener;
    /**
     * Holds one bit per input. Bits 0x1 to 0x10000 cover local LiveData fields 0 to 16, 0x20000 is
     * viewModel, 0x40000 is listener and 0x80000 is a full invalidate. The initial -1 is
     * overwritten with 0x80000 by invalidateAll before the constructor returns.
     */
    private long mDirtyFlags = -1L;

    public PcGameDetailsFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 41 is the size of the bindings array, slots 0 to 40. mapBindings fills it from the view
        // tree under root, using the id table above for slots 29 to 40.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 41, sIncludes, sViewsWithIds));
    }

    private PcGameDetailsFragmentBinding(DataBindingComponent bindingComponent, View root
            , Object[] bindings) {
        // 17 is the count of local LiveData field ids, 0 to 16, that onFieldChange and
        // updateLiveDataRegistration use. Each cast below must match the view type at that slot,
        // or construction fails with a ClassCastException.
        super(bindingComponent, root, 17
                , (ShapeLinearLayout) bindings[39]
                , (CheckBox) bindings[18]
                , (ConstraintLayout) bindings[17]
                , (ConstraintLayout) bindings[20]
                , (LinearLayout) bindings[22]
                , (ImageView) bindings[32]
                , (TagFlowLayout) bindings[35]
                , (TagFlowLayout) bindings[8]
                , (TagFlowLayout) bindings[10]
                , (TagFlowLayout) bindings[12]
                , (TagFlowLayout) bindings[36]
                , (Guideline) bindings[31]
                , (Guideline) bindings[30]
                , (Guideline) bindings[29]
                , (ImageView) bindings[1]
                , (ImageView) bindings[38]
                , (LinearLayout) bindings[33]
                , (LinearLayout) bindings[34]
                , (ShapeLinearLayout) bindings[27]
                , (TextView) bindings[37]
                , (TextView) bindings[19]
                , (TextView) bindings[16]
        , (ConstraintLayout) bindings[40]);
        // Clearing the tags removes the markers mapBindings used to locate these views.
        this.checkBox.setTag(null);
        this.constraintBottom.setTag(null);
        this.constraintTop.setTag(null);
        // Fields declared in this class are assigned and untagged here; views passed to the super
        // call above are only untagged.
        this.frameRoot = (FrameLayout) bindings[0];
        this.frameRoot.setTag(null);
        this.iconImage = (ImageView) bindings[23];
        this.iconImage.setTag(null);
        this.imageBottom.setTag(null);
        this.linearTop.setTag(null);
        this.nameText = (TextView) bindings[21];
        this.nameText.setTag(null);
        this.payTypeBox = (ShapeLinearLayout) bindings[15];
        this.payTypeBox.setTag(null);
        this.priceBox = (ShapeLinearLayout) bindings[13];
        this.priceBox.setTag(null);
        this.refundText = (TextView) bindings[4];
        this.refundText.setTag(null);
        this.badgeText = (TextView) bindings[5];
        this.badgeText.setTag(null);
        this.agreeText = (TextView) bindings[6];
        this.agreeText.setTag(null);
        this.commodityText = (TextView) bindings[7];
        this.commodityText.setTag(null);
        this.cancelText = (TextView) bindings[9];
        this.cancelText.setTag(null);
        this.shapeBottom = (ShapeTextView) bindings[3];
        this.shapeBottom.setTag(null);
        this.subtitleText = (TextView) bindings[2];
        this.subtitleText.setTag(null);
        this.titleLabel = (TextView) bindings[11];
        this.titleLabel.setTag(null);
        this.hintText = (TextView) bindings[25];
        this.hintText.setTag(null);
        this.noticeText = (TextView) bindings[26];
        this.noticeText.setTag(null);
        this.supportText = (TextView) bindings[28];
        this.supportText.setTag(null);
        this.priceText = (ShapeTextView) bindings[14];
        this.priceText.setTag(null);
        this.countTitleText = (TextView) bindings[24];
        this.countTitleText.setTag(null);
        this.tagFlowFour.setTag(null);
        this.tagFlowThree.setTag(null);
        this.tagFlowTwo.setTag(null);
        this.textThree.setTag(null);
        this.textTwo.setTag(null);
        // Marks root as belonging to this binding so the binding can be looked up from the view.
        setRootTag(root);
        // listeners
        this.paymentClickListener = new IndexedClickListener(this, 5);
        this.contactClickListener = new IndexedClickListener(this, 1);
        this.agreeClickListener = new IndexedClickListener(this, 6);
        this.refundClickListener = new IndexedClickListener(this, 7);
        this.submitClickListener = new IndexedClickListener(this, 3);
        this.cancelClickListener = new IndexedClickListener(this, 2);
        this.closeClickListener = new IndexedClickListener(this, 4);
        // Must come after every field and listener is assigned, because it schedules the first
        // executeBindings pass, which wires the listeners and reads every LiveData.
        invalidateAll();
    }

    /**
     * Assigns the mask instead of ORing into it. The single bit 0x80000 is part of every update
     * mask in executeBindings, so one pass refreshes all views and also rewires the listeners;
     * dropping any bits already set loses nothing.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x80000L;
        }
        // Schedules a pass of executeBindings rather than running it inside this call.
        requestRebind();
    }

    /**
     * Reports true while any bit is set, that is, from a change notification until executeBindings
     * zeroes the mask.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Routes a value passed by BR id to the typed setter. It returns false for ids this layout has
     * no variable for, so the caller can tell the value was not used. A wrong object type for a
     * known id throws ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((PCGameDetailsViewModel) variable);
        } else if (BR.listener == variableId) {
            setListener((OrderConfirmDialogFragment.ClickHandler) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Sets bit 0x40000, but no update block in executeBindings tests that bit, so the resulting
     * pass only clears it. handle reads this.listener at click time, so the new handler applies
     * from the next click.
     */
    @Override
    public void setListener(@Nullable OrderConfirmDialogFragment.ClickHandler listener) {
        this.listener = listener;
        synchronized(this) {
            mDirtyFlags |= 0x40000L;
        }
        notifyPropertyChanged(BR.listener);
        super.requestRebind();
    }

    /**
     * Bit 0x20000 is part of every LiveData mask in executeBindings. A new view model therefore
     * re-reads all seventeen getters and moves every registration to the returned objects. A null
     * view model unregisters them all, and views fall back to null text and false visibility,
     * except agreeText, which becomes visible.
     */
    @Override
    public void setViewModel(@Nullable PCGameDetailsViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20000L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * Runs when a registered LiveData notifies. Returning true marks the binding as changed so a
     * rebind is requested; an id outside 0 to 16 returns false and leaves it clean.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id given to updateLiveDataRegistration in executeBindings, not the
        // method name. For example, 0 is getOrderTotalText() and 4 is
        // getTotalPriceText(). The casts hold only while those ids stay in step.
        switch (localFieldId) {
            case 0 :
                return onChangeTitleLiveData((LiveData<String>) object, fieldId);
            case 1 :
                return onChangeViewModelPdCommodityList((MutableLiveData<List<CommondityItem>>) object, fieldId);
            case 2 :
                return onChangeSubtitleLiveData((LiveData<String>) object, fieldId);
            case 3 :
                return onChangeViewModelCommodityList((MutableLiveData<List<GameCommodityInfo>>) object, fieldId);
            case 4 :
                return onChangePriceLiveData((LiveData<String>) object, fieldId);
            case 5 :
                return onChangeViewModelShowTip((MutableLiveData<Boolean>) object, fieldId);
            case 6 :
                return onChangeViewModelAppGameInfoVo((MutableLiveData<AppGameInfoVo>) object, fieldId);
            case 7 :
                return onChangeNestedLiveData((LiveData<LiveData<String>>) object, fieldId);
            case 8 :
                return onChangeImageUrlLiveData((LiveData<String>) object, fieldId);
            case 9 :
                return onChangeViewModelChecked((MutableLiveData<Boolean>) object, fieldId);
            case 10 :
                return onChangeViewModelGameQuantity((MutableLiveData<Integer>) object, fieldId);
            case 11 :
                return onChangeViewModelSelectedCommodityText((LiveData<String>) object, fieldId);
            case 12 :
                return onChangeViewModelQianbaoTextValue((LiveData<String>) object, fieldId);
            case 13 :
                return onChangeViewModelProtocol((LiveData<String>) object, fieldId);
            case 14 :
                return onChangeViewModelVersionNames((LiveData<String>) object, fieldId);
            case 15 :
                return onChangeViewModelWufufuLiveData((MutableLiveData<List<CommondityItem>>) object, fieldId);
            case 16 :
                return onChangeBadgeLiveData((LiveData<String>) object, fieldId);
        }
        return false;
    }

    /**
     * All seventeen handlers share this shape. Only fieldId BR.all, meaning the whole value
     * changed, sets the field's bit (here 0x1 for field 0) and returns true; any other fieldId
     * returns false and changes nothing.
     */
    private boolean onChangeTitleLiveData(LiveData<String> titleLiveData, int fieldId) {
        if (fieldId != BR.all) {
            return false;
        }
        synchronized(this) {
                mDirtyFlags |= 0x1L;
        }
            return true;
    }

    /**
     * Bit 0x2 is 1 << 1. Each handler's bit is one shifted left by its local field id, up to
     * 0x10000 for field 16.
     */
    private boolean onChangeViewModelPdCommodityList(MutableLiveData<List<CommondityItem>> pdCommodityListLiveData, int fieldId) {
        if (fieldId == BR.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSubtitleLiveData(LiveData<String> subtitleLiveData, int fieldId) {
        if (fieldId != BR.all) {
            return false;
        }
        synchronized(this) {
                mDirtyFlags |= 0x4L;
        }
            return true;
    }

    /**
     * Bit 0x8 reruns the platforms block, whose visibility test needs more than one item.
     */
    private boolean onChangeViewModelCommodityList(MutableLiveData<List<GameCommodityInfo>> commodityListLiveData, int fieldId) {
        if (fieldId == BR.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangePriceLiveData(LiveData<String> priceLiveData, int fieldId) {
        if (fieldId != BR.all) {
            return false;
        }
        synchronized(this) {
                mDirtyFlags |= 0x10L;
        }
            return true;
    }

    /**
     * Bit 0x20 reruns only the getPricesExpanded() read and the linearTop visibility.
     */
    private boolean onChangeViewModelShowTip(MutableLiveData<Boolean> showTipLiveData, int fieldId) {
        if (fieldId == BR.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x40 refreshes imageBottom. Changing a field inside the same AppGameInfoVo object
     * without a new setValue sends no notification and sets no bit.
     */
    private boolean onChangeViewModelAppGameInfoVo(MutableLiveData<AppGameInfoVo> appGameInfoVoLiveData, int fieldId) {
        if (fieldId == BR.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 7 is the outer LiveData from getPriceLists(). Its bit 0x80 shares the 0xa1080
     * block with the inner field 12.
     */
    private boolean onChangeNestedLiveData(LiveData<LiveData<String>> nestedLiveData, int fieldId) {
        if (fieldId != BR.all) {
            return false;
        }
        synchronized(this) {
                mDirtyFlags |= 0x80L;
        }
            return true;
    }

    private boolean onChangeImageUrlLiveData(LiveData<String> imageUrlLiveData, int fieldId) {
        if (fieldId != BR.all) {
            return false;
        }
        synchronized(this) {
                mDirtyFlags |= 0x100L;
        }
            return true;
    }

    /**
     * Also fires after checkedListener writes a toggle, so the check box is set again to the value
     * it already shows.
     */
    private boolean onChangeViewModelChecked(MutableLiveData<Boolean> checkedLiveData, int fieldId) {
        if (fieldId == BR.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x400 refreshes the quantity shown in priceText.
     */
    private boolean onChangeViewModelGameQuantity(MutableLiveData<Integer> gameQuantityLiveData, int fieldId) {
        if (fieldId == BR.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelSelectedCommodityText(LiveData<String> selectedCommodityTextLiveData, int fieldId) {
        if (fieldId != BR.all) {
            return false;
        }
        synchronized(this) {
                mDirtyFlags |= 0x800L;
        }
            return true;
    }

    /**
     * Local field 12 is the inner LiveData held by getPriceLists(). A change to it alone still
     * refreshes refundText through the 0xa1080 mask.
     */
    private boolean onChangeViewModelQianbaoTextValue(LiveData<String> qianbaoTextLiveData, int fieldId) {
        if (fieldId != BR.all) {
            return false;
        }
        synchronized(this) {
                mDirtyFlags |= 0x1000L;
        }
            return true;
    }

    private boolean onChangeViewModelProtocol(LiveData<String> protocolLiveData, int fieldId) {
        if (fieldId != BR.all) {
            return false;
        }
        synchronized(this) {
                mDirtyFlags |= 0x2000L;
        }
            return true;
    }

    private boolean onChangeViewModelVersionNames(LiveData<String> versionNamesLiveData, int fieldId) {
        if (fieldId != BR.all) {
            return false;
        }
        synchronized(this) {
                mDirtyFlags |= 0x4000L;
        }
            return true;
    }

    /**
     * Bit 0x8000 governs the visibility of tagFlowThree and cancelText.
     */
    private boolean onChangeViewModelWufufuLiveData(MutableLiveData<List<CommondityItem>> wufufuLiveData, int fieldId) {
        if (fieldId == BR.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }

    /**
     * 0x10000 plus 0x20000 and 0x80000 gives 0xb0000, which is why this field's masks start with b
     * instead of a like the lower fields.
     */
    private boolean onChangeBadgeLiveData(LiveData<String> badgeLiveData, int fieldId) {
        if (fieldId != BR.all) {
            return false;
        }
        synchronized(this) {
                mDirtyFlags |= 0x10000L;
        }
            return true;
    }

    /**
     * Reads this.listener on each click, so clicks before setListener, or after it is set to null,
     * do nothing. Ids map to calls as follows: 1 to onCancelClicked from priceBox, 2 to
     * onConfirmClicked from payTypeBox, 3 and 4 to onPolicyClicked from textThree and
     * constraintTop, 5 and 6 to onHelpClicked from constraintBottom and iconImage, and 7 to
     * onPayClicked(true) from linearTop.
     */
    @Override
    public final void handle(int sourceId, android.view.View callbackArg_0) {
        // An id outside 1 to 7 matches no case and the click is ignored.
        switch(sourceId) {
            case 1: {
                // listener
                OrderConfirmDialogFragment.ClickHandler listener = this.listener;
                // listener != null
                boolean listenerJavaLangObjectNull = false;


                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {


                    listener.onCancelClicked();
                }
                break;
            }
            case 2: {
                // listener
                OrderConfirmDialogFragment.ClickHandler listener = this.listener;
                // listener != null
                boolean listenerJavaLangObjectNull = false;


                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {


                    listener.onConfirmClicked();
                }
                break;
            }
            case 3: {
                // listener
                OrderConfirmDialogFragment.ClickHandler listener = this.listener;
                // listener != null
                boolean listenerJavaLangObjectNull = false;


                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {


                    listener.onPolicyClicked();
                }
                break;
            }
            case 4: {
                // listener
                OrderConfirmDialogFragment.ClickHandler listener = this.listener;
                // listener != null
                boolean listenerJavaLangObjectNull = false;


                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {


                    listener.onPolicyClicked();
                }
                break;
            }
            case 5: {
                // listener
                OrderConfirmDialogFragment.ClickHandler listener = this.listener;
                // listener != null
                boolean listenerJavaLangObjectNull = false;


                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {


                    listener.onHelpClicked();
                }
                break;
            }
            case 6: {
                // listener
                OrderConfirmDialogFragment.ClickHandler listener = this.listener;
                // listener != null
                boolean listenerJavaLangObjectNull = false;


                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {


                    listener.onHelpClicked();
                }
                break;
            }
            case 7: {
                // listener
                OrderConfirmDialogFragment.ClickHandler listener = this.listener;
                // listener != null
                boolean listenerJavaLangObjectNull = false;


                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {


                    // The only call here that takes an argument; true is fixed and not read from
                    // the clicked view.
                    listener.onPayClicked(true);
                }
                break;
            }
        }
    }

    /**
     * Runs in two phases. First it reads every input whose mask matches the snapshot of dirty
     * bits, then it pushes the computed values into views under the same masks, so no view changes
     * until all reads finish. Every mask ORs the input's own bit with 0x20000 for the view model
     * and 0x80000 for a full invalidate; for the quantity, 0x80000 | 0x20000 | 0x400 = 0xa0400.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags under the lock means a LiveData change that arrives while
        // views are being set adds a fresh bit and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // viewModel
        PCGameDetailsViewModel viewModel = this.viewModel;
        // viewModel.getPreferentialLabel().getValue()
        java.lang.String badge = null;
        // viewModel.getAgreed().getValue()
        boolean viewModelChecked = false;
        // viewModel.getSelectedCommodityText().getValue()
        java.lang.String selectedCommodityText = null;
        // viewModel.getDiscountText().getValue()
        java.lang.String protocol = null;
        // viewModel.getPlatformCommodities().getValue().size() > 0
        boolean wufufuNotEmpty = false;
        // viewModel.getQuantity().getValue().toString()
        java.lang.String gameQuantity = null;
        // viewModel.getOrderTotalText().getValue()
        java.lang.String orderTotalText = null;
        // viewModel.getPricesExpanded().getValue()
        boolean viewModelShowTip = false;
        // viewModel.getGameInfo().getValue().getHeadImageUrl()
        java.lang.String viewModelHeadImageUrl = null;
        // viewModel.getPreferentialPrice().getValue()
        java.lang.String viewModelPrice = null;
        // viewModel.getVersionItems().getValue().size() > 0
        boolean pdCommodityListNotEmpty = false;
        // viewModel.getPlatforms().getValue().size() > 1
        boolean commodityListMoreThanOne = false;
        // viewModel.getTotalPriceText().getValue()
        java.lang.String totalPriceLabel = null;
        // viewModel.getVersionNames().getValue()
        java.lang.String versionNames = null;
        // viewModel.getPriceLists().getValue().getValue()
        java.lang.String qianbaoText = null;
        // viewModel.getSelectedIntroduce().getValue()
        java.lang.String imageUrlText = null;
        // !viewModel.isEmptyText(versionNames)
        boolean versionNamesVisible = false;
        // 0xbffff is every bit except 0x40000. A pass caused only by setListener therefore skips
        // all reads, and since no apply block below tests 0x40000, the default locals are never
        // pushed to views.
        if ((dirtyFlags & 0xbffffL) != 0) {

            // Each block fetches its LiveData from the view model again and registers it under a
            // fixed field id. A getter that returns a new object moves the observer to that
            // object, and a null view model unregisters the id.
            if ((dirtyFlags & 0xa0001L) != 0) {
                LiveData<String> viewModelOrderTotalText = null;
                if (viewModel != null) {
                    viewModelOrderTotalText = viewModel.getOrderTotalText();
                }
                updateLiveDataRegistration(0, viewModelOrderTotalText);

                if (viewModelOrderTotalText != null) {
                    orderTotalText = viewModelOrderTotalText.getValue();
                }
            }
            if ((dirtyFlags & 0xa0002L) != 0) {
                LiveData<List<CommondityItem>> viewModelPdCommodityList = null;
                if (viewModel != null) {
                    viewModelPdCommodityList = viewModel.getVersionItems();
                }
                updateLiveDataRegistration(1, viewModelPdCommodityList);

                List<CommondityItem> pdCommodityList = null;
                if (viewModelPdCommodityList != null) {
                    pdCommodityList = viewModelPdCommodityList.getValue();
                }
                // A null list or null value counts as size 0. So getVersionItems() with no items
                // hides tagFlowFour and titleLabel, while one item shows them.
                pdCommodityListNotEmpty = (pdCommodityList != null ? pdCommodityList.size() : 0) > 0;
            }
            if ((dirtyFlags & 0xa0004L) != 0) {
                LiveData<String> viewModelPriceLiveData = null;
                if (viewModel != null) {
                    viewModelPriceLiveData = viewModel.getPreferentialPrice();
                }
                updateLiveDataRegistration(2, viewModelPriceLiveData);

                if (viewModelPriceLiveData != null) {
                    viewModelPrice = viewModelPriceLiveData.getValue();
                }
            }
            if ((dirtyFlags & 0xa0008L) != 0) {
                LiveData<List<GameCommodityInfo>> viewModelCommodityList = null;
                if (viewModel != null) {
                    viewModelCommodityList = viewModel.getPlatforms();
                }
                updateLiveDataRegistration(3, viewModelCommodityList);

                List<GameCommodityInfo> commodityList = null;
                if (viewModelCommodityList != null) {
                    commodityList = viewModelCommodityList.getValue();
                }
                // Needs at least two platforms: a list of 1 gives 1 > 1, which is false, and hides
                // tagFlowTwo and commodityText; a list of 2 shows them.
                commodityListMoreThanOne = (commodityList != null ? commodityList.size() : 0) > 1;
            }
            if ((dirtyFlags & 0xa0010L) != 0) {
                LiveData<String> viewModelTotalPriceLabel = null;
                if (viewModel != null) {
                    viewModelTotalPriceLabel = viewModel.getTotalPriceText();
                }
                updateLiveDataRegistration(4, viewModelTotalPriceLabel);

                if (viewModelTotalPriceLabel != null) {
                    totalPriceLabel = viewModelTotalPriceLabel.getValue();
                }
            }
            if ((dirtyFlags & 0xa0020L) != 0) {
                LiveData<Boolean> viewModelShowTipLiveData = null;
                if (viewModel != null) {
                    viewModelShowTipLiveData = viewModel.getPricesExpanded();
                }
                updateLiveDataRegistration(5, viewModelShowTipLiveData);

                // A null Boolean unboxes to false, so a missing value hides linearTop.
                viewModelShowTip = ViewDataBinding.safeUnbox(viewModelShowTipLiveData != null ? viewModelShowTipLiveData.getValue() : null);
            }
            if ((dirtyFlags & 0xa0040L) != 0) {
                LiveData<AppGameInfoVo> viewModelAppGameInfoVo = null;
                if (viewModel != null) {
                    viewModelAppGameInfoVo = viewModel.getGameInfo();
                }
                updateLiveDataRegistration(6, viewModelAppGameInfoVo);

                AppGameInfoVo appGameInfoVo = null;
                if (viewModelAppGameInfoVo != null) {
                    appGameInfoVo = viewModelAppGameInfoVo.getValue();
                }

                // A null LiveData or a null AppGameInfoVo leaves the url null, and that null is
                // still passed to the image loader below.
                if (appGameInfoVo != null) {
                    viewModelHeadImageUrl = appGameInfoVo.getHeadImageUrl();
                }
            }
            // Runs when the outer LiveData from getPriceLists() (0x80) or its current inner
            // LiveData (0x1000) changes. When the outer one emits a different inner LiveData,
            // field 12 is moved to the new inner one, so the old inner one stops causing rebinds.
            if ((dirtyFlags & 0xa1080L) != 0) {
                LiveData<LiveData<String>> viewModelNestedLiveData = null;
                if (viewModel != null) {
                    viewModelNestedLiveData = viewModel.getPriceLists();
                }
                updateLiveDataRegistration(7, viewModelNestedLiveData);

                LiveData<String> viewModelGetNestedLiveData = null;
                if (viewModelNestedLiveData != null) {
                    viewModelGetNestedLiveData = viewModelNestedLiveData.getValue();
                }
                // Must follow the outer read, since the inner LiveData is known only from the
                // outer value. A null outer value unregisters field 12 and leaves qianbaoText
                // null.
                updateLiveDataRegistration(12, viewModelGetNestedLiveData);

                if (viewModelGetNestedLiveData != null) {
                    qianbaoText = viewModelGetNestedLiveData.getValue();
                }
            }
            if ((dirtyFlags & 0xa0100L) != 0) {
                LiveData<String> viewModelImageUrlLiveData = null;
                if (viewModel != null) {
                    viewModelImageUrlLiveData = viewModel.getSelectedIntroduce();
                }
                updateLiveDataRegistration(8, viewModelImageUrlLiveData);

                if (viewModelImageUrlLiveData != null) {
                    imageUrlText = viewModelImageUrlLiveData.getValue();
                }
            }
            if ((dirtyFlags & 0xa0200L) != 0) {
                LiveData<Boolean> viewModelCheckedLiveData = null;
                if (viewModel != null) {
                    viewModelCheckedLiveData = viewModel.getAgreed();
                }
                updateLiveDataRegistration(9, viewModelCheckedLiveData);

                // A missing getAgreed() or a null value unboxes to false, which unchecks the box.
                viewModelChecked = ViewDataBinding.safeUnbox(viewModelCheckedLiveData != null ? viewModelCheckedLiveData.getValue() : null);
            }
            if ((dirtyFlags & 0xa0400L) != 0) {
                LiveData<Integer> viewModelGameQuantityLiveData = null;
                if (viewModel != null) {
                    viewModelGameQuantityLiveData = viewModel.getQuantity();
                }
                updateLiveDataRegistration(10, viewModelGameQuantityLiveData);

                Integer gameQuantityValue = null;
                if (viewModelGameQuantityLiveData != null) {
                    gameQuantityValue = viewModelGameQuantityLiveData.getValue();
                }

                // A null Integer leaves gameQuantity null instead of calling toString; a value of
                // 3 becomes the text 3.
                if (gameQuantityValue != null) {
                    gameQuantity = gameQuantityValue.toString();
                }
            }
            if ((dirtyFlags & 0xa0800L) != 0) {
                LiveData<String> viewModelSelectedCommodityText = null;
                if (viewModel != null) {
                    viewModelSelectedCommodityText = viewModel.getSelectedCommodityText();
                }
                updateLiveDataRegistration(11, viewModelSelectedCommodityText);

                if (viewModelSelectedCommodityText != null) {
                    selectedCommodityText = viewModelSelectedCommodityText.getValue();
                }
            }
            if ((dirtyFlags & 0xa2000L) != 0) {
                LiveData<String> viewModelProtocol = null;
                if (viewModel != null) {
                    viewModelProtocol = viewModel.getDiscountText();
                }
                updateLiveDataRegistration(13, viewModelProtocol);

                if (viewModelProtocol != null) {
                    protocol = viewModelProtocol.getValue();
                }
            }
            if ((dirtyFlags & 0xa4000L) != 0) {
                LiveData<String> viewModelVersionNames = null;
                if (viewModel != null) {
                    viewModelVersionNames = viewModel.getVersionNames();
                }
                updateLiveDataRegistration(14, viewModelVersionNames);

                if (viewModelVersionNames != null) {
                    versionNames = viewModelVersionNames.getValue();
                }

                // isEmptyText is consulted only when a view model exists. With none, the result is
                // false, so versionNamesVisible becomes true and agreeText is shown with null
                // text.
                boolean viewModelVersionNamesIsNullOrEmpty = viewModel != null ? viewModel.isEmptyText(versionNames) : false;
                versionNamesVisible = !viewModelVersionNamesIsNullOrEmpty;
            }
            if ((dirtyFlags & 0xa8000L) != 0) {
                LiveData<List<CommondityItem>> viewModelWufufuLiveData = null;
                if (viewModel != null) {
                    viewModelWufufuLiveData = viewModel.getPlatformCommodities();
                }
                updateLiveDataRegistration(15, viewModelWufufuLiveData);

                List<CommondityItem> wufufuList = null;
                if (viewModelWufufuLiveData != null) {
                    wufufuList = viewModelWufufuLiveData.getValue();
                }
                // As with the version items, a null list counts as 0, so any non-empty
                // getPlatformCommodities() list shows tagFlowThree and cancelText.
                wufufuNotEmpty = (wufufuList != null ? wufufuList.size() : 0) > 0;
            }
            if ((dirtyFlags & 0xb0000L) != 0) {
                LiveData<String> viewModelBadge = null;
                if (viewModel != null) {
                    viewModelBadge = viewModel.getPreferentialLabel();
                }
                updateLiveDataRegistration(16, viewModelBadge);

                if (viewModelBadge != null) {
                    badge = viewModelBadge.getValue();
                }
            }
        }
        // Placed before the full-invalidate block, so on the first pass the initial checked state
        // is set while checkedListener is not yet attached to the check box.
        if ((dirtyFlags & 0xa0200L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.checkBox, viewModelChecked);
        }
        // Only invalidateAll sets 0x80000, once from the constructor and again on any later call.
        // This block wires the seven click listeners and the check box inverse listener, hides
        // shapeBottom and passes false to setForceDark for linearTop and textTwo; other passes
        // leave all of this as it is.
        if ((dirtyFlags & 0x80000L) != 0) {
            CompoundButtonBindingAdapter.setListeners(this.checkBox, (android.widget.CompoundButton.OnCheckedChangeListener)null, checkedListener);
            this.constraintTop.setOnClickListener(this.closeClickListener);
            this.constraintBottom.setOnClickListener(this.paymentClickListener);
            this.linearTop.setOnClickListener(this.refundClickListener);
            BindingAdapters.setForceDark(this.linearTop, false);
            this.priceBox.setOnClickListener(this.contactClickListener);
            this.payTypeBox.setOnClickListener(this.cancelClickListener);
            this.iconImage.setOnClickListener(this.agreeClickListener);
            // shapeBottom is hidden here, yet the selectedCommodityText block below still writes
            // its text, so its text stays current while it is hidden.
            BindingAdapters.setVisible(this.shapeBottom, false);
            BindingAdapters.setForceDark(this.textTwo, false);
            this.textThree.setOnClickListener(this.submitClickListener);
        }
        if ((dirtyFlags & 0xa0020L) != 0) {
            // linearTop also carries the id 7 click listener; its visibility follows
            // getPricesExpanded().
            BindingAdapters.setVisible(this.linearTop, viewModelShowTip);
        }
        if ((dirtyFlags & 0xa0008L) != 0) {
            BindingAdapters.setVisible(this.tagFlowTwo, commodityListMoreThanOne);
            BindingAdapters.setVisible(this.commodityText, commodityListMoreThanOne);
        }
        if ((dirtyFlags & 0xa8000L) != 0) {
            BindingAdapters.setVisible(this.tagFlowThree, wufufuNotEmpty);
            BindingAdapters.setVisible(this.cancelText, wufufuNotEmpty);
        }
        if ((dirtyFlags & 0xa0002L) != 0) {
            BindingAdapters.setVisible(this.tagFlowFour, pdCommodityListNotEmpty);
            BindingAdapters.setVisible(this.titleLabel, pdCommodityListNotEmpty);
        }
        if ((dirtyFlags & 0xa0040L) != 0) {
            // Reloads whenever the game info LiveData notifies, passing the head image url, or
            // null when there is none.
            BindingAdapters.loadImageWithThumbnail(this.imageBottom, viewModelHeadImageUrl, null, 4, 0.0f);
        }
        if ((dirtyFlags & 0xa0400L) != 0) {
            // The quantity string goes into priceText, a ShapeTextView.
            TextViewBindingAdapter.setText(this.priceText, gameQuantity);
        }
        if ((dirtyFlags & 0xa0800L) != 0) {
            // One value drives two views, both set through BindingAdapters.bindText rather than
            // TextViewBindingAdapter.setText.
            BindingAdapters.bindText(this.subtitleText, selectedCommodityText);
            BindingAdapters.bindText(this.shapeBottom, selectedCommodityText);
        }
        if ((dirtyFlags & 0xb0000L) != 0) {
            // The getPreferentialLabel() value goes into nameText.
            TextViewBindingAdapter.setText(this.nameText, badge);
        }
        if ((dirtyFlags & 0xa0010L) != 0) {
            TextViewBindingAdapter.setText(this.countTitleText, totalPriceLabel);
        }
        // getPreferentialPrice() feeds hintText under mask 0xa0004.
        if ((dirtyFlags & 0xa0004L) != 0) {
            TextViewBindingAdapter.setText(this.hintText, viewModelPrice);
        }
        if ((dirtyFlags & 0xa2000L) != 0) {
            TextViewBindingAdapter.setText(this.noticeText, protocol);
        }
        if ((dirtyFlags & 0xa0001L) != 0) {
            // getOrderTotalText(), local field 0, feeds supportText.
            TextViewBindingAdapter.setText(this.supportText, orderTotalText);
        }
        if ((dirtyFlags & 0xa1080L) != 0) {
            // Uses the same 0xa1080 mask as the read block, so refundText shows the current inner
            // value even right after the outer LiveData switches to a new inner one.
            BindingAdapters.bindText(this.refundText, qianbaoText);
        }
        if ((dirtyFlags & 0xa0100L) != 0) {
            // getSelectedIntroduce() goes into badgeText as plain text.
            TextViewBindingAdapter.setText(this.badgeText, imageUrlText);
        }
        if ((dirtyFlags & 0xa4000L) != 0) {
            // Visibility and text come from the same getVersionNames() read. agreeText is shown
            // when isEmptyText rejects the current value, and also whenever the view model is
            // null.
            BindingAdapters.setVisible(this.agreeText, versionNamesVisible);
            TextViewBindingAdapter.setText(this.agreeText, versionNames);
        }
    }
}
