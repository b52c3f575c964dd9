/*
 * Binds the light mode dialog: a LinearLayout root with four TextView options for all-on, breathe,
 * colorful and flow modes. inflate creates the tree and calls bind, which treats the root itself
 * as the container. bind requires each of the four text views and throws a NullPointerException
 * naming the first missing id.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for the dialog_light_mode layout.
 */
public final class LightModeDialogBinding implements ViewBinding {

	/**
	 * Same view object as the private root, since bind fills both from rootView.
	 */
	@NonNull
	public final LinearLayout container;

	@NonNull
	private final LinearLayout root;

	@NonNull
	public final TextView tvAllOn;

	@NonNull
	public final TextView tvBreathe;

	@NonNull
	public final TextView tvColorful;

	@NonNull
	public final TextView tvFlow;

	private LightModeDialogBinding(@NonNull LinearLayout root,
	@NonNull LinearLayout container,
	@NonNull TextView tvAllOn,
	@NonNull TextView tvBreathe,
	@NonNull TextView tvColorful,
	@NonNull TextView tvFlow) {
		this.root = root;
		this.container = container;
		this.tvAllOn = tvAllOn;
		this.tvBreathe = tvBreathe;
		this.tvColorful = tvColorful;
		this.tvFlow = tvFlow;
	}

	@Override
	@NonNull
	public LinearLayout getRoot() {
		return root;
	}

	@NonNull
	public static LightModeDialogBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static LightModeDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
		// The parent only provides layout params here; attaching happens below when attachToParent
		// is true.
		View root = inflater.inflate(cn.dradaria.device.R.layout.dialog_light_mode, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static LightModeDialogBinding bind(@NonNull View rootView) {
		// Holds the id of the lookup in progress, so a break leaves the failing id here for the
		// message.
		int id;
		missingId: {
			// No lookup is needed for the container: it is the root cast to LinearLayout, which
			// also fails at once if the layout's root has another type.
			LinearLayout container = (LinearLayout) rootView;
			id = cn.dradaria.device.R.id.tv_all_on;
			
			TextView tvAllOn = ViewBindings.findChildViewById(rootView, id);
			if (tvAllOn == null) {
				break missingId;
			}

			id = cn.dradaria.device.R.id.tv_breathe;
			
			TextView tvBreathe = ViewBindings.findChildViewById(rootView, id);
			if (tvBreathe == null) {
				break missingId;
			}

			id = cn.dradaria.device.R.id.tv_colorful;
			
			TextView tvColorful = ViewBindings.findChildViewById(rootView, id);
			if (tvColorful == null) {
				break missingId;
			}

			id = cn.dradaria.device.R.id.tv_flow;
			
			TextView tvFlow = ViewBindings.findChildViewById(rootView, id);
			if (tvFlow == null) {
				break missingId;
			}

			// rootView fills both root and container, so the two references always match.
			return new LightModeDialogBinding((LinearLayout) rootView, container, tvAllOn,
				tvBreathe, tvColorful, tvFlow);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
