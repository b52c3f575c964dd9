/*
 * Binds the low-delay headset screen, a LinearLayout root with an action bar, connect and
 * disconnect controls, battery indicators and images for the box and both earpieces, an
 * auto-dialog switch row and a device name label. inflate builds the tree and hands it to bind,
 * which looks up the children in declaration order. Every child except tvDeviceName is required,
 * and the first missing one stops binding with a NullPointerException naming its id. tvDeviceName
 * is fetched last without a check, so it alone may be null.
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

import cn.dradaria.baseres.view.ActionBar2;
import cn.dradaria.baseres.view.BatteryView2;
import cn.dradaria.baseres.view.MarqueeRadioButton;
import cn.dradaria.commonui.widget.NubiaSwitch;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for the fragment_low_delay_headset_v2 layout.
 */
public final class LowDelayHeadsetV2Binding implements ViewBinding {

	@NonNull
	public final ActionBar2 actionBar;

	@NonNull
	public final MarqueeRadioButton btnConnect;

	@NonNull
	public final TextView btnDisconnect;

	/**
	 * The three battery views share one type, so only their ids tell them apart in bind.
	 */
	@NonNull
	public final BatteryView2 bvBox;

	@NonNull
	public final BatteryView2 bvLeft;

	@NonNull
	public final BatteryView2 bvRight;

	@NonNull
	public final LinearLayout clBattery;

	@NonNull
	public final ImageView iv3d;

	@NonNull
	public final ImageView ivBox;

	@NonNull
	public final ImageView ivLeft;

	@NonNull
	public final ImageView ivRight;

	@NonNull
	public final LinearLayout llAuto;

	@NonNull
	public final LinearLayout llConnect;

	@NonNull
	public final NubiaSwitch nsAutoDialog;

	@NonNull
	public final TextView tvAutoShowDialogHint;

	/**
	 * Nullable because bind never checks the tv_device_name lookup; test before use.
	 */
	@Nullable
	public final TextView tvDeviceName;

	/**
	 * Returned by getRoot; bind casts the given rootView to LinearLayout for it.
	 */
	@NonNull
	private final LinearLayout root;

	/**
	 * Private so a binding is built only by bind, after the required lookups succeed.
	 */
	private LowDelayHeadsetV2Binding(@NonNull LinearLayout root,
	@NonNull ActionBar2 actionBar,
	@NonNull MarqueeRadioButton btnConnect,
	@NonNull TextView btnDisconnect,
	@NonNull BatteryView2 bvBox,
	@NonNull BatteryView2 bvLeft,
	@NonNull BatteryView2 bvRight,
	@NonNull LinearLayout clBattery,
	@NonNull ImageView iv3d,
	@NonNull ImageView ivBox,
	@NonNull ImageView ivLeft,
	@NonNull ImageView ivRight,
	@NonNull LinearLayout llAuto,
	@NonNull LinearLayout llConnect,
	@NonNull NubiaSwitch nsAutoDialog,
	@NonNull TextView tvAutoShowDialogHint,
	@Nullable TextView tvDeviceName) {
		this.root = root;
		this.actionBar = actionBar;
		this.btnConnect = btnConnect;
		this.btnDisconnect = btnDisconnect;
		this.bvBox = bvBox;
		this.bvLeft = bvLeft;
		this.bvRight = bvRight;
		this.clBattery = clBattery;
		this.iv3d = iv3d;
		this.ivBox = ivBox;
		this.ivLeft = ivLeft;
		this.ivRight = ivRight;
		this.llAuto = llAuto;
		this.llConnect = llConnect;
		this.nsAutoDialog = nsAutoDialog;
		this.tvAutoShowDialogHint = tvAutoShowDialogHint;
		this.tvDeviceName = tvDeviceName;
	}

	@Override
	@NonNull
	public LinearLayout getRoot() {
		// Returns the view bind received, typed as LinearLayout.
		return root;
	}

