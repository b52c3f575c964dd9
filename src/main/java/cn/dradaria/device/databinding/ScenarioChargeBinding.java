/*
 * Gives typed access to the fourteen child views of fragment_scenario_charge, whose root is a
 * LinearLayout: colour selection controls, four mode radio buttons and a device name label. As in
 * the other view bindings, inflate creates the layout unattached and calls bind. Bind checks every
 * lookup and breaks to one throw naming the first id not found. Unlike the settings binding, no
 * view here is optional, so every field is non-null after construction.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradaria.baseres.view.ColorSeekBar;
import cn.dradaria.baseres.view.MarqueeRadioButton;
import cn.dradaria.device.R;

/**
 * 充电场景灯效
 */
public final class ScenarioChargeBinding implements ViewBinding {
    /**
     * Typed as LinearLayout so getRoot can return it without a cast; bind performs the cast once.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView oneColorBgImage;

    @NonNull
    public final ColorSeekBar lightColorSeekBar;

    @NonNull
    public final LinearLayout colorAboutLayout;

    @NonNull
    public final LinearLayout colorModeLayout;

    @NonNull
    public final LinearLayout lightColorLayout;

    @NonNull
    public final LinearLayout lightPanelLayout;

    @NonNull
    public final MarqueeRadioButton colorAllRadio;

    @NonNull
    public final MarqueeRadioButton colorOneRadio;

    @NonNull
    public final MarqueeRadioButton breatheRadio;

    @NonNull
    public final MarqueeRadioButton colorfulRadio;

    @NonNull
    public final MarqueeRadioButton flowRadio;

    @NonNull
    public final MarqueeRadioButton onRadio;

    /**
     * Bound as a LinearLayout although its id begins with rg_; any LinearLayout, including a
     * RadioGroup, satisfies the lookup.
     */
    @NonNull
    public final LinearLayout lightModeGroup;

    @NonNull
    public final TextView deviceNameText;

