/*
 * Data-binding implementation for an order goods row. Six setters store values in fields of the
 * parent binding, and each one sets its own bit in dirtyFlags and requests a rebind.
 * executeBindings later reads and clears those bits under the object lock and pushes only the
 * changed values into the views. Bit 0x40 marks a full refresh and is set by invalidateAll at
 * construction, so the first pass writes every view and attaches the click listener. Clicks on
 * actionText arrive through handle, which forwards them to whichever order callback is current at
 * that moment.
 */
package cn.dradaria.device.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.dradaria.device.BR2;
import cn.dradaria.game.PCGameOrderDetailsActivity;

public class GameOrderDetailsBinding extends OrderDetailGoodsItemBinding implements cn.dradaria.device.generated.callback.IndexedClickListener.IndexedClickHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final LinearLayout toggleLayout;
    @NonNull
    private final TextView actionText;
    @Nullable
    private final View.OnClickListener clickListener;

    /**
     * Bits: 0x1 goodsName, 0x2 price, 0x4 count, 0x8 selected, 0x10 orderDetail, 0x20 orderNo,
     * 0x40 full refresh. The field starts as -1, but the constructor's invalidateAll replaces it
     * with 0x40.
     */
    private long dirtyFlags = -1;

    public GameOrderDetailsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the layout's 8 views into an array indexed by binding position,
        // which the private constructor then unpacks.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private GameOrderDetailsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[1], (LinearLayout) bindings[7], (TextView) bindings[2], (TextView) bindings[3], (TextView) bindings[4]);

        // Clears the tags data binding uses to locate these views, now that each reference has
        // been captured.
        this.icon.setTag(null);
        this.goodsLayout.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);

        this.toggleLayout = (LinearLayout) bindings[5];
        this.toggleLayout.setTag(null);
        this.actionText = (TextView) bindings[6];
        this.actionText.setTag(null);
        this.priceText.setTag(null);
        this.countText.setTag(null);
        this.orderNoText.setTag(null);

        this.setRootTag(root);
        // A single listener for actionText, created once; its clicks reach handle in this class.
        this.clickListener = new cn.dradaria.device.generated.callback.IndexedClickListener(this, 1);

        // Marks everything dirty and schedules the first executeBindings pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: 0x40 alone is enough because every mask tested in
            // executeBindings includes that bit.
            this.dirtyFlags = 64L;
        }
        requestRebind();
    }

    /**
     * Returns true while any bit set by a setter or invalidateAll has not yet been consumed by
     * executeBindings.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }

        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // Returns false for ids this layout does not use, so callers can tell unknown variables
        // apart. A value of the wrong type throws ClassCastException at the cast.
        boolean variableSet = true;
        if (BR2.goodsName == variableId) {
            this.setGoodsName((String) value);
        } else if (BR2.price == variableId) {
            this.setPrice((String) value);
        } else if (BR2.count == variableId) {
            this.setCount((String) value);
        } else if (BR2.selected == variableId) {
            this.setSelected((Boolean) value);
        } else if (BR2.orderDetail == variableId) {
            this.setOrderDetail((PCGameOrderDetailsActivity.OrderActions) value);
        } else if (BR2.orderNo == variableId) {
            this.setOrderNo((String) value);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setGoodsName(@Nullable String icon) {
        this.goodsName = icon;

        // The bit is set under the same lock executeBindings uses to read and clear the flags, so
        // the read-and-clear there cannot drop a bit set here.
        synchronized (this) {
            this.dirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(BR2.goodsName);
        super.requestRebind();
    }

    @Override
    public void setPrice(@Nullable String price) {
        this.price = price;

        synchronized (this) {
            this.dirtyFlags |= 0x2L;
        }
        this.notifyPropertyChanged(BR2.price);
        super.requestRebind();
    }

    @Override
    public void setCount(@Nullable String count) {
        this.count = count;

        synchronized (this) {
            this.dirtyFlags |= 0x4L;
        }
        this.notifyPropertyChanged(BR2.count);
        super.requestRebind();
    }

    @Override
    public void setSelected(@Nullable Boolean selected) {
        this.selected = selected;

        synchronized (this) {
            this.dirtyFlags |= 0x8L;
        }
        this.notifyPropertyChanged(BR2.selected);
        super.requestRebind();
    }

    @Override
    public void setOrderDetail(@Nullable PCGameOrderDetailsActivity.OrderActions orderDetail) {
        this.orderDetail = orderDetail;

        synchronized (this) {
            // orderDetail drives no view, so executeBindings never tests 0x10; handle reads the
            // field when a click arrives.
            this.dirtyFlags |= 0x10L;
        }
        this.notifyPropertyChanged(BR2.orderDetail);
        super.requestRebind();
    }

    @Override
    public void setOrderNo(@Nullable String orderNo) {
        this.orderNo = orderNo;

        synchronized (this) {
            this.dirtyFlags |= 0x20L;
        }
        this.notifyPropertyChanged(BR2.orderNo);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Snapshot and reset happen together, so bits set by a setter after this point cause
        // another pass instead of being cleared unseen.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        final String iconUrl = this.goodsName;
        final String price = this.price;
        final Boolean selected = this.selected;
        final String selectedInt = this.orderNo;
        final String type = this.count;

        // Each mask pairs one variable's bit with 0x40. After only setGoodsName the flags are 0x1,
        // iconFlag is 0x1 and only the icon reloads; after invalidateAll every mask is non-zero.
        final long iconFlag = 0x41L & dirtyFlags;
        final long priceFlag = 0x44L & dirtyFlags;
        final long selectedFlag = 0x48L & dirtyFlags;
        final long typeCheck = 0x42L & dirtyFlags;

        boolean typeFlag = false;
        boolean selectedFlag2 = false;
        long typeFlag2 = 0x60L & dirtyFlags;

        if (selectedFlag != 0L) {
            // safeUnbox maps a null Boolean to false, so setSelected(null) shows goodsLayout and
            // hides toggleLayout.
            selectedFlag2 = ViewDataBinding.safeUnbox(selected);
            typeFlag = selectedFlag2 ? false : true;
        }

        if (iconFlag != 0L) {
            cn.dradaria.device.utils.BindingAdapters.loadImageWithThumbnail(this.icon, iconUrl, null, 8, 0F);
        }
        if (selectedFlag != 0L) {
            cn.dradaria.device.utils.BindingAdapters.setVisible(this.goodsLayout, typeFlag);
            cn.dradaria.device.utils.BindingAdapters.setVisible(this.toggleLayout, selectedFlag2);
        }
        // The listener is attached only on a full refresh because it never changes after
        // construction.
        if ((dirtyFlags & 0x40L) != 0) {
            this.actionText.setOnClickListener(this.clickListener);
        }
        if (priceFlag != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.priceText, type);
        }
        if (typeCheck != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.countText, price);
        }
        // 0x60 combines orderNo's bit 0x20 with the full-refresh bit.
        if (typeFlag2 != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.orderNoText, selectedInt);
        }
    }

    @Override
    public final void handle(int sourceId, View callbackArg) {
        // The callback is read at click time, so one set after the last rebind still receives the
        // click. With no callback the click is ignored, and sourceId is never checked.
        final PCGameOrderDetailsActivity.OrderActions detail = this.orderDetail;
        if (detail != null) {
            detail.onConfirmClick();
        }
    }
}
