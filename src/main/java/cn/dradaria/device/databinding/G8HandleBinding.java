/*
 * Binds the G8 handle device screen, whose LinearLayout root carries connection controls, a 3D
 * image, several setting rows, version and update rows and a game RecyclerView. inflate builds the
 * tree and calls bind, which looks up each child by id in a fixed order. Sixteen children are
 * required, and the first missing one aborts binding with a NullPointerException that names its
 * id. ivGame, llCardPanel and tvDeviceName are looked up without a check and are stored even when
 * null, so callers need null checks only on those three fields.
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
import androidx.recyclerview.widget.RecyclerView;

import cn.dradaria.baseres.view.ActionBar2;
import cn.dradaria.baseres.view.MarqueeRadioButton;
import cn.dradaria.baseres.view.MarqueeTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for the activity_g8handle layout.
 */
public final class G8HandleBinding implements ViewBinding {

	/**
	 * Root of the inflated layout, returned by getRoot; bind casts the passed view to LinearLayout
	 * to fill it.
	 */
	@NonNull
	private final LinearLayout root;

	@NonNull
	public final ActionBar2 actionBar;

	@NonNull
	public final MarqueeRadioButton btnConnect;

	@NonNull
	public final TextView btnDisconnect;

	@NonNull
	public final ImageView iv3d;

	/**
	 * May be null: bind stores whatever the lookup returns for this id without checking it.
	 */
	@Nullable
	public final ImageView ivGame;

	/**
	 * Also optional; stays null when no view with this id exists under the root.
	 */
	@Nullable
	public final LinearLayout llCardPanel;

	@NonNull
	public final LinearLayout llConnect;

	@NonNull
	public final LinearLayout llGame;

	@NonNull
	public final LinearLayout llHandlePanel;

	@NonNull
	public final LinearLayout llHandleTest;

	@NonNull
	public final LinearLayout llKeySetting;

	@NonNull
	public final LinearLayout llLamp;

	@NonNull
	public final LinearLayout llOta;

	@NonNull
	public final LinearLayout llOtaNew;

	@NonNull
	public final LinearLayout llVersion;

	@NonNull
	public final RecyclerView rvMyGame;

	/**
	 * Optional like ivGame and llCardPanel; check for null before setting text.
	 */
	@Nullable
	public final TextView tvDeviceName;

	@NonNull
	public final MarqueeTextView tvOtaVersion;

	@NonNull
	public final ImageView versionTipMain;

	/**
	 * Private so instances come only from bind, after the required lookups succeeded.
	 */
	private G8HandleBinding(@NonNull LinearLayout root,
	@NonNull ActionBar2 actionBar,
	@NonNull MarqueeRadioButton btnConnect,
	@NonNull TextView btnDisconnect,
	@NonNull ImageView iv3d,
	@Nullable ImageView ivGame,
	@Nullable LinearLayout llCardPanel,
	@NonNull LinearLayout llConnect,
	@NonNull LinearLayout llGame,
	@NonNull LinearLayout llHandlePanel,
	@NonNull LinearLayout llHandleTest,
	@NonNull LinearLayout llKeySetting,
	@NonNull LinearLayout llLamp,
	@NonNull LinearLayout llOta,
	@NonNull LinearLayout llOtaNew,
	@NonNull LinearLayout llVersion,
	@NonNull RecyclerView rvMyGame,
	@Nullable TextView tvDeviceName,
	@NonNull MarqueeTextView tvOtaVersion,
	@NonNull ImageView versionTipMain) {
		this.root = root;
		this.actionBar = actionBar;
		this.btnConnect = btnConnect;
		this.btnDisconnect = btnDisconnect;
		this.iv3d = iv3d;
		this.ivGame = ivGame;
		this.llCardPanel = llCardPanel;
		this.llConnect = llConnect;
		this.llGame = llGame;
		this.llHandlePanel = llHandlePanel;
		this.llHandleTest = llHandleTest;
		this.llKeySetting = llKeySetting;
		this.llLamp = llLamp;
		this.llOta = llOta;
		this.llOtaNew = llOtaNew;
		this.llVersion = llVersion;
		this.rvMyGame = rvMyGame;
		this.tvDeviceName = tvDeviceName;
		this.tvOtaVersion = tvOtaVersion;
		this.versionTipMain = versionTipMain;
	}

	@Override
	@NonNull
	public LinearLayout getRoot() {
		// Returns the view that bind received, typed as LinearLayout.
		return root;
	}

