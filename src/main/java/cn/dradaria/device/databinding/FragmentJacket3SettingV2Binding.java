/*
 * Binds the fragment_jacket3_setting_v2 layout to typed fields by direct id lookups, implementing
 * the ViewBinding contract without the data binding runtime. Both inflate overloads end in bind,
 * which looks up all twenty-one child views by id in a fixed order and builds an instance only
 * when every one is found. The LinearLayout root is kept privately and exposed through getRoot. A
 * missing view stops the lookups at once and becomes a NullPointerException naming that id's
 * resource, so every public field is non-null once construction succeeds.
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

import cn.dradaria.baseres.view.ActionBar2;
import cn.dradaria.baseres.view.ColorSeekBar;
import cn.dradaria.baseres.view.MarqueeRadioButton;
import cn.dradaria.commonui.widget.NubiaSwitch;
import cn.dradaria.device.R;

public final class FragmentJacket3SettingV2Binding implements androidx.viewbinding.ViewBinding {
  /**
   * This is the same view that bind received, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionBar2 actionBar;

  @NonNull
  public final ImageView ivColorOneBg;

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
  public final LinearLayout llLightHall;

  @NonNull
  public final LinearLayout llLightPanel;

  @NonNull
  public final RadioButton rbTempFive;

  @NonNull
  public final RadioButton rbTempOne;

  @NonNull
  public final RadioButton rbTempThree;

  @NonNull
  public final MarqueeRadioButton rdColorAll;

  @NonNull
  public final MarqueeRadioButton rdColorOne;

  @NonNull
  public final MarqueeRadioButton rdLightBreathe;

  @NonNull
  public final MarqueeRadioButton rdLightColorful;

  @NonNull
  public final MarqueeRadioButton rdLightOn;

  @NonNull
  public final MarqueeRadioButton rdLightTemp;

  @NonNull
  public final LinearLayout rgLightMode;

  @NonNull
  public final RadioGroup rgLightTempColor;

  @NonNull
  public final NubiaSwitch switchHall;

  /**
   * Private, so instances come only from bind, which passes views it has already checked for null.
   */
  private FragmentJacket3SettingV2Binding(@NonNull LinearLayout rootView,
      @NonNull ActionBar2 actionBar, @NonNull ImageView ivColorOneBg,
      @NonNull ColorSeekBar lightColorSeekBar, @NonNull LinearLayout llColorAbout,
      @NonNull LinearLayout llColorMode, @NonNull LinearLayout llColorTemp,
      @NonNull LinearLayout llLightColor, @NonNull LinearLayout llLightHall,
      @NonNull LinearLayout llLightPanel, @NonNull RadioButton rbTempFive,
      @NonNull RadioButton rbTempOne, @NonNull RadioButton rbTempThree,
      @NonNull MarqueeRadioButton rdColorAll, @NonNull MarqueeRadioButton rdColorOne,
      @NonNull MarqueeRadioButton rdLightBreathe, @NonNull MarqueeRadioButton rdLightColorful,
      @NonNull MarqueeRadioButton rdLightOn, @NonNull MarqueeRadioButton rdLightTemp,
      @NonNull LinearLayout rgLightMode, @NonNull RadioGroup rgLightTempColor,
      @NonNull NubiaSwitch switchHall) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.ivColorOneBg = ivColorOneBg;
    this.lightColorSeekBar = lightColorSeekBar;
    this.llColorAbout = llColorAbout;
    this.llColorMode = llColorMode;
    this.llColorTemp = llColorTemp;
    this.llLightColor = llLightColor;
    this.llLightHall = llLightHall;
    this.llLightPanel = llLightPanel;
    this.rbTempFive = rbTempFive;
    this.rbTempOne = rbTempOne;
    this.rbTempThree = rbTempThree;
    this.rdColorAll = rdColorAll;
    this.rdColorOne = rdColorOne;
    this.rdLightBreathe = rdLightBreathe;
    this.rdLightColorful = rdLightColorful;
    this.rdLightOn = rdLightOn;
    this.rdLightTemp = rdLightTemp;
    this.rgLightMode = rgLightMode;
    this.rgLightTempColor = rgLightTempColor;
    this.switchHall = switchHall;
  }

  /**
   * Returns the view that was passed to bind, not any parent it may have been added to.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentJacket3SettingV2Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentJacket3SettingV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters for the root.
    // attachToRoot stays false so inflate returns the layout's own root rather than the parent,
    // which is the view bind needs.
    View root = inflater.inflate(R.layout.fragment_jacket3_setting_v2, parent, false);
    // Attaching is done by hand after inflation. A true flag with a null parent throws
    // NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentJacket3SettingV2Binding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names the view that was not
    // found.
    int id;
    // Each required lookup breaks out of this labeled block on null. The block ends with a return,
    // so the code after it runs only when a view is missing.
    missingId: {
      id = R.id.action_bar;
      // The result is cast to the field's type, so a view with this id but of another class throws
      // ClassCastException instead of the missing-view error.
      ActionBar2 actionBar = (ActionBar2) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.iv_color_one_bg;
      ImageView ivColorOneBg = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (ivColorOneBg == null) {
        break missingId;
      }

      id = R.id.light_color_seek_bar;
      ColorSeekBar lightColorSeekBar = (ColorSeekBar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (lightColorSeekBar == null) {
        break missingId;
      }

      id = R.id.ll_color_about;
      LinearLayout llColorAbout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (llColorAbout == null) {
        break missingId;
      }

      id = R.id.ll_color_mode;
      LinearLayout llColorMode = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (llColorMode == null) {
        break missingId;
      }

      id = R.id.ll_color_temp;
      LinearLayout llColorTemp = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (llColorTemp == null) {
        break missingId;
      }

      id = R.id.ll_light_color;
      LinearLayout llLightColor = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (llLightColor == null) {
        break missingId;
      }

      id = R.id.ll_light_hall;
      LinearLayout llLightHall = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (llLightHall == null) {
        break missingId;
      }

      id = R.id.ll_light_panel;
      LinearLayout llLightPanel = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (llLightPanel == null) {
        break missingId;
      }

      id = R.id.rb_temp_five;
      RadioButton rbTempFive = (RadioButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (rbTempFive == null) {
        break missingId;
      }

      // Lookup order decides what is reported. If rb_temp_one and switch_hall were both absent,
      // the break happens here with id set to R.id.rb_temp_one, and switch_hall is never searched.
      id = R.id.rb_temp_one;
      RadioButton rbTempOne = (RadioButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (rbTempOne == null) {
        break missingId;
      }

      id = R.id.rb_temp_three;
      RadioButton rbTempThree = (RadioButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (rbTempThree == null) {
        break missingId;
      }

      id = R.id.rd_color_all;
      MarqueeRadioButton rdColorAll = (MarqueeRadioButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (rdColorAll == null) {
        break missingId;
      }

      id = R.id.rd_color_one;
      MarqueeRadioButton rdColorOne = (MarqueeRadioButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (rdColorOne == null) {
        break missingId;
      }

      id = R.id.rd_light_breathe;
      MarqueeRadioButton rdLightBreathe = (MarqueeRadioButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (rdLightBreathe == null) {
        break missingId;
      }

      id = R.id.rd_light_colorful;
      MarqueeRadioButton rdLightColorful = (MarqueeRadioButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (rdLightColorful == null) {
        break missingId;
      }

      id = R.id.rd_light_on;
      MarqueeRadioButton rdLightOn = (MarqueeRadioButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (rdLightOn == null) {
        break missingId;
      }

      id = R.id.rd_light_temp;
      MarqueeRadioButton rdLightTemp = (MarqueeRadioButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (rdLightTemp == null) {
        break missingId;
      }

      // rgLightMode is taken as a LinearLayout while rgLightTempColor below is a RadioGroup. Each
      // cast must match the class the layout declares for that id.
      id = R.id.rg_light_mode;
      LinearLayout rgLightMode = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (rgLightMode == null) {
        break missingId;
      }

      id = R.id.rg_light_temp_color;
      RadioGroup rgLightTempColor = (RadioGroup) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (rgLightTempColor == null) {
        break missingId;
      }

      id = R.id.switch_hall;
      NubiaSwitch switchHall = (NubiaSwitch) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (switchHall == null) {
        break missingId;
      }

      // Reached only when all twenty-one lookups succeeded. The root cast throws
      // ClassCastException if the view given to bind is not a LinearLayout.
      return new FragmentJacket3SettingV2Binding((LinearLayout) rootView, actionBar, ivColorOneBg,
          lightColorSeekBar, llColorAbout, llColorMode, llColorTemp, llLightColor, llLightHall,
          llLightPanel, rbTempFive, rbTempOne, rbTempThree, rdColorAll, rdColorOne, rdLightBreathe,
          rdLightColorful, rdLightOn, rdLightTemp, rgLightMode, rgLightTempColor, switchHall);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message. It
    // throws Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as this unchecked exception, so bind declares no checked exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
