/*
 * Binds the views of fragment_jacket2_setting_v4 to typed final fields. inflate inflates the
 * layout and hands the root to bind. bind looks up each id under the root in a fixed order and
 * calls the private constructor only when every required view is present. The first missing
 * required id becomes a NullPointerException naming its resource. Fields marked @Nullable are
 * looked up without a check and may hold null. The mode3d view is wrapped in a nested
 * Layout3dModeBinding. Several fields are filled from the same id as an earlier field, so each
 * such pair refers to the same view object.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradaria.baseres.view.ActionBar4;
import cn.dradaria.baseres.view.ColorSeekBar;
import cn.dradaria.baseres.view.MarqueeRadioButton;
import cn.dradaria.baseres.view.MarqueeTextView;
import cn.dradaria.commonui.widget.Switch2;
import cn.dradaria.device.R;
import cn.dradaria.device.ui4.view.SubscribeView;

/**
 * Every field is final and set once by the private constructor, which only bind calls. An instance
 * therefore holds nothing but view references fixed at bind time.
 */
public final class JacketSettingBinding implements ViewBinding {
    /**
     * Kept as a plain View, so getRoot makes no assumption about the root's type and bind does not
     * cast it.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final ActionBar4 actionBar;

    /**
     * Nullable because bind never checks it: if the inflated tree has no gl_end view the field
     * stays null instead of failing the bind.
     */
    @Nullable
    public final Guideline glEnd;

    /**
     * Unchecked in bind like glEnd, so it is null when gl_start is absent.
     */
    @Nullable
    public final Guideline glStart;

    @NonNull
    public final ImageView ivColorAllSelected;

    @NonNull
    public final ImageView ivColorOneBg;

    @NonNull
    public final ImageView ivColorOneSelected;

    @NonNull
    public final ColorSeekBar lightColorSeekBar;

    @NonNull
    public final LinearLayout llColorAbout;

    @NonNull
    public final LinearLayout llColorMode;

    @NonNull
    public final LinearLayout llColorTemp;

    @NonNull
    public final LinearLayout llLightColor;

    @NonNull
    public final LinearLayout llLightColorPreset;

    @NonNull
    public final LinearLayout llLightHall;

    @NonNull
    public final LinearLayout llLightMode;

    @NonNull
    public final LinearLayout llLightPanel;

    /**
     * Unchecked in bind, so callers must handle null when ll_roots is absent.
     */
    @Nullable
    public final LinearLayout llRoots;

    /**
     * Nested binding built from the mode3d view; null when that view is absent.
     */
    @Nullable
    public final Layout3dModeBinding mode3d;

    @NonNull
    public final RadioButton rbTempFive;

    @NonNull
    public final RadioButton rbTempFour;

    @NonNull
    public final RadioButton rbTempOne;

    @NonNull
    public final RadioButton rbTempThree;

    @NonNull
    public final RadioButton rbTempTwo;

    @NonNull
    public final MarqueeRadioButton rdColorAll;

    @NonNull
    public final MarqueeRadioButton rdColorOne;

    @NonNull
    public final MarqueeTextView rdLightMode;

    @NonNull
    public final RadioGroup rgLightTempColor;

    @NonNull
    public final RecyclerView rvLightColorPreset;

    /**
     * Unchecked in bind, so it is null whenever subscribeView is absent.
     */
    @Nullable
    public final SubscribeView subscribeView;

    @NonNull
    public final Switch2 switchHall;

    @NonNull
    public final MarqueeRadioButton rbColorOne;

    @NonNull
    public final Switch2 switchLight;

    @NonNull
    public final LinearLayout llColorPanel;

    @NonNull
    public final MarqueeRadioButton rbColorAll;

    @NonNull
    public final RadioButton rbRed;

    @NonNull
    public final RadioButton rbPink;

    @NonNull
    public final RadioButton rbBlue;

    @NonNull
    public final RadioButton rbPurple;

    @NonNull
    public final LinearLayout llColorSetting;

    @NonNull
    public final RadioButton rbYellow;

