/*
 * Gives typed access to five views of the item_banner_slide_view_recycler layout through the data
 * binding runtime. The non-deprecated inflate and bind overloads add
 * DataBindingUtil.getDefaultComponent() and delegate to deprecated variants that take the
 * component explicitly. Those variants call ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with the layout resource.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.dradaria.device.R;
import cn.dradaria.neostore.view.HorizontalProgressInstallButton;
import cn.dradaria.neostore.view.ImageBadger;

public abstract class ItemBannerSlideViewRecyclerBinding extends ViewDataBinding {

    @NonNull
    public final View divider;

    @NonNull
    public final HorizontalProgressInstallButton installButton;

    @NonNull
    public final ImageBadger badge;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    /**
     * Stores views already resolved by the data binding runtime; _localFieldCount goes to
     * ViewDataBinding as given.
     */
    protected ItemBannerSlideViewRecyclerBinding(Object _bindingComponent, View _root,
            int _localFieldCount, View divider,
            HorizontalProgressInstallButton installButton,
            ImageBadger badge, TextView titleText, TextView subtitleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.divider = divider;
        this.installButton = installButton;
        this.badge = badge;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @NonNull
    public static ItemBannerSlideViewRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemBannerSlideViewRecyclerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Null parent and no attaching, so the item view is returned detached and gets no layout
        // parameters from a container.
        return ViewDataBinding.inflateInternal(inflater,
                R.layout.item_banner_slide_view_recycler, null, false, component);
    }

    @NonNull
    public static ItemBannerSlideViewRecyclerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup viewGroup, boolean attachToRoot) {
        return inflate(inflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemBannerSlideViewRecyclerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup viewGroup, boolean attachToRoot, @Nullable Object component) {
        // With a parent and attachToRoot false, the item gets layout parameters from that parent
        // but is not added to it.
        return ViewDataBinding.inflateInternal(inflater,
                R.layout.item_banner_slide_view_recycler, viewGroup, attachToRoot, component);
    }

    public static ItemBannerSlideViewRecyclerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemBannerSlideViewRecyclerBinding bind(@NonNull View view,
            @Nullable Object component) {
        // Binds to an already inflated view. The cast throws ClassCastException if the runtime's
        // binding for that view is of another type.
        return (ItemBannerSlideViewRecyclerBinding) ViewDataBinding.bind(component, view,
                R.layout.item_banner_slide_view_recycler);
    }
}
