/*
 * Binds the equalizer setting screen: an action bar, a save button, an equalizer container, a line
 * chart and an x-label row, all under a LinearLayout root. inflate creates the view tree and
 * delegates to bind, which checks each of the five children in order and stops at the first absent
 * one. The binding only holds references to views owned by the hierarchy and keeps no other state.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.dradaria.baseres.view.ActionBar2;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.db.chart.view.MyLineChartView;

/**
 * View binding for the fragment_bh4028_eq_setting layout.
 */
public final class EqSettingBinding implements ViewBinding {

	@NonNull
	public final ActionBar2 actionBar;

	@NonNull
	public final TextView btnSave;

	@NonNull
	public final LinearLayout equalizerContainer;

	@NonNull
	public final MyLineChartView lineChart;

	@NonNull
	public final LinearLayout llXlabel;

	@NonNull
	private final LinearLayout root;

	private EqSettingBinding(@NonNull LinearLayout root,
	@NonNull ActionBar2 actionBar,
	@NonNull TextView btnSave,
	@NonNull LinearLayout equalizerContainer,
	@NonNull MyLineChartView lineChart,
	@NonNull LinearLayout llXlabel) {
		this.root = root;
		this.actionBar = actionBar;
		this.btnSave = btnSave;
		this.equalizerContainer = equalizerContainer;
		this.lineChart = lineChart;
		this.llXlabel = llXlabel;
	}

	@Override
	@NonNull
	public LinearLayout getRoot() {
		return root;
	}

	@NonNull
	public static EqSettingBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static EqSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
		// Inflating with the parent but without attaching gives the root correct layout params;
		// the explicit addView below attaches only when asked.
		View root = inflater.inflate(cn.dradaria.device.R.layout.fragment_bh4028_eq_setting, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static EqSettingBinding bind(@NonNull View rootView) {
		// Breaks out with the id of the first required view that is missing.
		int id;
		missingId: {
			// Lookups run in field order; if both action_bar and btn_save were missing, the
			// message would name action_bar because the first failure breaks out.
			id = cn.dradaria.device.R.id.action_bar;
			
			ActionBar2 actionBar = ViewBindings.findChildViewById(rootView, id);
			if (actionBar == null) {
				break missingId;
			}

			id = cn.dradaria.device.R.id.btn_save;
			
			TextView btnSave = ViewBindings.findChildViewById(rootView, id);
			if (btnSave == null) {
				break missingId;
			}

			id = cn.dradaria.device.R.id.equalizerContainer;
			
			LinearLayout equalizerContainer = ViewBindings.findChildViewById(rootView, id);
			if (equalizerContainer == null) {
				break missingId;
			}

			id = cn.dradaria.device.R.id.lineChart;
			
			MyLineChartView lineChart = ViewBindings.findChildViewById(rootView, id);
			if (lineChart == null) {
				break missingId;
			}

			id = cn.dradaria.device.R.id.ll_xlabel;
			
			LinearLayout llXlabel = ViewBindings.findChildViewById(rootView, id);
			if (llXlabel == null) {
				break missingId;
			}

			// Reached only after every lookup returned non-null, which is what makes the @NonNull
			// fields hold.
			return new EqSettingBinding((LinearLayout) rootView, actionBar, btnSave,
				equalizerContainer, lineChart, llXlabel);
		}
		// Uses the id left by the failed lookup; getResourceName yields a readable resource name
		// for the exception text.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
