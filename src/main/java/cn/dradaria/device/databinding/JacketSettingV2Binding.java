/*
 * Gives typed access to the views of the fragment_jacket_setting_v2 layout. Its LinearLayout root
 * holds an action bar, a background image, five section layouts, seven plain radio buttons, six
 * marquee radio buttons, two grouping layouts and a switch. Both inflate overloads end in bind,
 * which also accepts a view inflated elsewhere; bind finds every child by id and throws as soon as
 * one is absent. Only bind calls the private constructor, and only after all 23 lookups succeed,
 * so every public field of an instance is non-null and fixed.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.dradaria.baseres.view.ActionBar2;
import cn.dradaria.baseres.view.MarqueeRadioButton;
import cn.dradaria.commonui.widget.NubiaSwitch;
import cn.dradaria.device.R;

public final class JacketSettingV2Binding implements androidx.viewbinding.ViewBinding {

    @NonNull
    private final LinearLayout root;

    @NonNull
    public final ActionBar2 actionBar;

    @NonNull
    public final ImageView colorOneBg;

    @NonNull
    public final LinearLayout colorAbout;

    @NonNull
    public final LinearLayout colorMode;

    @NonNull
    public final LinearLayout lightColor;

    @NonNull
    public final LinearLayout lightHall;

    @NonNull
    public final LinearLayout lightPanel;

    /**
     * The seven RadioButton fields below come from the rb_ ids and are checked in bind in the same
     * order as they are declared here.
     */
    @NonNull
    public final RadioButton blueRadio;

    @NonNull
    public final RadioButton bluenessRadio;

    @NonNull
    public final RadioButton greenRadio;

    @NonNull
    public final RadioButton pinkRadio;

    @NonNull
    public final RadioButton purpleRadio;

    @NonNull
    public final RadioButton redRadio;

    @NonNull
    public final RadioButton yellowRadio;

    /**
     * The six fields below are cast to MarqueeRadioButton in bind, so a plain RadioButton placed
     * under one of the rd_ ids fails with ClassCastException rather than with the missing-view
     * error.
     */
    @NonNull
    public final MarqueeRadioButton colorAllRadio;

    @NonNull
    public final MarqueeRadioButton colorOneRadio;

    @NonNull
    public final MarqueeRadioButton lightBreatheRadio;

    @NonNull
    public final MarqueeRadioButton lightColorfulRadio;

    @NonNull
    public final MarqueeRadioButton lightOnRadio;

    @NonNull
    public final MarqueeRadioButton lightTempRadio;

    /**
     * Both grouping fields are typed LinearLayout, so the views under rg_light_color and
     * rg_light_mode may be any LinearLayout subclass; a RadioGroup there also passes the cast,
     * since it extends LinearLayout.
     */
    @NonNull
    public final LinearLayout lightColorGroup;

    @NonNull
    public final LinearLayout lightModeGroup;

    @NonNull
    public final NubiaSwitch hallSwitch;

    /**
     * Arguments arrive in bind's lookup order, root first. Many parameters share a type, so
     * swapping two of them, such as blueRadio and greenRadio, still compiles; the call in bind
     * must match this list by position.
     */
    private JacketSettingV2Binding(@NonNull LinearLayout root, @NonNull ActionBar2 actionBar,
            @NonNull ImageView colorOneBg, @NonNull LinearLayout colorAbout,
            @NonNull LinearLayout colorMode, @NonNull LinearLayout lightColor,
            @NonNull LinearLayout lightHall, @NonNull LinearLayout lightPanel,
            @NonNull RadioButton blueRadio, @NonNull RadioButton bluenessRadio,
            @NonNull RadioButton greenRadio, @NonNull RadioButton pinkRadio,
            @NonNull RadioButton purpleRadio, @NonNull RadioButton redRadio,
            @NonNull RadioButton yellowRadio, @NonNull MarqueeRadioButton colorAllRadio,
            @NonNull MarqueeRadioButton colorOneRadio, @NonNull MarqueeRadioButton lightBreatheRadio,
            @NonNull MarqueeRadioButton lightColorfulRadio, @NonNull MarqueeRadioButton lightOnRadio,
            @NonNull MarqueeRadioButton lightTempRadio, @NonNull LinearLayout lightColorGroup,
            @NonNull LinearLayout lightModeGroup, @NonNull NubiaSwitch hallSwitch) {
        this.root = root;
        this.actionBar = actionBar;
        this.colorOneBg = colorOneBg;
        this.colorAbout = colorAbout;
        this.colorMode = colorMode;
        this.lightColor = lightColor;
        this.lightHall = lightHall;
        this.lightPanel = lightPanel;
        this.blueRadio = blueRadio;
        this.bluenessRadio = bluenessRadio;
        this.greenRadio = greenRadio;
        this.pinkRadio = pinkRadio;
        this.purpleRadio = purpleRadio;
        this.redRadio = redRadio;
        this.yellowRadio = yellowRadio;
        this.colorAllRadio = colorAllRadio;
        this.colorOneRadio = colorOneRadio;
        this.lightBreatheRadio = lightBreatheRadio;
        this.lightColorfulRadio = lightColorfulRadio;
        this.lightOnRadio = lightOnRadio;
        this.lightTempRadio = lightTempRadio;
        this.lightColorGroup = lightColorGroup;
        this.lightModeGroup = lightModeGroup;
        this.hallSwitch = hallSwitch;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the exact view given to bind, so callers can set it as content or add it to a
        // hierarchy themselves.
        return root;
    }

    @NonNull
    public static JacketSettingV2Binding inflate(@NonNull LayoutInflater inflater) {
        // Passing a null parent means the root's layout_ attributes are not resolved against any
        // container and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static JacketSettingV2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is always false here, so the inflater returns the layout's own root rather than
        // the parent, while a non-null parent still supplies layout params.
        View root = inflater.inflate(R.layout.fragment_jacket_setting_v2, parent, false);
        if (attachToParent) {
            // attachToParent true requires a non-null parent, because addView is called on it
            // directly.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup searches the descendants of rootView for the id and casts the result to the
     * field's type. A null result breaks out of the labeled block while id still holds that
     * lookup's id.
     */
    @NonNull
    public static JacketSettingV2Binding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by id.
        int id;
        // Every break lands after the block, so only a run that passes all 23 checks reaches the
        // return. Checks run in id-name order, so when several views are missing the message names
        // the alphabetically first. For example, if ll_light_hall and switch_hall are both absent,
        // ll_light_hall is reported.
        missingId: {
            id = R.id.action_bar;
            // A view that exists under this id but has another class throws ClassCastException at
            // the cast, before the null check can run.
            ActionBar2 actionBar = (ActionBar2) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (actionBar == null) {
                break missingId;
            }

            id = R.id.iv_color_one_bg;
            ImageView colorOneBg = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (colorOneBg == null) {
                break missingId;
            }

            id = R.id.ll_color_about;
            LinearLayout colorAbout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (colorAbout == null) {
                break missingId;
            }

            id = R.id.ll_color_mode;
            LinearLayout colorMode = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (colorMode == null) {
                break missingId;
            }

            id = R.id.ll_light_color;
            LinearLayout lightColor = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (lightColor == null) {
                break missingId;
            }

            id = R.id.ll_light_hall;
            LinearLayout lightHall = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (lightHall == null) {
                break missingId;
            }

            id = R.id.ll_light_panel;
            LinearLayout lightPanel = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (lightPanel == null) {
                break missingId;
            }

            id = R.id.rb_blue;
            RadioButton blueRadio = (RadioButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (blueRadio == null) {
                break missingId;
            }

            id = R.id.rb_blueness;
            RadioButton bluenessRadio = (RadioButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (bluenessRadio == null) {
                break missingId;
            }

            id = R.id.rb_green;
            RadioButton greenRadio = (RadioButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (greenRadio == null) {
                break missingId;
            }

            id = R.id.rb_pink;
            RadioButton pinkRadio = (RadioButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (pinkRadio == null) {
                break missingId;
            }

            id = R.id.rb_purple;
            RadioButton purpleRadio = (RadioButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (purpleRadio == null) {
                break missingId;
            }

            id = R.id.rb_red;
            RadioButton redRadio = (RadioButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (redRadio == null) {
                break missingId;
            }

            id = R.id.rb_yellow;
            RadioButton yellowRadio = (RadioButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (yellowRadio == null) {
                break missingId;
            }

            id = R.id.rd_color_all;
            MarqueeRadioButton colorAllRadio = (MarqueeRadioButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (colorAllRadio == null) {
                break missingId;
            }

            id = R.id.rd_color_one;
            MarqueeRadioButton colorOneRadio = (MarqueeRadioButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (colorOneRadio == null) {
                break missingId;
            }

            id = R.id.rd_light_breathe;
            MarqueeRadioButton lightBreatheRadio = (MarqueeRadioButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (lightBreatheRadio == null) {
                break missingId;
            }

            id = R.id.rd_light_colorful;
            MarqueeRadioButton lightColorfulRadio = (MarqueeRadioButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (lightColorfulRadio == null) {
                break missingId;
            }

            id = R.id.rd_light_on;
            MarqueeRadioButton lightOnRadio = (MarqueeRadioButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (lightOnRadio == null) {
                break missingId;
            }

            id = R.id.rd_light_temp;
            MarqueeRadioButton lightTempRadio = (MarqueeRadioButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (lightTempRadio == null) {
                break missingId;
            }

            id = R.id.rg_light_color;
            LinearLayout lightColorGroup = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (lightColorGroup == null) {
                break missingId;
            }

            id = R.id.rg_light_mode;
            LinearLayout lightModeGroup = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (lightModeGroup == null) {
                break missingId;
            }

            id = R.id.switch_hall;
            NubiaSwitch hallSwitch = (NubiaSwitch) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (hallSwitch == null) {
                break missingId;
            }

            // rootView is cast here, after all the child lookups, so a root that is not a
            // LinearLayout passes every check and only then fails with ClassCastException.
            return new JacketSettingV2Binding((LinearLayout) rootView, actionBar, colorOneBg,
                    colorAbout, colorMode, lightColor, lightHall, lightPanel, blueRadio,
                    bluenessRadio, greenRadio, pinkRadio, purpleRadio, redRadio, yellowRadio,
                    colorAllRadio, colorOneRadio, lightBreatheRadio, lightColorfulRadio,
                    lightOnRadio, lightTempRadio, lightColorGroup, lightModeGroup, hallSwitch);
        }
        // getResourceName gives the package, type and entry, so a missing switch yields a message
        // ending in id/switch_hall.
        String missingId = rootView.getResources().getResourceName(id);
        // The method throws rather than returning null, so callers never get a partly bound
        // instance.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
