/*
 * Holds typed references to the views of the fragment_keyboard_setting_v4 layout. These are an
 * action bar, five LinearLayout panels, a MarqueeTextView, a further LinearLayout, a FrameLayout,
 * two ColorSeekBars and an AppCompatSeekBar. inflate creates the tree and passes it to bind, which
 * looks up children by id in a fixed order. A missing required view makes bind break out to the
 * error. The two guidelines, llRoots, mode3d and subscribeView are optional, and each stays null
 * when absent. The root is kept as a plain View, so any root view type is accepted.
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
import androidx.constraintlayout.widget.Guideline;

import cn.dradaria.baseres.view.ActionBar4;
import cn.dradaria.baseres.view.ColorSeekBar;
import cn.dradaria.baseres.view.MarqueeTextView;
import cn.dradaria.device.R;
import cn.dradaria.device.ui4.view.SubscribeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentKeyboardSettingV4Binding implements ViewBinding {
  @NonNull
  private final View root;

  @NonNull
  public final ActionBar4 actionBar;

  /**
   * This is null when the layout has no gl_end child, so callers must check it before use, as with
   * every Nullable field here.
   */
  @Nullable
  public final Guideline guidelineEnd;

  @Nullable
  public final Guideline guidelineStart;

  @NonNull
  public final LinearLayout llLightColor;

  @NonNull
  public final LinearLayout llLightMode;

  @NonNull
  public final LinearLayout llLightPanel;

  @NonNull
  public final LinearLayout llLightSelect;

  @NonNull
  public final LinearLayout llLightSpeed;

  @Nullable
  public final LinearLayout llRoots;

  /**
   * This is the nested holder built from the child with id mode3d, or null when that child is
   * absent.
   */
  @Nullable
  public final Layout3dModeBinding mode3d;

  @NonNull
  public final MarqueeTextView rdLightValue;

  @NonNull
  public final LinearLayout rgLightMode;

  /**
   * Unlike the panels around it, this view is looked up as a FrameLayout, and bind throws a
   * ClassCastException if it is not one.
   */
  @NonNull
  public final FrameLayout rgLightTempColor;

  @NonNull
  public final ColorSeekBar sbColor;

  @NonNull
  public final ColorSeekBar sbLight;

  @NonNull
  public final AppCompatSeekBar sbSpeed;

  @Nullable
  public final SubscribeView subscribeView;

  private FragmentKeyboardSettingV4Binding(@NonNull View rootView,
      @NonNull ActionBar4 actionBar, @Nullable Guideline guidelineEnd,
      @Nullable Guideline guidelineStart, @NonNull LinearLayout llLightColor,
      @NonNull LinearLayout llLightMode, @NonNull LinearLayout llLightPanel,
      @NonNull LinearLayout llLightSelect, @NonNull LinearLayout llLightSpeed,
      @Nullable LinearLayout llRoots, @Nullable Layout3dModeBinding mode3d,
      @NonNull MarqueeTextView rdLightValue, @NonNull LinearLayout rgLightMode,
      @NonNull FrameLayout rgLightTempColor, @NonNull ColorSeekBar sbColor,
      @NonNull ColorSeekBar sbLight, @NonNull AppCompatSeekBar sbSpeed,
      @Nullable SubscribeView subscribeView) {
    this.root = rootView;
    this.actionBar = actionBar;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.llLightColor = llLightColor;
    this.llLightMode = llLightMode;
    this.llLightPanel = llLightPanel;
    this.llLightSelect = llLightSelect;
    this.llLightSpeed = llLightSpeed;
    this.llRoots = llRoots;
    this.mode3d = mode3d;
    this.rdLightValue = rdLightValue;
    this.rgLightMode = rgLightMode;
    this.rgLightTempColor = rgLightTempColor;
    this.sbColor = sbColor;
    this.sbLight = sbLight;
    this.sbSpeed = sbSpeed;
    this.subscribeView = subscribeView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static FragmentKeyboardSettingV4Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentKeyboardSettingV4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout parameters. A true attachToParent needs a non-null parent
    // for the addView call.
    View root = inflater.inflate(R.layout.fragment_keyboard_setting_v4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentKeyboardSettingV4Binding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error message;
    // optional views may stay null.
    int id;
    missingId: {
      id = R.id.action_bar;
      ActionBar4 actionBar = (ActionBar4) ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.gl_end;
      // These optional lookups set id but never break, so a null guideline is kept. The next
      // required lookup overwrites id before any error can use it.
      Guideline guidelineEnd = (Guideline) ViewBindings.findChildViewById(rootView, id);

      id = R.id.gl_start;
      Guideline guidelineStart = (Guideline) ViewBindings.findChildViewById(rootView, id);

      id = R.id.ll_light_color;
      LinearLayout llLightColor = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llLightColor == null) {
        break missingId;
      }

      id = R.id.ll_light_mode;
      LinearLayout llLightMode = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llLightMode == null) {
        break missingId;
      }

      id = R.id.ll_light_panel;
      LinearLayout llLightPanel = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llLightPanel == null) {
        break missingId;
      }

      id = R.id.ll_light_select;
      LinearLayout llLightSelect = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llLightSelect == null) {
        break missingId;
      }

      id = R.id.ll_light_speed;
      LinearLayout llLightSpeed = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llLightSpeed == null) {
        break missingId;
      }

      id = R.id.ll_roots;
      LinearLayout llRoots = (LinearLayout) ViewBindings.findChildViewById(rootView, id);

      // The id is passed directly and the id variable is left unchanged, because mode3d is
      // optional and can never be named as missing.
      View mode3d = ViewBindings.findChildViewById(rootView, R.id.mode3d);
      Layout3dModeBinding mode3dBinding;
      if (mode3d != null) {
        // This runs only when the child exists, so the nested bind never receives null.
        mode3dBinding = Layout3dModeBinding.bind(mode3d);
      } else {
        mode3dBinding = null;
      }

      id = R.id.rd_light_value;
      MarqueeTextView rdLightValue = (MarqueeTextView) ViewBindings.findChildViewById(rootView, id);
      if (rdLightValue == null) {
        break missingId;
      }

      id = R.id.rg_light_mode;
      LinearLayout rgLightMode = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (rgLightMode == null) {
        break missingId;
      }

      id = R.id.rg_light_temp_color;
      FrameLayout rgLightTempColor = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (rgLightTempColor == null) {
        break missingId;
      }

      id = R.id.sb_color;
      ColorSeekBar sbColor = (ColorSeekBar) ViewBindings.findChildViewById(rootView, id);
      if (sbColor == null) {
        break missingId;
      }

      id = R.id.sb_light;
      ColorSeekBar sbLight = (ColorSeekBar) ViewBindings.findChildViewById(rootView, id);
      if (sbLight == null) {
        break missingId;
      }

      id = R.id.sb_speed;
      // This view is a plain AppCompatSeekBar, while the two before it are ColorSeekBars. A layout
      // that swaps these types makes bind fail with a ClassCastException.
      AppCompatSeekBar sbSpeed = (AppCompatSeekBar) ViewBindings.findChildViewById(rootView, id);
      if (sbSpeed == null) {
        break missingId;
      }

      id = R.id.subscribeView;
      // The last lookup is optional, so bind reaches the constructor even when subscribeView is
      // absent.
      SubscribeView subscribeView = (SubscribeView) ViewBindings.findChildViewById(rootView, id);

      // This is reached only after all twelve required views were found. The five optional
      // references are passed on as found, so any of them may be null.
      return new FragmentKeyboardSettingV4Binding(rootView, actionBar, guidelineEnd, guidelineStart,
          llLightColor, llLightMode, llLightPanel, llLightSelect, llLightSpeed, llRoots,
          mode3dBinding, rdLightValue, rgLightMode, rgLightTempColor, sbColor, sbLight, sbSpeed,
          subscribeView);
    }
    // id is the id of the failed required lookup. For example, if sb_light is absent, the message
    // ends with ":id/sb_light", and sb_speed and subscribeView are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
