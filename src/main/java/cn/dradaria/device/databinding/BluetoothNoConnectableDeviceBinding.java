/*
 * Wraps the inflated no-device layout, whose root is a LinearLayout, and exposes its marquee text
 * child as a field. The inflate methods create the view tree and hand it to bind. bind resolves
 * the child by id and builds the binding, or throws a NullPointerException naming the resource
 * when the child is absent.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.dradaria.baseres.view.MarqueeTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for the bluetooth_no_connectable_device layout.
 */
public final class BluetoothNoConnectableDeviceBinding implements ViewBinding {

	@NonNull
	public final LinearLayout container;

	@NonNull
	public final MarqueeTextView noDeviceText;

	@NonNull
	private final LinearLayout root;

	private BluetoothNoConnectableDeviceBinding(@NonNull LinearLayout root,
	@NonNull LinearLayout container,
	@NonNull MarqueeTextView noDeviceText) {
		this.root = root;
		this.container = container;
		this.noDeviceText = noDeviceText;
	}

	@Override
	@NonNull
	public LinearLayout getRoot() {
		return root;
	}

	@NonNull
	public static BluetoothNoConnectableDeviceBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static BluetoothNoConnectableDeviceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
		// Passing parent with false lets the inflater use it for layout params without attaching
		// the view; attachment happens only in the branch below.
		View root = inflater.inflate(cn.dradaria.device.R.layout.bluetooth_no_connectable_device, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static BluetoothNoConnectableDeviceBinding bind(@NonNull View rootView) {
		// The root itself serves as container, so container and getRoot() return the same view
		// object.
		LinearLayout container = (LinearLayout) rootView;
		final int handle_bluetooth_search_no_device;

		MarqueeTextView noDeviceText = ViewBindings.findChildViewById(rootView, handle_bluetooth_search_no_device = cn.dradaria.device.R.id.handle_bluetooth_search_no_device);
		
		if (noDeviceText == null) {
			// getResourceName turns the numeric id into its resource name, so the message names
			// the missing view instead of a number.
			String missingId = rootView.getResources().getResourceName(handle_bluetooth_search_no_device);
			throw new NullPointerException("Missing required view with ID: ".concat(missingId));
		}

		return new BluetoothNoConnectableDeviceBinding((LinearLayout) rootView, container, noDeviceText);
	}
}