	@NonNull
	public static LowDelayHeadsetV2Binding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static LowDelayHeadsetV2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
		// Inflating with parent but attachToParent false gives the root the parent's layout
		// params; the branch below adds it to the parent only when asked.
		View root = inflater.inflate(cn.dradaria.device.R.layout.fragment_low_delay_headset_v2, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static LowDelayHeadsetV2Binding bind(@NonNull View rootView) {
		// Breaks out with the id of the first required view that is missing.
		int id;
		missingId: {
			// Each required step first stores its id, then looks the view up and breaks on null;
			// the stored id is what the exception reports.
			id = cn.dradaria.device.R.id.action_bar;
			
			ActionBar2 actionBar = ViewBindings.findChildViewById(rootView, id);
			if (actionBar == null) {
				break missingId;
			}

			id = cn.dradaria.device.R.id.btn_connect;
			
			MarqueeRadioButton btnConnect = ViewBindings.findChildViewById(rootView, id);
			if (btnConnect == null) {
				break missingId;
			}

			id = cn.dradaria.device.R.id.btn_disconnect;
			
			TextView btnDisconnect = ViewBindings.findChildViewById(rootView, id);
			if (btnDisconnect == null) {
				break missingId;
			}

			// Battery views are checked box, left, right; if bv_left and bv_right were both
			// absent, the message names bv_left.
			id = cn.dradaria.device.R.id.bv_box;
			
			BatteryView2 bvBox = ViewBindings.findChildViewById(rootView, id);
			if (bvBox == null) {
				break missingId;
			}

			id = cn.dradaria.device.R.id.bv_left;
			
			BatteryView2 bvLeft = ViewBindings.findChildViewById(rootView, id);
			if (bvLeft == null) {
				break missingId;
			}

			id = cn.dradaria.device.R.id.bv_right;
			
			BatteryView2 bvRight = ViewBindings.findChildViewById(rootView, id);
			if (bvRight == null) {
				break missingId;
			}

			id = cn.dradaria.device.R.id.cl_battery;
			
			// findChildViewById returns the found view cast to the variable's type, here
			// LinearLayout; a view of another type under this id fails with a ClassCastException.
			LinearLayout clBattery = ViewBindings.findChildViewById(rootView, id);
			if (clBattery == null) {
				break missingId;
			}

			id = cn.dradaria.device.R.id.iv_3d;
			
			ImageView iv3d = ViewBindings.findChildViewById(rootView, id);
			if (iv3d == null) {
				break missingId;
			}

			id = cn.dradaria.device.R.id.iv_box;
			
			ImageView ivBox = ViewBindings.findChildViewById(rootView, id);
			if (ivBox == null) {
				break missingId;
			}

			id = cn.dradaria.device.R.id.iv_left;
			
			ImageView ivLeft = ViewBindings.findChildViewById(rootView, id);
			if (ivLeft == null) {
				break missingId;
			}

			id = cn.dradaria.device.R.id.iv_right;
			
			ImageView ivRight = ViewBindings.findChildViewById(rootView, id);
			if (ivRight == null) {
				break missingId;
			}

			id = cn.dradaria.device.R.id.ll_auto;
			
			LinearLayout llAuto = ViewBindings.findChildViewById(rootView, id);
			if (llAuto == null) {
				break missingId;
			}

			id = cn.dradaria.device.R.id.ll_connect;
			
			LinearLayout llConnect = ViewBindings.findChildViewById(rootView, id);
			if (llConnect == null) {
				break missingId;
			}

			id = cn.dradaria.device.R.id.ns_auto_dialog;
			
			NubiaSwitch nsAutoDialog = ViewBindings.findChildViewById(rootView, id);
			if (nsAutoDialog == null) {
				break missingId;
			}

			id = cn.dradaria.device.R.id.tv_auto_show_dialog_hint;
			
			TextView tvAutoShowDialogHint = ViewBindings.findChildViewById(rootView, id);
			if (tvAutoShowDialogHint == null) {
				break missingId;
			}

			// Last lookup and the only one without a null check, so binding succeeds even when
			// tv_device_name is absent.
			id = cn.dradaria.device.R.id.tv_device_name;
			
			TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);

			// Reached once all required views are found; argument order must match the
			// constructor, since many neighbouring parameters share a type.
			return new LowDelayHeadsetV2Binding((LinearLayout) rootView, actionBar, btnConnect,
				btnDisconnect, bvBox, bvLeft, bvRight, clBattery, iv3d, ivBox, ivLeft, ivRight,
				llAuto, llConnect, nsAutoDialog, tvAutoShowDialogHint, tvDeviceName);
		}
		// Only a break reaches here, so id is the required view whose lookup returned null;
		// getResourceName makes it readable.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
