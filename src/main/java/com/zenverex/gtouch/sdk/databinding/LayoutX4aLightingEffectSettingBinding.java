/*
 * Builds a view binding for the layout_x4a_lighting_effect_setting layout, whose root is a
 * ScrollView. It holds 28 required child views: effect-mode radio buttons and their radio group,
 * left and right color pickers and color previews, a sync switch, brightness and speed range seek
 * bars, and their labels and containers. Both inflate overloads go through LayoutInflater and then
 * bind. bind looks up every child by id and only calls the private constructor once all are found.
 * If any lookup returns null, it throws a NullPointerException naming that id, so a binding is
 * either complete or never created.
 */
package com.zenverex.gtouch.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenverex.gtouch.sdk.R;
import com.zenverex.gtouch.sdk.keycustom.common.view.ColorView;
import com.zenverex.gtouch.ui.view.colorpicker.ColorPickerView;
import com.zenverex.gtouch.ui.view.range.RangeSeekBar;

/**
 * Implements ViewBinding rather than extending ViewDataBinding, so it has no bindable variables
 * and no component argument, only a fixed set of view references.
 */
public final class LayoutX4aLightingEffectSettingBinding implements ViewBinding {
	@NonNull
	public final ConstraintLayout clLeftColor;

	@NonNull
	public final ConstraintLayout clLightingEffectMode;

	@NonNull
	public final ConstraintLayout clRightColor;

	@NonNull
	public final LinearLayout layoutLightingBrightness;

	@NonNull
	public final LinearLayout layoutLightingEffectSpeed;

	@NonNull
	public final ColorPickerView leftColorPicker;

	@NonNull
	public final View lightingEffectLine;

	@NonNull
	public final RadioButton rbLightingEffectBreathe;

	@NonNull
	public final RadioButton rbLightingEffectClose;

	@NonNull
	public final RadioButton rbLightingEffectMonochrome;

	@NonNull
	public final RadioButton rbLightingEffectRadar;

	@NonNull
	public final RadioButton rbLightingEffectRainbow;

	@NonNull
	public final RadioButton rbLightingEffectSymphonyFlow;

	@NonNull
	public final RadioGroup rgLightingEffect;

	@NonNull
	public final ColorPickerView rightColorPicker;

	@NonNull
	public final RangeSeekBar rsbLightingBrightness;

	@NonNull
	public final RangeSeekBar rsbLightingEffectSpeed;

	@NonNull
	public final SwitchCompat scSyncLeftAndRightColors;

	@NonNull
	public final TextView tvLeftColor;

	@NonNull
	public final TextView tvLeftSelectedColor;

	@NonNull
	public final TextView tvLightingEffectMode;

	@NonNull
	public final TextView tvRightColor;

	@NonNull
	public final TextView tvRightSelectedColor;

	@NonNull
	public final TextView tvSyncLeftAndRightColors;

	@NonNull
	public final TextView tvSyncMode;

	@NonNull
	public final View viewCutOffLine;

	@NonNull
	public final ColorView viewLeftSelectedColor;

	@NonNull
	public final ColorView viewRightSelectedColor;

	/**
	 * Private and exposed only through getRoot; typed as ScrollView because bind casts the
	 * inflated root to that class.
	 */
	@NonNull
	private final ScrollView root;

