/*
 * Binds the fragment_screen_setting_v4 layout to typed fields for its action bar, a set of
 * LinearLayout rows, many radio buttons, a Switch2 and two text views. inflate builds the tree and
 * passes it to bind, which looks each child up by ID in a fixed order and throws a
 * NullPointerException naming the first required ID that is absent. Five fields are optional and
 * may be null: guideEnd, guideStart, llRoots, mode3d and subscribeView. The root is kept as a
 * plain View, and mode3d, when present, is stored as a Layout3dModeBinding built from the included
 * view.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradaria.baseres.view.ActionBar4;
import cn.dradaria.commonui.widget.Switch2;
import cn.dradaria.device.R;
import cn.dradaria.device.ui4.view.SubscribeView;

public final class ScreenSettingBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ActionBar4 actionBar;

  /**
   * The field name differs from its ID: bind fills guideEnd from R.id.gl_end and guideStart from
   * R.id.gl_start, so a search for the field names in the layout will not find them. Both are null
   * when those views are absent.
   */
  @Nullable
  public final Guideline guideEnd;

  @Nullable
  public final Guideline guideStart;

  @NonNull
  public final LinearLayout llLightColor;

  @NonNull
  public final LinearLayout llLightColorBack;

  @NonNull
  public final LinearLayout llLightColorFor;

  @NonNull
  public final LinearLayout llLightColorPanel;

  @NonNull
  public final LinearLayout llLightHall;

  @NonNull
  public final LinearLayout llLightLumi;

  @NonNull
  public final LinearLayout llLightLumiSelect;

  @NonNull
  public final LinearLayout llLightMode;

  @NonNull
  public final LinearLayout llLightModeSelect;

  /**
   * Null when the inflated tree has no ll_roots view; bind never fails because of it.
   */
  @Nullable
  public final LinearLayout llRoots;

  /**
   * Unlike in LowDelayHeadsetBinding, the mode3d include is optional here: this field is null when
   * the tree has no mode3d view and otherwise holds a Layout3dModeBinding built from that view.
   */
  @Nullable
  public final Layout3dModeBinding mode3d;

  /**
   * The radio buttons follow one pattern: for each stem Blue, Blueness, Green, Purple, Red and
   * Yellow there is a plain, a Back and a For button, plus a single rbColorful, giving 19 required
   * buttons that bind checks one at a time.
   */
  @NonNull
  public final RadioButton rbBlue;

  @NonNull
  public final RadioButton rbBlueBack;

  @NonNull
  public final RadioButton rbBlueFor;

  @NonNull
  public final RadioButton rbBlueness;

  @NonNull
  public final RadioButton rbBluenessBack;

  @NonNull
  public final RadioButton rbBluenessFor;

  @NonNull
  public final RadioButton rbColorful;

  @NonNull
  public final RadioButton rbGreen;

  @NonNull
  public final RadioButton rbGreenBack;

  @NonNull
  public final RadioButton rbGreenFor;

  @NonNull
  public final RadioButton rbPurple;

  @NonNull
  public final RadioButton rbPurpleBack;

  @NonNull
  public final RadioButton rbPurpleFor;

  @NonNull
  public final RadioButton rbRed;

  @NonNull
  public final RadioButton rbRedBack;

  @NonNull
  public final RadioButton rbRedFor;

  @NonNull
  public final RadioButton rbYellow;

  @NonNull
  public final RadioButton rbYellowBack;

  @NonNull
  public final RadioButton rbYellowFor;

  /**
   * Optional here, although LowDelayHeadsetBinding requires a view with the same ID; null when
   * this layout lacks subscribeView.
   */
  @Nullable
  public final SubscribeView subscribeView;

  @NonNull
  public final Switch2 switchHall;

  @NonNull
  public final TextView tvLightLumi;

  @NonNull
  public final TextView tvLightMode;

  /**
   * Private, so instances come only from bind, which passes a found view for every parameter
   * marked NonNull and null only for the five optional ones.
   */
  private ScreenSettingBinding(@NonNull View rootView, @NonNull ActionBar4 actionBar,
      @Nullable Guideline guideEnd, @Nullable Guideline guideStart,
      @NonNull LinearLayout llLightColor, @NonNull LinearLayout llLightColorBack,
      @NonNull LinearLayout llLightColorFor, @NonNull LinearLayout llLightColorPanel,
      @NonNull LinearLayout llLightHall, @NonNull LinearLayout llLightLumi,
      @NonNull LinearLayout llLightLumiSelect, @NonNull LinearLayout llLightMode,
      @NonNull LinearLayout llLightModeSelect, @Nullable LinearLayout llRoots,
      @Nullable Layout3dModeBinding mode3d, @NonNull RadioButton rbBlue,
      @NonNull RadioButton rbBlueBack, @NonNull RadioButton rbBlueFor,
      @NonNull RadioButton rbBlueness, @NonNull RadioButton rbBluenessBack,
      @NonNull RadioButton rbBluenessFor, @NonNull RadioButton rbColorful,
      @NonNull RadioButton rbGreen, @NonNull RadioButton rbGreenBack,
      @NonNull RadioButton rbGreenFor, @NonNull RadioButton rbPurple,
      @NonNull RadioButton rbPurpleBack, @NonNull RadioButton rbPurpleFor,
      @NonNull RadioButton rbRed, @NonNull RadioButton rbRedBack, @NonNull RadioButton rbRedFor,
      @NonNull RadioButton rbYellow, @NonNull RadioButton rbYellowBack,
      @NonNull RadioButton rbYellowFor, @Nullable SubscribeView subscribeView,
      @NonNull Switch2 switchHall, @NonNull TextView tvLightLumi, @NonNull TextView tvLightMode) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.guideEnd = guideEnd;
    this.guideStart = guideStart;
    this.llLightColor = llLightColor;
    this.llLightColorBack = llLightColorBack;
    this.llLightColorFor = llLightColorFor;
    this.llLightColorPanel = llLightColorPanel;
    this.llLightHall = llLightHall;
    this.llLightLumi = llLightLumi;
    this.llLightLumiSelect = llLightLumiSelect;
    this.llLightMode = llLightMode;
    this.llLightModeSelect = llLightModeSelect;
    this.llRoots = llRoots;
    this.mode3d = mode3d;
    this.rbBlue = rbBlue;
    this.rbBlueBack = rbBlueBack;
    this.rbBlueFor = rbBlueFor;
    this.rbBlueness = rbBlueness;
    this.rbBluenessBack = rbBluenessBack;
    this.rbBluenessFor = rbBluenessFor;
    this.rbColorful = rbColorful;
    this.rbGreen = rbGreen;
    this.rbGreenBack = rbGreenBack;
    this.rbGreenFor = rbGreenFor;
    this.rbPurple = rbPurple;
    this.rbPurpleBack = rbPurpleBack;
    this.rbPurpleFor = rbPurpleFor;
    this.rbRed = rbRed;
    this.rbRedBack = rbRedBack;
    this.rbRedFor = rbRedFor;
    this.rbYellow = rbYellow;
    this.rbYellowBack = rbYellowBack;
    this.rbYellowFor = rbYellowFor;
    this.subscribeView = subscribeView;
    this.switchHall = switchHall;
    this.tvLightLumi = tvLightLumi;
    this.tvLightMode = tvLightMode;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters; attaching is left to
    // addView when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_screen_setting_v4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenSettingBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each required lookup and left untouched by the optional ones, so breaking
    // out of this block always leaves the ID of the required view that failed.
    missingId: {
      id = R.id.action_bar;
      ActionBar4 actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      // No id assignment and no null check, so an absent gl_end just yields null. Example: if
      // gl_end and ll_light_color are both absent, guideEnd becomes null silently and the
      // exception names ll_light_color, because id is set to that ID just before its lookup.
      Guideline guideEnd = ViewBindings.findChildViewById(rootView, R.id.gl_end);

      Guideline guideStart = ViewBindings.findChildViewById(rootView, R.id.gl_start);

      id = R.id.ll_light_color;
      LinearLayout llLightColor = ViewBindings.findChildViewById(rootView, id);
      if (llLightColor == null) {
        break missingId;
      }

      id = R.id.ll_light_color_back;
      LinearLayout llLightColorBack = ViewBindings.findChildViewById(rootView, id);
      if (llLightColorBack == null) {
        break missingId;
      }

      id = R.id.ll_light_color_for;
      LinearLayout llLightColorFor = ViewBindings.findChildViewById(rootView, id);
      if (llLightColorFor == null) {
        break missingId;
      }

      id = R.id.ll_light_color_panel;
      LinearLayout llLightColorPanel = ViewBindings.findChildViewById(rootView, id);
      if (llLightColorPanel == null) {
        break missingId;
      }

      id = R.id.ll_light_hall;
      LinearLayout llLightHall = ViewBindings.findChildViewById(rootView, id);
      if (llLightHall == null) {
        break missingId;
      }

      id = R.id.ll_light_lumi;
      LinearLayout llLightLumi = ViewBindings.findChildViewById(rootView, id);
      if (llLightLumi == null) {
        break missingId;
      }

      id = R.id.ll_light_lumi_select;
      LinearLayout llLightLumiSelect = ViewBindings.findChildViewById(rootView, id);
      if (llLightLumiSelect == null) {
        break missingId;
      }

      id = R.id.ll_light_mode;
      LinearLayout llLightMode = ViewBindings.findChildViewById(rootView, id);
      if (llLightMode == null) {
        break missingId;
      }

      id = R.id.ll_light_mode_select;
      LinearLayout llLightModeSelect = ViewBindings.findChildViewById(rootView, id);
      if (llLightModeSelect == null) {
        break missingId;
      }

      // Optional, so llRoots may reach the constructor as null without raising an exception.
      LinearLayout llRoots = ViewBindings.findChildViewById(rootView, R.id.ll_roots);

      // mode3d starts unassigned and both branches give it a value, so the constructor receives
      // either a binding or null; id is not touched, so an absent include never raises an
      // exception.
      Layout3dModeBinding mode3d;
      View mode3dView = ViewBindings.findChildViewById(rootView, R.id.mode3d);
      if (mode3dView != null) {
        mode3d = Layout3dModeBinding.bind(mode3dView);
      } else {
        mode3d = null;
      }

      // The radio-button lookups run in the order written and stop at the first miss; a layout
      // lacking both rb_green and rb_red reports only rb_green, since later lookups never run.
      id = R.id.rb_blue;
      RadioButton rbBlue = ViewBindings.findChildViewById(rootView, id);
      if (rbBlue == null) {
        break missingId;
      }

      id = R.id.rb_blue_back;
      RadioButton rbBlueBack = ViewBindings.findChildViewById(rootView, id);
      if (rbBlueBack == null) {
        break missingId;
      }

      id = R.id.rb_blue_for;
      RadioButton rbBlueFor = ViewBindings.findChildViewById(rootView, id);
      if (rbBlueFor == null) {
        break missingId;
      }

      id = R.id.rb_blueness;
      RadioButton rbBlueness = ViewBindings.findChildViewById(rootView, id);
      if (rbBlueness == null) {
        break missingId;
      }

      id = R.id.rb_blueness_back;
      RadioButton rbBluenessBack = ViewBindings.findChildViewById(rootView, id);
      if (rbBluenessBack == null) {
        break missingId;
      }

      id = R.id.rb_blueness_for;
      RadioButton rbBluenessFor = ViewBindings.findChildViewById(rootView, id);
      if (rbBluenessFor == null) {
        break missingId;
      }

      id = R.id.rb_colorful;
      RadioButton rbColorful = ViewBindings.findChildViewById(rootView, id);
      if (rbColorful == null) {
        break missingId;
      }

      id = R.id.rb_green;
      RadioButton rbGreen = ViewBindings.findChildViewById(rootView, id);
      if (rbGreen == null) {
        break missingId;
      }

      id = R.id.rb_green_back;
      RadioButton rbGreenBack = ViewBindings.findChildViewById(rootView, id);
      if (rbGreenBack == null) {
        break missingId;
      }

      id = R.id.rb_green_for;
      RadioButton rbGreenFor = ViewBindings.findChildViewById(rootView, id);
      if (rbGreenFor == null) {
        break missingId;
      }

      id = R.id.rb_purple;
      RadioButton rbPurple = ViewBindings.findChildViewById(rootView, id);
      if (rbPurple == null) {
        break missingId;
      }

      id = R.id.rb_purple_back;
      RadioButton rbPurpleBack = ViewBindings.findChildViewById(rootView, id);
      if (rbPurpleBack == null) {
        break missingId;
      }

      id = R.id.rb_purple_for;
      RadioButton rbPurpleFor = ViewBindings.findChildViewById(rootView, id);
      if (rbPurpleFor == null) {
        break missingId;
      }

      id = R.id.rb_red;
      RadioButton rbRed = ViewBindings.findChildViewById(rootView, id);
      if (rbRed == null) {
        break missingId;
      }

      id = R.id.rb_red_back;
      RadioButton rbRedBack = ViewBindings.findChildViewById(rootView, id);
      if (rbRedBack == null) {
        break missingId;
      }

      id = R.id.rb_red_for;
      RadioButton rbRedFor = ViewBindings.findChildViewById(rootView, id);
      if (rbRedFor == null) {
        break missingId;
      }

      id = R.id.rb_yellow;
      RadioButton rbYellow = ViewBindings.findChildViewById(rootView, id);
      if (rbYellow == null) {
        break missingId;
      }

      id = R.id.rb_yellow_back;
      RadioButton rbYellowBack = ViewBindings.findChildViewById(rootView, id);
      if (rbYellowBack == null) {
        break missingId;
      }

      id = R.id.rb_yellow_for;
      RadioButton rbYellowFor = ViewBindings.findChildViewById(rootView, id);
      if (rbYellowFor == null) {
        break missingId;
      }

      // Optional lookup like the guidelines: subscribeView stays null when absent, and id still
      // holds rb_yellow_for.
      SubscribeView subscribeView = ViewBindings.findChildViewById(rootView, R.id.subscribeView);

      // Required checks resume here; id is reassigned so that a miss reports switch_hall, not the
      // last required ID before it.
      id = R.id.switch_hall;
      Switch2 switchHall = ViewBindings.findChildViewById(rootView, id);
      if (switchHall == null) {
        break missingId;
      }

      id = R.id.tv_light_lumi;
      TextView tvLightLumi = ViewBindings.findChildViewById(rootView, id);
      if (tvLightLumi == null) {
        break missingId;
      }

      id = R.id.tv_light_mode;
      TextView tvLightMode = ViewBindings.findChildViewById(rootView, id);
      if (tvLightMode == null) {
        break missingId;
      }

      // Reached only when every required lookup above succeeded. Arguments must stay in
      // constructor order: nine LinearLayout and 19 RadioButton parameters share types, so
      // swapping two would still compile but bind the wrong views.
      return new ScreenSettingBinding(rootView, actionBar, guideEnd, guideStart,
          llLightColor, llLightColorBack, llLightColorFor, llLightColorPanel, llLightHall,
          llLightLumi, llLightLumiSelect, llLightMode, llLightModeSelect, llRoots, mode3d, rbBlue,
          rbBlueBack, rbBlueFor, rbBlueness, rbBluenessBack, rbBluenessFor, rbColorful, rbGreen,
          rbGreenBack, rbGreenFor, rbPurple, rbPurpleBack, rbPurpleFor, rbRed, rbRedBack, rbRedFor,
          rbYellow, rbYellowBack, rbYellowFor, subscribeView, switchHall, tvLightLumi, tvLightMode);
    }
    // getResourceName turns the numeric ID into its resource name for the message; callers that
    // want to handle an absent view must catch NullPointerException, the type thrown here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
