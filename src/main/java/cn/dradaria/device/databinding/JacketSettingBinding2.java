/*
 * Collects typed references to the views of the fragment_jacket3_setting_v4 layout, including a
 * nested binding for its mode3d section. Both inflate overloads create the layout unattached and
 * pass its root to bind. Bind looks up every view in a fixed order inside a labelled block. A
 * missing required view breaks out to a single throw that names the id tried last, while the two
 * guidelines, rootsLayout, mode3d and subscribeView are stored even when null. The constructor
 * only assigns, so all validation lives in bind.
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
import cn.dradaria.device.R;
import cn.dradaria.device.ui4.view.SubscribeView;
import cn.dradaria.device.widget.CustomSwitchView;

public final class JacketSettingBinding2 implements ViewBinding {
    /**
     * Kept as a plain View, unlike the other bindings here, so bind needs no cast and accepts any
     * root type.
     */
    @NonNull
    private final View rootView;

    /**
     * actionBar is looked up first, so a layout without it fails before any other check.
     */
    @NonNull
    public final ActionBar4 actionBar;

    /**
     * The nullable fields are filled by lookups that bind never checks, so callers must test them
     * before use.
     */
    @Nullable
    public final Guideline endGuideline;

    @Nullable
    public final Guideline startGuideline;

    @NonNull
    public final ImageView allSelectedImage;

    @NonNull
    public final ImageView oneColorBgImage;

    @NonNull
    public final ImageView ivColorOneSelected;

    @NonNull
    public final ColorSeekBar lightColorSeekBar;

    @NonNull
    public final LinearLayout cardListLayout;

    @NonNull
    public final LinearLayout colorAboutLayout;

    @NonNull
    public final LinearLayout colorModeLayout;

    @NonNull
    public final LinearLayout colorTempLayout;

    @NonNull
    public final LinearLayout lightColorLayout;

    @NonNull
    public final LinearLayout lightColorPresetLayout;

    @NonNull
    public final LinearLayout lightHallLayout;

    @NonNull
    public final LinearLayout lightModeLayout;

    @NonNull
    public final LinearLayout lightPanelLayout;

    @Nullable
    public final LinearLayout rootsLayout;

    /**
     * Nested binding built from the view with id mode3d; it is null when that view is absent.
     */
    @Nullable
    public final Layout3dModeBinding mode3d;

    @NonNull
    public final RadioButton tempFiveRadio;

    @NonNull
    public final RadioButton tempOneRadio;

    @NonNull
    public final RadioButton tempThreeRadio;

    @NonNull
    public final MarqueeRadioButton colorAllRadio;

    @NonNull
    public final MarqueeRadioButton colorOneRadio;

    @NonNull
    public final MarqueeTextView lightModeText;

    @NonNull
    public final RadioGroup lightTempColorGroup;

    /**
     * The preset list is only located here; this binding sets no adapter or layout manager on it.
     */
    @NonNull
    public final RecyclerView lightColorPresetList;

    @Nullable
    public final SubscribeView subscribeView;

    @NonNull
    public final CustomSwitchView hallSwitch;

    /**
     * Filled by the same id lookup as allSelectedImage, so both fields hold the same view.
     */
    @NonNull
    public final ImageView ivColorAllSelected;

    /**
     * Takes the views in the order bind found them and performs no checks, which is why it is
     * private and reachable only through bind.
     */
    private JacketSettingBinding2(@NonNull View rootView, @NonNull ActionBar4 actionBar,
            @Nullable Guideline endGuideline, @Nullable Guideline startGuideline,
            @NonNull ImageView allSelectedImage, @NonNull ImageView oneColorBgImage,
            @NonNull ImageView ivColorOneSelected, @NonNull ColorSeekBar lightColorSeekBar,
            @NonNull LinearLayout cardListLayout, @NonNull LinearLayout colorAboutLayout,
            @NonNull LinearLayout colorModeLayout, @NonNull LinearLayout colorTempLayout,
            @NonNull LinearLayout lightColorLayout, @NonNull LinearLayout lightColorPresetLayout,
            @NonNull LinearLayout lightHallLayout, @NonNull LinearLayout lightModeLayout,
            @NonNull LinearLayout lightPanelLayout, @Nullable LinearLayout rootsLayout,
            @Nullable Layout3dModeBinding mode3d, @NonNull RadioButton tempFiveRadio,
            @NonNull RadioButton tempOneRadio, @NonNull RadioButton tempThreeRadio,
            @NonNull MarqueeRadioButton colorAllRadio, @NonNull MarqueeRadioButton colorOneRadio,
            @NonNull MarqueeTextView lightModeText, @NonNull RadioGroup lightTempColorGroup,
            @NonNull RecyclerView lightColorPresetList, @Nullable SubscribeView subscribeView,
            @NonNull CustomSwitchView hallSwitch, @NonNull ImageView ivColorAllSelected) {
        this.rootView = rootView;
        this.actionBar = actionBar;
        this.endGuideline = endGuideline;
        this.startGuideline = startGuideline;
        this.allSelectedImage = allSelectedImage;
        this.oneColorBgImage = oneColorBgImage;
        this.ivColorOneSelected = ivColorOneSelected;
        this.lightColorSeekBar = lightColorSeekBar;
        this.cardListLayout = cardListLayout;
        this.colorAboutLayout = colorAboutLayout;
        this.colorModeLayout = colorModeLayout;
        this.colorTempLayout = colorTempLayout;
        this.lightColorLayout = lightColorLayout;
        this.lightColorPresetLayout = lightColorPresetLayout;
        this.lightHallLayout = lightHallLayout;
        this.lightModeLayout = lightModeLayout;
        this.lightPanelLayout = lightPanelLayout;
        this.rootsLayout = rootsLayout;
        this.mode3d = mode3d;
        this.tempFiveRadio = tempFiveRadio;
        this.tempOneRadio = tempOneRadio;
        this.tempThreeRadio = tempThreeRadio;
        this.colorAllRadio = colorAllRadio;
        this.colorOneRadio = colorOneRadio;
        this.lightModeText = lightModeText;
        this.lightTempColorGroup = lightTempColorGroup;
        this.lightColorPresetList = lightColorPresetList;
        this.subscribeView = subscribeView;
        this.hallSwitch = hallSwitch;
        this.ivColorAllSelected = ivColorAllSelected;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static JacketSettingBinding2 inflate(@NonNull LayoutInflater inflater) {
        // With no parent and no attachment, the returned root is detached and the caller must add
        // it to a hierarchy.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static JacketSettingBinding2 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so that bind receives the layout root. Here parent only supplies
        // layout parameters, and it is dereferenced only when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_jacket3_setting_v4, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Can also be called on a root inflated elsewhere, as long as it contains these ids; the root
     * itself is not checked for an id.
     */
    @NonNull
    public static JacketSettingBinding2 bind(@NonNull View rootView) {
        // id is declared outside the block so that, after a break, it still holds the id of the
        // view whose lookup just failed.
        int id;
        // Every required lookup either continues or breaks out of this block. Reaching the end of
        // the block means all required views were found, and the return runs.
        missingId: {
            id = R.id.action_bar;
            // findChildViewById searches only rootView's children and their subtrees, never
            // rootView itself.
            ActionBar4 actionBar = ViewBindings.findChildViewById(rootView, id);
            if (actionBar == null) {
                break missingId;
            }

            // Guidelines are optional: id is updated but no break follows, so a missing guideline
            // never reaches the throw.
            id = R.id.gl_end;
            Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);

            id = R.id.gl_start;
            Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);

            // Required checks run in declaration order, so when several views are missing only the
            // first in this sequence is reported. For example, if both rb_temp_one and switch_hall
            // are absent, id is rb_temp_one at the break.
            id = R.id.iv_color_all_selected;
            ImageView allSelectedImage = ViewBindings.findChildViewById(rootView, id);
            if (allSelectedImage == null) {
                break missingId;
            }

            id = R.id.iv_color_one_bg;
            ImageView oneColorBgImage = ViewBindings.findChildViewById(rootView, id);
            if (oneColorBgImage == null) {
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

            id = R.id.ll_card_list;
            LinearLayout cardListLayout = ViewBindings.findChildViewById(rootView, id);
            if (cardListLayout == null) {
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

            id = R.id.ll_color_temp;
            LinearLayout colorTempLayout = ViewBindings.findChildViewById(rootView, id);
            if (colorTempLayout == null) {
                break missingId;
            }

            id = R.id.ll_light_color;
            LinearLayout lightColorLayout = ViewBindings.findChildViewById(rootView, id);
            if (lightColorLayout == null) {
                break missingId;
            }

            id = R.id.ll_light_color_preset;
            LinearLayout lightColorPresetLayout = ViewBindings.findChildViewById(rootView, id);
            if (lightColorPresetLayout == null) {
                break missingId;
            }

            id = R.id.ll_light_hall;
            LinearLayout lightHallLayout = ViewBindings.findChildViewById(rootView, id);
            if (lightHallLayout == null) {
                break missingId;
            }

            id = R.id.ll_light_mode;
            LinearLayout lightModeLayout = ViewBindings.findChildViewById(rootView, id);
            if (lightModeLayout == null) {
                break missingId;
            }

            id = R.id.ll_light_panel;
            LinearLayout lightPanelLayout = ViewBindings.findChildViewById(rootView, id);
            if (lightPanelLayout == null) {
                break missingId;
            }

            // rootsLayout is optional like the guidelines and is stored as found.
            id = R.id.ll_roots;
            LinearLayout rootsLayout = ViewBindings.findChildViewById(rootView, id);

            // Found as a plain View and passed to Layout3dModeBinding.bind, which applies that binding's
            // own checks. The call is skipped on null so the field can stay null.
            id = R.id.mode3d;
            View mode3d = ViewBindings.findChildViewById(rootView, id);
            Layout3dModeBinding mode3dBinding = mode3d != null ? Layout3dModeBinding.bind(mode3d) : null;

            id = R.id.rb_temp_five;
            RadioButton tempFiveRadio = ViewBindings.findChildViewById(rootView, id);
            if (tempFiveRadio == null) {
                break missingId;
            }

            id = R.id.rb_temp_one;
            RadioButton tempOneRadio = ViewBindings.findChildViewById(rootView, id);
            if (tempOneRadio == null) {
                break missingId;
            }

            id = R.id.rb_temp_three;
            RadioButton tempThreeRadio = ViewBindings.findChildViewById(rootView, id);
            if (tempThreeRadio == null) {
                break missingId;
            }

            id = R.id.rd_color_all;
            // colorAllRadio and colorOneRadio are typed as MarqueeRadioButton, so the layout must
            // declare that class or a subclass at these ids.
            MarqueeRadioButton colorAllRadio = ViewBindings.findChildViewById(rootView, id);
            if (colorAllRadio == null) {
                break missingId;
            }

            id = R.id.rd_color_one;
            MarqueeRadioButton colorOneRadio = ViewBindings.findChildViewById(rootView, id);
            if (colorOneRadio == null) {
                break missingId;
            }

            // The id rd_light_mode is bound as a MarqueeTextView. The lookup's generic result is
            // cast on assignment, so a view of another type here fails with ClassCastException
            // rather than the missing-view exception.
            id = R.id.rd_light_mode;
            MarqueeTextView lightModeText = ViewBindings.findChildViewById(rootView, id);
            if (lightModeText == null) {
                break missingId;
            }

            id = R.id.rg_light_temp_color;
            RadioGroup lightTempColorGroup = ViewBindings.findChildViewById(rootView, id);
            if (lightTempColorGroup == null) {
                break missingId;
            }

            id = R.id.rv_light_color_preset;
            RecyclerView lightColorPresetList = ViewBindings.findChildViewById(rootView, id);
            if (lightColorPresetList == null) {
                break missingId;
            }

            // subscribeView is optional and passed on as found.
            id = R.id.subscribeView;
            SubscribeView subscribeView = ViewBindings.findChildViewById(rootView, id);

            id = R.id.switch_hall;
            CustomSwitchView hallSwitch = ViewBindings.findChildViewById(rootView, id);
            if (hallSwitch == null) {
                break missingId;
            }

            // This second lookup repeats the id used for allSelectedImage, so its null check can
            // only fail if the first one did, and that would already have broken out.
            id = R.id.iv_color_all_selected;
            ImageView ivColorAllSelected = ViewBindings.findChildViewById(rootView, id);
            if (ivColorAllSelected == null) {
              break missingId;
            }

            // Constructor arguments follow the field order, and rootView is passed uncast.
            return new JacketSettingBinding2(rootView, actionBar, endGuideline, startGuideline,
                    allSelectedImage, oneColorBgImage, ivColorOneSelected, lightColorSeekBar,
                    cardListLayout, colorAboutLayout, colorModeLayout, colorTempLayout,
                    lightColorLayout, lightColorPresetLayout, lightHallLayout, lightModeLayout,
                    lightPanelLayout, rootsLayout, mode3dBinding, tempFiveRadio, tempOneRadio,
                    tempThreeRadio, colorAllRadio, colorOneRadio, lightModeText,
                    lightTempColorGroup, lightColorPresetList, subscribeView, hallSwitch, ivColorAllSelected);
        }
        // Reached only through a break. getResourceName turns the numeric id into its full
        // package:type/entry name, so the exception message names the missing view rather than a
        // number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
