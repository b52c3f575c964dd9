/*
 * Declares the data binding for the PC game details page, holding an ActionBar4, a WebView and a
 * bindable ContentViewModel. It is abstract: setViewModel is left to a subclass. The static
 * methods route through ViewDataBinding.inflateInternal or ViewDataBinding.bind with the
 * activity_pc_game_details_h5 layout and cast the result. The non-deprecated entry points supply
 * DataBindingUtil.getDefaultComponent() as the binding component.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.dradaria.baseres.view.ActionBar4;
import cn.dradaria.game.viewmodel.ContentViewModel;

/**
 * Data binding for the activity_pc_game_details_h5 layout.
 */
public abstract class PcGameDetailsH5Binding extends ViewDataBinding {

	@NonNull
	public final ActionBar4 actionBar;

	/**
	 * Not set by the constructor, so getViewModel returns null until a value is assigned.
	 */
	@Bindable
	protected ContentViewModel viewModel;

	@NonNull
	public final WebView webView;

	protected PcGameDetailsH5Binding(Object _bindingComponent, View _root,
			int _localFieldCount, ActionBar4 actionBar, WebView webView) {
		// The super constructor receives the root and binding component; the two child views come
		// in already resolved.
		super(_bindingComponent, _root, _localFieldCount);
		this.actionBar = actionBar;
		this.webView = webView;
	}

	@Nullable
	public ContentViewModel getViewModel() {
		return viewModel;
	}

	public abstract void setViewModel(@Nullable ContentViewModel viewModel);

	@NonNull
	public static PcGameDetailsH5Binding inflate(@NonNull LayoutInflater inflater) {
		// Inflates without a parent, so the root is neither attached nor given parent layout
		// params.
		return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
	}

	@Deprecated
	@NonNull
	public static PcGameDetailsH5Binding inflateWithComponent(@NonNull LayoutInflater inflater,
			@Nullable Object bindingComponent) {
		return (PcGameDetailsH5Binding) ViewDataBinding.inflateInternal(inflater, cn.dradaria.device.R.layout.activity_pc_game_details_h5, null, false, bindingComponent);
	}

	@NonNull
	public static PcGameDetailsH5Binding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		return inflateAttachedWithComponent(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
	}

	@Deprecated
	@NonNull
	public static PcGameDetailsH5Binding inflateAttachedWithComponent(
			@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent,
			@Nullable Object bindingComponent) {
		// Unlike the view bindings, attaching is delegated to inflateInternal through
		// attachToParent.
		return (PcGameDetailsH5Binding) ViewDataBinding.inflateInternal(inflater, cn.dradaria.device.R.layout.activity_pc_game_details_h5, parent, attachToParent, bindingComponent);
	}

	public static PcGameDetailsH5Binding bind(@NonNull View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}

	@Deprecated
	public static PcGameDetailsH5Binding bind(@NonNull View view,
			@Nullable Object bindingComponent) {
		// The binding class is resolved through the layout id, and the cast then exposes the typed
		// fields.
		return (PcGameDetailsH5Binding) ViewDataBinding.bind(bindingComponent, view, cn.dradaria.device.R.layout.activity_pc_game_details_h5);
	}
}
