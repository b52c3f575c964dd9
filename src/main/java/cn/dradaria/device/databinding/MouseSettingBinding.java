/*
 * Binds fragment_mouse_setting_v4, whose views include an action bar, light mode, colour, strength
 * and speed panels and seek bars, and an optional 3D mode section. inflate creates the view
 * unattached and passes it to bind. bind looks up each child by id in a fixed order and throws a
 * NullPointerException naming the first required one that is absent. Several fields are second
 * names for views already bound: seekbarLight, seekbarSpeed, colorSeekbar and titleBar reuse the
 * ids of sbLight, sbSpeed, sbColor and actionBar. layoutUnity wraps the same mode3d view in a
 * separate Layout3dModeBinding. Either name of a pair reaches one on-screen view.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.Guideline;

import cn.dradaria.baseres.view.ActionBar4;
import cn.dradaria.baseres.view.ColorSeekBar;
import cn.dradaria.baseres.view.MarqueeTextView;
import cn.dradaria.device.R;
import cn.dradaria.device.ui4.view.SubscribeView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.widget.TextView;

/**
 * Holds the views of fragment_mouse_setting_v4 found by bind. guidelineEnd, guidelineStart,
 * llRoots, mode3d, layoutUnity and subscribeView may be missing from the layout and are then null, so callers
 * must null-check them before use.
 */
public final class MouseSettingBinding implements ViewBinding {
    /**
     * Kept as a plain View, so bind accepts a root of any type without a cast, unlike the bindings
     * whose root is a specific layout class.
     */
    @NonNull
    private final View root;

    @NonNull
    public final ActionBar4 actionBar;

    @Nullable
    public final Guideline guidelineEnd;

    @Nullable
    public final Guideline guidelineStart;

    @NonNull
    public final LinearLayout llLightColor;

    @NonNull
    public final LinearLayout llLightMode;

    @NonNull
    public final LinearLayout llLightPanel;

    @NonNull
    public final LinearLayout llLightSelect;

    @NonNull
    public final LinearLayout llLightSpeed;

    @NonNull
    public final LinearLayout llLightStrength;

    @Nullable
    public final LinearLayout llRoots;

    /**
     * When present, it is a distinct Layout3dModeBinding instance from layoutUnity, but both
     * instances' fields point at the same child views.
     */
    @Nullable
    public final Layout3dModeBinding mode3d;

    @NonNull
    public final MarqueeTextView rdLightValue;

    @NonNull
    public final FrameLayout rgLightTempColor;

    @NonNull
    public final ColorSeekBar sbColor;

    @NonNull
    public final ColorSeekBar sbLight;

    @NonNull
    public final AppCompatSeekBar sbSpeed;

    @Nullable
    public final SubscribeView subscribeView;

    @NonNull
    public final ColorSeekBar seekbarLight;

    @NonNull
    public final AppCompatSeekBar seekbarSpeed;

    @NonNull
    public final ColorSeekBar colorSeekbar;

    @NonNull
    public final TextView tvLightMode;

    @Nullable
    public final Layout3dModeBinding layoutUnity;

    @NonNull
    public final ActionBar4 titleBar;

