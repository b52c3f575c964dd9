/*
 * Wraps fragment_keyboard_setting, whose root must be a LinearLayout, in typed fields. inflate
 * returns an unattached root, optionally adds it to the parent, and then calls bind. bind looks up
 * twelve child views by id in a fixed order. All twelve are required, so the binding is built only
 * when each one was found; otherwise bind throws, naming the first missing id.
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

public final class KeyboardSettingBinding implements ViewBinding {
  @NonNull private final LinearLayout root;

  @NonNull public final ActionBar2 actionBar;

  @NonNull public final LinearLayout lightColorLayout;

  @NonNull public final LinearLayout lightModeLayout;

  @NonNull public final LinearLayout lightPanelLayout;

  @NonNull public final LinearLayout lightSelectLayout;

  @NonNull public final LinearLayout lightSpeedLayout;

  /**
   * Found under R.id.rd_light_value but held as a MarqueeTextView.
   */
  @NonNull public final MarqueeTextView lightValueText;

  /**
   * From rg_light_mode, typed as a LinearLayout.
   */
  @NonNull public final LinearLayout lightModeGroup;

  @NonNull public final FrameLayout tempColorGroup;

  /**
   * colorSeekBar comes from sb_color and lightSeekBar from sb_light. Both are ColorSeekBar, so
   * swapping the two ids would still compile.
   */
  @NonNull public final ColorSeekBar colorSeekBar;

  @NonNull public final ColorSeekBar lightSeekBar;

  /**
   * From sb_speed; a plain AppCompatSeekBar, unlike the two ColorSeekBar fields.
   */
  @NonNull public final AppCompatSeekBar speedSeekBar;

  /**
   * Private and unchecked. bind is its only caller and passes it only non-null views.
   */
  private KeyboardSettingBinding(@NonNull LinearLayout root, @NonNull ActionBar2 actionBar,
      @NonNull LinearLayout lightColorLayout, @NonNull LinearLayout lightModeLayout,
      @NonNull LinearLayout lightPanelLayout, @NonNull LinearLayout lightSelectLayout,
      @NonNull LinearLayout lightSpeedLayout, @NonNull MarqueeTextView lightValueText,
      @NonNull LinearLayout lightModeGroup, @NonNull FrameLayout tempColorGroup,
      @NonNull ColorSeekBar colorSeekBar, @NonNull ColorSeekBar lightSeekBar,
      @NonNull AppCompatSeekBar speedSeekBar) {
    this.root = root;
    this.actionBar = actionBar;
    this.lightColorLayout = lightColorLayout;
    this.lightModeLayout = lightModeLayout;
    this.lightPanelLayout = lightPanelLayout;
    this.lightSelectLayout = lightSelectLayout;
    this.lightSpeedLayout = lightSpeedLayout;
    this.lightValueText = lightValueText;
    this.lightModeGroup = lightModeGroup;
    this.tempColorGroup = tempColorGroup;
    this.colorSeekBar = colorSeekBar;
    this.lightSeekBar = lightSeekBar;
    this.speedSeekBar = speedSeekBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static KeyboardSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root element's layout attributes are not applied against a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KeyboardSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached. When attachToParent is true, parent must be non-null or addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_keyboard_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KeyboardSettingBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id still held in id.
    int id;
    // Each lookup sets id first, so a break leaves id on the view that was missing. If both
    // sb_color and sb_speed are absent, the error names sb_color because it is checked first.
    missingId: {
      id = R.id.action_bar;
      ActionBar2 actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      id = R.id.ll_light_color;
      LinearLayout lightColorLayout = ViewBindings.findChildViewById(rootView, id);
      if (lightColorLayout == null) {
        break missingId;
      }
      id = R.id.ll_light_mode;
      LinearLayout lightModeLayout = ViewBindings.findChildViewById(rootView, id);
      if (lightModeLayout == null) {
        break missingId;
      }
      id = R.id.ll_light_panel;
      LinearLayout lightPanelLayout = ViewBindings.findChildViewById(rootView, id);
      if (lightPanelLayout == null) {
        break missingId;
      }
      id = R.id.ll_light_select;
      LinearLayout lightSelectLayout = ViewBindings.findChildViewById(rootView, id);
      if (lightSelectLayout == null) {
        break missingId;
      }
      id = R.id.ll_light_speed;
      LinearLayout lightSpeedLayout = ViewBindings.findChildViewById(rootView, id);
      if (lightSpeedLayout == null) {
        break missingId;
      }
      id = R.id.rd_light_value;
      MarqueeTextView lightValueText = ViewBindings.findChildViewById(rootView, id);
      if (lightValueText == null) {
        break missingId;
      }
      id = R.id.rg_light_mode;
      LinearLayout lightModeGroup = ViewBindings.findChildViewById(rootView, id);
      if (lightModeGroup == null) {
        break missingId;
      }
      id = R.id.rg_light_temp_color;
      FrameLayout tempColorGroup = ViewBindings.findChildViewById(rootView, id);
      if (tempColorGroup == null) {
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

      // The root cast throws ClassCastException if the layout root is not a LinearLayout, and this
      // happens only after all twelve lookups succeed.
      return new KeyboardSettingBinding((LinearLayout) rootView, actionBar, lightColorLayout,
          lightModeLayout, lightPanelLayout, lightSelectLayout, lightSpeedLayout, lightValueText,
          lightModeGroup, tempColorGroup, colorSeekBar, lightSeekBar, speedSeekBar);
    }
    // Resolves the integer id to its resource name so the exception message names the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
