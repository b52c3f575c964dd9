/*
 * Shows one ImageData item: executeBindings loads its uri into screenImage, writes its text into a
 * text view, and hides firstImage and secondImage. setData sets one dirty bit and invalidateAll
 * sets another, and both request a rebind. executeBindings later reads and clears the flags under
 * the object's lock and does only the work the set bits call for.
 */
package cn.dradaria.device.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import androidx.appcompat.content.res.AppCompatResources;
import cn.dradaria.device.BR2;
import cn.dradaria.device.R;
import cn.dradaria.device.ui2.charge.adapter.ImageData;
import cn.dradaria.device.utils.BindingAdapters;

public class LorvaLixItemBinding extends ChargeOnlineScreenSettingBinding3 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final LinearLayout rootView;
    @NonNull
    private final TextView textView;

    public LorvaLixItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        // mapBindings fills a five-slot array. Slot 0 is the root LinearLayout, slots 1 to 3 are
        // the three images handed to the superclass, and slot 4 is the text view.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 5, sIncludes, sViewsWithIds));
    }
    private LorvaLixItemBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0
                , (com.google.android.material.imageview.ShapeableImageView) bindings[1]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.ImageView) bindings[3]
        );
        this.screenImage.setTag(null);
        this.rootView = (LinearLayout) bindings[0];
        this.rootView.setTag(null);
        this.textView = (TextView) bindings[4];
        this.textView.setTag(null);
        this.firstImage.setTag(null);
        this.secondImage.setTag(null);
        setRootTag(view);
        // Runs last, after every view is assigned, so the first executeBindings sees bit 0x2 and
        // sets up all the views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces any pending flags with 0x2 alone. A pending data change (0x1) is still
            // honoured, because executeBindings does the same uri and text work for 0x2.
            mDirtyFlags = 0x2L;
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
        // Only the BR2.data id is accepted. Any other id returns false and leaves the binding
        // unchanged.
        if (BR2.data == variableId) {
            setData((ImageData) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setData(@Nullable ImageData data) {
        this.data = data;
        synchronized(this) {
            // ORs in 0x1 without clearing other bits, so a pending invalidateAll still hides the
            // two images as well.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR2.data);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ImageData data = this.data;
        java.lang.String dataText2 = null;
        android.net.Uri dataUri = null;

        // Mask 0x3 matches either a data change or a full invalidation. When data is null, the
        // text and uri stay null and are passed on as null.
        if ((dirtyFlags & 0x3L) != 0) {

                if (data != null) {
                    // read data.text
                    dataText2 = data.getText();
                    // read data.uri
                    dataUri = data.getUri();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            BindingAdapters.loadImage(this.screenImage, dataUri, AppCompatResources.getDrawable(this.screenImage.getContext(), R.drawable.ic_pick_v4), 4);
            TextViewBindingAdapter.setText(this.textView, dataText2);
        }
        // Only a full invalidation (0x2) hides the two images, and setData alone never touches
        // them.
        if ((dirtyFlags & 0x2L) != 0) {

            cn.dradaria.device.utils.BindingAdapters.setVisible(this.firstImage, false);
            cn.dradaria.device.utils.BindingAdapters.setVisible(this.secondImage, false);
        }
    }
    /**
     * Starts with every bit set. The constructor's call to invalidateAll then narrows it to 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