	/**
	 * Private, so bind is the only way to obtain an instance, and bind passes only non-null views
	 * found under rootView.
	 */
	private LayoutX4aLightingEffectSettingBinding(@NonNull ScrollView root, @NonNull ConstraintLayout clLeftColor,
			@NonNull ConstraintLayout clLightingEffectMode,
			@NonNull ConstraintLayout clRightColor,
			@NonNull LinearLayout layoutLightingBrightness,
			@NonNull LinearLayout layoutLightingEffectSpeed,
			@NonNull ColorPickerView leftColorPicker, @NonNull View lightingEffectLine,
			@NonNull RadioButton rbLightingEffectBreathe,
			@NonNull RadioButton rbLightingEffectClose,
			@NonNull RadioButton rbLightingEffectMonochrome,
			@NonNull RadioButton rbLightingEffectRadar,
			@NonNull RadioButton rbLightingEffectRainbow,
			@NonNull RadioButton rbLightingEffectSymphonyFlow,
			@NonNull RadioGroup rgLightingEffect, @NonNull ColorPickerView rightColorPicker,
			@NonNull RangeSeekBar rsbLightingBrightness,
			@NonNull RangeSeekBar rsbLightingEffectSpeed,
			@NonNull SwitchCompat scSyncLeftAndRightColors, @NonNull TextView tvLeftColor,
			@NonNull TextView tvLeftSelectedColor, @NonNull TextView tvLightingEffectMode,
			@NonNull TextView tvRightColor, @NonNull TextView tvRightSelectedColor,
			@NonNull TextView tvSyncLeftAndRightColors, @NonNull TextView tvSyncMode,
			@NonNull View viewCutOffLine, @NonNull ColorView viewLeftSelectedColor,
			@NonNull ColorView viewRightSelectedColor) {
		this.root = root;
		this.clLeftColor = clLeftColor;
		this.clLightingEffectMode = clLightingEffectMode;
		this.clRightColor = clRightColor;
		this.layoutLightingBrightness = layoutLightingBrightness;
		this.layoutLightingEffectSpeed = layoutLightingEffectSpeed;
		this.leftColorPicker = leftColorPicker;
		this.lightingEffectLine = lightingEffectLine;
		this.rbLightingEffectBreathe = rbLightingEffectBreathe;
		this.rbLightingEffectClose = rbLightingEffectClose;
		this.rbLightingEffectMonochrome = rbLightingEffectMonochrome;
		this.rbLightingEffectRadar = rbLightingEffectRadar;
		this.rbLightingEffectRainbow = rbLightingEffectRainbow;
		this.rbLightingEffectSymphonyFlow = rbLightingEffectSymphonyFlow;
		this.rgLightingEffect = rgLightingEffect;
		this.rightColorPicker = rightColorPicker;
		this.rsbLightingBrightness = rsbLightingBrightness;
		this.rsbLightingEffectSpeed = rsbLightingEffectSpeed;
		this.scSyncLeftAndRightColors = scSyncLeftAndRightColors;
		this.tvLeftColor = tvLeftColor;
		this.tvLeftSelectedColor = tvLeftSelectedColor;
		this.tvLightingEffectMode = tvLightingEffectMode;
		this.tvRightColor = tvRightColor;
		this.tvRightSelectedColor = tvRightSelectedColor;
		this.tvSyncLeftAndRightColors = tvSyncLeftAndRightColors;
		this.tvSyncMode = tvSyncMode;
		this.viewCutOffLine = viewCutOffLine;
		this.viewLeftSelectedColor = viewLeftSelectedColor;
		this.viewRightSelectedColor = viewRightSelectedColor;
	}

	@Override
	@NonNull
	public ScrollView getRoot() {
		// The ScrollView returned here is the view a caller attaches or sets as content.
		return root;
	}

	@NonNull
	public static LayoutX4aLightingEffectSettingBinding inflate(@NonNull LayoutInflater inflater) {
		// Inflates detached, with no parent to supply layout parameters.
		return inflate(inflater, null, false);
	}

