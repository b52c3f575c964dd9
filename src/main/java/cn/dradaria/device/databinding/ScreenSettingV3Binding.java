/*
 * Binds the screen lighting settings layout: a LinearLayout root with an action bar, nine section
 * layouts, nineteen colour radio buttons, a switch and two text views, all exposed as final
 * fields. Both inflate overloads pass through bind, which looks up the 32 children in alphabetical
 * order of their ID names. bind either builds an instance holding all of them or throws, naming
 * the first absent ID. Callers can therefore use any field without null checks once they hold an
 * instance. The class keeps no other state and sets no listeners on the views.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradaria.baseres.view.ActionBar2;
import cn.dradaria.commonui.widget.NubiaSwitch;
import cn.dradaria.device.R;

public final class ScreenSettingV3Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by action_bar; like every field here, it is fixed at construction and never reassigned.
   */
  @NonNull
  public final ActionBar2 actionBar;

  /**
   * lightColorLayout through lightModeSelectLayout are the nine LinearLayout sections, looked up
   * by IDs beginning ll_light_.
   */
  @NonNull
  public final LinearLayout lightColorLayout;

  @NonNull
  public final LinearLayout lightColorBackLayout;

  @NonNull
  public final LinearLayout lightColorForLayout;

  @NonNull
  public final LinearLayout lightColorPanelLayout;

  @NonNull
  public final LinearLayout lightHallLayout;

  @NonNull
  public final LinearLayout lightLumiLayout;

  @NonNull
  public final LinearLayout lightLumiSelectLayout;

  @NonNull
  public final LinearLayout lightModeLayout;

  @NonNull
  public final LinearLayout lightModeSelectLayout;

  /**
   * The radio buttons cover six colour names, each with a plain, Back and For variant, plus a
   * single colorful button, for nineteen in all.
   */
  @NonNull
  public final RadioButton blueButton;

  @NonNull
  public final RadioButton blueBackButton;

  @NonNull
  public final RadioButton blueForButton;

  @NonNull
  public final RadioButton bluenessButton;

  @NonNull
  public final RadioButton bluenessBackButton;

  @NonNull
  public final RadioButton bluenessForButton;

  /**
   * colorfulButton has no Back or For counterpart, unlike the other colours.
   */
  @NonNull
  public final RadioButton colorfulButton;

  @NonNull
  public final RadioButton greenButton;

  @NonNull
  public final RadioButton greenBackButton;

  @NonNull
  public final RadioButton greenForButton;

  @NonNull
  public final RadioButton purpleButton;

  @NonNull
  public final RadioButton purpleBackButton;

  @NonNull
  public final RadioButton purpleForButton;

  @NonNull
  public final RadioButton redButton;

  @NonNull
  public final RadioButton redBackButton;

  @NonNull
  public final RadioButton redForButton;

  @NonNull
  public final RadioButton yellowButton;

  @NonNull
  public final RadioButton yellowBackButton;

  @NonNull
  public final RadioButton yellowForButton;

  /**
   * Found by switch_hall; besides actionBar, this is the only view type here that is not a
   * platform widget.
   */
  @NonNull
  public final NubiaSwitch hallSwitch;

  /**
   * lightLumiText and lightModeText are the last two lookups, tv_light_lumi then tv_light_mode, so
   * their absence is reported only when every other child exists.
   */
  @NonNull
  public final TextView lightLumiText;

  @NonNull
  public final TextView lightModeText;

  /**
   * Stores the views exactly as bind found them; the parameter order matches the field order and
   * the lookup order, so adding a view means changing all three together.
   */
  private ScreenSettingV3Binding(@NonNull LinearLayout rootView, @NonNull ActionBar2 actionBar,
      @NonNull LinearLayout lightColorLayout, @NonNull LinearLayout lightColorBackLayout,
      @NonNull LinearLayout lightColorForLayout, @NonNull LinearLayout lightColorPanelLayout,
      @NonNull LinearLayout lightHallLayout, @NonNull LinearLayout lightLumiLayout,
      @NonNull LinearLayout lightLumiSelectLayout, @NonNull LinearLayout lightModeLayout,
      @NonNull LinearLayout lightModeSelectLayout, @NonNull RadioButton blueButton,
      @NonNull RadioButton blueBackButton, @NonNull RadioButton blueForButton,
      @NonNull RadioButton bluenessButton, @NonNull RadioButton bluenessBackButton,
      @NonNull RadioButton bluenessForButton, @NonNull RadioButton colorfulButton,
      @NonNull RadioButton greenButton, @NonNull RadioButton greenBackButton,
      @NonNull RadioButton greenForButton, @NonNull RadioButton purpleButton,
      @NonNull RadioButton purpleBackButton, @NonNull RadioButton purpleForButton,
      @NonNull RadioButton redButton, @NonNull RadioButton redBackButton,
      @NonNull RadioButton redForButton, @NonNull RadioButton yellowButton,
      @NonNull RadioButton yellowBackButton, @NonNull RadioButton yellowForButton,
      @NonNull NubiaSwitch hallSwitch, @NonNull TextView lightLumiText,
      @NonNull TextView lightModeText) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.lightColorLayout = lightColorLayout;
    this.lightColorBackLayout = lightColorBackLayout;
    this.lightColorForLayout = lightColorForLayout;
    this.lightColorPanelLayout = lightColorPanelLayout;
    this.lightHallLayout = lightHallLayout;
    this.lightLumiLayout = lightLumiLayout;
    this.lightLumiSelectLayout = lightLumiSelectLayout;
    this.lightModeLayout = lightModeLayout;
    this.lightModeSelectLayout = lightModeSelectLayout;
    this.blueButton = blueButton;
    this.blueBackButton = blueBackButton;
    this.blueForButton = blueForButton;
    this.bluenessButton = bluenessButton;
    this.bluenessBackButton = bluenessBackButton;
    this.bluenessForButton = bluenessForButton;
    this.colorfulButton = colorfulButton;
    this.greenButton = greenButton;
    this.greenBackButton = greenBackButton;
    this.greenForButton = greenForButton;
    this.purpleButton = purpleButton;
    this.purpleBackButton = purpleBackButton;
    this.purpleForButton = purpleForButton;
    this.redButton = redButton;
    this.redBackButton = redBackButton;
    this.redForButton = redForButton;
    this.yellowButton = yellowButton;
    this.yellowBackButton = yellowBackButton;
    this.yellowForButton = yellowForButton;
    this.hallSwitch = hallSwitch;
    this.lightLumiText = lightLumiText;
    this.lightModeText = lightModeText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout that bind cast from its argument.
    return rootView;
  }

  @NonNull
  public static ScreenSettingV3Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached; with no parent, the root gets no container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenSettingV3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only supplies layout parameters; the view is added below
    // when requested, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_screen_setting_v3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so a missing child throws only after the root has already
    // been added to parent.
    return bind(root);
  }

  @NonNull
  public static ScreenSettingV3Binding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Leaving this labelled block at any null result skips the constructor and goes straight to
    // the error path below.
    missingId: {
      // id is reassigned before each lookup, so after a break it names exactly the view that was
      // missing.
      id = R.id.action_bar;
      ActionBar2 actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      // The nine ll_light_ section layouts follow, in alphabetical order of their ID names.
      id = R.id.ll_light_color;
      LinearLayout lightColorLayout = ViewBindings.findChildViewById(rootView, id);
      if (lightColorLayout == null) {
        break missingId;
      }

      id = R.id.ll_light_color_back;
      LinearLayout lightColorBackLayout = ViewBindings.findChildViewById(rootView, id);
      if (lightColorBackLayout == null) {
        break missingId;
      }

      id = R.id.ll_light_color_for;
      LinearLayout lightColorForLayout = ViewBindings.findChildViewById(rootView, id);
      if (lightColorForLayout == null) {
        break missingId;
      }

      id = R.id.ll_light_color_panel;
      LinearLayout lightColorPanelLayout = ViewBindings.findChildViewById(rootView, id);
      if (lightColorPanelLayout == null) {
        break missingId;
      }

      id = R.id.ll_light_hall;
      LinearLayout lightHallLayout = ViewBindings.findChildViewById(rootView, id);
      if (lightHallLayout == null) {
        break missingId;
      }

      id = R.id.ll_light_lumi;
      LinearLayout lightLumiLayout = ViewBindings.findChildViewById(rootView, id);
      if (lightLumiLayout == null) {
        break missingId;
      }

      id = R.id.ll_light_lumi_select;
      LinearLayout lightLumiSelectLayout = ViewBindings.findChildViewById(rootView, id);
      if (lightLumiSelectLayout == null) {
        break missingId;
      }

      id = R.id.ll_light_mode;
      LinearLayout lightModeLayout = ViewBindings.findChildViewById(rootView, id);
      if (lightModeLayout == null) {
        break missingId;
      }

      id = R.id.ll_light_mode_select;
      LinearLayout lightModeSelectLayout = ViewBindings.findChildViewById(rootView, id);
      if (lightModeSelectLayout == null) {
        break missingId;
      }

      // The radio buttons run in ID order from rb_blue through rb_yellow_for, so for example
      // rb_blue_back is checked before rb_blueness.
      id = R.id.rb_blue;
      RadioButton blueButton = ViewBindings.findChildViewById(rootView, id);
      if (blueButton == null) {
        break missingId;
      }

      id = R.id.rb_blue_back;
      RadioButton blueBackButton = ViewBindings.findChildViewById(rootView, id);
      if (blueBackButton == null) {
        break missingId;
      }

      id = R.id.rb_blue_for;
      RadioButton blueForButton = ViewBindings.findChildViewById(rootView, id);
      if (blueForButton == null) {
        break missingId;
      }

      id = R.id.rb_blueness;
      RadioButton bluenessButton = ViewBindings.findChildViewById(rootView, id);
      if (bluenessButton == null) {
        break missingId;
      }

      id = R.id.rb_blueness_back;
      RadioButton bluenessBackButton = ViewBindings.findChildViewById(rootView, id);
      if (bluenessBackButton == null) {
        break missingId;
      }

      id = R.id.rb_blueness_for;
      RadioButton bluenessForButton = ViewBindings.findChildViewById(rootView, id);
      if (bluenessForButton == null) {
        break missingId;
      }

      // rb_colorful sits between the blueness and green groups by name order, so a missing
      // rb_colorful is reported before any missing green button.
      id = R.id.rb_colorful;
      RadioButton colorfulButton = ViewBindings.findChildViewById(rootView, id);
      if (colorfulButton == null) {
        break missingId;
      }

      id = R.id.rb_green;
      RadioButton greenButton = ViewBindings.findChildViewById(rootView, id);
      if (greenButton == null) {
        break missingId;
      }

      id = R.id.rb_green_back;
      RadioButton greenBackButton = ViewBindings.findChildViewById(rootView, id);
      if (greenBackButton == null) {
        break missingId;
      }

      id = R.id.rb_green_for;
      RadioButton greenForButton = ViewBindings.findChildViewById(rootView, id);
      if (greenForButton == null) {
        break missingId;
      }

      id = R.id.rb_purple;
      RadioButton purpleButton = ViewBindings.findChildViewById(rootView, id);
      if (purpleButton == null) {
        break missingId;
      }

      id = R.id.rb_purple_back;
      RadioButton purpleBackButton = ViewBindings.findChildViewById(rootView, id);
      if (purpleBackButton == null) {
        break missingId;
      }

      id = R.id.rb_purple_for;
      RadioButton purpleForButton = ViewBindings.findChildViewById(rootView, id);
      if (purpleForButton == null) {
        break missingId;
      }

      id = R.id.rb_red;
      RadioButton redButton = ViewBindings.findChildViewById(rootView, id);
      if (redButton == null) {
        break missingId;
      }

      id = R.id.rb_red_back;
      RadioButton redBackButton = ViewBindings.findChildViewById(rootView, id);
      if (redBackButton == null) {
        break missingId;
      }

      id = R.id.rb_red_for;
      RadioButton redForButton = ViewBindings.findChildViewById(rootView, id);
      if (redForButton == null) {
        break missingId;
      }

      id = R.id.rb_yellow;
      RadioButton yellowButton = ViewBindings.findChildViewById(rootView, id);
      if (yellowButton == null) {
        break missingId;
      }

      id = R.id.rb_yellow_back;
      RadioButton yellowBackButton = ViewBindings.findChildViewById(rootView, id);
      if (yellowBackButton == null) {
        break missingId;
      }

      id = R.id.rb_yellow_for;
      RadioButton yellowForButton = ViewBindings.findChildViewById(rootView, id);
      if (yellowForButton == null) {
        break missingId;
      }

      // The switch must be found as the declared switch type; a view of another class with this ID
      // throws ClassCastException from the assignment instead of reaching the error path.
      id = R.id.switch_hall;
      NubiaSwitch hallSwitch = ViewBindings.findChildViewById(rootView, id);
      if (hallSwitch == null) {
        break missingId;
      }

      id = R.id.tv_light_lumi;
      TextView lightLumiText = ViewBindings.findChildViewById(rootView, id);
      if (lightLumiText == null) {
        break missingId;
      }

      id = R.id.tv_light_mode;
      TextView lightModeText = ViewBindings.findChildViewById(rootView, id);
      if (lightModeText == null) {
        break missingId;
      }

      // Reached only once all 32 lookups have succeeded; the root cast here throws
      // ClassCastException if the layout's root is not a LinearLayout.
      return new ScreenSettingV3Binding((LinearLayout) rootView, actionBar, lightColorLayout,
          lightColorBackLayout, lightColorForLayout, lightColorPanelLayout, lightHallLayout,
          lightLumiLayout, lightLumiSelectLayout, lightModeLayout, lightModeSelectLayout,
          blueButton, blueBackButton, blueForButton, bluenessButton, bluenessBackButton,
          bluenessForButton, colorfulButton, greenButton, greenBackButton, greenForButton,
          purpleButton, purpleBackButton, purpleForButton, redButton, redBackButton, redForButton,
          yellowButton, yellowBackButton, yellowForButton, hallSwitch, lightLumiText,
          lightModeText);
    }
    // Example: if rb_red and tv_light_mode are both absent, id holds rb_red's ID, and the message
    // gives its full name in the package:type/entry form that getResourceName returns.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown rather than null returned, so callers never see a partly
    // bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
