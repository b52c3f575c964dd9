/*
 * Binds the keyset page of the keyboard menu. It exposes the alpha panel, description, fuzzy-click
 * explanation icon, tag-alpha seek bar layout, two switches with their labels, and the tips
 * container, all under a LinearLayout root. Both inflate overloads inflate
 * gtouch_view_keyboard_menu_content_keyset and pass the root to bind. bind checks ten children in
 * a fixed order and throws a NullPointerException naming the first one that is absent, so a
 * constructed binding never holds a null child reference.
 */
package com.zenverex.gtouch.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import com.zenverex.gtouch.sdk.R;
import com.zenverex.gtouch.ui.view.SeekBarRelativeLayout;

public final class ViewKeyboardMenuContentKeysetBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final RelativeLayout btnAlphaPanel;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final ImageView ivFuzzyClickExplain;

  /**
   * Project layout class. bind casts the found view to it, so the layout entry must be this class
   * or a subclass of it.
   */
  @NonNull
  public final SeekBarRelativeLayout seekbarKeyboardEditTagAlpha;

  /**
   * Looked up under R.id.switch_adv_showitp, whose spelling differs from the field name. The
   * layout ID must keep that exact spelling for bind to find it.
   */
  @NonNull
  public final SwitchCompat switchAdvShowtip;

  @NonNull
  public final SwitchCompat switchFuzzyClick;

  @NonNull
  public final TextView tvAdvShowtip;

  @NonNull
  public final TextView tvFuzzyClick;

  @NonNull
  public final TextView tvTagAlpha;

  @NonNull
  public final LinearLayout vgAdvShowtips;

  /**
   * Private, so instances only come from bind after every child has been verified non-null.
   */
  private ViewKeyboardMenuContentKeysetBinding(@NonNull LinearLayout rootLayout,
      @NonNull RelativeLayout btnAlphaPanel, @NonNull TextView descriptionText,
      @NonNull ImageView ivFuzzyClickExplain,
      @NonNull SeekBarRelativeLayout seekbarKeyboardEditTagAlpha,
      @NonNull SwitchCompat switchAdvShowtip, @NonNull SwitchCompat switchFuzzyClick,
      @NonNull TextView tvAdvShowtip, @NonNull TextView tvFuzzyClick, @NonNull TextView tvTagAlpha,
      @NonNull LinearLayout vgAdvShowtips) {
    this.rootLayout = rootLayout;
    this.btnAlphaPanel = btnAlphaPanel;
    this.descriptionText = descriptionText;
    this.ivFuzzyClickExplain = ivFuzzyClickExplain;
    this.seekbarKeyboardEditTagAlpha = seekbarKeyboardEditTagAlpha;
    this.switchAdvShowtip = switchAdvShowtip;
    this.switchFuzzyClick = switchFuzzyClick;
    this.tvAdvShowtip = tvAdvShowtip;
    this.tvFuzzyClick = tvFuzzyClick;
    this.tvTagAlpha = tvTagAlpha;
    this.vgAdvShowtips = vgAdvShowtips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ViewKeyboardMenuContentKeysetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewKeyboardMenuContentKeysetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params. Attaching is done below, so attachToParent true
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.gtouch_view_keyboard_menu_content_keyset, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewKeyboardMenuContentKeysetBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID, reported if that view is missing
    int id;
    // Lookups run in the order listed. When several children are absent, only the first in this
    // order is reported, because the break skips the rest.
    missingId: {
      id = R.id.btn_alpha_panel;
      RelativeLayout btnAlphaPanel = (RelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (btnAlphaPanel == null) {
        break missingId;
      }

      id = R.id.description_text;
      TextView descriptionText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.iv_fuzzy_click_explain;
      ImageView ivFuzzyClickExplain = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (ivFuzzyClickExplain == null) {
        break missingId;
      }

      id = R.id.seekbar_keyboard_edit_tag_alpha;
      SeekBarRelativeLayout seekbarKeyboardEditTagAlpha = (SeekBarRelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (seekbarKeyboardEditTagAlpha == null) {
        break missingId;
      }

      id = R.id.switch_adv_showitp;
      SwitchCompat switchAdvShowtip = (SwitchCompat) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (switchAdvShowtip == null) {
        break missingId;
      }

      // Two SwitchCompat children are resolved, here and above. Swapping their IDs in the layout
      // would not make bind fail, but it would swap which switch each field refers to.
      id = R.id.switch_fuzzy_click;
      SwitchCompat switchFuzzyClick = (SwitchCompat) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (switchFuzzyClick == null) {
        break missingId;
      }

      id = R.id.tv_adv_showtip;
      TextView tvAdvShowtip = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvAdvShowtip == null) {
        break missingId;
      }

      id = R.id.tv_fuzzy_click;
      TextView tvFuzzyClick = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvFuzzyClick == null) {
        break missingId;
      }

      id = R.id.tv_tag_alpha;
      TextView tvTagAlpha = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvTagAlpha == null) {
        break missingId;
      }

      id = R.id.vg_adv_showtips;
      LinearLayout vgAdvShowtips = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (vgAdvShowtips == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded. The cast requires the root itself to be a
      // LinearLayout.
      return new ViewKeyboardMenuContentKeysetBinding((LinearLayout) rootView, btnAlphaPanel,
          descriptionText, ivFuzzyClickExplain, seekbarKeyboardEditTagAlpha, switchAdvShowtip,
          switchFuzzyClick, tvAdvShowtip, tvFuzzyClick, tvTagAlpha, vgAdvShowtips);
    }
    // If, say, btn_alpha_panel and tv_tag_alpha were both missing, id would still hold
    // R.id.btn_alpha_panel here, since the break happens on the first lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
