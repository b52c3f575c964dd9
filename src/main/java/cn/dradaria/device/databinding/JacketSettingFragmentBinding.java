/*
 * Binds the views of a jacket settings screen layout to typed fields. inflate builds the layout
 * and passes its root to bind, or bind can be called on an existing tree. bind looks up each id in
 * a fixed order and separates twenty-two required views, whose absence aborts with an exception,
 * from five optional ones, which may be null. One optional entry, mode3d, is not a plain view: it
 * is wrapped in its own nested Layout3dModeBinding. The root is kept as a plain View, so no cast
 * is made on it.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradaria.baseres.view.ActionBar4;
import cn.dradaria.baseres.view.MarqueeRadioButton;
import cn.dradaria.baseres.view.MarqueeTextView;
import cn.dradaria.commonui.widget.Switch2;
import cn.dradaria.device.R;
import cn.dradaria.device.ui4.view.SubscribeView;

/**
 * Instances are fixed holders: all fields are final and set only by the private constructor, which
 * only bind calls.
 */
public final class JacketSettingFragmentBinding implements ViewBinding {
  @NonNull
  private final View root;

  @NonNull
  public final ActionBar4 actionBar;

  /**
   * Nullable, because bind stores whatever the lookup returned without checking it. Callers must
   * null-check this field, and the same holds for glStart, llRoots, mode3d and subscribeView.
   */
  @Nullable
  public final Guideline glEnd;

  @Nullable
  public final Guideline glStart;

  @NonNull
  public final ImageView ivColorAllSelected;

  @NonNull
  public final ImageView ivColorOneBg;

  @NonNull
  public final ImageView ivColorOneSelected;

  @NonNull
  public final LinearLayout llColorAbout;

  @NonNull
  public final LinearLayout llColorMode;

  @NonNull
  public final LinearLayout llLightColor;

  @NonNull
  public final LinearLayout llLightHall;

  @NonNull
  public final LinearLayout llLightMode;

  @NonNull
  public final LinearLayout llLightPanel;

  @Nullable
  public final LinearLayout llRoots;

  /**
   * Nested binding for a sub-layout. It is non-null only when a view with id mode3d was found, in
   * which case Layout3dModeBinding.bind has already run on that view.
   */
  @Nullable
  public final Layout3dModeBinding mode3d;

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
  public final MarqueeTextView rdLightMode;

  @NonNull
  public final LinearLayout rgLightColor;

  @Nullable
  public final SubscribeView subscribeView;

  @NonNull
  public final Switch2 switchHall;

