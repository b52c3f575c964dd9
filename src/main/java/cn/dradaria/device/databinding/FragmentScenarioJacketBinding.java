/*
 * Wraps one inflated fragment_scenario_jacket layout as a view binding. The inflate methods build
 * the view tree and pass its root to bind, which looks up thirty required child views by resource
 * id and hands them, with the root, to the private constructor. Any failed lookup stops bind
 * before the constructor runs, so an instance exists only when every field was filled. The object
 * holds only final references and no other state, and callers reach the widgets through the public
 * fields and getRoot.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradaria.baseres.view.MarqueeRadioButton;
import cn.dradaria.commonui.widget.NubiaSwitch;
import cn.dradaria.device.R;

public final class FragmentScenarioJacketBinding implements ViewBinding {
  /**
   * Same object that bind received as rootView, cast to LinearLayout; it is exposed through
   * getRoot rather than as a public field.
   */
  @NonNull
  private final LinearLayout root;

  /**
   * The public view fields are final and assigned once by the constructor. None of them is ever
   * null, because bind refuses to construct the binding when any lookup fails.
   */
  @NonNull
  public final ImageView ivColorOneBg;

  @NonNull
  public final TextView ivStrong;

  @NonNull
  public final TextView ivStrong2;

  @NonNull
  public final TextView ivWeak;

  @NonNull
  public final LinearLayout llColorAbout;

  @NonNull
  public final LinearLayout llColorMode;

  @NonNull
  public final LinearLayout llLightColor;

  @NonNull
  public final LinearLayout llLightPanel;

  @NonNull
  public final LinearLayout llTemp;

  @NonNull
  public final RadioButton rbBlue;

  @NonNull
  public final RadioButton rbBlueness;

  @NonNull
  public final RadioButton rbGreen;

  @NonNull
  public final RadioButton rbPink;

  @NonNull
  public final RadioButton rbPurple;

  @NonNull
  public final RadioButton rbRed;

  @NonNull
  public final RadioButton rbYellow;

  @NonNull
  public final MarqueeRadioButton rdColorAll;

  @NonNull
  public final MarqueeRadioButton rdColorOne;

  @NonNull
  public final MarqueeRadioButton rdFanStrong;

  @NonNull
  public final MarqueeRadioButton rdFanStrong2;

  @NonNull
  public final MarqueeRadioButton rdFanWeak;

  @NonNull
  public final MarqueeRadioButton rdLightBreathe;

  @NonNull
  public final MarqueeRadioButton rdLightColorful;

  @NonNull
  public final MarqueeRadioButton rdLightOn;

  @NonNull
  public final MarqueeRadioButton rdLightTemp;

  @NonNull
  public final LinearLayout rgFan;

  @NonNull
  public final LinearLayout rgLightColor;

  @NonNull
  public final LinearLayout rgLightMode;

  @NonNull
  public final NubiaSwitch swTempControl;

  @NonNull
  public final TextView tvDeviceName;

  /**
   * Private, so bind is the only way to build an instance. Arguments arrive in the fixed order
   * bind passes them, and swapping two views of the same type here would still compile but wire
   * the wrong widget into a field.
   */
  private FragmentScenarioJacketBinding(@NonNull LinearLayout root,
      @NonNull ImageView ivColorOneBg, @NonNull TextView ivStrong, @NonNull TextView ivStrong2,
      @NonNull TextView ivWeak, @NonNull LinearLayout llColorAbout,
      @NonNull LinearLayout llColorMode, @NonNull LinearLayout llLightColor,
      @NonNull LinearLayout llLightPanel, @NonNull LinearLayout llTemp, @NonNull RadioButton rbBlue,
      @NonNull RadioButton rbBlueness, @NonNull RadioButton rbGreen, @NonNull RadioButton rbPink,
      @NonNull RadioButton rbPurple, @NonNull RadioButton rbRed, @NonNull RadioButton rbYellow,
      @NonNull MarqueeRadioButton rdColorAll, @NonNull MarqueeRadioButton rdColorOne,
      @NonNull MarqueeRadioButton rdFanStrong, @NonNull MarqueeRadioButton rdFanStrong2,
      @NonNull MarqueeRadioButton rdFanWeak, @NonNull MarqueeRadioButton rdLightBreathe,
      @NonNull MarqueeRadioButton rdLightColorful, @NonNull MarqueeRadioButton rdLightOn,
      @NonNull MarqueeRadioButton rdLightTemp, @NonNull LinearLayout rgFan,
      @NonNull LinearLayout rgLightColor, @NonNull LinearLayout rgLightMode,
      @NonNull NubiaSwitch swTempControl, @NonNull TextView tvDeviceName) {
    this.root = root;
    this.ivColorOneBg = ivColorOneBg;
    this.ivStrong = ivStrong;
    this.ivStrong2 = ivStrong2;
    this.ivWeak = ivWeak;
    this.llColorAbout = llColorAbout;
    this.llColorMode = llColorMode;
    this.llLightColor = llLightColor;
    this.llLightPanel = llLightPanel;
    this.llTemp = llTemp;
    this.rbBlue = rbBlue;
    this.rbBlueness = rbBlueness;
    this.rbGreen = rbGreen;
    this.rbPink = rbPink;
    this.rbPurple = rbPurple;
    this.rbRed = rbRed;
    this.rbYellow = rbYellow;
    this.rdColorAll = rdColorAll;
    this.rdColorOne = rdColorOne;
    this.rdFanStrong = rdFanStrong;
    this.rdFanStrong2 = rdFanStrong2;
    this.rdFanWeak = rdFanWeak;
    this.rdLightBreathe = rdLightBreathe;
    this.rdLightColorful = rdLightColorful;
    this.rdLightOn = rdLightOn;
    this.rdLightTemp = rdLightTemp;
    this.rgFan = rgFan;
    this.rgLightColor = rgLightColor;
    this.rgLightMode = rgLightMode;
    this.swTempControl = swTempControl;
    this.tvDeviceName = tvDeviceName;
  }

  /**
   * Satisfies ViewBinding. When inflate was asked to attach, this is the view that was added to
   * the parent.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  /**
   * Same as inflate with no parent and no attaching, so the caller must add getRoot() to a
   * hierarchy itself.
   */
  @NonNull
  public static FragmentScenarioJacketBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScenarioJacketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so the inflater returns the layout's own root instead of
    // parent, because bind must cast that root to LinearLayout and search below it. When a parent
    // is given, the inflater can still use it to create layout params.
    View root = inflater.inflate(R.layout.fragment_scenario_jacket, parent, false);
    // Attaching is done by hand after inflation. When attachToParent is true, parent must be
    // non-null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs whether or not the root was attached, so both cases return the same kind of
    // object.
    return bind(root);
  }

  @NonNull
  public static FragmentScenarioJacketBinding bind(@NonNull View rootView) {
    // Holds the id of the latest lookup, so after a break it names exactly the view that was not
    // found.
    int id;
    // Labelled block: every failed lookup breaks out to the error code after it, and the block can
    // only finish normally through the return at its end.
    missingId: {
      id = R.id.iv_color_one_bg;
      // findChildViewById searches the views below rootView, not rootView itself, and returns null
      // when the id is absent. A view found with a different type than the variable fails with
      // ClassCastException at the assignment, not with the missing-view error.
      ImageView ivColorOneBg = ViewBindings.findChildViewById(rootView, id);
      if (ivColorOneBg == null) {
        break missingId;
      }

      id = R.id.iv_strong;
      TextView ivStrong = ViewBindings.findChildViewById(rootView, id);
      if (ivStrong == null) {
        break missingId;
      }

      id = R.id.iv_strong2;
      TextView ivStrong2 = ViewBindings.findChildViewById(rootView, id);
      if (ivStrong2 == null) {
        break missingId;
      }

      id = R.id.iv_weak;
      TextView ivWeak = ViewBindings.findChildViewById(rootView, id);
      if (ivWeak == null) {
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

      id = R.id.ll_light_color;
      LinearLayout llLightColor = ViewBindings.findChildViewById(rootView, id);
      if (llLightColor == null) {
        break missingId;
      }

      id = R.id.ll_light_panel;
      LinearLayout llLightPanel = ViewBindings.findChildViewById(rootView, id);
      if (llLightPanel == null) {
        break missingId;
      }

      id = R.id.ll_temp;
      LinearLayout llTemp = ViewBindings.findChildViewById(rootView, id);
      if (llTemp == null) {
        break missingId;
      }

      id = R.id.rb_blue;
      RadioButton rbBlue = ViewBindings.findChildViewById(rootView, id);
      if (rbBlue == null) {
        break missingId;
      }

      id = R.id.rb_blueness;
      RadioButton rbBlueness = ViewBindings.findChildViewById(rootView, id);
      if (rbBlueness == null) {
        break missingId;
      }

      id = R.id.rb_green;
      RadioButton rbGreen = ViewBindings.findChildViewById(rootView, id);
      if (rbGreen == null) {
        break missingId;
      }

      // Lookups run in a fixed order and only the first miss is reported. With rb_pink absent,
      // rbBlue through rbGreen succeed, id is left as R.id.rb_pink, and the exception names it
      // even if later views are missing too.
      id = R.id.rb_pink;
      RadioButton rbPink = ViewBindings.findChildViewById(rootView, id);
      if (rbPink == null) {
        break missingId;
      }

      id = R.id.rb_purple;
      RadioButton rbPurple = ViewBindings.findChildViewById(rootView, id);
      if (rbPurple == null) {
        break missingId;
      }

      id = R.id.rb_red;
      RadioButton rbRed = ViewBindings.findChildViewById(rootView, id);
      if (rbRed == null) {
        break missingId;
      }

      id = R.id.rb_yellow;
      RadioButton rbYellow = ViewBindings.findChildViewById(rootView, id);
      if (rbYellow == null) {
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

      id = R.id.rd_fan_strong;
      MarqueeRadioButton rdFanStrong = ViewBindings.findChildViewById(rootView, id);
      if (rdFanStrong == null) {
        break missingId;
      }

      id = R.id.rd_fan_strong2;
      MarqueeRadioButton rdFanStrong2 = ViewBindings.findChildViewById(rootView, id);
      if (rdFanStrong2 == null) {
        break missingId;
      }

      id = R.id.rd_fan_weak;
      MarqueeRadioButton rdFanWeak = ViewBindings.findChildViewById(rootView, id);
      if (rdFanWeak == null) {
        break missingId;
      }

      id = R.id.rd_light_breathe;
      MarqueeRadioButton rdLightBreathe = ViewBindings.findChildViewById(rootView, id);
      if (rdLightBreathe == null) {
        break missingId;
      }

      id = R.id.rd_light_colorful;
      MarqueeRadioButton rdLightColorful = ViewBindings.findChildViewById(rootView, id);
      if (rdLightColorful == null) {
        break missingId;
      }

      id = R.id.rd_light_on;
      MarqueeRadioButton rdLightOn = ViewBindings.findChildViewById(rootView, id);
      if (rdLightOn == null) {
        break missingId;
      }

      id = R.id.rd_light_temp;
      MarqueeRadioButton rdLightTemp = ViewBindings.findChildViewById(rootView, id);
      if (rdLightTemp == null) {
        break missingId;
      }

      id = R.id.rg_fan;
      LinearLayout rgFan = ViewBindings.findChildViewById(rootView, id);
      if (rgFan == null) {
        break missingId;
      }

      id = R.id.rg_light_color;
      LinearLayout rgLightColor = ViewBindings.findChildViewById(rootView, id);
      if (rgLightColor == null) {
        break missingId;
      }

      id = R.id.rg_light_mode;
      LinearLayout rgLightMode = ViewBindings.findChildViewById(rootView, id);
      if (rgLightMode == null) {
        break missingId;
      }

      id = R.id.sw_temp_control;
      NubiaSwitch swTempControl = ViewBindings.findChildViewById(rootView, id);
      if (swTempControl == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      // Reached only when all thirty lookups succeeded. The cast throws ClassCastException if the
      // layout root is not a LinearLayout.
      return new FragmentScenarioJacketBinding((LinearLayout) rootView, ivColorOneBg, ivStrong,
          ivStrong2, ivWeak, llColorAbout, llColorMode, llLightColor, llLightPanel, llTemp, rbBlue,
          rbBlueness, rbGreen, rbPink, rbPurple, rbRed, rbYellow, rdColorAll, rdColorOne,
          rdFanStrong, rdFanStrong2, rdFanWeak, rdLightBreathe, rdLightColorful, rdLightOn,
          rdLightTemp, rgFan, rgLightColor, rgLightMode, swTempControl, tvDeviceName);
    }
    // getResourceName turns the int id back into its full package:type/entry name, so the message
    // shows a readable name such as one ending in id/rb_pink instead of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException to mark an absent required view. Callers can see it from
    // inflate as well as from bind, since inflate ends by calling bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
