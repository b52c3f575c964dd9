/*
 * Provides a plain view binding, with no data-binding variables, for the fragment_mouse_setting
 * layout, whose root is a LinearLayout. Every inflate path ends in bindView, which looks up each
 * of the twelve required child views by id. It then either builds the binding from all of them or
 * throws an exception naming the first id it could not find. Once the binding is built, the fields
 * simply expose those views and getRoot returns the root.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradaria.baseres.view.ActionBar2;
import cn.dradaria.baseres.view.ColorSeekBar;
import cn.dradaria.baseres.view.MarqueeTextView;
import cn.dradaria.device.R;

public final class FragmentMouseSettingBinding implements ViewBinding {
  /**
   * The root of the inflated layout is kept private and exposed through getRoot; it is not one of
   * the looked-up children.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionBar2 actionBar;

  @NonNull
  public final LinearLayout llLightColor;

  @NonNull
  public final LinearLayout lightModeLayout;

  @NonNull
  public final LinearLayout llLightPanel;

  @NonNull
  public final LinearLayout lightSelectLayout;

  @NonNull
  public final LinearLayout llLightSpeed;

  @NonNull
  public final LinearLayout llLightStrength;

  /**
   * This is a FrameLayout field; findChildViewById is generic, so a view of another class under
   * this id would only show up as a ClassCastException at the assignment in bindView.
   */
  @NonNull
  public final FrameLayout tempColorLayout;

  @NonNull
  public final ColorSeekBar colorSeekBar;

  @NonNull
  public final ColorSeekBar lightSeekBar;

  @NonNull
  public final AppCompatSeekBar speedSeekBar;

  @NonNull
  public final MarqueeTextView lightValueText;

  private FragmentMouseSettingBinding(@NonNull LinearLayout rootView,
      @NonNull ActionBar2 actionBar, @NonNull LinearLayout llLightColor,
      @NonNull LinearLayout lightModeLayout, @NonNull LinearLayout llLightPanel,
      @NonNull LinearLayout lightSelectLayout, @NonNull LinearLayout llLightSpeed,
      @NonNull LinearLayout llLightStrength, @NonNull MarqueeTextView lightValueText,
      @NonNull FrameLayout tempColorLayout, @NonNull ColorSeekBar colorSeekBar,
      @NonNull ColorSeekBar lightSeekBar, @NonNull AppCompatSeekBar speedSeekBar) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.llLightColor = llLightColor;
    this.lightModeLayout = lightModeLayout;
    this.llLightPanel = llLightPanel;
    this.lightSelectLayout = lightSelectLayout;
    this.llLightSpeed = llLightSpeed;
    this.llLightStrength = llLightStrength;
    this.lightValueText = lightValueText;
    this.tempColorLayout = tempColorLayout;
    this.colorSeekBar = colorSeekBar;
    this.lightSeekBar = lightSeekBar;
    this.speedSeekBar = speedSeekBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMouseSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMouseSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attachToRoot false, so the inflated root itself is
    // returned rather than the parent, and parent only supplies layout parameters; when attaching
    // is requested, it is done by hand just below.
    View root = inflater.inflate(R.layout.fragment_mouse_setting, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bindView(root);
  }

  @NonNull
  public static FragmentMouseSettingBinding bindView(@NonNull View rootView) {
    // A missing required view breaks out of the block with its id.
    int id;
    // In this labelled block, each failed lookup breaks out while id still holds the id that was
    // searched for, so the code after the block reports exactly that view; the successful path
    // returns from inside the block and never reaches the throw.
    missingId: {
      id = R.id.action_bar;
      ActionBar2 actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.ll_light_color;
      LinearLayout llLightColor = ViewBindings.findChildViewById(rootView, id);
      if (llLightColor == null) {
        break missingId;
      }

      id = R.id.ll_light_mode;
      LinearLayout lightModeLayout = ViewBindings.findChildViewById(rootView, id);
      if (lightModeLayout == null) {
        break missingId;
      }

      id = R.id.ll_light_panel;
      LinearLayout llLightPanel = ViewBindings.findChildViewById(rootView, id);
      if (llLightPanel == null) {
        break missingId;
      }

      id = R.id.ll_light_select;
      LinearLayout lightSelectLayout = ViewBindings.findChildViewById(rootView, id);
      if (lightSelectLayout == null) {
        break missingId;
      }

      id = R.id.ll_light_speed;
      LinearLayout llLightSpeed = ViewBindings.findChildViewById(rootView, id);
      if (llLightSpeed == null) {
        break missingId;
      }

      id = R.id.ll_light_strength;
      LinearLayout llLightStrength = ViewBindings.findChildViewById(rootView, id);
      if (llLightStrength == null) {
        break missingId;
      }

      id = R.id.rd_light_value;
      MarqueeTextView lightValueText = ViewBindings.findChildViewById(rootView, id);
      if (lightValueText == null) {
        break missingId;
      }

      id = R.id.rg_light_temp_color;
      FrameLayout tempColorLayout = ViewBindings.findChildViewById(rootView, id);
      if (tempColorLayout == null) {
        break missingId;
      }

      id = R.id.sb_color;
      ColorSeekBar colorSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (colorSeekBar == null) {
        break missingId;
      }

      id = R.id.sb_light;
      ColorSeekBar lightSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (lightSeekBar == null) {
        break missingId;
      }

      id = R.id.sb_speed;
      AppCompatSeekBar speedSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (speedSeekBar == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a root of any other type ends in a ClassCastException
      // here.
      return new FragmentMouseSettingBinding((LinearLayout) rootView, actionBar, llLightColor,
          lightModeLayout, llLightPanel, lightSelectLayout, llLightSpeed,
          llLightStrength, lightValueText, tempColorLayout, colorSeekBar, lightSeekBar,
          speedSeekBar);
    }
    // If sb_speed were the only view absent, every earlier lookup would pass, id would hold
    // R.id.sb_speed when the block is left, and getResourceName would turn it into the
    // package:id/sb_speed form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