	@NonNull
	public static G8HandleBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static G8HandleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
		// With attachToParent false the parent only shapes layout params; addView then attaches
		// the view explicitly when requested, before bind runs.
		View root = inflater.inflate(cn.dradaria.device.R.layout.activity_g8handle, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static G8HandleBinding bind(@NonNull View rootView) {
		// Breaks out with the id of the first required view that is missing.
		int id;
		missingId: {
			// Each required step sets id, looks the view up under rootView and breaks out on null,
			// so the first absent view ends the method.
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

			id = cn.dradaria.device.R.id.iv_3d;
			
			ImageView iv3d = ViewBindings.findChildViewById(rootView, id);
			if (iv3d == null) {
				break missingId;
			}

			id = cn.dradaria.device.R.id.iv_game;
			
			// No null check follows: a missing iv_game leaves ivGame null and binding continues.
			ImageView ivGame = ViewBindings.findChildViewById(rootView, id);

			id = cn.dradaria.device.R.id.ll_card_panel;
			
			LinearLayout llCardPanel = ViewBindings.findChildViewById(rootView, id);

			// Because the optional lookups never break, the id they leave behind is always
			// replaced before the next required check, so the error message never names an
			// optional view.
			id = cn.dradaria.device.R.id.ll_connect;
			
			LinearLayout llConnect = ViewBindings.findChildViewById(rootView, id);
			if (llConnect == null) {
				break missingId;
			}

			id = cn.dradaria.device.R.id.ll_game;
			
			LinearLayout llGame = ViewBindings.findChildViewById(rootView, id);
			if (llGame == null) {
				break missingId;
			}

			id = cn.dradaria.device.R.id.ll_handle_panel;
			
			LinearLayout llHandlePanel = ViewBindings.findChildViewById(rootView, id);
			if (llHandlePanel == null) {
				break missingId;
			}

			id = cn.dradaria.device.R.id.ll_handle_test;
			
			LinearLayout llHandleTest = ViewBindings.findChildViewById(rootView, id);
			if (llHandleTest == null) {
				break missingId;
			}

			id = cn.dradaria.device.R.id.ll_key_setting;
			
			LinearLayout llKeySetting = ViewBindings.findChildViewById(rootView, id);
			if (llKeySetting == null) {
				break missingId;
			}

			id = cn.dradaria.device.R.id.ll_lamp;
			
			LinearLayout llLamp = ViewBindings.findChildViewById(rootView, id);
			if (llLamp == null) {
				break missingId;
			}

			id = cn.dradaria.device.R.id.ll_ota;
			
			LinearLayout llOta = ViewBindings.findChildViewById(rootView, id);
			if (llOta == null) {
				break missingId;
			}

			id = cn.dradaria.device.R.id.ll_ota_new;
			
			LinearLayout llOtaNew = ViewBindings.findChildViewById(rootView, id);
			if (llOtaNew == null) {
				break missingId;
			}

			id = cn.dradaria.device.R.id.ll_version;
			
			LinearLayout llVersion = ViewBindings.findChildViewById(rootView, id);
			if (llVersion == null) {
				break missingId;
			}

			id = cn.dradaria.device.R.id.rv_my_game;
			
			RecyclerView rvMyGame = ViewBindings.findChildViewById(rootView, id);
			if (rvMyGame == null) {
				break missingId;
			}

			id = cn.dradaria.device.R.id.tv_device_name;
			
			// Null is kept as is when the layout has no tv_device_name.
			TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);

			id = cn.dradaria.device.R.id.tv_ota_version;
			
			MarqueeTextView tvOtaVersion = ViewBindings.findChildViewById(rootView, id);
			if (tvOtaVersion == null) {
				break missingId;
			}

			id = cn.dradaria.device.R.id.version_tip_main;
			
			// versionTipMain is the last required view; past this check every @NonNull field has a
			// value.
			ImageView versionTipMain = ViewBindings.findChildViewById(rootView, id);
			if (versionTipMain == null) {
				break missingId;
			}

			// Arguments follow the constructor's parameter order; swapping two of the same type,
			// such as the LinearLayout rows, would compile but bind the wrong views.
			return new G8HandleBinding((LinearLayout) rootView, actionBar, btnConnect, btnDisconnect,
				iv3d, ivGame, llCardPanel, llConnect, llGame, llHandlePanel, llHandleTest,
				llKeySetting, llLamp, llOta, llOtaNew, llVersion, rvMyGame, tvDeviceName,
				tvOtaVersion, versionTipMain);
		}
		// Reached only by a break; id then holds the required id whose lookup returned null.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
