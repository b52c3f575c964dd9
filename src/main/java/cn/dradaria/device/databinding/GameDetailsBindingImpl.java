/*
 * Binds an order-confirmation layout to a PCGameDetailsViewModel and sends its clicks to an
 * OrderConfirmDialogFragment.ClickHandler. The view model's LiveData values are observed under
 * local ids 0 to 16. Each change sets one bit in dirtyFlags and asks for a rebind. executeBindings
 * then reads and clears all bits under the lock and refreshes only the views whose masks match.
 * Setting the view model or calling invalidateAll makes every block run, while setting the
 * listener alone updates no view, because handle reads the listener at click time. The checkbox is
 * two-way: its inverse listener writes into getAgreed(), and that change in turn rebinds the box.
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

import cn.dradaria.device.BR2;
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
 * The class implements IndexedClickHandler so that the seven IndexedClickListener instances built
 * in the constructor all route into handle, each passing its own fixed source id.
 */
public class GameDetailsBindingImpl extends DialogOrderConfirmV4Binding implements IndexedClickListener.IndexedClickHandler {

    /**
     * There are no included layouts, so mapBindings has no nested bindings to create for this
     * root.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps view ids to slots 29 to 40 of the bindings array. These are the id-only views the
     * constructor passes to the base class, such as the three guidelines, the close icon and the
     * price-details container.
     */
    @Nullable
    private static final SparseIntArray viewsWithIds;

    static {
        // The static block runs once when the class loads, so every instance shares this one
        // table.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.gl_top, 29);
        viewsWithIds.put(R.id.gl_start, 30);
        viewsWithIds.put(R.id.gl_end, 31);
        viewsWithIds.put(R.id.d_close, 32);
        viewsWithIds.put(R.id.ll_info, 33);
        viewsWithIds.put(R.id.ll_info_ex, 34);
        viewsWithIds.put(R.id.flowlayoutLevel1, 35);
        viewsWithIds.put(R.id.flowlayoutPaytype, 36);
        viewsWithIds.put(R.id.tv_count_title, 37);
        viewsWithIds.put(R.id.iv_more, 38);
        viewsWithIds.put(R.id.bg, 39);
        viewsWithIds.put(R.id.cl_price_details, 40);
    }

    /**
     * Each of the seven click listeners is final and is created once in the constructor.
     * executeBindings attaches them to views only on a full rebind, so replacing the handler
     * object never requires them to be rebuilt. This one has source id 1 and goes on
     * llFirstAction.
     */
    @Nullable
    private final View.OnClickListener firstClickListener;
    /**
     * Source id 4, attached to constraintBottom.
     */
    @Nullable
    private final View.OnClickListener closeClickListener;
    /**
     * Source id 2, attached to llSecondAction, and leads to onConfirmClicked.
     */
    @Nullable
    private final View.OnClickListener secondClickListener;
    /**
     * Source id 5, attached to constraintTop.
     */
    @Nullable
    private final View.OnClickListener payClickListener;
    /**
     * Source id 3, attached to textThree.
     */
    @Nullable
    private final View.OnClickListener moreClickListener;
    /**
     * Source id 6, attached to ivArrow.
     */
    @Nullable
    private final View.OnClickListener arrowClickListener;
    /**
     * Source id 7, attached to shapeBottom, and the only path to onPayClicked.
     */
    @Nullable
    private final View.OnClickListener submitClickListener;

    // Two-way binding: pushes the checkbox state back into the view model
    private InverseBindingListener checkBoxListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Copies the user's toggle into getAgreed(). With no view model
            // or a null LiveData, the toggle is not stored and the model keeps its old value.
            // Writing the value fires field 9, which rebinds the checkbox with the same state.
            boolean getLive = checkBox.isChecked();
            boolean viewModelJavaLangObjectNull = false;
            // The view model is read from the field on each toggle, so a view model set after
            // binding still receives later toggles.
            PCGameDetailsViewModel viewModel = GameDetailsBindingImpl.this.viewModel;
            boolean viewModelShouldSelectCountBuyAgreementJavaLangObjectNull = false;
            MutableLiveData<Boolean> viewModelShouldSelectCountBuyAgreement = null;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModelShouldSelectCountBuyAgreement = viewModel.getAgreed();

