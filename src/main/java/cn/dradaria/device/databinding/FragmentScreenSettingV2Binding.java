/*
 * Binds the layout R.layout.fragment_screen_setting_v2 to typed references for 32 views: an action
 * bar, nine LinearLayout containers, nineteen radio buttons, a switch and two text views. Callers
 * get an instance from one of the inflate overloads, which inflate the layout and pass its root to
 * bind, or they call bind directly on a root that is already inflated. bind looks up each id in a
 * fixed order and throws a NullPointerException naming the first id it cannot find, so a
 * constructed binding always holds non-null views. The object keeps no state beyond these final
 * references.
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

import cn.dradaria.baseres.view.ActionBar2;
import cn.dradaria.commonui.widget.NubiaSwitch;
import cn.dradaria.device.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Implementing ViewBinding lets generic code reach the root through getRoot. The class is final
 * and its only constructor is private, so bind is the one way to build an instance.
 */
public final class FragmentScreenSettingV2Binding implements ViewBinding {
  /**
   * Root of the inflated hierarchy. It is kept private and exposed through getRoot, whose return
   * type is narrowed to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public field is final and is assigned once in the constructor from a view that bind has
   * already null-checked, so callers can use the fields without null checks.
   */
  @NonNull
  public final ActionBar2 actionBar;

  /**
   * The nine LinearLayout fields are containers found by id. Nothing in this class changes their
   * visibility or contents, so that is left to callers.
   */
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
   * Radio buttons come in triples that share a colour stem: the plain name, a Back variant and a
   * For variant, for Blue, Blueness, Green, Purple, Red and Yellow. rbColorful has no variants.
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
   * The lookup in bind returns a generic type that is cast to this declared class at the
   * assignment, so any other view class under switch_hall fails there with a ClassCastException.
   */
  @NonNull
  public final NubiaSwitch switchHall;

  /**
   * The two text views are only bound here, and no text is set on them.
   */
  @NonNull
  public final TextView tvLightLumi;

  @NonNull
  public final TextView tvLightMode;

  /**
   * Private so that only bind can create an instance. It copies the arguments into fields and does
   * no checks of its own, which leaves all null checking to bind.
   */
  private FragmentScreenSettingV2Binding(@NonNull LinearLayout rootView,
      @NonNull ActionBar2 actionBar, @NonNull LinearLayout llLightColor,
      @NonNull LinearLayout llLightColorBack, @NonNull LinearLayout llLightColorFor,
      @NonNull LinearLayout llLightColorPanel, @NonNull LinearLayout llLightHall,
      @NonNull LinearLayout llLightLumi, @NonNull LinearLayout llLightLumiSelect,
      @NonNull LinearLayout llLightMode, @NonNull LinearLayout llLightModeSelect,
      @NonNull RadioButton rbBlue, @NonNull RadioButton rbBlueBack, @NonNull RadioButton rbBlueFor,
      @NonNull RadioButton rbBlueness, @NonNull RadioButton rbBluenessBack,
      @NonNull RadioButton rbBluenessFor, @NonNull RadioButton rbColorful,
      @NonNull RadioButton rbGreen, @NonNull RadioButton rbGreenBack,
      @NonNull RadioButton rbGreenFor, @NonNull RadioButton rbPurple,
      @NonNull RadioButton rbPurpleBack, @NonNull RadioButton rbPurpleFor, @NonNull RadioButton rbRed,
      @NonNull RadioButton rbRedBack, @NonNull RadioButton rbRedFor, @NonNull RadioButton rbYellow,
      @NonNull RadioButton rbYellowBack, @NonNull RadioButton rbYellowFor,
      @NonNull NubiaSwitch switchHall, @NonNull TextView tvLightLumi, @NonNull TextView tvLightMode) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.llLightColor = llLightColor;
    this.llLightColorBack = llLightColorBack;
    this.llLightColorFor = llLightColorFor;
    this.llLightColorPanel = llLightColorPanel;
    this.llLightHall = llLightHall;
    this.llLightLumi = llLightLumi;
    this.llLightLumiSelect = llLightLumiSelect;
    this.llLightMode = llLightMode;
    this.llLightModeSelect = llLightModeSelect;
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
    this.switchHall = switchHall;
    this.tvLightLumi = tvLightLumi;
    this.tvLightMode = tvLightMode;
  }

  /**
   * Returns the root that bind received. bind has already cast it, so a root that is not a
   * LinearLayout never reaches this point.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add the returned root to a
   * container itself.
   */
  @NonNull
  public static FragmentScreenSettingV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because addView is called on it. When it
   * is false, parent may be null.
   */
  @NonNull
  public static FragmentScreenSettingV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the layout's own root rather than
    // parent. A non-null parent still lets LayoutInflater build layout params for that root.
    View root = inflater.inflate(R.layout.fragment_screen_setting_v2, parent, false);
    if (attachToParent) {
      // Attaching in a separate step after inflation keeps root as the view that is passed to
      // bind.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the required views under rootView in the order shown, and the first missing id stops
   * the search. If both ll_light_hall and rb_red are absent, only ll_light_hall is reported,
   * because it is checked first.
   */
  @NonNull
  public static FragmentScreenSettingV2Binding bind(@NonNull View rootView) {
    // Holds the id currently being looked up. It is assigned before each lookup so that the error
    // after the labelled block names the right view.
    int id;
    // Each failed lookup breaks out of this labelled block to the error path below, and only a
    // full pass reaches the return inside it.
    missingId: {
      id = R.id.action_bar;
      // ViewBindings.findChildViewById searches the views inside rootView and returns null when
      // the id is absent. Its generic result is cast to the type of the variable it is assigned
      // to.
      ActionBar2 actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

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

      id = R.id.switch_hall;
      NubiaSwitch switchHall = ViewBindings.findChildViewById(rootView, id);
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

      // Casting rootView means bind also requires the root itself to be a LinearLayout. Arguments
      // follow the constructor's exact parameter order, and swapping two of the same type would
      // still compile but bind the wrong views.
      return new FragmentScreenSettingV2Binding((LinearLayout) rootView, actionBar, llLightColor,
          llLightColorBack, llLightColorFor, llLightColorPanel, llLightHall, llLightLumi,
          llLightLumiSelect, llLightMode, llLightModeSelect, rbBlue, rbBlueBack, rbBlueFor,
          rbBlueness, rbBluenessBack, rbBluenessFor, rbColorful, rbGreen, rbGreenBack, rbGreenFor,
          rbPurple, rbPurpleBack, rbPurpleFor, rbRed, rbRedBack, rbRedFor, rbYellow, rbYellowBack,
          rbYellowFor, switchHall, tvLightLumi, tvLightMode);
    }
    // Turns the failing id into its resource name, such as a string ending in id/action_bar when
    // the action bar is missing, so the message says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, because every field of the binding is declared NonNull.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
