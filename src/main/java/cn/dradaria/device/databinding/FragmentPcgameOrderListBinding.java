/*
 * Data-binding holder for the PC game order list fragment layout: fixed references to its root
 * layout, icon, refresh layout and list, plus a bindable view model slot. Every inflate overload
 * resolves to ViewDataBinding.inflateInternal with the same layout resource. Both bind overloads
 * resolve to the base class bind with that resource. Overloads without a component argument
 * substitute DataBindingUtil's default component.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.dradaria.device.R;
import cn.dradaria.game.viewmodel.PCGameOrderListFragmentViewModel;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class FragmentPcgameOrderListBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Holds the view model used by the layout's bindings; getViewModel returns null until a model
     * has been set.
     */
    @Bindable
    protected PCGameOrderListFragmentViewModel viewModel;

    protected FragmentPcgameOrderListBinding(Object _bindingComponent, View _root,
            int _localFieldCount, ConstraintLayout rootLayout, ImageView iconImage,
            SmartRefreshLayout refreshLayout, RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.iconImage = iconImage;
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
    }

    /**
     * Abstract, so the instance returned by inflate or bind decides how a new model is stored and
     * applied to the views.
     */
    public abstract void setViewModel(@Nullable PCGameOrderListFragmentViewModel viewModel);

    @Nullable
    public PCGameOrderListFragmentViewModel getViewModel() {
        return viewModel;
    }

    @NonNull
    public static FragmentPcgameOrderListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument overload with the default component filled in.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentPcgameOrderListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentPcgameOrderListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout and returns its binding; attachToRoot decides
        // whether the new view is added to root, and root may be null only when attachToRoot is
        // false.
        return ViewDataBinding.<FragmentPcgameOrderListBinding>inflateInternal(inflater, R.layout.fragment_pcgame_order_list4, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static FragmentPcgameOrderListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // With no parent, the inflated root is neither attached nor given parent layout params.
        return ViewDataBinding.<FragmentPcgameOrderListBinding>inflateInternal(inflater, R.layout.fragment_pcgame_order_list4, null, false, component);
    }

    public static FragmentPcgameOrderListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentPcgameOrderListBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The cast expects view to be the root of this layout; the layout id passed along tells
        // the base class which binding to build for it.
        return (FragmentPcgameOrderListBinding)bind(component, view, R.layout.fragment_pcgame_order_list4);
    }
}
