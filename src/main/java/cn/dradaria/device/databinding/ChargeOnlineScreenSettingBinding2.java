/*
 * Connects a charge-screen settings layout to its view model: five LiveData values from the view
 * model drive the visibility of three views, the text of three text views and one image. Each
 * LiveData is observed in its own local slot, and a change sets one bit in mDirtyFlags.
 * executeBindings takes and clears those bits under the object's lock, then reruns only the blocks
 * whose masks include them. Replacing the view model (bit 0x20) or calling invalidateAll (bit
 * 0x40) sets a bit found in every mask, so all five values are reread, observed again and pushed
 * to the views.
 */
package cn.dradaria.device.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.dradaria.device.BR2;
import cn.dradaria.device.R;

public class ChargeOnlineScreenSettingBinding2 extends ChargeOnlineScreenSettingBinding {

    /**
     * No layouts are included in this one, so mapBindings gets no include table.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Views that no expression writes to, located by ID and placed in slots 8 to 11 of the 12-slot
     * bindings array; slots 0 to 7 hold the views the constructor reads for bound values.
     */
    @Nullable
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.action_bar, 8);
        viewsWithIds.put(R.id.ns_info, 9);
        viewsWithIds.put(R.id.ll_info, 10);
        viewsWithIds.put(R.id.cl_edit, 11);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    private final android.widget.TextView appNameText;
    @NonNull
    private final android.widget.TextView statusText;
    @NonNull
    private final android.widget.TextView versionText;

    public ChargeOnlineScreenSettingBinding2(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root's view tree and fills a 12-entry array, which the private
        // constructor then reads by fixed index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, includes, viewsWithIds));
    }
    private ChargeOnlineScreenSettingBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count 5 reserves the local observer slots 0–4 used by updateLiveDataRegistration and
        // onFieldChange. The null arguments leave parent view fields empty where this layout
        // supplies no view. Each cast is positional, so it must stay aligned with the parent
        // constructor's parameter order.
        super(bindingComponent, root, 5
            , (cn.dradaria.baseres.view.ActionBar4) bindings[8]
            , (cn.dradaria.device.widget.ProgressButton) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[11]
            , null
            , null
            , null
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[10]
            , null
            , (androidx.core.widget.NestedScrollView) bindings[9]
            , null
            );
        // Three bound views get fixed string tags, and every other bound view below gets a null
        // tag.
        this.submitButton.setTag("下载进度条");
        this.titleText.setTag("发送按钮");
        this.subtitleText.setTag("下载按钮");
        this.iconImage.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.appNameText = (android.widget.TextView) bindings[2];
        this.appNameText.setTag(null);
        this.statusText = (android.widget.TextView) bindings[3];
        this.statusText.setTag(null);
        this.versionText = (android.widget.TextView) bindings[4];
        this.versionText.setTag(null);
        // Attaches this binding to the root view so the binding can later be found from that view.
        setRootTag(root);
        // Replaces the all-ones starting value of mDirtyFlags with the single bit 0x40 and
        // schedules the first pass, which runs every block in executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR: 0x40 alone already falls inside every update
                // mask, so older bits would add nothing.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the 0x40 that the constructor leaves before
            // the first pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only the BR2.viewModel ID is accepted; for any other ID nothing changes, and false tells
        // the caller the variable does not belong to this layout.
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
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x20 is in every mask in executeBindings, so a new view model, or null, makes
            // all five LiveData slots be read and registered again from the new source.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR2.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match the updateLiveDataRegistration calls in executeBindings: 0 is
        // getShowStartDownloadButton, 1 getShowSendButton, 2 getShowDownloadingButton, 3
        // getDeveloperInfo and 4 getImageData. A true return lets the base class schedule a
        // rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeDownloadingState((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeSendingState((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeDownloadButtonState((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeStatusText((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeAppData((androidx.lifecycle.MutableLiveData<cn.dradaria.device.ui2.charge.adapter.ImageData>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDownloadingState(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelDownloadingState, int fieldId) {
        // Only a whole-value change (BR2._all) marks bit 0x1; any other field ID is ignored and
        // returns false.
        if (fieldId == BR2._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSendingState(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelSendingState, int fieldId) {
        if (fieldId == BR2._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern with bit 0x4, which reaches only the submitButton visibility block.
     */
    private boolean onChangeDownloadButtonState(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelDownloadButtonState, int fieldId) {
        if (fieldId == BR2._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeStatusText(androidx.lifecycle.LiveData<java.lang.String> ViewModelStatusText, int fieldId) {
        if (fieldId == BR2._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAppData(androidx.lifecycle.MutableLiveData<cn.dradaria.device.ui2.charge.adapter.ImageData> ViewModelAppData, int fieldId) {
        // Bit 0x10 reruns the image block, which refreshes the icon and both texts together.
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
        // Copying and zeroing the flags in one locked step means that a LiveData change arriving
        // during this pass sets a new bit for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local so that every block in this pass uses the same view model.
        cn.dradaria.device.ui2.charge.setting.viewmodel.ChargeOnlineScreenSettingViewModel viewModel = this.viewModel;
        boolean viewModelDownloadingStateGet = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelDownloadingState = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelDownloadButtonState = null;
        boolean viewModelSendingStateGet = false;
        cn.dradaria.device.ui2.charge.adapter.ImageData viewModelAppDataGet = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelStatusText = null;
        java.lang.String viewModelStatusTextGetValue = null;
        androidx.lifecycle.LiveData<cn.dradaria.device.ui2.charge.adapter.ImageData> viewModelAppData = null;
        java.lang.String viewModelAppDataGetText2 = null;
        android.net.Uri viewModelAppDataGetUri = null;
        java.lang.String viewModelAppDataGetDeviceNames = null;
        boolean viewModelDownloadButtonStateGet = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelSendingState = null;

        // 0x7f covers all seven flag bits; when none is set, nothing is read or written.
        if ((dirtyFlags & 0x7fL) != 0) {

            // Mask 0x61 combines view model (0x20), full invalidate (0x40) and slot 0 (0x1). For
            // example, dirtyFlags 0x1 runs only this read and the matching subtitleText update
            // below.
            if ((dirtyFlags & 0x61L) != 0) {



                    // read viewModel != null ? viewModel.getShowStartDownloadButton() : null
                    viewModelDownloadingState = (viewModel != null) ? viewModel.getShowStartDownloadButton() : null;
                    // Registering again on each pass keeps slot 0 observing whichever LiveData the
                    // current view model returns; a null ends observation in that slot.
                    updateLiveDataRegistration(0, viewModelDownloadingState);
                    // read safeUnbox(viewModel.getShowStartDownloadButton().getValue())
                    viewModelDownloadingStateGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelDownloadingState != null ? viewModelDownloadingState.getValue() : null);
            }
            if ((dirtyFlags & 0x62L) != 0) {



                    // read viewModel != null ? viewModel.getShowSendButton() : null
                    viewModelSendingState = (viewModel != null) ? viewModel.getShowSendButton() : null;
                    updateLiveDataRegistration(1, viewModelSendingState);
                    // read safeUnbox(viewModel.getShowSendButton().getValue())
                    viewModelSendingStateGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelSendingState != null ? viewModelSendingState.getValue() : null);
            }
            // Example: 0x4 runs only this block and the submitButton update, while 0x20 runs it
            // together with every other block.
            if ((dirtyFlags & 0x64L) != 0) {



                    // read viewModel != null ? viewModel.getShowDownloadingButton() : null
                    viewModelDownloadButtonState = (viewModel != null) ? viewModel.getShowDownloadingButton() : null;
                    updateLiveDataRegistration(2, viewModelDownloadButtonState);
                    // read safeUnbox(viewModel.getShowDownloadingButton().getValue())
                    viewModelDownloadButtonStateGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelDownloadButtonState != null ? viewModelDownloadButtonState.getValue() : null);
            }
            if ((dirtyFlags & 0x68L) != 0) {



                    // read viewModel != null ? viewModel.getDeveloperInfo() : null
                    viewModelStatusText = (viewModel != null) ? viewModel.getDeveloperInfo() : null;
                    updateLiveDataRegistration(3, viewModelStatusText);

                    // Without a LiveData, the text stays null and statusText is set to null.
                    if (viewModelStatusText != null) {
                        // read viewModel.getDeveloperInfo().getValue()
                        viewModelStatusTextGetValue = viewModelStatusText.getValue();
                    }
            }
            if ((dirtyFlags & 0x70L) != 0) {



                    // read viewModel != null ? viewModel.getImageData() : null
                    viewModelAppData = (viewModel != null) ? viewModel.getImageData() : null;
                    updateLiveDataRegistration(4, viewModelAppData);

                    if (viewModelAppData != null) {
                        // read viewModel.getImageData().getValue()
                        viewModelAppDataGet = viewModelAppData.getValue();
                    }


                    // A null ImageData leaves the uri, text and device names all null, so the icon
                    // and both texts are set from nulls in the same pass.
                    if (viewModelAppDataGet != null) {
                        // read viewModel.getImageData().getValue().getText()
                        viewModelAppDataGetText2 = viewModelAppDataGet.getText();
                        // read viewModel.getImageData().getValue().getUri()
                        viewModelAppDataGetUri = viewModelAppDataGet.getUri();
                        // read viewModel.getImageData().getValue().getDeviceNames()
                        viewModelAppDataGetDeviceNames = viewModelAppDataGet.getDeviceNames();
                    }
            }
        }
        // Views are written only after all reads, and each write sits behind the same mask as its
        // read, so a value that was not read, still false or null, is never applied.
        if ((dirtyFlags & 0x64L) != 0) {

            cn.dradaria.device.utils.BindingAdapters.setVisible(this.submitButton, viewModelDownloadButtonStateGet);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            cn.dradaria.device.utils.BindingAdapters.setVisible(this.titleText, viewModelSendingStateGet);
        }
        // subtitleText follows slot 0, the value read from getShowStartDownloadButton.
        if ((dirtyFlags & 0x61L) != 0) {

            cn.dradaria.device.utils.BindingAdapters.setVisible(this.subtitleText, viewModelDownloadingStateGet);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            // The icon is loaded from the ImageData uri; the trailing null and 4 go unchanged to
            // BindingAdapters.loadImage.
            cn.dradaria.device.utils.BindingAdapters.loadImage(this.iconImage, viewModelAppDataGetUri, null, 4);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.appNameText, viewModelAppDataGetText2);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.versionText, viewModelAppDataGetDeviceNames);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.statusText, viewModelStatusTextGetValue);
        }
    }
    // dirty flag
    private  long  mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.downloadingState
        flag 1 (0x2L): viewModel.sendingState
        flag 2 (0x4L): viewModel.downloadButtonState
        flag 3 (0x8L): viewModel.statusText
        flag 4 (0x10L): viewModel.appData
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): null
    flag mapping end*/
}
