/*
 * Holds typed references to the views of the fragment_bh4010_eq_setting layout: an action bar, a
 * save button, an equalizer container, a line chart and an x-label row. inflate builds the layout
 * and passes it to bind. bind looks up the five children by ID in a fixed order and stops at the
 * first one that is missing. Callers get the root through getRoot and the children through the
 * public final fields.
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

import cn.dradaria.baseres.view.ActionBar2;
import cn.dradaria.device.R;

import com.db.chart.view.MyLineChartView;

/**
 * @Description fragment_bh4010_eq_setting.xml
 */
public final class FragmentBh4010EqSettingBinding implements ViewBinding {
    /**
     * Root of the layout. bind casts the given view to LinearLayout, so any other root type throws
     * ClassCastException.
     */
    @NonNull
    private final LinearLayout root;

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

    private FragmentBh4010EqSettingBinding(@NonNull LinearLayout root, @NonNull ActionBar2 actionBar, @NonNull TextView btnSave, @NonNull LinearLayout equalizerContainer, @NonNull MyLineChartView lineChart, @NonNull LinearLayout llXlabel) {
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
    public static FragmentBh4010EqSettingBinding inflate(@NonNull LayoutInflater inflater) {
        // Short form with no parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentBh4010EqSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is not passed to the inflater. The parent only shapes the root's layout
        // params, and the view is added by hand below when requested.
        View root = inflater.inflate(R.layout.fragment_bh4010_eq_setting, parent, false);
        if (attachToParent) {
            // attachToParent true requires a non-null parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentBh4010EqSettingBinding bind(@NonNull View rootView) {
        // Each nested check moves i to the next ID before its lookup. On the first null, control
        // leaves the ifs with i still set to that ID. For instance, a layout lacking ll_xlabel
        // passes four checks and then reports ll_xlabel.
        int i = R.id.action_bar;
        ActionBar2 actionBar = ViewBindings.findChildViewById(rootView, i);
        if (actionBar != null) {
            i = R.id.btn_save;
            TextView btnSave = ViewBindings.findChildViewById(rootView, i);
            if (btnSave != null) {
                i = R.id.equalizerContainer;
                LinearLayout equalizerContainer = ViewBindings.findChildViewById(rootView, i);
                if (equalizerContainer != null) {
                    i = R.id.lineChart;
                    MyLineChartView lineChart = ViewBindings.findChildViewById(rootView, i);
                    if (lineChart != null) {
                        i = R.id.ll_xlabel;
                        LinearLayout llXlabel = ViewBindings.findChildViewById(rootView, i);
                        if (llXlabel != null) {
                            return new FragmentBh4010EqSettingBinding((LinearLayout) rootView, actionBar, btnSave, equalizerContainer, lineChart, llXlabel);
                        }
                    }
                }
            }
        }
        // Uses the resource's full name, so the message says which required view the layout lacks.
        throw new NullPointerException("Missing required view with ID: ".concat(
                rootView.getResources().getResourceName(i)));
    }
}
