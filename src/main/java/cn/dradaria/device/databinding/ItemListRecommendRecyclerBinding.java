/*
 * Data-binding holder for a recommendation list row, exposing an install progress button and a
 * nested app info item binding. Every inflate overload ends in ViewDataBinding.inflateInternal
 * with the row layout, and every bind overload ends in the base class bind with it. Overloads
 * without a component argument use DataBindingUtil's default component.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.dradaria.device.R;
import cn.dradaria.neostore.view.HorizontalProgressInstallButton;

public abstract class ItemListRecommendRecyclerBinding extends ViewDataBinding {
    @NonNull
    public final HorizontalProgressInstallButton progressButton;

    /**
     * Binding of the included app info layout; its own views are reached through this object, not
     * through fields on this class.
     */
    @NonNull
    public final AppInfoItemBinding2 includedItem;

    /**
     * _localFieldCount is handed to the base class unchanged; this class adds no bindable
     * variables of its own.
     */
    protected ItemListRecommendRecyclerBinding(Object _bindingComponent, View _root,
            int _localFieldCount, HorizontalProgressInstallButton progressButton,
            AppInfoItemBinding2 includedItem) {
        super(_bindingComponent, _root, _localFieldCount);
        this.progressButton = progressButton;
        this.includedItem = includedItem;
    }

    @NonNull
    public static ItemListRecommendRecyclerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Supplies the default component to the four-argument overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemListRecommendRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemListRecommendRecyclerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true, the row is added to root, and root must then be non-null.
        return ViewDataBinding.<ItemListRecommendRecyclerBinding>inflateInternal(inflater, R.layout.item_list_recommend_recycler, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static ItemListRecommendRecyclerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Builds the row detached and without parent layout params.
        return ViewDataBinding.<ItemListRecommendRecyclerBinding>inflateInternal(inflater, R.layout.item_list_recommend_recycler, null, false, component);
    }

    public static ItemListRecommendRecyclerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemListRecommendRecyclerBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The cast holds only when view is the root of the recommendation row layout.
        return (ItemListRecommendRecyclerBinding)bind(component, view, R.layout.item_list_recommend_recycler);
    }
}