    @NonNull
    public final RadioButton rbGreen;

    @NonNull
    public final RadioButton rbBlueness;

    @NonNull
    public final ImageView ivColorOne;

    @NonNull
    public final MarqueeTextView tvLightMode;

    @NonNull
    public final ActionBar4 titleBar;

    /**
     * Null whenever mode3d is null, because both are built from the same id.
     */
    @Nullable
    public final Layout3dModeBinding unityLayout;

    @NonNull
    public final LinearLayout allOnColorLayout;

    private JacketSettingBinding(@NonNull View rootView, @NonNull ActionBar4 actionBar,
            @Nullable Guideline glEnd, @Nullable Guideline glStart,
            @NonNull ImageView ivColorAllSelected, @NonNull ImageView ivColorOneBg,
            @NonNull ImageView ivColorOneSelected, @NonNull ColorSeekBar lightColorSeekBar,
            @NonNull LinearLayout llColorAbout, @NonNull LinearLayout llColorMode,
            @NonNull LinearLayout llColorTemp, @NonNull LinearLayout llLightColor,
            @NonNull LinearLayout llLightColorPreset, @NonNull LinearLayout llLightHall,
            @NonNull LinearLayout llLightMode, @NonNull LinearLayout llLightPanel,
            @Nullable LinearLayout llRoots, @Nullable Layout3dModeBinding mode3d,
            @NonNull RadioButton rbTempFive, @NonNull RadioButton rbTempFour,
            @NonNull RadioButton rbTempOne, @NonNull RadioButton rbTempThree,
            @NonNull RadioButton rbTempTwo, @NonNull MarqueeRadioButton rdColorAll,
            @NonNull MarqueeRadioButton rdColorOne, @NonNull MarqueeTextView rdLightMode,
            @NonNull RadioGroup rgLightTempColor, @NonNull RecyclerView rvLightColorPreset,
            @Nullable SubscribeView subscribeView, @NonNull Switch2 switchHall, @NonNull MarqueeRadioButton rbColorOne, @NonNull Switch2 switchLight, @NonNull LinearLayout llColorPanel, @NonNull MarqueeRadioButton rbColorAll, @NonNull RadioButton rbRed, @NonNull RadioButton rbPink, @NonNull RadioButton rbBlue, @NonNull RadioButton rbPurple, @NonNull LinearLayout llColorSetting, @NonNull RadioButton rbYellow, @NonNull RadioButton rbGreen, @NonNull RadioButton rbBlueness, @NonNull ImageView ivColorOne, @NonNull MarqueeTextView tvLightMode, @NonNull ActionBar4 titleBar, @Nullable Layout3dModeBinding unityLayout, @NonNull LinearLayout allOnColorLayout) {
        this.rootView = rootView;
        this.actionBar = actionBar;
        this.glEnd = glEnd;
        this.glStart = glStart;
        this.ivColorAllSelected = ivColorAllSelected;
        this.ivColorOneBg = ivColorOneBg;
        this.ivColorOneSelected = ivColorOneSelected;
        this.lightColorSeekBar = lightColorSeekBar;
        this.llColorAbout = llColorAbout;
        this.llColorMode = llColorMode;
        this.llColorTemp = llColorTemp;
        this.llLightColor = llLightColor;
        this.llLightColorPreset = llLightColorPreset;
        this.llLightHall = llLightHall;
        this.llLightMode = llLightMode;
        this.llLightPanel = llLightPanel;
        this.llRoots = llRoots;
        this.mode3d = mode3d;
        this.rbTempFive = rbTempFive;
        this.rbTempFour = rbTempFour;
        this.rbTempOne = rbTempOne;
        this.rbTempThree = rbTempThree;
        this.rbTempTwo = rbTempTwo;
        this.rdColorAll = rdColorAll;
        this.rdColorOne = rdColorOne;
        this.rdLightMode = rdLightMode;
        this.rgLightTempColor = rgLightTempColor;
        this.rvLightColorPreset = rvLightColorPreset;
        this.subscribeView = subscribeView;
        this.switchHall = switchHall;
        this.rbColorOne = rbColorOne;
        this.switchLight = switchLight;
        this.llColorPanel = llColorPanel;
        this.rbColorAll = rbColorAll;
        this.rbRed = rbRed;
        this.rbPink = rbPink;
        this.rbBlue = rbBlue;
        this.rbPurple = rbPurple;
        this.llColorSetting = llColorSetting;
        this.rbYellow = rbYellow;
        this.rbGreen = rbGreen;
        this.rbBlueness = rbBlueness;
        this.ivColorOne = ivColorOne;
        this.tvLightMode = tvLightMode;
        this.titleBar = titleBar;
        this.unityLayout = unityLayout;
        this.allOnColorLayout = allOnColorLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static JacketSettingBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static JacketSettingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed so the root's layout params are generated from it, while attachment
        // is done separately below. This keeps the inflater returning the layout root rather than
        // the parent.
        View root = inflater.inflate(R.layout.fragment_jacket2_setting_v4, parent, false);
        // When attachToParent is true, parent must be non-null, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding happens after attachment, so a missing required view throws with the root
        // already added to the parent.
        return bind(root);
    }

