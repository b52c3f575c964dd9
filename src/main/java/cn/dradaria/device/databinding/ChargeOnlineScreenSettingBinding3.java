/*
 * Abstract data-binding base for the item_charge_online_screen_setting layout. It holds one
 * ShapeableImageView, two ImageViews and the bound ImageData. Every inflate and bind overload
 * funnels into ViewDataBinding with that layout id, and a concrete subclass supplies setData.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.dradaria.device.R;
import cn.dradaria.device.ui2.charge.adapter.ImageData;

import com.google.android.material.imageview.ShapeableImageView;

public abstract class ChargeOnlineScreenSettingBinding3 extends ViewDataBinding {
    @NonNull
    public final ShapeableImageView screenImage;

    @Bindable
    protected ImageData data;
    @NonNull
    public final ImageView firstImage;
    @NonNull
    public final ImageView secondImage;


    protected ChargeOnlineScreenSettingBinding3(Object _bindingComponent, View _root, int _localFieldCount,
                                               ShapeableImageView screenImage, ImageView firstImage, ImageView secondImage) {
        // The view references arrive already resolved, so this class does no lookups of its own.
        super(_bindingComponent, _root, _localFieldCount);
        this.screenImage = screenImage;
        this.firstImage=firstImage;
        this.secondImage=secondImage;
    }

    public abstract void setData(@Nullable ImageData value);

    @Nullable
    public ImageData getData() {
        return data;
    }

    @NonNull
    public static ChargeOnlineScreenSettingBinding3 inflate(@NonNull LayoutInflater inflater) {
        // Uses the app-wide default DataBindingComponent, which is null when none has been set.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ChargeOnlineScreenSettingBinding3 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ChargeOnlineScreenSettingBinding3 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
                                                         @Nullable Object bindingComponent) {
        // The cast assumes the layout's binding is this type or a subclass; otherwise it throws
        // ClassCastException.
        return (ChargeOnlineScreenSettingBinding3) ViewDataBinding.inflateInternal(inflater, R.layout.item_charge_online_screen_setting, root, attachToRoot, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static ChargeOnlineScreenSettingBinding3 inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent, so the root's XML layout params are not resolved against any
        // container.
        return (ChargeOnlineScreenSettingBinding3) ViewDataBinding.inflateInternal(inflater, R.layout.item_charge_online_screen_setting, null, false, component);
    }

    public static ChargeOnlineScreenSettingBinding3 bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ChargeOnlineScreenSettingBinding3 bind(@NonNull View view, @Nullable Object component) {
        // Binds a view of this layout that is already inflated instead of inflating a new one.
        return (ChargeOnlineScreenSettingBinding3) ViewDataBinding.bind(component, view, R.layout.item_charge_online_screen_setting);
    }
}