                viewModelShouldSelectCountBuyAgreementJavaLangObjectNull = (viewModelShouldSelectCountBuyAgreement) != (null);
                if (viewModelShouldSelectCountBuyAgreementJavaLangObjectNull) {
                    // setValue is the main-thread setter; that suits this call because the
                    // checkbox change callback runs on the UI thread.
                    viewModelShouldSelectCountBuyAgreement.setValue(getLive);
                }
            }
        }
    };

    /**
     * rootFrame is slot 0, the layout root. The fields from here to tvSecondBadge are bound views
     * held only by this class; the other bound views, such as checkBox and the tag flow layouts,
     * are fields of the base class.
     */
    @NonNull
    private final FrameLayout rootFrame;
    @NonNull
    private final TextView tvHint;
    @NonNull
    private final ShapeLinearLayout llFirstAction;
    @NonNull
    private final ShapeTextView stvCount;
    @NonNull
    private final ShapeLinearLayout llSecondAction;
    @NonNull
    private final TextView tvPrice;
    @NonNull
    private final TextView tvTip;
    @NonNull
    private final ImageView ivArrow;
    @NonNull
    private final TextView tvTitle;
    @NonNull
    private final TextView tvSubtitle;
    @NonNull
    private final TextView tvBadge;
    @NonNull
    private final TextView tvName;
    @NonNull
    private final ShapeTextView stvSubmit;
    @NonNull
    private final TextView tvAmount;
    @NonNull
    private final TextView tvDesc;
    @NonNull
    private final TextView tvNotice;
    @NonNull
    private final TextView tvGameCommodityTitle;
    @NonNull
    private final TextView tvSecondBadge;

    // Bits 0x1-0x10000 mark the observed LiveData fields, 0x20000 the view model,
    // 0x40000 the listener and 0x80000 a full rebind.
    private long dirtyFlags = -1;

    /**
     * mapBindings walks the root's hierarchy into a 41-slot array, indexes 0 to 40, using
     * viewsWithIds for the id-only views. The private constructor then picks each view out by
     * slot.
     */
    public GameDetailsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 41, includes, viewsWithIds));
    }

    /**
     * The 17 passed to super is the count of local observable ids, matching ids 0 to 16 in
     * onFieldChange and in the updateLiveDataRegistration calls. The slot order in this call must
     * follow the base constructor's parameter order, or a cast fails or stores the wrong view.
     */
    private GameDetailsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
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
        // Each bound view's tag is reset to null once the view has been found in the bindings
        // array.
        this.checkBox.setTag(null);
        this.constraintBottom.setTag(null);
        this.constraintTop.setTag(null);
        this.linearTop.setTag(null);
        this.tagFlowFour.setTag(null);
        this.tagFlowThree.setTag(null);
        this.tagFlowTwo.setTag(null);
        this.imageBottom.setTag(null);
        this.shapeBottom.setTag(null);
        this.rootFrame = (FrameLayout) bindings[0];
        this.rootFrame.setTag(null);
        this.tvHint = (TextView) bindings[11];
        this.tvHint.setTag(null);
        this.llFirstAction = (ShapeLinearLayout) bindings[13];
        this.llFirstAction.setTag(null);
        this.stvCount = (ShapeTextView) bindings[14];
        this.stvCount.setTag(null);
        this.llSecondAction = (ShapeLinearLayout) bindings[15];
        this.llSecondAction.setTag(null);
        this.tvPrice = (TextView) bindings[2];
        this.tvPrice.setTag(null);
        this.tvTip = (TextView) bindings[21];
        this.tvTip.setTag(null);
        this.ivArrow = (ImageView) bindings[23];
        this.ivArrow.setTag(null);
        this.tvTitle = (TextView) bindings[24];
        this.tvTitle.setTag(null);
        this.tvSubtitle = (TextView) bindings[25];
        this.tvSubtitle.setTag(null);
        this.tvBadge = (TextView) bindings[26];
        this.tvBadge.setTag(null);
        this.tvName = (TextView) bindings[28];
        this.tvName.setTag(null);
        this.stvSubmit = (ShapeTextView) bindings[3];
        this.stvSubmit.setTag(null);
        this.tvAmount = (TextView) bindings[4];
        this.tvAmount.setTag(null);
        this.tvDesc = (TextView) bindings[5];
        this.tvDesc.setTag(null);
        this.tvNotice = (TextView) bindings[6];
        this.tvNotice.setTag(null);
        this.tvGameCommodityTitle = (TextView) bindings[7];
        this.tvGameCommodityTitle.setTag(null);
        this.tvSecondBadge = (TextView) bindings[9];
        this.tvSecondBadge.setTag(null);
        this.textTwo.setTag(null);
        this.textThree.setTag(null);
        // setRootTag stores this binding on the root view so the binding can later be looked up
        // from that view.
        setRootTag(root);
        // The numbers passed here are the sourceId values that handle switches on. They do not
        // follow field order: closeClickListener is 4 while payClickListener is 5, so match by
        // number, not by position.
        this.firstClickListener = new IndexedClickListener(this, 1);
        this.closeClickListener = new IndexedClickListener(this, 4);
        this.secondClickListener = new IndexedClickListener(this, 2);
        this.payClickListener = new IndexedClickListener(this, 5);
        this.moreClickListener = new IndexedClickListener(this, 3);
        this.arrowClickListener = new IndexedClickListener(this, 6);
        this.submitClickListener = new IndexedClickListener(this, 7);
        // invalidateAll runs last, after every view and listener field is assigned, so the first
        // full bind never meets an unset field.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // This is an assignment, not an OR, so pending field bits are dropped. That loses nothing,
        // because 0x80000 is part of every block mask in executeBindings and makes all of them
        // run.
        synchronized(this) {
                dirtyFlags = 0x80000L;
        }
        // requestRebind schedules executeBindings rather than running it at once, so several
        // changes close together coalesce into one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit counts as pending, including 0x40000 from setListener, even though that bit
        // alone changes no view.
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Dispatches by BR2 id. It returns false for any other id, so a caller can tell that the
        // variable is not part of this layout.
        if (BR2.viewModel == variableId) {
            // The cast is unchecked, so a value of the wrong type for this id throws
            // ClassCastException here.
            setViewModel((PCGameDetailsViewModel) variable);
        }
        else if (BR2.listener == variableId) {
            setListener((OrderConfirmDialogFragment.ClickHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable PCGameDetailsViewModel viewModel) {
        // The field is assigned before the flag is set, so a rebind that is already scheduled
        // reads the new view model.
        this.viewModel = viewModel;
        synchronized(this) {
            // 0x20000 is in every per-field mask, so a new view model re-reads all seventeen
            // LiveData registrations and moves each observer from the old model's LiveData to the
            // new one.
            dirtyFlags |= 0x20000L;
        }
        // notifyPropertyChanged lets anything observing this binding's properties see the new
        // value.
        notifyPropertyChanged(BR2.viewModel);
        super.requestRebind();
    }
    @Override
    public void setListener(@Nullable OrderConfirmDialogFragment.ClickHandler listener) {
        // The stored handler is read by handle on each click, so a replacement takes effect on the
        // next click without any view being rebound.
        this.listener = listener;
        synchronized(this) {
            // Bit 0x40000 triggers a rebind, but no block reads it, because onClick7 reads
            // listener when a click happens.
            dirtyFlags |= 0x40000L;
        }
        notifyPropertyChanged(BR2.listener);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id that executeBindings passed to updateLiveDataRegistration, so
        // each case must keep the same number as its registration. Any unknown id returns false,
        // so no rebind is requested.
        switch (localFieldId) {
            case 0 :
                // Id 0 holds getOrderTotalText, shown in tvName.
                return onFirstTextChanged((LiveData<String>) object, fieldId);
            case 1 :
                // Id 1 holds getVersionItems, whose size drives tagFlowTwo and tvHint.
                return onListAChanged((MutableLiveData<List<CommondityItem>>) object, fieldId);
            case 2 :
                // Id 2 holds getPreferentialPrice, shown in tvSubtitle.
                return onSecondTextChanged((LiveData<String>) object, fieldId);
            case 3 :
                // Id 3 holds getPlatforms, whose size drives tagFlowFour and tvGameCommodityTitle.
                return onListBChanged((MutableLiveData<List<GameCommodityInfo>>) object, fieldId);
            case 4 :
                // Id 4 holds getTotalPriceText, shown in tvTitle.
                return onThirdTextChanged((LiveData<String>) object, fieldId);
            case 5 :
                // Id 5 holds getPricesExpanded, which drives linearTop.
                return onBooleanAChanged((MutableLiveData<Boolean>) object, fieldId);
            case 6 :
                // Id 6 holds getGameInfo, whose head image URL loads into imageBottom.
                return onVoChanged((MutableLiveData<AppGameInfoVo>) object, fieldId);
            case 7 :
                // Id 7 holds the outer LiveData of getPriceLists.
                return onNestedTextChanged((LiveData<LiveData<String>>) object, fieldId);
            case 8 :
                // Id 8 holds getSelectedIntroduce, shown in tvDesc.
                return onFourthTextChanged((LiveData<String>) object, fieldId);
            case 9 :
                // Id 9 holds getAgreed, the two-way checkbox value.
                return onBooleanBChanged((MutableLiveData<Boolean>) object, fieldId);
            case 10 :
                // Id 10 holds getQuantity, shown in stvCount.
                return onIntegerChanged((MutableLiveData<Integer>) object, fieldId);
            case 11 :
                // Id 11 holds getPriceText, shown in tvPrice and stvSubmit.
                return onFifthTextChanged((LiveData<String>) object, fieldId);
            case 12 :
                // Id 12 holds the inner LiveData read from getPriceLists, whose text goes to
                // tvAmount.
                return onSixthTextChanged((LiveData<String>) object, fieldId);
            case 13 :
                // Id 13 holds getDiscountText, shown in tvBadge.
                return onSeventhTextChanged((LiveData<String>) object, fieldId);
            case 14 :
                // Id 14 holds getVersionNames, which drives tvNotice's text and visibility.
                return onEighthTextChanged((LiveData<String>) object, fieldId);
            case 15 :
                // Id 15 holds getPlatformCommodities, whose size drives tagFlowThree and
                // tvSecondBadge.
                return onListCChanged((MutableLiveData<List<CommondityItem>>) object, fieldId);
            case 16 :
                // Id 16 holds getPreferentialLabel, shown in tvTip.
                return onNinthTextChanged((LiveData<String>) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler ORs in bit 1 << localFieldId and returns true only for BR2.fieldAll; returning
     * true is what makes the base class request a rebind. Any other fieldId is ignored and returns
     * false.
     */
    private boolean onFirstTextChanged(LiveData<String> ViewModelFirstText, int fieldId) {
        if (fieldId == BR2.fieldAll) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 is 1 << 1. Only block 0xa0002 reacts, which recomputes the version-item count.
     */
    private boolean onListAChanged(MutableLiveData<List<CommondityItem>> ViewModelListA, int fieldId) {
        if (fieldId == BR2.fieldAll) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onSecondTextChanged(LiveData<String> ViewModelSecondText, int fieldId) {
        if (fieldId == BR2.fieldAll) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onListBChanged(MutableLiveData<List<GameCommodityInfo>> ViewModelListB, int fieldId) {
        if (fieldId == BR2.fieldAll) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onThirdTextChanged(LiveData<String> ViewModelThirdText, int fieldId) {
        if (fieldId == BR2.fieldAll) {
            synchronized(this) {
                    dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20 is 1 << 5. Only linearTop's visibility reacts.
     */
    private boolean onBooleanAChanged(MutableLiveData<Boolean> ViewModelBooleanA, int fieldId) {
        if (fieldId == BR2.fieldAll) {
            synchronized(this) {
                    dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onVoChanged(MutableLiveData<AppGameInfoVo> ViewModelVo, int fieldId) {
        if (fieldId == BR2.fieldAll) {
            synchronized(this) {
                    dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Outer id 7 sets 0x80, while a change of the inner LiveData arrives as id 12 and sets 0x1000
     * through onSixthTextChanged. Mask 0xa1080 holds both bits, so either one rebinds tvAmount.
     */
    private boolean onNestedTextChanged(LiveData<LiveData<String>> ViewModelNestedText, int fieldId) {
        if (fieldId == BR2.fieldAll) {
            synchronized(this) {
                    dirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onFourthTextChanged(LiveData<String> ViewModelFourthText, int fieldId) {
        if (fieldId == BR2.fieldAll) {
            synchronized(this) {
                    dirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x200 is 1 << 9. It also fires after checkBoxListener writes a toggle, which leads to a
     * rebind of the checkbox alone.
     */
    private boolean onBooleanBChanged(MutableLiveData<Boolean> ViewModelBooleanB, int fieldId) {
        if (fieldId == BR2.fieldAll) {
            synchronized(this) {
                    dirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Worked example: id 10 gives 1 << 10 = 0x400. 0x400 & 0xa0400 is nonzero, so only the
     * quantity block and stvCount refresh.
     */
    private boolean onIntegerChanged(MutableLiveData<Integer> ViewModelInteger, int fieldId) {
        if (fieldId == BR2.fieldAll) {
            synchronized(this) {
                    dirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onFifthTextChanged(LiveData<String> ViewModelFifthText, int fieldId) {
        if (fieldId == BR2.fieldAll) {
            synchronized(this) {
                    dirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onSixthTextChanged(LiveData<String> ViewModelSixthText, int fieldId) {
        if (fieldId == BR2.fieldAll) {
            synchronized(this) {
                    dirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    private boolean onSeventhTextChanged(LiveData<String> ViewModelSeventhText, int fieldId) {
        if (fieldId == BR2.fieldAll) {
            synchronized(this) {
                    dirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    private boolean onEighthTextChanged(LiveData<String> ViewModelEighthText, int fieldId) {
        if (fieldId == BR2.fieldAll) {
            synchronized(this) {
                    dirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    private boolean onListCChanged(MutableLiveData<List<CommondityItem>> ViewModelListC, int fieldId) {
        if (fieldId == BR2.fieldAll) {
            synchronized(this) {
                    dirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10000 is 1 << 16, the highest field bit. Its block mask 0xb0000 is 0x80000 | 0x20000 |
     * 0x10000.
     */
    private boolean onNinthTextChanged(LiveData<String> ViewModelNinthText, int fieldId) {
        if (fieldId == BR2.fieldAll) {
            synchronized(this) {
                    dirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The shared flags are copied and zeroed under the lock. A change that lands during the
        // pass then sets fresh bits and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Every local starts as null, false or 0. These defaults are what reach the views when the
        // view model or a LiveData is null.
        String viewModelSelectedCommond = null;
        String viewModelThirdTextGetValue = null;
        LiveData<LiveData<String>> viewModelNestedText = null;
        LiveData<String> viewModelCoInPay = null;
        Boolean viewModelShouldSelectCountBuyAgreementGetValue = null;
        LiveData<String> viewModelFirstText = null;
        List<CommondityItem> viewModelListAGetValue = null;
        int viewModelListASize = 0;
        String viewModelSecondTextGetValue = null;
        List<CommondityItem> viewModelListC = null;
        AppGameInfoVo viewModelVoGetValue = null;
        String viewModelSixthTextGetValue = null;
        boolean viewModelListB_1 = false;
        MutableLiveData<Integer> viewModelInteger = null;
        LiveData<String> viewModelNinthText = null;
        List<GameCommodityInfo> viewModelListBGetValue = null;
        MutableLiveData<List<GameCommodityInfo>> viewModelListB_2 = null;
        LiveData<String> viewModelSixthText = null;
        String viewModelNinthTextGetValue = null;
        int viewModelListCSize = 0;
        LiveData<String> viewModelSecondText = null;
        String viewModelSeventhTextGetValue = null;
        String viewModelIntegerToString = null;
        boolean viewModelListCSize_1 = false;
        String viewModelFirstTextGetValue = null;
        int viewModelListBSize = 0;
        LiveData<String> viewModelFifthText = null;
        LiveData<String> viewModelThirdText = null;
        String viewModelVoGetHeadImageUrl = null;
        LiveData<String> viewModelSeventhText = null;
        String viewModelFifthTextGetValue = null;
        MutableLiveData<List<CommondityItem>> viewModelListA = null;
        // The view model is read once, so the whole pass uses one instance even if setViewModel
        // runs meanwhile.
        PCGameDetailsViewModel viewModel = this.viewModel;
        String viewModelNestedTextGetValue = null;
        boolean viewModelShouldSelectCountBuyAgreement = false;
        LiveData<String> viewModelNestedTextGetValue_1 = null;
        Integer viewModelIntegerGetValue = null;
        MutableLiveData<Boolean> viewModelShouldSelectCountBuyAgreement_1 = null;
        MutableLiveData<Boolean> viewModelBooleanA = null;
        Boolean viewModelBooleanAGetValue = null;
        boolean viewModelBooleanAValue = false;
        MutableLiveData<AppGameInfoVo> viewModelVo = null;
        boolean viewModelShouldHideNotice = false;
        boolean viewModelShowListCMoreId = false;
        MutableLiveData<List<CommondityItem>> viewModelListC_1 = null;
        boolean viewModelListA_1 = false;

        // 0xbffff is every bit except 0x40000, so a listener change alone recomputes nothing.
        // Handlers read listener at click time instead of at bind time.
        if ((dirtyFlags & 0xbffffL) != 0) {
            // Mask 0xa0001 is 0x80000 | 0x20000 | 0x1: a full rebind, a new view model, or a
            // change of id 0. With flags 0x400 this block is skipped, since 0x400 & 0xa0001 is 0.
            if ((dirtyFlags & 0xa0001L) != 0) {
                if (viewModel != null) {
                    viewModelSecondText = viewModel.getOrderTotalText();
                }
                // Registration runs even when the LiveData is null. That drops any observer left
                // on a previous view model's LiveData under this id.
                updateLiveDataRegistration(0, viewModelSecondText);

                if (viewModelSecondText != null) {
                    viewModelSecondTextGetValue = viewModelSecondText.getValue();
                }
            }
            if ((dirtyFlags & 0xa0002L) != 0) {
                if (viewModel != null) {
                    viewModelListA = viewModel.getVersionItems();
                }
                updateLiveDataRegistration(1, viewModelListA);

                if (viewModelListA != null) {
                    viewModelListAGetValue = viewModelListA.getValue();
                }

                // A null LiveData or a null list both count as size 0.
                viewModelListASize = (viewModelListAGetValue != null) ? viewModelListAGetValue.size() : 0;

                // For example, a list of 3 items gives 3 > 0, so tagFlowTwo and tvHint show, while
                // an empty list hides both.
                viewModelListA_1 = (viewModelListASize) > (0);
            }
            if ((dirtyFlags & 0xa0004L) != 0) {
                if (viewModel != null) {
                    viewModelSixthText = viewModel.getPreferentialPrice();
                }
                updateLiveDataRegistration(2, viewModelSixthText);

                if (viewModelSixthText != null) {
                    viewModelSixthTextGetValue = viewModelSixthText.getValue();
                }
            }
            if ((dirtyFlags & 0xa0008L) != 0) {
                if (viewModel != null) {
                    viewModelListB_2 = viewModel.getPlatforms();
                }
                updateLiveDataRegistration(3, viewModelListB_2);

                if (viewModelListB_2 != null) {
                    viewModelListBGetValue = viewModelListB_2.getValue();
                }

                viewModelListBSize = (viewModelListBGetValue != null) ? viewModelListBGetValue.size() : 0;

                // The threshold here is 1, not 0 as for lists A and C. The platform row shows only
                // with two or more platforms: a size of 1 hides it.
                viewModelListB_1 = (viewModelListBSize) > (1);
            }
            if ((dirtyFlags & 0xa0010L) != 0) {
                if (viewModel != null) {
                    viewModelSeventhText = viewModel.getTotalPriceText();
                }
                updateLiveDataRegistration(4, viewModelSeventhText);

                if (viewModelSeventhText != null) {
                    viewModelSeventhTextGetValue = viewModelSeventhText.getValue();
                }
            }
            if ((dirtyFlags & 0xa0020L) != 0) {
                if (viewModel != null) {
                    viewModelBooleanA = viewModel.getPricesExpanded();
                }
                updateLiveDataRegistration(5, viewModelBooleanA);

                if (viewModelBooleanA != null) {
                    viewModelBooleanAGetValue = viewModelBooleanA.getValue();
                }

                // safeUnbox turns a null Boolean into false, so linearTop stays hidden until a
                // value is set.
                viewModelBooleanAValue = ViewDataBinding.safeUnbox(viewModelBooleanAGetValue);
            }
            if ((dirtyFlags & 0xa0040L) != 0) {
                if (viewModel != null) {
                    viewModelVo = viewModel.getGameInfo();
                }
                updateLiveDataRegistration(6, viewModelVo);

                if (viewModelVo != null) {
                    viewModelVoGetValue = viewModelVo.getValue();
                }

                // With no game info the URL stays null, and that null is still passed to
                // loadImageWithThumbnail.
                if (viewModelVoGetValue != null) {
                    viewModelVoGetHeadImageUrl = viewModelVoGetValue.getHeadImageUrl();
                }
            }
            if ((dirtyFlags & 0xa1080L) != 0) {
                if (viewModel != null) {
                    viewModelNestedText = viewModel.getPriceLists();
                }
                // The outer LiveData is registered before its value is read, so replacing the
                // inner LiveData causes a rebind that moves the id 12 registration to the new
                // inner one.
                updateLiveDataRegistration(7, viewModelNestedText);

                if (viewModelNestedText != null) {
                    viewModelNestedTextGetValue_1 = viewModelNestedText.getValue();
                }
                // the inner LiveData is observed as well
                updateLiveDataRegistration(12, viewModelNestedTextGetValue_1);

                // If the outer holds null, id 12 is registered with null and tvAmount gets null
                // text.
                if (viewModelNestedTextGetValue_1 != null) {
                    viewModelNestedTextGetValue = viewModelNestedTextGetValue_1.getValue();
                }
            }
            if ((dirtyFlags & 0xa0100L) != 0) {
                if (viewModel != null) {
                    viewModelNinthText = viewModel.getSelectedIntroduce();
                }
                updateLiveDataRegistration(8, viewModelNinthText);

                if (viewModelNinthText != null) {
                    viewModelNinthTextGetValue = viewModelNinthText.getValue();
                }
            }
            if ((dirtyFlags & 0xa0200L) != 0) {
                if (viewModel != null) {
                    viewModelShouldSelectCountBuyAgreement_1 = viewModel.getAgreed();
                }
                updateLiveDataRegistration(9, viewModelShouldSelectCountBuyAgreement_1);

                if (viewModelShouldSelectCountBuyAgreement_1 != null) {
                    viewModelShouldSelectCountBuyAgreementGetValue = viewModelShouldSelectCountBuyAgreement_1.getValue();
                }

                // A null agreed value unboxes to false, so the checkbox shows unchecked.
                viewModelShouldSelectCountBuyAgreement = ViewDataBinding.safeUnbox(viewModelShouldSelectCountBuyAgreementGetValue);
            }
            if ((dirtyFlags & 0xa0400L) != 0) {
                if (viewModel != null) {
                    viewModelInteger = viewModel.getQuantity();
                }
                updateLiveDataRegistration(10, viewModelInteger);

                if (viewModelInteger != null) {
                    viewModelIntegerGetValue = viewModelInteger.getValue();
                }

                // A null quantity leaves the text null; a value of 2 gives "2".
                if (viewModelIntegerGetValue != null) {
                    viewModelIntegerToString = viewModelIntegerGetValue.toString();
                }
            }
            if ((dirtyFlags & 0xa0800L) != 0) {
                if (viewModel != null) {
                    viewModelCoInPay = viewModel.getPriceText();
                }
                updateLiveDataRegistration(11, viewModelCoInPay);

                if (viewModelCoInPay != null) {
                    // This one value feeds both tvPrice and stvSubmit.
                    viewModelSelectedCommond = viewModelCoInPay.getValue();
                }
            }
            if ((dirtyFlags & 0xa2000L) != 0) {
                if (viewModel != null) {
                    viewModelFifthText = viewModel.getDiscountText();
                }
                updateLiveDataRegistration(13, viewModelFifthText);

                if (viewModelFifthText != null) {
                    viewModelFifthTextGetValue = viewModelFifthText.getValue();
                }
            }
            if ((dirtyFlags & 0xa4000L) != 0) {
                if (viewModel != null) {
                    viewModelFirstText = viewModel.getVersionNames();
                }
                updateLiveDataRegistration(14, viewModelFirstText);

                if (viewModelFirstText != null) {
                    viewModelFirstTextGetValue = viewModelFirstText.getValue();
                }

                // isEmptyText is called only when a view model exists. Without one,
                // viewModelShouldHideNotice stays false, so the flag below becomes !false = true
                // and tvNotice is set visible with null text.
                if (viewModel != null) {
                    viewModelShouldHideNotice = viewModel.isEmptyText(viewModelFirstTextGetValue);
                }
                // The notice's visibility is the inverse of isEmptyText applied to the same text
                // it displays.
                viewModelShowListCMoreId = !viewModelShouldHideNotice;
            }
            if ((dirtyFlags & 0xa8000L) != 0) {
                if (viewModel != null) {
                    viewModelListC_1 = viewModel.getPlatformCommodities();
                }
                updateLiveDataRegistration(15, viewModelListC_1);

                if (viewModelListC_1 != null) {
                    viewModelListC = viewModelListC_1.getValue();
                }

                viewModelListCSize = (viewModelListC != null) ? viewModelListC.size() : 0;

                // As with list A, any nonempty list shows tagFlowThree and tvSecondBadge.
                viewModelListCSize_1 = (viewModelListCSize) > (0);
            }
            if ((dirtyFlags & 0xb0000L) != 0) {
                if (viewModel != null) {
                    // This is the only block keyed on 0x10000, and its mask 0xb0000 is the one
                    // outside the 0xa... pattern.
                    viewModelThirdText = viewModel.getPreferentialLabel();
                }
                updateLiveDataRegistration(16, viewModelThirdText);

                if (viewModelThirdText != null) {
                    viewModelThirdTextGetValue = viewModelThirdText.getValue();
                }
            }
        }

        // On the first full pass the checked state is applied here, before setListeners below
        // attaches the inverse listener.
        if ((dirtyFlags & 0xa0200L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.checkBox, viewModelShouldSelectCountBuyAgreement);
        }
        // dirtyFlags starts at -1, but the constructor's invalidateAll replaces it with 0x80000,
        // and in this class only invalidateAll sets this bit again. Listeners and constant states
        // are therefore applied once per full rebind.
        if ((dirtyFlags & 0x80000L) != 0) {
            // one-time setup of listeners and static states
            CompoundButtonBindingAdapter.setListeners(this.checkBox, null, checkBoxListener);
            this.constraintBottom.setOnClickListener(closeClickListener);
            this.constraintTop.setOnClickListener(payClickListener);
            this.shapeBottom.setOnClickListener(submitClickListener);
            // The bindBooleanState and setVisible calls with a constant false run only here, so
            // these views keep that state between field changes.
            BindingAdapters.bindBooleanState(this.shapeBottom, false);
            this.llFirstAction.setOnClickListener(firstClickListener);
            this.llSecondAction.setOnClickListener(secondClickListener);
            this.ivArrow.setOnClickListener(arrowClickListener);
            // stvSubmit is hidden here, yet its text is still bound from the price text in block
            // 0xa0800.
            BindingAdapters.setVisible(this.stvSubmit, false);
            BindingAdapters.bindBooleanState(this.textTwo, false);
            this.textThree.setOnClickListener(moreClickListener);
        }
        // Each view write below repeats the mask of its compute block. Without that guard, a pass
        // started by an unrelated bit would write the default false or null locals over the view.
        if ((dirtyFlags & 0xa0020L) != 0) {
            BindingAdapters.setVisible(this.linearTop, viewModelBooleanAValue);
        }
        if ((dirtyFlags & 0xa0008L) != 0) {
            BindingAdapters.setVisible(this.tagFlowFour, viewModelListB_1);
            BindingAdapters.setVisible(this.tvGameCommodityTitle, viewModelListB_1);
        }
        if ((dirtyFlags & 0xa8000L) != 0) {
            BindingAdapters.setVisible(this.tagFlowThree, viewModelListCSize_1);
            BindingAdapters.setVisible(this.tvSecondBadge, viewModelListCSize_1);
        }
        if ((dirtyFlags & 0xa0002L) != 0) {
            BindingAdapters.setVisible(this.tagFlowTwo, viewModelListA_1);
            BindingAdapters.setVisible(this.tvHint, viewModelListA_1);
        }
        if ((dirtyFlags & 0xa0040L) != 0) {
            // The image reloads only when game info, the view model or a full rebind is flagged,
            // not on unrelated text updates.
            BindingAdapters.loadImageWithThumbnail(this.imageBottom, viewModelVoGetHeadImageUrl, null, 4, 0.0f);
        }
        if ((dirtyFlags & 0xa0400L) != 0) {
            TextViewBindingAdapter.setText(this.stvCount, viewModelIntegerToString);
        }
        if ((dirtyFlags & 0xa0800L) != 0) {
            // Price text goes through BindingAdapters.bindText, while most other text views use
            // TextViewBindingAdapter.setText.
            BindingAdapters.bindText(this.tvPrice, viewModelSelectedCommond);
            BindingAdapters.bindText(this.stvSubmit, viewModelSelectedCommond);
        }
        if ((dirtyFlags & 0xb0000L) != 0) {
            TextViewBindingAdapter.setText(this.tvTip, viewModelThirdTextGetValue);
        }
        if ((dirtyFlags & 0xa0010L) != 0) {
            TextViewBindingAdapter.setText(this.tvTitle, viewModelSeventhTextGetValue);
        }
        if ((dirtyFlags & 0xa0004L) != 0) {
            TextViewBindingAdapter.setText(this.tvSubtitle, viewModelSixthTextGetValue);
        }
        if ((dirtyFlags & 0xa2000L) != 0) {
            TextViewBindingAdapter.setText(this.tvBadge, viewModelFifthTextGetValue);
        }
        if ((dirtyFlags & 0xa0001L) != 0) {
            TextViewBindingAdapter.setText(this.tvName, viewModelSecondTextGetValue);
        }
        if ((dirtyFlags & 0xa1080L) != 0) {
            // tvAmount takes the inner text, which is non-null only when both levels of
            // getPriceLists hold values.
            BindingAdapters.bindText(this.tvAmount, viewModelNestedTextGetValue);
        }
        if ((dirtyFlags & 0xa0100L) != 0) {
            TextViewBindingAdapter.setText(this.tvDesc, viewModelNinthTextGetValue);
        }
        // tvNotice takes both its visibility and its text from getVersionNames in the same pass.
        if ((dirtyFlags & 0xa4000L) != 0) {
            BindingAdapters.setVisible(this.tvNotice, viewModelShowListCMoreId);
            TextViewBindingAdapter.setText(this.tvNotice, viewModelFirstTextGetValue);
        }
    }

    // callbacks implementations
    @Override
    public final void handle(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        OrderConfirmDialogFragment.ClickHandler listener = this.listener;

        // The listener is copied to a local once, so each case checks and calls the same instance.
        // A null listener turns every click into a no-op, and an id outside 1 to 7 matches no case
        // and calls nothing.
        switch(sourceId) {
            // Id 1 comes from llFirstAction.
            case 1: {
                boolean listenerJavaLangObjectNull = false;
                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {
                    listener.onCancelClicked();
                }
                break;
            }
            // Id 2 comes from llSecondAction.
            case 2: {
                boolean listenerJavaLangObjectNull = false;
                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {
                    listener.onConfirmClicked();
                }
                break;
            }
            // Id 3 comes from textThree.
            case 3: {
                boolean listenerJavaLangObjectNull = false;
                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {
                    listener.onPolicyClicked();
                }
                break;
            }
            // Id 4 is closeClickListener on constraintBottom. Like id 3 on textThree, it calls
            // onPolicyClicked. Ids 5 (constraintTop) and 6 (ivArrow) both call onHelpClicked.
            case 4: {
                boolean listenerJavaLangObjectNull = false;
                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {
                    listener.onPolicyClicked();
                }
                break;
            }
            case 5: {
                boolean listenerJavaLangObjectNull = false;
                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {
                    listener.onHelpClicked();
                }
                break;
            }
            case 6: {
                boolean listenerJavaLangObjectNull = false;
                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {
                    listener.onHelpClicked();
                }
                break;
            }
            // Id 7 comes from shapeBottom.
            case 7: {
                boolean listenerJavaLangObjectNull = false;
                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {
                    // Only shapeBottom (id 7) reaches onPayClicked, always with true.
                    listener.onPayClicked(true);
                }
                break;
            }
        }
    }
}
