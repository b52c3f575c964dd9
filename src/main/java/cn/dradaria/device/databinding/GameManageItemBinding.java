/*
 * Data-binding holder for a game management list item: an icon, add and remove buttons, a content
 * layout, and name and size texts, plus a bindable app model. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with the same item layout, and every bind overload ends in the
 * base class bind with that layout. Overloads without a component argument use DataBindingUtil's
 * default component.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.dradaria.device.R;
import cn.dradaria.device.ui2.ghandle.model.NetworkAccelerateApp;

import com.hjq.shape.layout.ShapeLinearLayout;

public abstract class GameManageItemBinding extends ViewDataBinding {
    @NonNull
    public final ImageView gameInfoIcon;

    @NonNull
    public final ShapeLinearLayout llBtnAdd;

    @NonNull
    public final ShapeLinearLayout llBtnRemove;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final TextView sizeText;

    /**
     * The item model the layout's bindings read; getApp returns null until an app has been set.
     */
    @Bindable
    protected NetworkAccelerateApp app;

    protected GameManageItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView gameInfoIcon, ShapeLinearLayout llBtnAdd, ShapeLinearLayout llBtnRemove,
            LinearLayout contentLayout, TextView nameText, TextView sizeText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.gameInfoIcon = gameInfoIcon;
        this.llBtnAdd = llBtnAdd;
        this.llBtnRemove = llBtnRemove;
        this.contentLayout = contentLayout;
        this.nameText = nameText;
        this.sizeText = sizeText;
    }

    /**
     * Abstract, so the instance produced by inflate or bind determines how a newly set app reaches
     * the views.
     */
    public abstract void setApp(@Nullable NetworkAccelerateApp app);

    @Nullable
    public NetworkAccelerateApp getApp() {
        return app;
    }

    @NonNull
    public static GameManageItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument overload, supplying the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static GameManageItemBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the item view is created detached and without parent layout
        // params.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static GameManageItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // In a list adapter, passing the parent with attachToRoot false gives the item correct
        // layout params while leaving attaching to the list.
        return ViewDataBinding.<GameManageItemBinding>inflateInternal(inflater, R.layout.game_manage_item_v4, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static GameManageItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Equivalent to the four-argument form with a null parent and attachToRoot false.
        return ViewDataBinding.<GameManageItemBinding>inflateInternal(inflater, R.layout.game_manage_item_v4, null, false, component);
    }

    public static GameManageItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static GameManageItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of the item layout for this cast to hold.
        return (GameManageItemBinding)bind(component, view, R.layout.game_manage_item_v4);
    }
}
