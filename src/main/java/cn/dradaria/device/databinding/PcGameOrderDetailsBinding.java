/*
 * Keeps an order-details screen in step with PCGameOrderDetailsViewModel. LiveData values from the
 * view model are observed in numbered slots and drive the text and visibility of status, price,
 * form-detail, service and action views. A new view model, a new handler or an observed LiveData
 * update only ORs a bit into mDirtyFlags under a lock and asks for a rebind. executeBindings later
 * takes and clears those bits and updates only the views whose bits are set. Clicks on five views
 * go through IndexedClickListener into handle, which reads the current handler and view model at
 * click time and calls the matching OrderActions method.
 */
package cn.dradaria.device.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import cn.dradaria.device.BR2;
import cn.dradaria.device.R;
import cn.dradaria.device.entity.FormInfoDetail;
import cn.dradaria.device.entity.ServiceInfo;
import cn.dradaria.device.generated.callback.IndexedClickListener;
import cn.dradaria.device.utils.BindingAdapters;
import cn.dradaria.game.PCGameOrderDetailsActivity;
import cn.dradaria.game.viewmodel.PCGameOrderDetailsViewModel;

/**
 * Builds on ActivityPcgameOrderDetailsBinding, which receives the views passed to super and holds
 * the m-prefixed variable fields used here. Implementing IndexedClickHandler lets each listener
 * send its click back to handle along with its own number.
 */