    @NonNull
    public static JacketSettingBinding bind(@NonNull View rootView) {
        int id;
        // The labelled block lets each failed required lookup jump past the constructor call.
        // After a break, id still holds the last id tried, which is the one reported below.
        // Example: if both ll_color_mode and rb_red are missing, ll_color_mode is reported because
        // it is looked up first.
        missingId: {
            id = R.id.action_bar;
            ActionBar4 actionBar = ViewBindings.findChildViewById(rootView, id);
            // Required views use this pattern: a null result breaks out at once and skips every
            // later lookup.
            if (actionBar == null) {
                break missingId;
            }

            id = R.id.gl_end;
            // No null check follows, so a missing gl_end leaves the field null instead of failing
            // the bind.
            Guideline glEnd = ViewBindings.findChildViewById(rootView, id);

            id = R.id.gl_start;
            Guideline glStart = ViewBindings.findChildViewById(rootView, id);

            id = R.id.iv_color_all_selected;
            ImageView ivColorAllSelected = ViewBindings.findChildViewById(rootView, id);
            if (ivColorAllSelected == null) {
                break missingId;
            }

            id = R.id.iv_color_one_bg;
            ImageView ivColorOneBg = ViewBindings.findChildViewById(rootView, id);
            if (ivColorOneBg == null) {
                break missingId;
            }

            id = R.id.iv_color_one_selected;
            ImageView ivColorOneSelected = ViewBindings.findChildViewById(rootView, id);
            if (ivColorOneSelected == null) {
                break missingId;
            }

            id = R.id.light_color_seek_bar;
            ColorSeekBar lightColorSeekBar = ViewBindings.findChildViewById(rootView, id);
            if (lightColorSeekBar == null) {
                break missingId;
            }

            id = R.id.ll_color_about;
            LinearLayout llColorAbout = ViewBindings.findChildViewById(rootView, id);
            if (llColorAbout == null) {
                break missingId;
            }

            id = R.id.ll_color_mode;
            LinearLayout llColorMode = ViewBindings.findChildViewById(rootView, id);
            if (llColorMode == null) {
                break missingId;
            }

            id = R.id.ll_color_temp;
            LinearLayout llColorTemp = ViewBindings.findChildViewById(rootView, id);
            if (llColorTemp == null) {
                break missingId;
            }

            id = R.id.ll_light_color;
            LinearLayout llLightColor = ViewBindings.findChildViewById(rootView, id);
            if (llLightColor == null) {
                break missingId;
            }

            id = R.id.ll_light_color_preset;
            LinearLayout llLightColorPreset = ViewBindings.findChildViewById(rootView, id);
            if (llLightColorPreset == null) {
                break missingId;
            }

            id = R.id.ll_light_hall;
            LinearLayout llLightHall = ViewBindings.findChildViewById(rootView, id);
            if (llLightHall == null) {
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

            id = R.id.ll_roots;
            // Optional like the guidelines; null is passed straight to the constructor.
            LinearLayout llRoots = ViewBindings.findChildViewById(rootView, id);

            id = R.id.mode3d;
            // This is looked up as a plain View and wrapped in Layout3dModeBinding only if it exists.
            View mode3d = ViewBindings.findChildViewById(rootView, id);
            Layout3dModeBinding mode3dBinding;
            // Layout3dModeBinding.bind runs only on a found view, so a missing mode3d yields a
            // null nested binding rather than an exception.
            if (mode3d != null) {
                mode3dBinding = Layout3dModeBinding.bind(mode3d);
            } else {
                mode3dBinding = null;
            }

            id = R.id.rb_temp_five;
            RadioButton rbTempFive = ViewBindings.findChildViewById(rootView, id);
            if (rbTempFive == null) {
                break missingId;
            }

            id = R.id.rb_temp_four;
            RadioButton rbTempFour = ViewBindings.findChildViewById(rootView, id);
            if (rbTempFour == null) {
                break missingId;
            }

            id = R.id.rb_temp_one;
            RadioButton rbTempOne = ViewBindings.findChildViewById(rootView, id);
            if (rbTempOne == null) {
                break missingId;
            }

            id = R.id.rb_temp_three;
            RadioButton rbTempThree = ViewBindings.findChildViewById(rootView, id);
            if (rbTempThree == null) {
                break missingId;
            }

            id = R.id.rb_temp_two;
            RadioButton rbTempTwo = ViewBindings.findChildViewById(rootView, id);
            if (rbTempTwo == null) {
                break missingId;
            }

            id = R.id.rd_color_all;
            MarqueeRadioButton rdColorAll = ViewBindings.findChildViewById(rootView, id);
            if (rdColorAll == null) {
                break missingId;
            }

            id = R.id.rd_color_one;
            MarqueeRadioButton rdColorOne = ViewBindings.findChildViewById(rootView, id);
            if (rdColorOne == null) {
                break missingId;
            }

            id = R.id.rd_light_mode;
            MarqueeTextView rdLightMode = ViewBindings.findChildViewById(rootView, id);
            if (rdLightMode == null) {
                break missingId;
            }

            id = R.id.rg_light_temp_color;
            RadioGroup rgLightTempColor = ViewBindings.findChildViewById(rootView, id);
            if (rgLightTempColor == null) {
                break missingId;
            }

            id = R.id.rv_light_color_preset;
            RecyclerView rvLightColorPreset = ViewBindings.findChildViewById(rootView, id);
            if (rvLightColorPreset == null) {
                break missingId;
            }

            id = R.id.subscribeView;
            // Optional; a missing subscribeView neither stops the bind nor throws.
            SubscribeView subscribeView = ViewBindings.findChildViewById(rootView, id);

            id = R.id.switch_hall;
            Switch2 switchHall = ViewBindings.findChildViewById(rootView, id);
            if (switchHall == null) {
                break missingId;
            }

            // Uses rd_color_one, the same id as rdColorOne, so rbColorOne and rdColorOne refer to
            // one view. This check passes whenever the earlier one did.
            id = R.id.rd_color_one;
            MarqueeRadioButton rbColorOne = ViewBindings.findChildViewById(rootView, id);
            if (rbColorOne == null) {
              break missingId;
            }

            // Looked up with the switch_hall id, so switchLight receives the same view object as
            // switchHall.
            id = R.id.switch_hall;
            Switch2 switchLight = ViewBindings.findChildViewById(rootView, id);
            if (switchLight == null) {
              break missingId;
            }

            id = R.id.ll_color_panel;
            LinearLayout llColorPanel = ViewBindings.findChildViewById(rootView, id);
            if (llColorPanel == null) {
              break missingId;
            }

            // Uses rd_color_all, the same id as rdColorAll, so both fields hold one view.
            id = R.id.rd_color_all;
            MarqueeRadioButton rbColorAll = ViewBindings.findChildViewById(rootView, id);
            if (rbColorAll == null) {
              break missingId;
            }

            id = R.id.rb_red;
            RadioButton rbRed = ViewBindings.findChildViewById(rootView, id);
            if (rbRed == null) {
              break missingId;
            }

            id = R.id.rb_pink;
            RadioButton rbPink = ViewBindings.findChildViewById(rootView, id);
            if (rbPink == null) {
              break missingId;
            }

            id = R.id.rb_blue;
            RadioButton rbBlue = ViewBindings.findChildViewById(rootView, id);
            if (rbBlue == null) {
              break missingId;
            }

            id = R.id.rb_purple;
            RadioButton rbPurple = ViewBindings.findChildViewById(rootView, id);
            if (rbPurple == null) {
              break missingId;
            }

            id = R.id.ll_color_setting;
            LinearLayout llColorSetting = ViewBindings.findChildViewById(rootView, id);
            if (llColorSetting == null) {
              break missingId;
            }

            id = R.id.rb_yellow;
            RadioButton rbYellow = ViewBindings.findChildViewById(rootView, id);
            if (rbYellow == null) {
              break missingId;
            }

            id = R.id.rb_green;
            RadioButton rbGreen = ViewBindings.findChildViewById(rootView, id);
            if (rbGreen == null) {
              break missingId;
            }

            id = R.id.rb_blueness;
            RadioButton rbBlueness = ViewBindings.findChildViewById(rootView, id);
            if (rbBlueness == null) {
              break missingId;
            }

            id = R.id.iv_color_one;
            ImageView ivColorOne = ViewBindings.findChildViewById(rootView, id);
            if (ivColorOne == null) {
              break missingId;
            }

            // Uses rd_light_mode, the same id as rdLightMode, so tvLightMode is the same view.
            id = R.id.rd_light_mode;
            MarqueeTextView tvLightMode = ViewBindings.findChildViewById(rootView, id);
            if (tvLightMode == null) {
              break missingId;
            }

            // Second lookup of action_bar. With the same id and tree it passes whenever the
            // actionBar lookup above passed, and titleBar is the same view.
            id = R.id.action_bar;
            ActionBar4 titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
              break missingId;
            }

            id = R.id.mode3d;
            View unityLayoutView = ViewBindings.findChildViewById(rootView, id);
            // Calls Layout3dModeBinding.bind a second time on the mode3d view, producing a binding
            // object separate from mode3dBinding.
            Layout3dModeBinding unityLayout = unityLayoutView != null
                    ? Layout3dModeBinding.bind(unityLayoutView) : null;

            id = R.id.all_on_color_layout;
            LinearLayout allOnColorLayout = ViewBindings.findChildViewById(rootView, id);
            if (allOnColorLayout == null) {
              break missingId;
            }

            // The argument order must match the constructor's parameter order exactly. Many
            // neighbours share a type, so a swap still compiles but puts views into the wrong
            // fields.
            return new JacketSettingBinding(rootView, actionBar, glEnd, glStart, ivColorAllSelected,
                    ivColorOneBg, ivColorOneSelected, lightColorSeekBar, llColorAbout, llColorMode,
                    llColorTemp, llLightColor, llLightColorPreset, llLightHall, llLightMode,
                    llLightPanel, llRoots, mode3dBinding, rbTempFive, rbTempFour, rbTempOne,
                    rbTempThree, rbTempTwo, rdColorAll, rdColorOne, rdLightMode, rgLightTempColor,
                    rvLightColorPreset, subscribeView, switchHall, rbColorOne, switchLight, llColorPanel, rbColorAll, rbRed, rbPink, rbBlue, rbPurple, llColorSetting, rbYellow, rbGreen, rbBlueness, ivColorOne, tvLightMode, titleBar, unityLayout, allOnColorLayout);
        }
        // Reached only through a break. getResourceName turns the numeric id into its full
        // resource name, so the message names the missing view rather than a number.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null means a caller never receives a partly bound object.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
