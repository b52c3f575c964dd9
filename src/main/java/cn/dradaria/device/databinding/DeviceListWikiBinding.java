/*
 * Binds the device list wiki screen, whose root LinearLayout holds a custom action bar and a
 * RecyclerView, both required. inflate builds the tree and bind looks up each child by id in
 * declaration order, returning a binding only when both are found.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.dradaria.baseres.view.ActionBar2;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for the fragment_device_list_wiki layout.
 */
public final class DeviceListWikiBinding implements ViewBinding {

	@NonNull
	public final ActionBar2 actionBar;

	@NonNull
	public final RecyclerView rv;

	@NonNull
	private final LinearLayout root;

	private DeviceListWikiBinding(@NonNull LinearLayout root,
	@NonNull ActionBar2 actionBar,
	@NonNull RecyclerView rv) {
		this.root = root;
		this.actionBar = actionBar;
		this.rv = rv;
	}

	@Override
	@NonNull
	public LinearLayout getRoot() {
		return root;
	}

	@NonNull
	public static DeviceListWikiBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static DeviceListWikiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
		// The parent supplies layout params only; it gets the view just when attachToParent is
		// true, and bind runs in both cases.
		View root = inflater.inflate(cn.dradaria.device.R.layout.fragment_device_list_wiki, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static DeviceListWikiBinding bind(@NonNull View rootView) {
		// Breaks out with the id of the first required view that is missing.
		int id;
		missingId: {
			// id is updated before each lookup so that, after a break, it holds the id of the view
			// that was not found.
			id = cn.dradaria.device.R.id.action_bar;
			
			ActionBar2 actionBar = ViewBindings.findChildViewById(rootView, id);
			if (actionBar == null) {
				break missingId;
			}

			id = cn.dradaria.device.R.id.rv;
			
			RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
			if (rv == null) {
				break missingId;
			}

			// The cast assumes the layout's root is a LinearLayout; any other root type fails here
			// with a ClassCastException.
			return new DeviceListWikiBinding((LinearLayout) rootView, actionBar, rv);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
