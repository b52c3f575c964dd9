/*
 * Base data binding for the online screen setting dialog layout. It exposes six views as fields
 * and three bindable variables: a device, image data and a title. Their setters are abstract, so a
 * subclass supplies the code that stores a value and refreshes the views. Every inflate and bind
 * overload ends in ViewDataBinding with the same layout resource. The shorter overloads fill in
 * DataBindingUtil's default binding component.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.dradaria.baseres.view.MarqueeTextView;
import cn.dradaria.device.R;
import cn.dradaria.device.bluetooth.Device;
import cn.dradaria.device.ui2.charge.adapter.ImageData;

public abstract class DialogOnlineScreenSettingBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivLeft;

    @NonNull
    public final ImageView ivRight;

    @NonNull
    public final RelativeLayout layoutContent;

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final MarqueeTextView tvFirst;

    @NonNull
    public final MarqueeTextView tvSecond;

    /**
     * Returned by getDevice; a subclass assigns it in its setDevice implementation, since that
     * setter is abstract here.
     */
    @Bindable
    protected Device device;

    @Bindable
    protected ImageData imageData;

    @Bindable
    protected String title;

    /**
     * Views arrive positionally in the order rootLayout, ivLeft, ivRight, tvFirst, layoutContent,
     * tvSecond, which is not the field order. Swapping the two ImageView or the two
     * MarqueeTextView arguments would still compile but wire the wrong views. _localFieldCount is
     * the number of observable slots the base class tracks.
     */
    protected DialogOnlineScreenSettingBinding(Object _bindingComponent, View _root,
            int _localFieldCount, ConstraintLayout rootLayout, ImageView ivLeft, ImageView ivRight,
            MarqueeTextView tvFirst, RelativeLayout layoutContent, MarqueeTextView tvSecond) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.ivLeft = ivLeft;
        this.ivRight = ivRight;
        this.tvFirst = tvFirst;
        this.layoutContent = layoutContent;
        this.tvSecond = tvSecond;
    }

    @NonNull
    public static DialogOnlineScreenSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogOnlineScreenSettingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Passing a null root and false gives an unattached view tree that the caller must add
        // itself. The cast holds only if the layout maps to a subclass of this type.
        return (DialogOnlineScreenSettingBinding) ViewDataBinding.inflateInternal(inflater,
                R.layout.dialog_online_screen_setting_v4, null, false, component);
    }

    @NonNull
    public static DialogOnlineScreenSettingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogOnlineScreenSettingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Same as the two-argument form, except the caller decides the parent and whether to
        // attach to it.
        return (DialogOnlineScreenSettingBinding) ViewDataBinding.inflateInternal(inflater,
                R.layout.dialog_online_screen_setting_v4, root, attachToRoot, component);
    }

    public static DialogOnlineScreenSettingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogOnlineScreenSettingBinding bind(@NonNull View view,
            @Nullable Object component) {
        // Binds a view that already exists instead of inflating a new one; the layout ID tells
        // ViewDataBinding which binding to build.
        return (DialogOnlineScreenSettingBinding) ViewDataBinding.bind(component, view,
                R.layout.dialog_online_screen_setting_v4);
    }

    @Nullable
    public String getTitle() {
        return title;
    }

    /**
     * Implemented by the subclass, which also triggers the rebind that shows the new title.
     */
    public abstract void setTitle(@Nullable String title);

    @Nullable
    public ImageData getImageData() {
        return imageData;
    }

    public abstract void setImageData(@Nullable ImageData imageData);

    @Nullable
    public Device getDevice() {
        return device;
    }

    public abstract void setDevice(@Nullable Device device);
}