public class PcGameOrderDetailsBinding extends ActivityPcgameOrderDetailsBinding implements IndexedClickListener.IndexedClickHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to fixed slots in the bindings array: action_bar to 18 and rvList to 19. The
     * constructor reads those slots and hands them to super as the action bar and the
     * RecyclerView.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.action_bar, 18);
        sViewsWithIds.put(R.id.rvList, 19);
    }
    /**
     * Pending-work bits. 0x1 to 0x100 mark LiveData slots 0 to 8, 0x200 the view model, 0x400 the
     * handler and 0x10000 a full rebind. 0x20000 and 0x40000 appear only on the local copy inside
     * executeBindings. The field starts as -1, all bits, until the constructor's invalidateAll
     * replaces it with 0x10000.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final ConstraintLayout rootLayout6;
    @NonNull
    private final LinearLayout couponLayout;
    @NonNull
    private final TextView thirdOrderSnText;
    @NonNull
    private final TextView thirdOrderSnCopyView;
    @NonNull
    private final TextView createTimeText;
    @NonNull
    private final LinearLayout serviceLayout;
    @NonNull
    private final TextView statusText2;
    @NonNull
    private final ImageView iconImage;
    @NonNull
    private final TextView orderSnText;
    @NonNull
    private final TextView totalPriceText;
    @NonNull
    private final TextView couponAmountText;
    @NonNull
    private final TextView orderSnValueText;
    @NonNull
    private final TextView orderSnCopyView;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener thirdOrderSnCopyListener;
    /**
     * Number 3. Set on serviceLayout, and handle forwards it to onContactQqClick.
     */
    @Nullable
    private final android.view.View.OnClickListener refundListener;
    /**
     * Number 4. Set on submitButton, and handle forwards it to onPayClick.
     */
    @Nullable
    private final android.view.View.OnClickListener payListener;
    /**
     * Number 1. Set on orderSnCopyView, and handle copies the form detail's order number. Number
     * 2, the field above, does the same for the third order number from thirdOrderSnCopyView.
     */
    @Nullable
    private final android.view.View.OnClickListener orderSnCopyListener;
    /**
     * Number 5. Set on detailsLayout, and handle forwards it to onDeleteClick.
     */
    @Nullable
    private final android.view.View.OnClickListener confirmListener;

    /**
     * mapBindings walks the root and fills a 20-entry array, indexes 0 to 19. The private
     * constructor then picks each view out of that array by position.
     */
    public PcGameOrderDetailsBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private PcGameOrderDetailsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 9 is the number of observable slots, matching cases 0 to 8 in onFieldChange. The
        // casts on indexes 18, 14, 15, 16, 19, 4 and 5 throw if the layout places a view of
        // another type there.
        super(bindingComponent, root, 9
            , (cn.dradaria.baseres.view.ActionBar4) bindings[18]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (com.hjq.shape.view.ShapeTextView) bindings[15]
            , (com.hjq.shape.layout.ShapeLinearLayout) bindings[16]
            , (androidx.recyclerview.widget.RecyclerView) bindings[19]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        // Each bound view's tag is cleared once the view has been captured. setRootTag then marks
        // the root with this binding.
        this.rootLayout.setTag(null);
        this.rootLayout6 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout6.setTag(null);
        this.couponLayout = (android.widget.LinearLayout) bindings[1];
        this.couponLayout.setTag(null);
        this.thirdOrderSnText = (android.widget.TextView) bindings[10];
        this.thirdOrderSnText.setTag(null);
        this.thirdOrderSnCopyView = (android.widget.TextView) bindings[11];
        this.thirdOrderSnCopyView.setTag(null);
        this.createTimeText = (android.widget.TextView) bindings[12];
        this.createTimeText.setTag(null);
        this.serviceLayout = (android.widget.LinearLayout) bindings[13];
        this.serviceLayout.setTag(null);
        this.statusText2 = (android.widget.TextView) bindings[17];
        this.statusText2.setTag(null);
        this.iconImage = (android.widget.ImageView) bindings[2];
        this.iconImage.setTag(null);
        this.orderSnText = (android.widget.TextView) bindings[3];
        this.orderSnText.setTag(null);
        this.totalPriceText = (android.widget.TextView) bindings[6];
        this.totalPriceText.setTag(null);
        this.couponAmountText = (android.widget.TextView) bindings[7];
        this.couponAmountText.setTag(null);
        this.orderSnValueText = (android.widget.TextView) bindings[8];
        this.orderSnValueText.setTag(null);
        this.orderSnCopyView = (android.widget.TextView) bindings[9];
        this.orderSnCopyView.setTag(null);
        this.submitButton.setTag(null);
        this.detailsLayout.setTag(null);
        this.priceText.setTag(null);
        this.totalText.setTag(null);
        // Ties the root view to this binding so the binding can be looked up again from the view.
        setRootTag(root);
        // listeners
        thirdOrderSnCopyListener = new cn.dradaria.device.generated.callback.IndexedClickListener(this, 2);
        // The number given to each listener is the sourceId that handle switches on, so numbers 1
        // to 5 must stay in line with its cases.
        refundListener = new cn.dradaria.device.generated.callback.IndexedClickListener(this, 3);
        payListener = new cn.dradaria.device.generated.callback.IndexedClickListener(this, 4);
        orderSnCopyListener = new cn.dradaria.device.generated.callback.IndexedClickListener(this, 1);
        confirmListener = new cn.dradaria.device.generated.callback.IndexedClickListener(this, 5);
        // Schedules the first full bind. Until it runs, no listener is attached and no text is
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags instead of ORing them. 0x10000 is included in every check in
                // executeBindings, so the next pass recomputes every view and attaches the click
                // listeners.
                mDirtyFlags = 0x10000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit counts as pending, including the handler-only bit 0x400 that executeBindings
            // reads nothing for.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Routes a variable id to its setter and returns false for ids this layout does not
        // handle. A value of the wrong type throws ClassCastException at the cast.
        boolean variableSet = true;
        if (BR2.viewModel == variableId) {
            setViewModel((cn.dradaria.game.viewmodel.PCGameOrderDetailsViewModel) variable);
        }
        else if (BR2.handler == variableId) {
            setHandler((cn.dradaria.game.PCGameOrderDetailsActivity.OrderActions) variable);
        }
        else if (BR2.orderId == variableId) {
            setOrderIdText((java.lang.String) variable);
        }
        else if (BR2.statusText == variableId) {
            setStatusText((java.lang.String) variable);
        }
        else if (BR2.amount == variableId) {
            setAmountText((java.lang.String) variable);
        }
        else if (BR2.time == variableId) {
            setTimeText((java.lang.String) variable);
        }
        else if (BR2.name == variableId) {
            setNameText((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setOrderIdText(@Nullable java.lang.String OrderIdText) {
        this.mOrderIdText = OrderIdText;
    }
    @Override
    public void setStatusText(@Nullable java.lang.String StatusText) {
        this.mStatusText = StatusText;
    }
    @Override
    public void setAmountText(@Nullable java.lang.String AmountText) {
        this.mAmountText = AmountText;
    }
    @Override
    public void setTimeText(@Nullable java.lang.String TimeText) {
        this.mTimeText = TimeText;
    }
    @Override
    public void setNameText(@Nullable java.lang.String NameText) {
        this.mNameText = NameText;
    }
    @Override
    public void setHandler(@Nullable cn.dradaria.game.PCGameOrderDetailsActivity.OrderActions Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // 0x400 is not part of any mask in executeBindings. Clicks still use the new handler
            // because handle reads mHandler on every click.
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(BR2.handler);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable cn.dradaria.game.viewmodel.PCGameOrderDetailsViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x200 is part of every LiveData check in executeBindings. The next pass therefore
            // reads all of the new view model's LiveData and moves each observation slot over to
            // it.
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(BR2.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Receives the slot number of an observed LiveData that changed, and each case sets bit 1
        // << slot; for example, slot 6, the form detail, sets 0x40. A true return lets the base
        // class schedule a rebind, while unknown slots return false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelOrderSnText((LiveData<String>) object, fieldId);
            case 1 :
                // Slot 1 holds the view model's cancelVisibleLiveData. A change must refresh
                // detailsLayout and rootLayout.
                return onChangeViewModelDetailsVisible((LiveData<Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelIcon((LiveData<Drawable>) object, fieldId);
            case 3 :
                return onChangeViewModelStatusText((LiveData<String>) object, fieldId);
            case 4 :
                return onChangeViewModelDetailsVisibleValue((LiveData<Boolean>) object, fieldId);
            case 5 :
                return onChangeViewModelSubmitVisible((LiveData<Boolean>) object, fieldId);
            case 6 :
                return onChangeViewModelFormInfo((androidx.lifecycle.MutableLiveData<FormInfoDetail>) object, fieldId);
            case 7 :
                return onChangeViewModelPriceText((LiveData<String>) object, fieldId);
            case 8 :
                return onChangeViewModelServiceInfo((androidx.lifecycle.MutableLiveData<ServiceInfo>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelOrderSnText(LiveData<String> ViewModelOrderSnText, int fieldId) {
        // LiveData changes arrive with fieldId BR2._all. Any other id leaves the flags untouched
        // and returns false, and the same rule holds in each handler below.
        if (fieldId == BR2._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDetailsVisible(LiveData<Boolean> ViewModelDetailsVisible, int fieldId) {
        if (fieldId == BR2._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelStatusText(LiveData<String> ViewModelStatusText, int fieldId) {
        if (fieldId == BR2._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSubmitVisible(LiveData<Boolean> ViewModelSubmitVisible, int fieldId) {
        if (fieldId == BR2._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPriceText(LiveData<String> ViewModelPriceText, int fieldId) {
        if (fieldId == BR2._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDetailsVisibleValue(LiveData<Boolean> ViewModelDetailsVisibleValue, int fieldId) {
        if (fieldId == BR2._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFormInfo(androidx.lifecycle.MutableLiveData<FormInfoDetail> ViewModelFormInfo, int fieldId) {
        if (fieldId == BR2._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelServiceInfo(androidx.lifecycle.MutableLiveData<ServiceInfo> ViewModelServiceInfo, int fieldId) {
        if (fieldId == BR2._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIcon(LiveData<Drawable> ViewModelIcon, int fieldId) {
        if (fieldId == BR2._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void handle(int sourceId, android.view.View callbackArg_0) {
        // Dispatches on the number given to each IndexedClickListener in the constructor. Ids
        // outside 1 to 5 do nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                cn.dradaria.game.viewmodel.PCGameOrderDetailsViewModel viewModel = mViewModel;
                // handler != null
                boolean handlerJavaLangObjectNull = false;
                // handler
                cn.dradaria.game.PCGameOrderDetailsActivity.OrderActions handler = mHandler;


                // If no handler is set, the click is dropped without touching the view model.
                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {




                    viewModelJavaLangObjectNull = (viewModel) != (null);
                    if (viewModelJavaLangObjectNull) {




                        // Reads the form detail's value at click time, so the copied number is
                        // whatever the LiveData holds now. A null view model, LiveData or value
                        // skips the copy.
                        androidx.lifecycle.LiveData<cn.dradaria.device.entity.FormInfoDetail> viewModelFormInfo = viewModel.getFormDetailData();
                        if (viewModelFormInfo != null) {
                            cn.dradaria.device.entity.FormInfoDetail detailData = viewModelFormInfo.getValue();
                            if (detailData != null) {
                                handler.onCopyClick(detailData.getOrderSn());
                            }
                        }
                    }
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // handler
                cn.dradaria.game.PCGameOrderDetailsActivity.OrderActions handler = mHandler;
                // handler != null
                boolean handlerJavaLangObjectNull = false;
                // viewModel
                cn.dradaria.game.viewmodel.PCGameOrderDetailsViewModel viewModel = mViewModel;


                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {




                    viewModelJavaLangObjectNull = (viewModel) != (null);
                    if (viewModelJavaLangObjectNull) {




                        androidx.lifecycle.LiveData<cn.dradaria.device.entity.FormInfoDetail> viewModelFormInfo = viewModel.getFormDetailData();
                        if (viewModelFormInfo != null) {
                            cn.dradaria.device.entity.FormInfoDetail detailVal = viewModelFormInfo.getValue();
                            if (detailVal != null) {
                                // Same null chain as case 1, but copies getThirdOrderSn(), the
                                // value bound to thirdOrderSnText.
                                handler.onCopyClick(detailVal.getThirdOrderSn());
                            }
                        }
                    }
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // handler != null
                boolean handlerJavaLangObjectNull = false;
                // handler
                cn.dradaria.game.PCGameOrderDetailsActivity.OrderActions handler = mHandler;


                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {


                    // Only the handler is checked; no view model state is read for this click.
                    handler.onContactQqClick();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // handler != null
                boolean handlerJavaLangObjectNull = false;
                // handler
                cn.dradaria.game.PCGameOrderDetailsActivity.OrderActions handler = mHandler;


                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {


                    // Like case 3, this needs only a handler and reads no view model data.
                    handler.onPayClick();
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // handler != null
                boolean handlerJavaLangObjectNull = false;
                // handler
                cn.dradaria.game.PCGameOrderDetailsActivity.OrderActions handler = mHandler;


                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {


                    // Fired by detailsLayout. It reads no view model data and does nothing without
                    // a handler.
                    handler.onDeleteClick();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared inside the lock. Changes that arrive during this
            // pass set fresh bits and cause another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelOrderSnTextValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelDetailsVisible = null;
        java.lang.Boolean viewModelDetailsVisibleValueValue = null;
        boolean viewModelDetailsVisibleValueGetNullable = false;
        android.graphics.drawable.Drawable viewModelIconValue = null;
        boolean viewModelIconJavaLangObjectNull = false;
        java.lang.String viewModelStatusTextValue = null;
        boolean viewModelStatusTextValueLengthInt0 = false;
        boolean viewModelSubmitVisibleGetNullable = false;
        java.lang.String viewModelFormInfoTotalPrice = null;
        java.lang.String viewModelFormInfoCouponAmount = null;
        java.lang.String viewModelFormInfoOrderSn = null;
        java.lang.String viewModelFormInfoCreateTime2 = null;
        java.lang.String viewModelFormInfoThirdOrderSn = null;
        java.lang.String viewModelPriceTextValue = null;
        boolean viewModelServiceInfoJavaLangObjectNull = false;
        // Read once, and every LiveData lookup below uses this copy. A null view model leaves
        // every value null or false.
        cn.dradaria.game.viewmodel.PCGameOrderDetailsViewModel viewModel = mViewModel;

        // 0x103ff covers slots 0 to 8, the view model bit and the full-rebind bit. The handler bit
        // 0x400 is outside it.
        if ((dirtyFlags & 0x103ffL) != 0) {


            if ((dirtyFlags & 0x10201L) != 0) {

                    // read viewModel.getSubtitleLiveData()
                    androidx.lifecycle.LiveData<java.lang.String> viewModelOrderSnText = ((viewModel) != (null)) ? viewModel.getSubtitleLiveData() : null;
                    // Registering the current LiveData in slot 0 moves the observer off whatever
                    // that slot held before. Passing null, when there is no view model, stops
                    // observing the slot.
                    updateLiveDataRegistration(0, viewModelOrderSnText);

                    // read viewModel.getSubtitleLiveData().getValue()
                    viewModelOrderSnTextValue = ((viewModelOrderSnText != null) ? viewModelOrderSnText.getValue() : null);
            }
            // 0x10212 fires for slot 1, slot 4, the view model or a full rebind. safeUnbox turns a
            // null Boolean into false.
            if ((dirtyFlags & 0x10212L) != 0) {

                    // read viewModel.getCancelVisibleLiveData()
                    viewModelDetailsVisible = ((viewModel) != (null)) ? viewModel.getCancelVisibleLiveData() : null;
                    updateLiveDataRegistration(1, viewModelDetailsVisible);

                    // read viewModel.getCancelVisibleLiveData().getValue()
                    viewModelDetailsVisibleValueValue = ((viewModelDetailsVisible != null) ? viewModelDetailsVisible.getValue() : null);
                    viewModelDetailsVisibleValueGetNullable = androidx.databinding.ViewDataBinding.safeUnbox(viewModelDetailsVisibleValueValue);
            }
            if ((dirtyFlags & 0x10204L) != 0) {

                    // read viewModel.getStatusIconLiveData()
                    androidx.lifecycle.LiveData<android.graphics.drawable.Drawable> viewModelIcon = ((viewModel) != (null)) ? viewModel.getStatusIconLiveData() : null;
                    updateLiveDataRegistration(2, viewModelIcon);

                    // read viewModel.getStatusIconLiveData().getValue()
                    viewModelIconValue = ((viewModelIcon != null) ? viewModelIcon.getValue() : null);

                    // read viewModel.getStatusIconLiveData().getValue() != null
                    viewModelIconJavaLangObjectNull = (viewModelIconValue) != (null);
            }
            // A null title counts as length 0. The resulting flag is false for null or "" and true
            // for any non-empty text such as "A".
            if ((dirtyFlags & 0x10208L) != 0) {

                    // read viewModel.getTitleLiveData()
                    androidx.lifecycle.LiveData<java.lang.String> viewModelStatusText = ((viewModel) != (null)) ? viewModel.getTitleLiveData() : null;
                    updateLiveDataRegistration(3, viewModelStatusText);

                    // read viewModel.getTitleLiveData().getValue()
                    viewModelStatusTextValue = ((viewModelStatusText != null) ? viewModelStatusText.getValue() : null);

                    // read viewModel.getTitleLiveData().getValue().length() > 0
                    viewModelStatusTextValueLengthInt0 = ((viewModelStatusTextValue != null) ? viewModelStatusTextValue.length() : 0) > (0);
            }
            // 0x10232 adds slot 5 to the detail-visibility bits because rootLayout's visibility
            // depends on both flags.
            if ((dirtyFlags & 0x10232L) != 0) {

                    // read viewModel.getCombinedFlags()
                    androidx.lifecycle.LiveData<java.lang.Boolean> viewModelSubmitVisible = ((viewModel) != (null)) ? viewModel.getCombinedFlags() : null;
                    updateLiveDataRegistration(5, viewModelSubmitVisible);

                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getCombinedFlags().getValue())
                    viewModelSubmitVisibleGetNullable = androidx.databinding.ViewDataBinding.safeUnbox((viewModelSubmitVisible != null) ? viewModelSubmitVisible.getValue() : null);

                if((dirtyFlags & 0x10232L) != 0) {
                    // The combined value picks a local bit: 0x40000 when true, 0x20000 when false.
                    // Only the false case needs the cancel value read further down.
                    if(viewModelSubmitVisibleGetNullable) {
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                    }
                }
            }
            if ((dirtyFlags & 0x10240L) != 0) {

                    // read viewModel.getFormDetailData()
                    androidx.lifecycle.LiveData<cn.dradaria.device.entity.FormInfoDetail> viewModelFormInfo = ((viewModel) != (null)) ? viewModel.getFormDetailData() : null;
                    updateLiveDataRegistration(6, viewModelFormInfo);

                    // read viewModel.getFormDetailData().getValue()
                    cn.dradaria.device.entity.FormInfoDetail viewModelFormInfoValue = ((viewModelFormInfo != null) ? viewModelFormInfo.getValue() : null);

                    // With no form detail value, all five strings stay null and the five text
                    // views below are given null.
                    if (viewModelFormInfoValue != null) {
                        viewModelFormInfoTotalPrice = viewModelFormInfoValue.getTotalPrice();
                        viewModelFormInfoCouponAmount = viewModelFormInfoValue.getCouponAmount();
                        viewModelFormInfoOrderSn = viewModelFormInfoValue.getOrderSn();
                        viewModelFormInfoCreateTime2 = viewModelFormInfoValue.createTime2();
                        viewModelFormInfoThirdOrderSn = viewModelFormInfoValue.getThirdOrderSn();
                    }
            }
            if ((dirtyFlags & 0x10280L) != 0) {

                    // read viewModel.getOrderDetailLiveData()
                    androidx.lifecycle.LiveData<java.lang.String> viewModelPriceText = ((viewModel) != (null)) ? viewModel.getOrderDetailLiveData() : null;
                    updateLiveDataRegistration(7, viewModelPriceText);

                    // read viewModel.getOrderDetailLiveData().getValue()
                    viewModelPriceTextValue = ((viewModelPriceText != null) ? viewModelPriceText.getValue() : null);
            }
            if ((dirtyFlags & 0x10300L) != 0) {

                    // read viewModel.getServiceInfoData()
                    androidx.lifecycle.LiveData<cn.dradaria.device.entity.ServiceInfo> viewModelServiceInfo = ((viewModel) != (null)) ? viewModel.getServiceInfoData() : null;
                    updateLiveDataRegistration(8, viewModelServiceInfo);

                    // read viewModel.getServiceInfoData().getValue() != null
                    viewModelServiceInfoJavaLangObjectNull = ((viewModelServiceInfo != null) ? viewModelServiceInfo.getValue() : null) != (null);
            }
        }
        // the nested value is only needed when getSubmitVisible() is false
        if ((dirtyFlags & 0x20000L) != 0) {

                // When only slot 5 changed, the 0x10212 block was skipped and the cancel value was
                // never read; this reads it so the OR below has a current operand. Without a
                // LiveData, the fallback is the null value from above, which unboxes to false.
                if (viewModel != null) {
                    // read viewModel.getCancelVisibleLiveData()
                    viewModelDetailsVisible = viewModel.getCancelVisibleLiveData();
                }
            // Re-registers slot 1 so later details changes still reach this binding.
            updateLiveDataRegistration(1, viewModelDetailsVisible);

                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getCancelVisibleLiveData().getValue())
                viewModelDetailsVisibleValueGetNullable = androidx.databinding.ViewDataBinding.safeUnbox((viewModelDetailsVisible != null) ? viewModelDetailsVisible.getValue() : viewModelDetailsVisibleValueValue);
        }

        boolean viewModelSubmitVisibleOrDetailsVisible;
        // Example: a combined value of true gives true without using the cancel value. Combined
        // false with cancel true gives true, and both false gives false. The false default is used
        // only outside this mask, where rootLayout is not touched.
        if ((dirtyFlags & 0x10232L) != 0) {
                // read viewModel.getCombinedFlags().getValue() ? true : viewModel.getCancelVisibleLiveData().getValue()
                viewModelSubmitVisibleOrDetailsVisible = viewModelSubmitVisibleGetNullable ? true : viewModelDetailsVisibleValueGetNullable;
        }
        else {
            viewModelSubmitVisibleOrDetailsVisible = false;
        }
        // batch finished
        if ((dirtyFlags & 0x10232L) != 0) {

            BindingAdapters.setVisible(this.rootLayout, viewModelSubmitVisibleOrDetailsVisible);
        }
        if ((dirtyFlags & 0x10204L) != 0) {

            // couponLayout and iconImage share the icon-present flag, so both get false together
            // when the status icon is null.
            BindingAdapters.setVisible(this.couponLayout, viewModelIconJavaLangObjectNull);
            ImageViewBindingAdapter.setImageDrawable(this.iconImage, viewModelIconValue);
            BindingAdapters.setVisible(this.iconImage, viewModelIconJavaLangObjectNull);
        }
        if ((dirtyFlags & 0x10240L) != 0) {

            TextViewBindingAdapter.setText(this.couponAmountText, viewModelFormInfoCouponAmount);
            TextViewBindingAdapter.setText(this.createTimeText, viewModelFormInfoCreateTime2);
            TextViewBindingAdapter.setText(this.orderSnValueText, viewModelFormInfoOrderSn);
            TextViewBindingAdapter.setText(this.thirdOrderSnText, viewModelFormInfoThirdOrderSn);
            TextViewBindingAdapter.setText(this.totalPriceText, viewModelFormInfoTotalPrice);
        }
        if ((dirtyFlags & 0x10000L) != 0) {

            // Runs only on 0x10000, which comes from the initial -1 and from invalidateAll.
            // Listeners are therefore attached on full rebinds, not on each data change.
            this.orderSnCopyView.setOnClickListener(orderSnCopyListener);
            this.serviceLayout.setOnClickListener(refundListener);
            this.submitButton.setOnClickListener(payListener);
            this.thirdOrderSnCopyView.setOnClickListener(thirdOrderSnCopyListener);
            this.detailsLayout.setOnClickListener(confirmListener);
        }
        if ((dirtyFlags & 0x10300L) != 0) {

            BindingAdapters.setVisible(this.serviceLayout, viewModelServiceInfoJavaLangObjectNull);
        }
        if ((dirtyFlags & 0x10208L) != 0) {

            TextViewBindingAdapter.setText(this.statusText2, viewModelStatusTextValue);
            BindingAdapters.setVisible(this.statusText2, viewModelStatusTextValueLengthInt0);
        }
        if ((dirtyFlags & 0x10201L) != 0) {

            // The same subtitle value fills both orderSnText and totalText.
            TextViewBindingAdapter.setText(this.orderSnText, viewModelOrderSnTextValue);
            TextViewBindingAdapter.setText(this.totalText, viewModelOrderSnTextValue);
        }
        if ((dirtyFlags & 0x10220L) != 0) {

            // submitButton follows the combined flag alone (mask 0x10220), while rootLayout also
            // takes the cancel flag into account.
            BindingAdapters.setVisible(this.submitButton, viewModelSubmitVisibleGetNullable);
        }
        if ((dirtyFlags & 0x10212L) != 0) {

            // detailsLayout follows the cancel value only. A change to slot 5 alone does not reach
            // this check, so detailsLayout keeps its last state.
            BindingAdapters.setVisible(this.detailsLayout, viewModelDetailsVisibleValueGetNullable);
        }
        if ((dirtyFlags & 0x10280L) != 0) {

            // Shows getOrderDetailLiveData()'s value, which is null when the view model or its
            // LiveData is absent.
            TextViewBindingAdapter.setText(this.priceText, viewModelPriceTextValue);
        }
    }
}
