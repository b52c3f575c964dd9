/*
 * Binds a list item layout to three plain variables, a Device, a title string and an ImageData,
 * and observes no LiveData. Each setter stores its value, sets one bit in mDirtyFlags (device 0x1,
 * title 0x2, imageData 0x4, with 0x8 meaning refresh all) and requests a rebind. executeBindings
 * then updates only the views whose inputs changed: an image loaded from the ImageData URI, a
 * label built from the ImageData and the Device together, and the title text.
 */
package cn.dradaria.device.databinding;

import android.net.Uri;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import cn.dradaria.device.BR2;
import cn.dradaria.device.R;
import cn.dradaria.device.bluetooth.Device;
import cn.dradaria.device.ui2.charge.adapter.ImageData;
import cn.dradaria.device.utils.BindingAdapters;

public class ChargeItemBinding extends DialogOnlineScreenSettingBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl_title, 4);
        sViewsWithIds.put(R.id.d_close, 5);
        sViewsWithIds.put(R.id.cl_img, 6);
    }
    @NonNull
    private final ConstraintLayout rootLayout4;
    /**
     * Every bit starts set, so the item counts as pending until invalidateAll in the constructor
     * sets the mask to 0x8.
     */
    private long mDirtyFlags = -1L;

    @Override
    public void setImageData(@Nullable ImageData ImageData) {
        // Bit 0x4 is in both 0xc and 0xd, so a new ImageData reloads the image and rebuilds the
        // label.
        this.imageData = ImageData;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR2.imageData);
        super.requestRebind();
    }
    @Override
    public void setTitle(@Nullable String Title) {
        this.title = Title;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR2.title);
        super.requestRebind();
    }
    @Override
    public void setDevice(@Nullable Device Device) {
        // Bit 0x1 appears only in mask 0xd, so a new device rebuilds the label but does not reload
        // the image.
        this.device = Device;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR2.device);
        super.requestRebind();
    }
    public ChargeItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 7 slots: 0 is the root ConstraintLayout, 4 to 6 come from sViewsWithIds,
        // and 1 to 3 are the tagged views bound below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ChargeItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no local fields are observed, which is why onFieldChange has no cases.
        super(bindingComponent, root, 0
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
                , (android.widget.ImageView) bindings[5]
                , (android.widget.ImageView) bindings[2]
                , (cn.dradaria.baseres.view.MarqueeTextView) bindings[3]
                , (android.widget.RelativeLayout) bindings[4]
                , (cn.dradaria.baseres.view.MarqueeTextView) bindings[1]
                );
        this.ivRight.setTag(null);
        this.tvFirst.setTag(null);
        this.rootLayout4 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout4.setTag(null);
        this.tvSecond.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is in all three masks 0xd, 0xc and 0xa, so this single bit refreshes the
                // image, the label and the title.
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
        // An unknown variable id changes no field and returns false.
        if (BR2.device == variableId) {
            setDevice((Device) variable);
        }
        else if (BR2.title == variableId) {
            setTitle((String) variable);
        }
        else if (BR2.imageData == variableId) {
            setImageData((ImageData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // device
        Device device = this.device;
        // title
        String title = this.title;
        // imageData
        ImageData imageData = this.imageData;
        // imageData.getUri()
        Uri imageDataGetUri = null;
        // imageData.getLabel(device)
        String imageDataGetLabelDevice = null;

        if ((dirtyFlags & 0xdL) != 0) {
            // The URI is read only when imageData or a full refresh is dirty. If only the device
            // changed, the URI stays null, but it is not used because 0xc is clear.
            if (((dirtyFlags & 0xcL) != 0) && (imageData != null)) {
                // read imageData.getUri()
                imageDataGetUri = imageData.getUri();
            }
            // The label depends on both inputs, so a change to either rebuilds it. A null
            // imageData gives a null label whatever the device is.
            if (imageData != null) {
                // read imageData.getLabel(device)
                imageDataGetLabelDevice = imageData.getWallpaperLabel(device);
            }
        }
        if ((dirtyFlags & 0xcL) != 0) {
            BindingAdapters.loadImage(this.ivRight, imageDataGetUri, null, 4);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            TextViewBindingAdapter.setText(this.tvFirst, imageDataGetLabelDevice);
        }
        // Example: setTitle alone gives dirtyFlags 0x2. Both 0x2 & 0xc and 0x2 & 0xd are zero, so
        // only tvSecond is updated.
        if ((dirtyFlags & 0xaL) != 0) {
            TextViewBindingAdapter.setText(this.tvSecond, title);
        }
    }
}