    /**
     * The constructor is private and runs no checks, so bind is the only way to build one, and the
     * non-null annotations rely on bind's checks.
     */
    private ScenarioChargeBinding(@NonNull LinearLayout rootView, @NonNull ImageView oneColorBgImage,
            @NonNull ColorSeekBar lightColorSeekBar, @NonNull LinearLayout colorAboutLayout,
            @NonNull LinearLayout colorModeLayout, @NonNull LinearLayout lightColorLayout,
            @NonNull LinearLayout lightPanelLayout, @NonNull MarqueeRadioButton colorAllRadio,
            @NonNull MarqueeRadioButton colorOneRadio, @NonNull MarqueeRadioButton breatheRadio,
            @NonNull MarqueeRadioButton colorfulRadio, @NonNull MarqueeRadioButton flowRadio,
            @NonNull MarqueeRadioButton onRadio, @NonNull LinearLayout lightModeGroup,
            @NonNull TextView deviceNameText) {
        this.rootView = rootView;
        this.oneColorBgImage = oneColorBgImage;
        this.lightColorSeekBar = lightColorSeekBar;
        this.colorAboutLayout = colorAboutLayout;
        this.colorModeLayout = colorModeLayout;
        this.lightColorLayout = lightColorLayout;
        this.lightPanelLayout = lightPanelLayout;
        this.colorAllRadio = colorAllRadio;
        this.colorOneRadio = colorOneRadio;
        this.breatheRadio = breatheRadio;
        this.colorfulRadio = colorfulRadio;
        this.flowRadio = flowRadio;
        this.onRadio = onRadio;
        this.lightModeGroup = lightModeGroup;
        this.deviceNameText = deviceNameText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ScenarioChargeBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the root gets no parent-derived layout params and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ScenarioChargeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so that the layout root, not parent, goes to bind. Parent is
        // dereferenced only when attachToParent is true, so a null parent requires false.
        View root = inflater.inflate(R.layout.fragment_scenario_charge, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * All fourteen lookups are required and run in declaration order. For example, if
     * rd_light_flow and tv_device_name are both absent, the break happens at rd_light_flow and
     * only that name is reported.
     */
    @NonNull
    public static ScenarioChargeBinding bind(@NonNull View rootView) {
        int id;
        // The label scopes every break, and id is declared before it so the failing id survives
        // the jump.
        missingId: {
            id = R.id.iv_color_one_bg;
            ImageView oneColorBgImage = ViewBindings.findChildViewById(rootView, id);
            if (oneColorBgImage == null) {
                break missingId;
            }

            id = R.id.light_color_seek_bar;
            ColorSeekBar lightColorSeekBar = ViewBindings.findChildViewById(rootView, id);
            if (lightColorSeekBar == null) {
                break missingId;
            }

            id = R.id.ll_color_about;
            LinearLayout colorAboutLayout = ViewBindings.findChildViewById(rootView, id);
            if (colorAboutLayout == null) {
                break missingId;
            }

            id = R.id.ll_color_mode;
            LinearLayout colorModeLayout = ViewBindings.findChildViewById(rootView, id);
            if (colorModeLayout == null) {
                break missingId;
            }

            id = R.id.ll_light_color;
            LinearLayout lightColorLayout = ViewBindings.findChildViewById(rootView, id);
            if (lightColorLayout == null) {
                break missingId;
            }

            id = R.id.ll_light_panel;
            LinearLayout lightPanelLayout = ViewBindings.findChildViewById(rootView, id);
            if (lightPanelLayout == null) {
                break missingId;
            }

            id = R.id.rd_color_all;
            MarqueeRadioButton colorAllRadio = ViewBindings.findChildViewById(rootView, id);
            if (colorAllRadio == null) {
                break missingId;
            }

            id = R.id.rd_color_one;
            MarqueeRadioButton colorOneRadio = ViewBindings.findChildViewById(rootView, id);
            if (colorOneRadio == null) {
                break missingId;
            }

            id = R.id.rd_light_breathe;
            MarqueeRadioButton breatheRadio = ViewBindings.findChildViewById(rootView, id);
            if (breatheRadio == null) {
                break missingId;
            }

            id = R.id.rd_light_colorful;
            MarqueeRadioButton colorfulRadio = ViewBindings.findChildViewById(rootView, id);
            if (colorfulRadio == null) {
                break missingId;
            }

            id = R.id.rd_light_flow;
            MarqueeRadioButton flowRadio = ViewBindings.findChildViewById(rootView, id);
            if (flowRadio == null) {
                break missingId;
            }

            id = R.id.rd_light_on;
            MarqueeRadioButton onRadio = ViewBindings.findChildViewById(rootView, id);
            if (onRadio == null) {
                break missingId;
            }

            id = R.id.rg_light_mode;
            // findChildViewById's generic result is cast on assignment, so a view of an unrelated
            // type at this id ends in ClassCastException instead of the missing-view message.
            LinearLayout lightModeGroup = ViewBindings.findChildViewById(rootView, id);
            if (lightModeGroup == null) {
                break missingId;
            }

            id = R.id.tv_device_name;
            TextView deviceNameText = ViewBindings.findChildViewById(rootView, id);
            if (deviceNameText == null) {
                break missingId;
            }

            // The root cast requires fragment_scenario_charge to have a LinearLayout root; any
            // other root type fails here, after all child checks have passed.
            return new ScenarioChargeBinding((LinearLayout) rootView, oneColorBgImage,
                    lightColorSeekBar, colorAboutLayout, colorModeLayout, lightColorLayout,
                    lightPanelLayout, colorAllRadio, colorOneRadio, breatheRadio, colorfulRadio,
                    flowRadio, onRadio, lightModeGroup, deviceNameText);
        }
        // getResourceName expands the numeric id into its package:type/entry name, so the
        // exception names the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
