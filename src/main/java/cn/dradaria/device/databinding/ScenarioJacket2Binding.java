/*
 * Gives typed access to the views of the fragment_scenario_jacket2 layout. Its LinearLayout root
 * contains a background image, three text labels, a color seek bar, six section layouts, five
 * plain radio buttons, nine marquee radio buttons, two grouping layouts, a RadioGroup, a switch
 * and a device name label. Both inflate overloads funnel into bind, which finds each of the 30
 * children by id, casts it to its field type and throws on the first one absent. The private
 * constructor only stores these results, so every public field of an instance is non-null and
 * final.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.dradaria.baseres.view.ColorSeekBar;
import cn.dradaria.baseres.view.MarqueeRadioButton;
import cn.dradaria.commonui.widget.NubiaSwitch;
import cn.dradaria.device.R;

public final class ScenarioJacket2Binding implements androidx.viewbinding.ViewBinding {

    /**
     * The view passed to bind, cast to LinearLayout and returned unchanged by getRoot; it is the
     * only view here that is not looked up by id.
     */
    @NonNull
    private final LinearLayout root;

    /**
     * R.id.iv_color_one_bg is the same constant that JacketSettingV2Binding looks up, since both
     * use one R class.
     */
    @NonNull
    public final ImageView colorOneBg;

    /**
     * The three text fields come from iv_strong, iv_strong2 and iv_weak but are cast to TextView,
     * so the views under those ids must be TextView or a subclass.
     */
    @NonNull
    public final TextView strongText;

    @NonNull
    public final TextView strong2Text;

    @NonNull
    public final TextView weakText;

    /**
     * Found under light_color_seek_bar; the cast requires that view to be a ColorSeekBar or a
     * subclass of it.
     */
    @NonNull
    public final ColorSeekBar lightColorSeekBar;

    @NonNull
    public final LinearLayout colorAbout;

    @NonNull
    public final LinearLayout colorMode;

    @NonNull
    public final LinearLayout colorTemp;

    @NonNull
    public final LinearLayout lightColor;

    @NonNull
    public final LinearLayout lightPanel;

    /**
     * The section layouts below are cast to LinearLayout, so each view under an ll_ id may be any
     * LinearLayout subclass.
     */
    @NonNull
    public final LinearLayout tempLayout;

    /**
     * The five temp radio fields are declared as five, four, one, three, two. This is the
     * alphabetical order of their rb_temp_ ids, which bind and the constructor both follow.
     */
    @NonNull
    public final RadioButton tempFiveRadio;

    @NonNull
    public final RadioButton tempFourRadio;

    @NonNull
    public final RadioButton tempOneRadio;

    @NonNull
    public final RadioButton tempThreeRadio;

    @NonNull
    public final RadioButton tempTwoRadio;

    /**
     * These nine fields are cast to MarqueeRadioButton, so a plain RadioButton under one of the
     * rd_ ids fails at the cast instead of reaching the missing-view error.
     */
    @NonNull
    public final MarqueeRadioButton colorAllRadio;

    @NonNull
    public final MarqueeRadioButton colorOneRadio;

    @NonNull
    public final MarqueeRadioButton fanStrongRadio;

    @NonNull
    public final MarqueeRadioButton fanStrong2Radio;

    @NonNull
    public final MarqueeRadioButton fanWeakRadio;

    @NonNull
    public final MarqueeRadioButton lightBreatheRadio;

    @NonNull
    public final MarqueeRadioButton lightColorfulRadio;

    @NonNull
    public final MarqueeRadioButton lightOnRadio;

    @NonNull
    public final MarqueeRadioButton lightTempRadio;

    /**
     * fanGroup and lightModeGroup are typed LinearLayout, while lightTempColorGroup is a
     * RadioGroup. Only the view under rg_light_temp_color must therefore be a RadioGroup; the
     * other two accept any LinearLayout, a RadioGroup included.
     */
    @NonNull
    public final LinearLayout fanGroup;

    @NonNull
    public final LinearLayout lightModeGroup;

    @NonNull
    public final RadioGroup lightTempColorGroup;

    /**
     * Found under sw_temp_control and cast to the switch widget type imported above.
     */
    @NonNull
    public final NubiaSwitch tempSwitch;

    /**
     * Looked up last, under tv_device_name, so it is reported missing only when every earlier
     * lookup has succeeded.
     */
    @NonNull
    public final TextView deviceNameText;

    /**
     * Parameters follow bind's lookup order, with root first. Many share a type, so swapping two
     * of them, such as tempOneRadio and tempTwoRadio, still compiles and silently mislabels the
     * views; the call in bind must match this list by position.
     */
    private ScenarioJacket2Binding(@NonNull LinearLayout root, @NonNull ImageView colorOneBg,
            @NonNull TextView strongText, @NonNull TextView strong2Text, @NonNull TextView weakText,
            @NonNull ColorSeekBar lightColorSeekBar, @NonNull LinearLayout colorAbout,
            @NonNull LinearLayout colorMode, @NonNull LinearLayout colorTemp,
            @NonNull LinearLayout lightColor, @NonNull LinearLayout lightPanel,
            @NonNull LinearLayout tempLayout, @NonNull RadioButton tempFiveRadio,
            @NonNull RadioButton tempFourRadio, @NonNull RadioButton tempOneRadio,
            @NonNull RadioButton tempThreeRadio, @NonNull RadioButton tempTwoRadio,
            @NonNull MarqueeRadioButton colorAllRadio, @NonNull MarqueeRadioButton colorOneRadio,
            @NonNull MarqueeRadioButton fanStrongRadio, @NonNull MarqueeRadioButton fanStrong2Radio,
            @NonNull MarqueeRadioButton fanWeakRadio, @NonNull MarqueeRadioButton lightBreatheRadio,
            @NonNull MarqueeRadioButton lightColorfulRadio, @NonNull MarqueeRadioButton lightOnRadio,
            @NonNull MarqueeRadioButton lightTempRadio, @NonNull LinearLayout fanGroup,
            @NonNull LinearLayout lightModeGroup, @NonNull RadioGroup lightTempColorGroup,
            @NonNull NubiaSwitch tempSwitch, @NonNull TextView deviceNameText) {
        this.root = root;
        this.colorOneBg = colorOneBg;
        this.strongText = strongText;
        this.strong2Text = strong2Text;
        this.weakText = weakText;
        this.lightColorSeekBar = lightColorSeekBar;
        this.colorAbout = colorAbout;
        this.colorMode = colorMode;
        this.colorTemp = colorTemp;
        this.lightColor = lightColor;
        this.lightPanel = lightPanel;
        this.tempLayout = tempLayout;
        this.tempFiveRadio = tempFiveRadio;
        this.tempFourRadio = tempFourRadio;
        this.tempOneRadio = tempOneRadio;
        this.tempThreeRadio = tempThreeRadio;
        this.tempTwoRadio = tempTwoRadio;
        this.colorAllRadio = colorAllRadio;
        this.colorOneRadio = colorOneRadio;
        this.fanStrongRadio = fanStrongRadio;
        this.fanStrong2Radio = fanStrong2Radio;
        this.fanWeakRadio = fanWeakRadio;
        this.lightBreatheRadio = lightBreatheRadio;
        this.lightColorfulRadio = lightColorfulRadio;
        this.lightOnRadio = lightOnRadio;
        this.lightTempRadio = lightTempRadio;
        this.fanGroup = fanGroup;
        this.lightModeGroup = lightModeGroup;
        this.lightTempColorGroup = lightTempColorGroup;
        this.tempSwitch = tempSwitch;
        this.deviceNameText = deviceNameText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the same view that was passed to bind, so callers add it to a hierarchy or set
        // it as content themselves.
        return root;
    }

    @NonNull
    public static ScenarioJacket2Binding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root's layout_ attributes are not resolved against any container
        // and the result stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ScenarioJacket2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is always false, so the inflater returns the layout's own root even when a parent
        // is given; the parent only supplies layout params at this step.
        View root = inflater.inflate(R.layout.fragment_scenario_jacket2, parent, false);
        if (attachToParent) {
            // attachToParent true requires a non-null parent, because addView is called on it
            // without a check.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup searches the descendants of rootView for one id and casts the result to that
     * field's type. A null result breaks out of the labeled block while id still holds that
     * lookup's id for the error message.
     */
    @NonNull
    public static ScenarioJacket2Binding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by id.
        int id;
        // Every break lands after the block, so only a run through all 30 checks reaches the
        // return. Checks run in id-name order, so the alphabetically first missing id is the one
        // reported. For example, if rb_temp_two and tv_device_name are both absent, the message
        // names rb_temp_two.
        missingId: {
            id = R.id.iv_color_one_bg;
            // A view that exists under the id but has a different class throws ClassCastException
            // at this cast before the null check runs; the same holds for every lookup below.
            ImageView colorOneBg = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (colorOneBg == null) {
                break missingId;
            }

            id = R.id.iv_strong;
            TextView strongText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (strongText == null) {
                break missingId;
            }

            id = R.id.iv_strong2;
            TextView strong2Text = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (strong2Text == null) {
                break missingId;
            }

            id = R.id.iv_weak;
            TextView weakText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (weakText == null) {
                break missingId;
            }

            id = R.id.light_color_seek_bar;
            ColorSeekBar lightColorSeekBar = (ColorSeekBar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (lightColorSeekBar == null) {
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

            id = R.id.ll_color_temp;
            LinearLayout colorTemp = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (colorTemp == null) {
                break missingId;
            }

            id = R.id.ll_light_color;
            LinearLayout lightColor = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (lightColor == null) {
                break missingId;
            }

            id = R.id.ll_light_panel;
            LinearLayout lightPanel = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (lightPanel == null) {
                break missingId;
            }

            id = R.id.ll_temp;
            LinearLayout tempLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (tempLayout == null) {
                break missingId;
            }

            id = R.id.rb_temp_five;
            RadioButton tempFiveRadio = (RadioButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (tempFiveRadio == null) {
                break missingId;
            }

            id = R.id.rb_temp_four;
            RadioButton tempFourRadio = (RadioButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (tempFourRadio == null) {
                break missingId;
            }

            id = R.id.rb_temp_one;
            RadioButton tempOneRadio = (RadioButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (tempOneRadio == null) {
                break missingId;
            }

            id = R.id.rb_temp_three;
            RadioButton tempThreeRadio = (RadioButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (tempThreeRadio == null) {
                break missingId;
            }

            id = R.id.rb_temp_two;
            RadioButton tempTwoRadio = (RadioButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (tempTwoRadio == null) {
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

            id = R.id.rd_fan_strong;
            MarqueeRadioButton fanStrongRadio = (MarqueeRadioButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (fanStrongRadio == null) {
                break missingId;
            }

            id = R.id.rd_fan_strong2;
            MarqueeRadioButton fanStrong2Radio = (MarqueeRadioButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (fanStrong2Radio == null) {
                break missingId;
            }

            id = R.id.rd_fan_weak;
            MarqueeRadioButton fanWeakRadio = (MarqueeRadioButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (fanWeakRadio == null) {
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

            id = R.id.rg_fan;
            LinearLayout fanGroup = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (fanGroup == null) {
                break missingId;
            }

            id = R.id.rg_light_mode;
            LinearLayout lightModeGroup = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (lightModeGroup == null) {
                break missingId;
            }

            id = R.id.rg_light_temp_color;
            // This is the one lookup cast to RadioGroup, so a plain LinearLayout under
            // rg_light_temp_color fails here even though the neighbouring rg_ ids accept one.
            RadioGroup lightTempColorGroup = (RadioGroup) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (lightTempColorGroup == null) {
                break missingId;
            }

            id = R.id.sw_temp_control;
            NubiaSwitch tempSwitch = (NubiaSwitch) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (tempSwitch == null) {
                break missingId;
            }

            id = R.id.tv_device_name;
            TextView deviceNameText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (deviceNameText == null) {
                break missingId;
            }

            // rootView is cast only at this point, so a root that is not a LinearLayout passes all
            // 30 child checks and then fails with ClassCastException.
            return new ScenarioJacket2Binding((LinearLayout) rootView, colorOneBg, strongText,
                    strong2Text, weakText, lightColorSeekBar, colorAbout, colorMode, colorTemp,
                    lightColor, lightPanel, tempLayout, tempFiveRadio, tempFourRadio, tempOneRadio,
                    tempThreeRadio, tempTwoRadio, colorAllRadio, colorOneRadio, fanStrongRadio,
                    fanStrong2Radio, fanWeakRadio, lightBreatheRadio, lightColorfulRadio,
                    lightOnRadio, lightTempRadio, fanGroup, lightModeGroup, lightTempColorGroup,
                    tempSwitch, deviceNameText);
        }
        // getResourceName returns package, type and entry, so a missing device label gives a
        // message ending in id/tv_device_name.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null means callers never receive an instance with some
        // views unset.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