    private MouseSettingBinding(@NonNull View rootView, @NonNull ActionBar4 actionBar,
            @Nullable Guideline guidelineEnd, @Nullable Guideline guidelineStart,
            @NonNull LinearLayout llLightColor, @NonNull LinearLayout llLightMode,
            @NonNull LinearLayout llLightPanel, @NonNull LinearLayout llLightSelect,
            @NonNull LinearLayout llLightSpeed, @NonNull LinearLayout llLightStrength,
            @Nullable LinearLayout llRoots, @Nullable Layout3dModeBinding mode3d,
            @NonNull MarqueeTextView rdLightValue, @NonNull FrameLayout rgLightTempColor,
            @NonNull ColorSeekBar sbColor, @NonNull ColorSeekBar sbLight,
            @NonNull AppCompatSeekBar sbSpeed, @Nullable SubscribeView subscribeView, @NonNull ColorSeekBar seekbarLight, @NonNull AppCompatSeekBar seekbarSpeed, @NonNull ColorSeekBar colorSeekbar, @NonNull TextView tvLightMode, @Nullable Layout3dModeBinding layoutUnity, @NonNull ActionBar4 titleBar) {
        this.root = rootView;
        this.actionBar = actionBar;
        this.guidelineEnd = guidelineEnd;
        this.guidelineStart = guidelineStart;
        this.llLightColor = llLightColor;
        this.llLightMode = llLightMode;
        this.llLightPanel = llLightPanel;
        this.llLightSelect = llLightSelect;
        this.llLightSpeed = llLightSpeed;
        this.llLightStrength = llLightStrength;
        this.llRoots = llRoots;
        this.mode3d = mode3d;
        this.rdLightValue = rdLightValue;
        this.rgLightTempColor = rgLightTempColor;
        this.sbColor = sbColor;
        this.sbLight = sbLight;
        this.sbSpeed = sbSpeed;
        this.subscribeView = subscribeView;
        this.seekbarLight = seekbarLight;
        this.seekbarSpeed = seekbarSpeed;
        this.colorSeekbar = colorSeekbar;
        this.tvLightMode = tvLightMode;
        this.layoutUnity = layoutUnity;
        this.titleBar = titleBar;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static MouseSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MouseSettingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflated with attachToRoot false, so the returned root is the layout's own top
        // view. attachToParent true then adds it to parent, which must be non-null.
        View root = inflater.inflate(R.layout.fragment_mouse_setting_v4, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MouseSettingBinding bind(@NonNull View rootView) {
        // Leaves the block with id set to the first required view that is missing.
        int id;
        // Required ids are checked in this order: action_bar, ll_light_color, ll_light_mode,
        // ll_light_panel, ll_light_select, ll_light_speed, ll_light_strength, rd_light_value,
        // rg_light_temp_color, sb_color, sb_light, sb_speed, tv_light_mode. The first one missing
        // in this order is the one reported.
        missingId: {
            id = R.id.action_bar;
            ActionBar4 actionBar = ViewBindings.findChildViewById(rootView, id);
            if (actionBar == null) {
                break missingId;
            }

            id = R.id.gl_end;
            // The guidelines are optional. id is overwritten with no check, so a missing gl_end or
            // gl_start leaves its field null and never reaches the error path.
            Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
            id = R.id.gl_start;
            Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
            id = R.id.ll_light_color;
            LinearLayout llLightColor = ViewBindings.findChildViewById(rootView, id);
            if (llLightColor == null) {
                break missingId;
            }

            id = R.id.ll_light_mode;
            LinearLayout llLightMode = ViewBindings.findChildViewById(rootView, id);
            if (llLightMode == null) {
                break missingId;
            }

            id = R.id.ll_light_panel;
            LinearLayout llLightPanel = ViewBindings.findChildViewById(rootView, id);
            if (llLightPanel == null) {
                break missingId;
            }

            id = R.id.ll_light_select;
            LinearLayout llLightSelect = ViewBindings.findChildViewById(rootView, id);
            if (llLightSelect == null) {
                break missingId;
            }

            id = R.id.ll_light_speed;
            LinearLayout llLightSpeed = ViewBindings.findChildViewById(rootView, id);
            if (llLightSpeed == null) {
                break missingId;
            }

            id = R.id.ll_light_strength;
            LinearLayout llLightStrength = ViewBindings.findChildViewById(rootView, id);
            if (llLightStrength == null) {
                break missingId;
            }

            id = R.id.ll_roots;
            LinearLayout llRoots = ViewBindings.findChildViewById(rootView, id);
            id = R.id.mode3d;
            // mode3d becomes a nested Layout3dModeBinding only when found; otherwise mode3dBinding
            // is set to null and the lookups continue.
            View mode3d = ViewBindings.findChildViewById(rootView, id);
            Layout3dModeBinding mode3dBinding;
            if (mode3d != null) {
                mode3dBinding = Layout3dModeBinding.bind(mode3d);
            } else {
                mode3dBinding = null;
            }

            id = R.id.rd_light_value;
            MarqueeTextView rdLightValue = ViewBindings.findChildViewById(rootView, id);
            if (rdLightValue == null) {
                break missingId;
            }

            id = R.id.rg_light_temp_color;
            FrameLayout rgLightTempColor = ViewBindings.findChildViewById(rootView, id);
            if (rgLightTempColor == null) {
                break missingId;
            }

            id = R.id.sb_color;
            ColorSeekBar sbColor = ViewBindings.findChildViewById(rootView, id);
            if (sbColor == null) {
                break missingId;
            }

            id = R.id.sb_light;
            ColorSeekBar sbLight = ViewBindings.findChildViewById(rootView, id);
            if (sbLight == null) {
                break missingId;
            }

            id = R.id.sb_speed;
            AppCompatSeekBar sbSpeed = ViewBindings.findChildViewById(rootView, id);
            if (sbSpeed == null) {
                break missingId;
            }

            id = R.id.subscribeView;
            // subscribeView is optional, so the lookups that follow begin with id pointing at
            // sb_light again.
            SubscribeView subscribeView = ViewBindings.findChildViewById(rootView, id);

            id = R.id.sb_light;

            // Repeats the sb_light lookup on the same root, so it yields the view already stored
            // as sbLight. Since that view passed its own check, this check passes too.
            ColorSeekBar seekbarLight = ViewBindings.findChildViewById(rootView, id);

            if (seekbarLight == null) {

              break missingId;

            }


            id = R.id.sb_speed;

            // Resolves to the same AppCompatSeekBar already held as sbSpeed.
            AppCompatSeekBar seekbarSpeed = ViewBindings.findChildViewById(rootView, id);

            if (seekbarSpeed == null) {

              break missingId;

            }


            id = R.id.sb_color;

            // Resolves to the same ColorSeekBar already held as sbColor.
            ColorSeekBar colorSeekbar = ViewBindings.findChildViewById(rootView, id);

            if (colorSeekbar == null) {

              break missingId;

            }


            id = R.id.tv_light_mode;

            // tv_light_mode is the last id with a check of its own. A layout that passes every
            // earlier check but lacks it throws with tv_light_mode as the named view.
            TextView tvLightMode = ViewBindings.findChildViewById(rootView, id);

            if (tvLightMode == null) {

              break missingId;

            }


            id = R.id.mode3d;

            // Second lookup of mode3d. When the view is present a new Layout3dModeBinding is
            // built, so layoutUnity and mode3dBinding are different objects over the same views.
            // When the child is missing, both are null together.
            View layoutUnityView = ViewBindings.findChildViewById(rootView, id);


            Layout3dModeBinding layoutUnity = layoutUnityView != null
                    ? Layout3dModeBinding.bind(layoutUnityView) : null;


            id = R.id.action_bar;

            // The same view as actionBar, found again under R.id.action_bar.
            ActionBar4 titleBar = ViewBindings.findChildViewById(rootView, id);

            if (titleBar == null) {

              break missingId;

            }


            // Arguments follow the constructor order exactly. Several are the same views passed
            // twice under different parameter names.
            return new MouseSettingBinding(rootView, actionBar, guidelineEnd, guidelineStart,
                    llLightColor, llLightMode, llLightPanel, llLightSelect, llLightSpeed,
                    llLightStrength, llRoots, mode3dBinding, rdLightValue, rgLightTempColor,
                    sbColor, sbLight, sbSpeed, subscribeView, seekbarLight, seekbarSpeed, colorSeekbar, tvLightMode, layoutUnity, titleBar);
        }
        // For example, a layout without rg_light_temp_color arrives here with id equal to
        // R.id.rg_light_temp_color, and the message carries that id's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
