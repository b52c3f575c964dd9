/*
 * Binds a charge setting screen layout to a ChargeOnlineScreenSettingViewModel. The constructor
 * maps the layout's views into an array, hands most of them to the parent class, keeps five of its
 * own and schedules a first bind. Each of five LiveData values from the view model owns one bit of
 * mDirtyFlags, which onFieldChange sets when that value changes; setViewModel sets bit 0x20 and
 * invalidateAll sets 0x40. executeBindings takes and clears the bits under the lock, rereads and
 * re-observes only the LiveData whose masks match, then pushes the values into view visibility,
 * one image and three text views.
 */
package cn.dradaria.device.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.dradaria.device.BR2;
import cn.dradaria.device.R;

public class ChargeSettingBinding extends ChargeOnlineScreenSettingBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots 9 to 17 of the bindings array; slots 0 to 8 are not listed here and
     * are found through the layout's binding tags.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.mode3d, 9);
        sViewsWithIds.put(R.id.gl_start, 10);
        sViewsWithIds.put(R.id.gl_end, 11);
        sViewsWithIds.put(R.id.subscribeView, 12);
        sViewsWithIds.put(R.id.action_bar, 13);
        sViewsWithIds.put(R.id.cl_roots, 14);
        sViewsWithIds.put(R.id.ns_info, 15);
        sViewsWithIds.put(R.id.ll_info, 16);
        sViewsWithIds.put(R.id.cl_edit, 17);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout containerLayout;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout bottomLayout;
    @NonNull
    private final android.widget.TextView titleText2;
    @NonNull
    private final android.widget.TextView subtitleText2;
    @NonNull
    private final android.widget.TextView versionText;

    public ChargeSettingBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 is the size of the bindings array, one more than the highest slot 17; mapBindings
        // fills it by walking the view tree under root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private ChargeSettingBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the count of observable local fields, matching slots 0 to 4 in onFieldChange
        // and executeBindings. Slot 9 holds an included 3D mode layout, wrapped through
        // Layout3dModeBinding.bind only when that view was found, so the parent receives null
        // otherwise.
        super(bindingComponent, root, 5
                , (cn.dradaria.baseres.view.ActionBar4) bindings[13]
                , (cn.dradaria.device.widget.ProgressButton) bindings[7]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[6]
                , (android.widget.LinearLayout) bindings[17]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
                , (androidx.constraintlayout.widget.Guideline) bindings[11]
                , (androidx.constraintlayout.widget.Guideline) bindings[10]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.LinearLayout) bindings[16]
                , bindings[9] != null ? Layout3dModeBinding.bind((View) bindings[9]) : null
                , (androidx.core.widget.NestedScrollView) bindings[15]
                , (cn.dradaria.device.ui4.view.SubscribeView) bindings[12]
        );
        // These three views keep a fixed text tag, while every other bound view below has its tag
        // cleared to null.
        this.submitButton.setTag("下载进度条");
        this.titleText.setTag("发送按钮");
        this.subtitleText.setTag("下载按钮");
        this.iconImage.setTag(null);
        this.containerLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.containerLayout.setTag(null);
        this.bottomLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.bottomLayout.setTag(null);
        this.titleText2 = (android.widget.TextView) bindings[3];
        this.titleText2.setTag(null);
        this.subtitleText2 = (android.widget.TextView) bindings[4];
        this.subtitleText2.setTag(null);
        this.versionText = (android.widget.TextView) bindings[5];
        this.versionText.setTag(null);
        // setRootTag links the root view to this binding, and invalidateAll then schedules the
        // first executeBindings pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x40 instead of OR-ing it, replacing any pending bits; every mask tested
                // in executeBindings includes 0x40, so the next pass rereads all five LiveData and
                // rewrites every bound view.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit means executeBindings still has work; the flags are read under the same lock
        // the setters and change handlers use.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only BR2.viewModel is accepted; its object must be a ChargeOnlineScreenSettingViewModel
        // or the cast throws ClassCastException, and any other id returns false without changing
        // anything.
        boolean variableSet = true;
        if (BR2.viewModel == variableId) {
            setViewModel((cn.dradaria.device.ui2.charge.setting.viewmodel.ChargeOnlineScreenSettingViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable cn.dradaria.device.ui2.charge.setting.viewmodel.ChargeOnlineScreenSettingViewModel ViewModel) {
        // The field is written before the flag so the scheduled pass sees the new view model. Bit
        // 0x20 is in every per-field mask, so the next pass moves all five observers off the old
        // LiveData and onto the new view model's, or drops them when it is null.
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR2.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration in executeBindings: 0 is
        // getShowStartDownloadButton, 1 getShowSendButton, 2 getShowDownloadingButton, 3
        // getDeveloperInfo, 4 getImageData. Unknown slots return false, so no rebind is requested.
        switch (localFieldId) {
            case 0 :
                return onSendingChanged((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onDownloadingChanged((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onButtonVisibleChanged((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onTextChanged((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onImageDataChanged((androidx.lifecycle.MutableLiveData<cn.dradaria.device.ui2.charge.adapter.ImageData>) object, fieldId);
        }
        return false;
    }
    private boolean onSendingChanged(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelSending, int fieldId) {
        // Only a whole-value change (BR2._all) marks bit 0x1; returning true tells the base class
        // the binding is dirty and must rebind, while any other field id is ignored.
        if (fieldId == BR2._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onDownloadingChanged(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelDownloading, int fieldId) {
        if (fieldId == BR2._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onButtonVisibleChanged(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelButtonVisible, int fieldId) {
        if (fieldId == BR2._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onTextChanged(androidx.lifecycle.LiveData<java.lang.String> ViewModelText, int fieldId) {
        if (fieldId == BR2._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onImageDataChanged(androidx.lifecycle.MutableLiveData<cn.dradaria.device.ui2.charge.adapter.ImageData> ViewModelImageData, int fieldId) {
        if (fieldId == BR2._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared in one locked step, so a change arriving while this
            // pass runs sets a fresh bit and is handled by the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelSendingGetValue = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelDownloading = null;
        boolean viewModelDownloadingGetValue = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelButtonVisible = null;
        boolean viewModelButtonVisibleGetValue = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelSending = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelText = null;
        cn.dradaria.device.ui2.charge.adapter.ImageData viewModelImageDataGetValue = null;
        java.lang.String viewModelTextGetValue = null;
        android.net.Uri viewModelImageDataUri = null;
        java.lang.String viewModelImageDataText2 = null;
        java.lang.String viewModelImageDataDeviceNames = null;
        androidx.lifecycle.LiveData<cn.dradaria.device.ui2.charge.adapter.ImageData> viewModelImageData = null;
        // The view model field is read once into a local so the whole pass uses one reference even
        // if setViewModel runs meanwhile.
        cn.dradaria.device.ui2.charge.setting.viewmodel.ChargeOnlineScreenSettingViewModel viewModel = this.viewModel;

        // 0x7f covers all seven flag bits, and with none set the read phase is skipped. Each inner
        // mask is one field bit plus 0x20 and 0x40, for example 0x61 = 0x1 | 0x20 | 0x40.
        if ((dirtyFlags & 0x7fL) != 0) {

            if ((dirtyFlags & 0x61L) != 0) {

                if (viewModel != null) {
                    // read viewModel.sending
                    viewModelSending = viewModel.getShowStartDownloadButton();
                }
                // Points the slot 0 observer at the current LiveData, or removes it when the view
                // model or its LiveData is null, so an old LiveData no longer triggers
                // onSendingChanged.
                updateLiveDataRegistration(0, viewModelSending);


                // A null LiveData or a null value leaves the flag false, because safeUnbox turns a
                // null Boolean into false.
                if (viewModelSending != null) {
                    // read viewModel.sending.getValue()
                    viewModelSendingGetValue = ViewDataBinding.safeUnbox(viewModelSending.getValue());
            }
        }
            if ((dirtyFlags & 0x62L) != 0) {

                if (viewModel != null) {
                    // read viewModel.downloading
                    viewModelDownloading = viewModel.getShowSendButton();
                }
                updateLiveDataRegistration(1, viewModelDownloading);


                if (viewModelDownloading != null) {
                    // read viewModel.downloading.getValue()
                    viewModelDownloadingGetValue = ViewDataBinding.safeUnbox(viewModelDownloading.getValue());
            }
        }
            if ((dirtyFlags & 0x64L) != 0) {

                if (viewModel != null) {
                    // read viewModel.buttonVisible
                    viewModelButtonVisible = viewModel.getShowDownloadingButton();
                }
                updateLiveDataRegistration(2, viewModelButtonVisible);


                if (viewModelButtonVisible != null) {
                    // read viewModel.buttonVisible.getValue()
                    viewModelButtonVisibleGetValue = ViewDataBinding.safeUnbox(viewModelButtonVisible.getValue());
            }
        }
            // Trace: if only onTextChanged fired, dirtyFlags is 0x8. Masks 0x61, 0x62, 0x64 and
            // 0x70 each AND to zero and 0x68 gives 0x8, so only getDeveloperInfo is reread and
            // only subtitleText2 is rewritten.
            if ((dirtyFlags & 0x68L) != 0) {

                if (viewModel != null) {
                    // read viewModel.text
                    viewModelText = viewModel.getDeveloperInfo();
                }
                updateLiveDataRegistration(3, viewModelText);


                if (viewModelText != null) {
                    // read viewModel.text.getValue()
                    viewModelTextGetValue = viewModelText.getValue();
            }
        }
            if ((dirtyFlags & 0x70L) != 0) {

                if (viewModel != null) {
                    // read viewModel.imageData
                    viewModelImageData = viewModel.getImageData();
                }
                updateLiveDataRegistration(4, viewModelImageData);


                if (viewModelImageData != null) {
                    // read viewModel.imageData.getValue()
                    viewModelImageDataGetValue = viewModelImageData.getValue();
                }


                // When the image LiveData or its value is null, the uri and both strings stay null
                // and are still passed to loadImage and setText below.
                if (viewModelImageDataGetValue != null) {
                    // read viewModel.imageData.getValue().getText()
                    viewModelImageDataText2 = viewModelImageDataGetValue.getText();
                    // read viewModel.imageData.getValue().getUri()
                    viewModelImageDataUri = viewModelImageDataGetValue.getUri();
                    // read viewModel.imageData.getValue().getDeviceNames()
                    viewModelImageDataDeviceNames = viewModelImageDataGetValue.getDeviceNames();
            }
        }
        }
        // The write phase reuses the read masks, so a view is touched only when its source was
        // reread in this pass. submitButton follows getShowDownloadingButton, titleText follows
        // getShowSendButton and subtitleText follows getShowStartDownloadButton.
        if ((dirtyFlags & 0x64L) != 0) {

            cn.dradaria.device.utils.BindingAdapters.setVisible(this.submitButton, viewModelButtonVisibleGetValue);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            cn.dradaria.device.utils.BindingAdapters.setVisible(this.titleText, viewModelDownloadingGetValue);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            cn.dradaria.device.utils.BindingAdapters.setVisible(this.subtitleText, viewModelSendingGetValue);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            // The uri, the text and the device names all come from one ImageData value, so they
            // update together under mask 0x70; versionText shows the device names.
            cn.dradaria.device.utils.BindingAdapters.loadImage(this.iconImage, viewModelImageDataUri, null, 4);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText2, viewModelImageDataText2);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.versionText, viewModelImageDataDeviceNames);
        }
        // subtitleText2 shows the developer info string, or receives null when the view model, its
        // LiveData or the value is null.
        if ((dirtyFlags & 0x68L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText2, viewModelTextGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.sending
        flag 1 (0x2L): viewModel.downloading
        flag 2 (0x4L): viewModel.buttonVisible
        flag 3 (0x8L): viewModel.text
        flag 4 (0x10L): viewModel.imageData
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): null
    flag mapping end*/
}