  /**
   * Private, so every instance comes from bind. Each argument marked non-null has passed a null
   * check there.
   */
  private JacketSettingFragmentBinding(@NonNull View root, @NonNull ActionBar4 actionBar,
      @Nullable Guideline glEnd, @Nullable Guideline glStart,
      @NonNull ImageView ivColorAllSelected, @NonNull ImageView ivColorOneBg,
      @NonNull ImageView ivColorOneSelected, @NonNull LinearLayout llColorAbout,
      @NonNull LinearLayout llColorMode, @NonNull LinearLayout llLightColor,
      @NonNull LinearLayout llLightHall, @NonNull LinearLayout llLightMode,
      @NonNull LinearLayout llLightPanel, @Nullable LinearLayout llRoots,
      @Nullable Layout3dModeBinding mode3d, @NonNull RadioButton rbBlue,
      @NonNull RadioButton rbBlueness, @NonNull RadioButton rbGreen, @NonNull RadioButton rbPink,
      @NonNull RadioButton rbPurple, @NonNull RadioButton rbRed, @NonNull RadioButton rbYellow,
      @NonNull MarqueeRadioButton rdColorAll, @NonNull MarqueeRadioButton rdColorOne,
      @NonNull MarqueeTextView rdLightMode, @NonNull LinearLayout rgLightColor,
      @Nullable SubscribeView subscribeView, @NonNull Switch2 switchHall) {
    this.root = root;
    this.actionBar = actionBar;
    this.glEnd = glEnd;
    this.glStart = glStart;
    this.ivColorAllSelected = ivColorAllSelected;
    this.ivColorOneBg = ivColorOneBg;
    this.ivColorOneSelected = ivColorOneSelected;
    this.llColorAbout = llColorAbout;
    this.llColorMode = llColorMode;
    this.llLightColor = llLightColor;
    this.llLightHall = llLightHall;
    this.llLightMode = llLightMode;
    this.llLightPanel = llLightPanel;
    this.llRoots = llRoots;
    this.mode3d = mode3d;
    this.rbBlue = rbBlue;
    this.rbBlueness = rbBlueness;
    this.rbGreen = rbGreen;
    this.rbPink = rbPink;
    this.rbPurple = rbPurple;
    this.rbRed = rbRed;
    this.rbYellow = rbYellow;
    this.rdColorAll = rdColorAll;
    this.rdColorOne = rdColorOne;
    this.rdLightMode = rdLightMode;
    this.rgLightColor = rgLightColor;
    this.subscribeView = subscribeView;
    this.switchHall = switchHall;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static JacketSettingFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attachment, so the returned root is detached and its layout params
    // are not resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JacketSettingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false but with parent supplied, so parent can provide layout
    // params; attaching is done separately below. When attachToParent is true, a null parent makes
    // addView throw NullPointerException.
    View root = inflater.inflate(R.layout.fragment_jacket_setting_v4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JacketSettingFragmentBinding bind(@NonNull View view) {
    // The first required view that is missing ends the lookup and its id is reported;
    // optional views may be null.
    int id;
    // Each lookup assigns id first, so a break leaves id holding the id that failed. Optional
    // lookups overwrite id too, but no break follows them, so a reported id is always a required
    // one.
    missingId: {
      id = R.id.action_bar;
      // findChildViewById searches below view, not view itself, and returns null when nothing
      // carries the id.
      ActionBar4 actionBar = ViewBindings.findChildViewById(view, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.gl_end;
      // No null check: a missing gl_end just leaves this local null, and the lookup moves on.
      Guideline glEnd = ViewBindings.findChildViewById(view, id);

      id = R.id.gl_start;
      Guideline glStart = ViewBindings.findChildViewById(view, id);

      id = R.id.iv_color_all_selected;
      ImageView ivColorAllSelected = ViewBindings.findChildViewById(view, id);
      if (ivColorAllSelected == null) {
        break missingId;
      }

      id = R.id.iv_color_one_bg;
      ImageView ivColorOneBg = ViewBindings.findChildViewById(view, id);
      if (ivColorOneBg == null) {
        break missingId;
      }

      id = R.id.iv_color_one_selected;
      ImageView ivColorOneSelected = ViewBindings.findChildViewById(view, id);
      if (ivColorOneSelected == null) {
        break missingId;
      }

      id = R.id.ll_color_about;
      LinearLayout llColorAbout = ViewBindings.findChildViewById(view, id);
      if (llColorAbout == null) {
        break missingId;
      }

      id = R.id.ll_color_mode;
      LinearLayout llColorMode = ViewBindings.findChildViewById(view, id);
      if (llColorMode == null) {
        break missingId;
      }

      id = R.id.ll_light_color;
      LinearLayout llLightColor = ViewBindings.findChildViewById(view, id);
      if (llLightColor == null) {
        break missingId;
      }

      id = R.id.ll_light_hall;
      LinearLayout llLightHall = ViewBindings.findChildViewById(view, id);
      if (llLightHall == null) {
        break missingId;
      }

      id = R.id.ll_light_mode;
      LinearLayout llLightMode = ViewBindings.findChildViewById(view, id);
      if (llLightMode == null) {
        break missingId;
      }

      id = R.id.ll_light_panel;
      LinearLayout llLightPanel = ViewBindings.findChildViewById(view, id);
      if (llLightPanel == null) {
        break missingId;
      }

      id = R.id.ll_roots;
      LinearLayout llRoots = ViewBindings.findChildViewById(view, id);

      id = R.id.mode3d;
      // Looked up as a plain View because it is not stored directly; only the nested binding built
      // from it is kept.
      View mode3d = ViewBindings.findChildViewById(view, id);
      Layout3dModeBinding mode3dBinding;
      if (mode3d != null) {
        // The nested bind runs right here, before the remaining required lookups, so whatever it
        // does on this sub-tree happens during this call.
        mode3dBinding = Layout3dModeBinding.bind(mode3d);
      } else {
        // An absent sub-layout is allowed and yields a null field rather than an error.
        mode3dBinding = null;
      }

      id = R.id.rb_blue;
      RadioButton rbBlue = ViewBindings.findChildViewById(view, id);
      if (rbBlue == null) {
        break missingId;
      }

      id = R.id.rb_blueness;
      RadioButton rbBlueness = ViewBindings.findChildViewById(view, id);
      if (rbBlueness == null) {
        break missingId;
      }

      id = R.id.rb_green;
      RadioButton rbGreen = ViewBindings.findChildViewById(view, id);
      if (rbGreen == null) {
        break missingId;
      }

      id = R.id.rb_pink;
      RadioButton rbPink = ViewBindings.findChildViewById(view, id);
      if (rbPink == null) {
        break missingId;
      }

      id = R.id.rb_purple;
      RadioButton rbPurple = ViewBindings.findChildViewById(view, id);
      if (rbPurple == null) {
        break missingId;
      }

      id = R.id.rb_red;
      RadioButton rbRed = ViewBindings.findChildViewById(view, id);
      if (rbRed == null) {
        break missingId;
      }

      id = R.id.rb_yellow;
      RadioButton rbYellow = ViewBindings.findChildViewById(view, id);
      if (rbYellow == null) {
        break missingId;
      }

      id = R.id.rd_color_all;
      MarqueeRadioButton rdColorAll = ViewBindings.findChildViewById(view, id);
      if (rdColorAll == null) {
        break missingId;
      }

      id = R.id.rd_color_one;
      MarqueeRadioButton rdColorOne = ViewBindings.findChildViewById(view, id);
      if (rdColorOne == null) {
        break missingId;
      }

      id = R.id.rd_light_mode;
      MarqueeTextView rdLightMode = ViewBindings.findChildViewById(view, id);
      if (rdLightMode == null) {
        break missingId;
      }

      id = R.id.rg_light_color;
      LinearLayout rgLightColor = ViewBindings.findChildViewById(view, id);
      if (rgLightColor == null) {
        break missingId;
      }

      id = R.id.subscribeView;
      // Optional, like the guidelines: a null result is stored as is.
      SubscribeView subscribeView = ViewBindings.findChildViewById(view, id);

      id = R.id.switch_hall;
      Switch2 switchHall = ViewBindings.findChildViewById(view, id);
      if (switchHall == null) {
        break missingId;
      }

      // Every required local is non-null here, since any failed check would have left the block.
      // view goes in uncast as the root.
      return new JacketSettingFragmentBinding(view, actionBar, glEnd, glStart, ivColorAllSelected,
          ivColorOneBg, ivColorOneSelected, llColorAbout, llColorMode, llLightColor, llLightHall,
          llLightMode, llLightPanel, llRoots, mode3dBinding, rbBlue, rbBlueness, rbGreen, rbPink,
          rbPurple, rbRed, rbYellow, rdColorAll, rdColorOne, rdLightMode, rgLightColor,
          subscribeView, switchHall);
    }
    // Reached only through a break. For example, if every view through rd_light_mode exists but
    // rg_light_color does not, id is R.id.rg_light_color, and its resource name goes into the
    // message.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