	@NonNull
	public static LayoutX4aLightingEffectSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
			boolean attachToParent) {
		// The inflater is always told not to attach, and attaching is done by addView afterwards.
		// This way bind receives the layout root rather than the parent that inflate returns when
		// attachToRoot is true.
		View root = inflater.inflate(R.layout.layout_x4a_lighting_effect_setting, parent, false);
		// A null parent combined with attachToParent true fails here with a NullPointerException.
		if (attachToParent) {
			parent.addView(root);
		}
		// bind validates the freshly inflated tree; if a required child is absent, the inflated
		// view has already been added to parent when the exception is thrown.
		return bind(root);
	}

	@NonNull
	public static LayoutX4aLightingEffectSettingBinding bind(@NonNull View rootView) {
		// Declared outside the labeled block so that, after a break, it still holds the id whose
		// lookup just failed.
		int id;
		// Each failed lookup breaks out of this block, skipping the constructor call and falling
		// through to the exception below. Lookups run in alphabetical order of id name, so only
		// the first missing id in that order is reported.
		missingId: {
			id = R.id.clLeftColor;
			// findChildViewById returns null when no view under rootView has the id. If one exists
			// but is not a ConstraintLayout, the implicit cast on assignment throws
			// ClassCastException instead of reaching the null check.
			ConstraintLayout clLeftColor = ViewBindings.findChildViewById(rootView, id);
			if (clLeftColor == null) {
				break missingId;
			}

			id = R.id.clLightingEffectMode;
			ConstraintLayout clLightingEffectMode = ViewBindings.findChildViewById(rootView, id);
			if (clLightingEffectMode == null) {
				break missingId;
			}

			id = R.id.clRightColor;
			ConstraintLayout clRightColor = ViewBindings.findChildViewById(rootView, id);
			if (clRightColor == null) {
				break missingId;
			}

			id = R.id.layoutLightingBrightness;
			LinearLayout layoutLightingBrightness = ViewBindings.findChildViewById(rootView, id);
			if (layoutLightingBrightness == null) {
				break missingId;
			}

			id = R.id.layoutLightingEffectSpeed;
			LinearLayout layoutLightingEffectSpeed = ViewBindings.findChildViewById(rootView, id);
			if (layoutLightingEffectSpeed == null) {
				break missingId;
			}

			id = R.id.leftColorPicker;
			ColorPickerView leftColorPicker = ViewBindings.findChildViewById(rootView, id);
			if (leftColorPicker == null) {
				break missingId;
			}

			// Requested only as a View, so a view of any type carrying this id is accepted.
			id = R.id.lightingEffectLine;
			View lightingEffectLine = ViewBindings.findChildViewById(rootView, id);
			if (lightingEffectLine == null) {
				break missingId;
			}

			id = R.id.rbLightingEffectBreathe;
			RadioButton rbLightingEffectBreathe = ViewBindings.findChildViewById(rootView, id);
			if (rbLightingEffectBreathe == null) {
				break missingId;
			}

			id = R.id.rbLightingEffectClose;
			RadioButton rbLightingEffectClose = ViewBindings.findChildViewById(rootView, id);
			if (rbLightingEffectClose == null) {
				break missingId;
			}

			id = R.id.rbLightingEffectMonochrome;
			RadioButton rbLightingEffectMonochrome = ViewBindings.findChildViewById(rootView, id);
			if (rbLightingEffectMonochrome == null) {
				break missingId;
			}

			id = R.id.rbLightingEffectRadar;
			RadioButton rbLightingEffectRadar = ViewBindings.findChildViewById(rootView, id);
			if (rbLightingEffectRadar == null) {
				break missingId;
			}

			id = R.id.rbLightingEffectRainbow;
			RadioButton rbLightingEffectRainbow = ViewBindings.findChildViewById(rootView, id);
			if (rbLightingEffectRainbow == null) {
				break missingId;
			}

			id = R.id.rbLightingEffectSymphonyFlow;
			RadioButton rbLightingEffectSymphonyFlow = ViewBindings.findChildViewById(rootView, id);
			if (rbLightingEffectSymphonyFlow == null) {
				break missingId;
			}

			id = R.id.rgLightingEffect;
			// The radio group is looked up by its own id; the radio buttons above were found
			// independently, not through this group.
			RadioGroup rgLightingEffect = ViewBindings.findChildViewById(rootView, id);
			if (rgLightingEffect == null) {
				break missingId;
			}

			id = R.id.rightColorPicker;
			ColorPickerView rightColorPicker = ViewBindings.findChildViewById(rootView, id);
			if (rightColorPicker == null) {
				break missingId;
			}

			id = R.id.rsbLightingBrightness;
			RangeSeekBar rsbLightingBrightness = ViewBindings.findChildViewById(rootView, id);
			if (rsbLightingBrightness == null) {
				break missingId;
			}

			id = R.id.rsbLightingEffectSpeed;
			RangeSeekBar rsbLightingEffectSpeed = ViewBindings.findChildViewById(rootView, id);
			if (rsbLightingEffectSpeed == null) {
				break missingId;
			}

			id = R.id.scSyncLeftAndRightColors;
			SwitchCompat scSyncLeftAndRightColors = ViewBindings.findChildViewById(rootView, id);
			if (scSyncLeftAndRightColors == null) {
				break missingId;
			}

			id = R.id.tvLeftColor;
			TextView tvLeftColor = ViewBindings.findChildViewById(rootView, id);
			if (tvLeftColor == null) {
				break missingId;
			}

			id = R.id.tvLeftSelectedColor;
			TextView tvLeftSelectedColor = ViewBindings.findChildViewById(rootView, id);
			if (tvLeftSelectedColor == null) {
				break missingId;
			}

			id = R.id.tvLightingEffectMode;
			TextView tvLightingEffectMode = ViewBindings.findChildViewById(rootView, id);
			if (tvLightingEffectMode == null) {
				break missingId;
			}

			id = R.id.tvRightColor;
			TextView tvRightColor = ViewBindings.findChildViewById(rootView, id);
			if (tvRightColor == null) {
				break missingId;
			}

			id = R.id.tvRightSelectedColor;
			TextView tvRightSelectedColor = ViewBindings.findChildViewById(rootView, id);
			if (tvRightSelectedColor == null) {
				break missingId;
			}

			id = R.id.tvSyncLeftAndRightColors;
			TextView tvSyncLeftAndRightColors = ViewBindings.findChildViewById(rootView, id);
			if (tvSyncLeftAndRightColors == null) {
				break missingId;
			}

			id = R.id.tvSyncMode;
			TextView tvSyncMode = ViewBindings.findChildViewById(rootView, id);
			if (tvSyncMode == null) {
				break missingId;
			}

			id = R.id.viewCutOffLine;
			View viewCutOffLine = ViewBindings.findChildViewById(rootView, id);
			if (viewCutOffLine == null) {
				break missingId;
			}

			id = R.id.viewLeftSelectedColor;
			ColorView viewLeftSelectedColor = ViewBindings.findChildViewById(rootView, id);
			if (viewLeftSelectedColor == null) {
				break missingId;
			}

			// Last lookup in the chain; if both tvSyncMode and viewRightSelectedColor were
			// missing, the break at tvSyncMode happens first and that id is the one reported.
			id = R.id.viewRightSelectedColor;
			ColorView viewRightSelectedColor = ViewBindings.findChildViewById(rootView, id);
			if (viewRightSelectedColor == null) {
				break missingId;
			}

			// Reached only when all 28 lookups succeeded; the cast makes a root that is not a
			// ScrollView throw ClassCastException here.
			return new LayoutX4aLightingEffectSettingBinding((ScrollView) rootView, clLeftColor, clLightingEffectMode, clRightColor, layoutLightingBrightness, layoutLightingEffectSpeed, leftColorPicker, lightingEffectLine, rbLightingEffectBreathe, rbLightingEffectClose, rbLightingEffectMonochrome, rbLightingEffectRadar, rbLightingEffectRainbow, rbLightingEffectSymphonyFlow, rgLightingEffect, rightColorPicker, rsbLightingBrightness, rsbLightingEffectSpeed, scSyncLeftAndRightColors, tvLeftColor, tvLeftSelectedColor, tvLightingEffectMode, tvRightColor, tvRightSelectedColor, tvSyncLeftAndRightColors, tvSyncMode, viewCutOffLine, viewLeftSelectedColor, viewRightSelectedColor);
		}
		// getResourceName turns the numeric id into its full package:type/entry name, so a missing
		// rgLightingEffect yields a message ending in id/rgLightingEffect. An id unknown to these
		// resources would throw Resources.NotFoundException instead.
		String missingId = rootView.getResources().getResourceName(id);
		// Callers see a plain NullPointerException, not a binding-specific type, for a layout that
		// lacks a required view.
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
