/*
 * View binding for fragment_keyboard_setting_v3 with a LinearLayout root. bind looks up twelve
 * required child views by id in a fixed order and builds the binding only if all of them are
 * present. The first missing view stops the search and its resource name goes into a
 * NullPointerException, so later views are never checked. The inflate overloads inflate the layout
 * and hand its root to bind, and getRoot returns that same root.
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

import cn.dradaria.baseres.view.ActionBar2;
import cn.dradaria.baseres.view.ColorSeekBar;
import cn.dradaria.baseres.view.MarqueeTextView;
import cn.dradaria.device.R;

public final class KeyboardSettingV3Binding implements androidx.viewbinding.ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ActionBar2 actionBar;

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
    public final MarqueeTextView rdLightValue;

    @NonNull
    public final LinearLayout rgLightMode;

    @NonNull
    public final FrameLayout rgLightTempColor;

    @NonNull
    public final ColorSeekBar sbColor;

    @NonNull
    public final ColorSeekBar sbLight;

    @NonNull
    public final AppCompatSeekBar sbSpeed;

    /**
     * Private, so instances come only from bind after every view has been found.
     */
    private KeyboardSettingV3Binding(@NonNull LinearLayout rootView,
            @NonNull ActionBar2 actionBar, @NonNull LinearLayout llLightColor,
            @NonNull LinearLayout llLightMode, @NonNull LinearLayout llLightPanel,
            @NonNull LinearLayout llLightSelect, @NonNull LinearLayout llLightSpeed,
            @NonNull MarqueeTextView rdLightValue, @NonNull LinearLayout rgLightMode,
            @NonNull FrameLayout rgLightTempColor, @NonNull ColorSeekBar sbColor,
            @NonNull ColorSeekBar sbLight, @NonNull AppCompatSeekBar sbSpeed) {
        this.rootView = rootView;
        this.actionBar = actionBar;
        this.llLightColor = llLightColor;
        this.llLightMode = llLightMode;
        this.llLightPanel = llLightPanel;
        this.llLightSelect = llLightSelect;
        this.llLightSpeed = llLightSpeed;
        this.rdLightValue = rdLightValue;
        this.rgLightMode = rgLightMode;
        this.rgLightTempColor = rgLightTempColor;
        this.sbColor = sbColor;
        this.sbLight = sbLight;
        this.sbSpeed = sbSpeed;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static KeyboardSettingV3Binding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's XML layout params are not applied until someone adds it to a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static KeyboardSettingV3Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, inflate returns the layout root itself. Passing true would
        // return parent, and bind would then search the wrong view, so attaching is done by hand
        // below.
        View root = inflater.inflate(R.layout.fragment_keyboard_setting_v3, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null or this line throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KeyboardSettingV3Binding bind(@NonNull View rootView) {
        // Each lookup stores its id first, so a missing view can be named in the exception.
        int id;
        // The code after this block runs only through a break, because a complete match returns
        // inside it.
        missingId: {
            id = R.id.action_bar;
            // findChildViewById searches the children of rootView, not rootView itself. A view of
            // another class under this id throws ClassCastException here instead of being reported
            // missing.
            ActionBar2 actionBar = (ActionBar2) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (actionBar == null) {
                break missingId;
            }

            id = R.id.ll_light_color;
            LinearLayout llLightColor = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (llLightColor == null) {
                break missingId;
            }

            id = R.id.ll_light_mode;
            LinearLayout llLightMode = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (llLightMode == null) {
                break missingId;
            }

            id = R.id.ll_light_panel;
            LinearLayout llLightPanel = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (llLightPanel == null) {
                break missingId;
            }

            id = R.id.ll_light_select;
            LinearLayout llLightSelect = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (llLightSelect == null) {
                break missingId;
            }

            id = R.id.ll_light_speed;
            LinearLayout llLightSpeed = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (llLightSpeed == null) {
                break missingId;
            }

            id = R.id.rd_light_value;
            MarqueeTextView rdLightValue = (MarqueeTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (rdLightValue == null) {
                break missingId;
            }

            id = R.id.rg_light_mode;
            LinearLayout rgLightMode = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (rgLightMode == null) {
                break missingId;
            }

            id = R.id.rg_light_temp_color;
            FrameLayout rgLightTempColor = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (rgLightTempColor == null) {
                break missingId;
            }

            id = R.id.sb_color;
            ColorSeekBar sbColor = (ColorSeekBar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (sbColor == null) {
                break missingId;
            }

            id = R.id.sb_light;
            ColorSeekBar sbLight = (ColorSeekBar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (sbLight == null) {
                break missingId;
            }

            id = R.id.sb_speed;
            AppCompatSeekBar sbSpeed = (AppCompatSeekBar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (sbSpeed == null) {
                break missingId;
            }

            // rootView is cast without a check, so a layout whose root is not a LinearLayout
            // throws ClassCastException even after every lookup succeeds.
            return new KeyboardSettingV3Binding((LinearLayout) rootView, actionBar, llLightColor,
                    llLightMode, llLightPanel, llLightSelect, llLightSpeed, rdLightValue,
                    rgLightMode, rgLightTempColor, sbColor, sbLight, sbSpeed);
        }
        // Turns the numeric id into its resource name for the message; getResourceName itself
        // throws if the id is unknown to the resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
