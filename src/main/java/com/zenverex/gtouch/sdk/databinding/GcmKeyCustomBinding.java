/*
 * View binding for the custom key layout screen: a FrameLayout root plus eighteen required child
 * views, among them two check boxes, a Flexbox container, a ConstraintLayout Group and two
 * VirtualKeyMapView instances. inflate builds the tree from layout_gcm_key_custom and always goes
 * through bind. bind looks up each child by id in a fixed order, then either builds the binding or
 * throws, naming the first id it could not find. The fields are public and final, so callers read
 * the views directly but can never swap them.
 */
package com.zenverex.gtouch.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.google.android.flexbox.FlexboxLayout;
import com.zenverex.gtouch.sdk.R;
import com.zenverex.gtouch.sdk.keycustom.common.VirtualKeyMapView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * A view binding class for the layout <code>layout_gcm_key_custom.xml</code>.
 * Could be inflated by {@link #inflate(LayoutInflater)}
 * or {@link #inflate(LayoutInflater, ViewGroup, boolean)},
 * or be bound by {@link #bind(View)}.
 *
 */
public final class GcmKeyCustomBinding implements ViewBinding {
  /**
   * Root of the inflated tree; it is private and reached only through getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CheckBox cbSwitchKeyLayout;

  @NonNull
  public final CheckBox cbXboxKeyLayout;

  @NonNull
  public final ConstraintLayout clMappingM1m2;

  @NonNull
  public final FlexboxLayout flexboxBtnsMain;

  @NonNull
  public final ImageView ivSwitchIcon;

  @NonNull
  public final ImageView ivXboxIcon;

  /**
   * A ConstraintLayout helper, not a drawn view, yet bind still requires it like every other
   * child.
   */
  @NonNull
  public final Group keyLayoutSwitchGroup;

  /**
   * Two fields of the same custom type, told apart only by the ids used to find them, so mixing
   * them up would still compile.
   */
  @NonNull
  public final VirtualKeyMapView keyMapViewM1;

  @NonNull
  public final VirtualKeyMapView keyMapViewM2;

  @NonNull
  public final LinearLayout llSwitchLayout;

  @NonNull
  public final LinearLayout llXboxLayout;

  @NonNull
  public final TextView tvKeyLayoutSettingSwitchTitle;

  @NonNull
  public final TextView tvKeyLayoutSettingXboxTitle;

  @NonNull
  public final TextView tvMappingM1Title;

  @NonNull
  public final TextView tvMappingM1m2Title;

  @NonNull
  public final TextView tvMappingM2Title;

  @NonNull
  public final TextView tvSwitchLayoutTitle;

  @NonNull
  public final TextView tvXboxLayoutTitle;

  /**
   * Private: only bind calls it, after every lookup has returned a non-null view, so the NonNull
   * annotations hold for all nineteen fields.
   */
  private GcmKeyCustomBinding(@NonNull FrameLayout rootView, @NonNull CheckBox cbSwitchKeyLayout,
      @NonNull CheckBox cbXboxKeyLayout, @NonNull ConstraintLayout clMappingM1m2,
      @NonNull FlexboxLayout flexboxBtnsMain, @NonNull ImageView ivSwitchIcon,
      @NonNull ImageView ivXboxIcon, @NonNull Group keyLayoutSwitchGroup,
      @NonNull VirtualKeyMapView keyMapViewM1, @NonNull VirtualKeyMapView keyMapViewM2,
      @NonNull LinearLayout llSwitchLayout, @NonNull LinearLayout llXboxLayout,
      @NonNull TextView tvKeyLayoutSettingSwitchTitle, @NonNull TextView tvKeyLayoutSettingXboxTitle,
      @NonNull TextView tvMappingM1Title, @NonNull TextView tvMappingM1m2Title,
      @NonNull TextView tvMappingM2Title, @NonNull TextView tvSwitchLayoutTitle,
      @NonNull TextView tvXboxLayoutTitle) {
    this.rootView = rootView;
    this.cbSwitchKeyLayout = cbSwitchKeyLayout;
    this.cbXboxKeyLayout = cbXboxKeyLayout;
    this.clMappingM1m2 = clMappingM1m2;
    this.flexboxBtnsMain = flexboxBtnsMain;
    this.ivSwitchIcon = ivSwitchIcon;
    this.ivXboxIcon = ivXboxIcon;
    this.keyLayoutSwitchGroup = keyLayoutSwitchGroup;
    this.keyMapViewM1 = keyMapViewM1;
    this.keyMapViewM2 = keyMapViewM2;
    this.llSwitchLayout = llSwitchLayout;
    this.llXboxLayout = llXboxLayout;
    this.tvKeyLayoutSettingSwitchTitle = tvKeyLayoutSettingSwitchTitle;
    this.tvKeyLayoutSettingXboxTitle = tvKeyLayoutSettingXboxTitle;
    this.tvMappingM1Title = tvMappingM1Title;
    this.tvMappingM1m2Title = tvMappingM1m2Title;
    this.tvMappingM2Title = tvMappingM2Title;
    this.tvSwitchLayoutTitle = tvSwitchLayoutTitle;
    this.tvXboxLayoutTitle = tvXboxLayoutTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GcmKeyCustomBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout params are not resolved against a container
    // and the caller must add it to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GcmKeyCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching, so the result is the layout's own root and not the
    // parent; attaching happens just below when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_gcm_key_custom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GcmKeyCustomBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup and left as it is on break, so the exception names the
    // first missing view; if iv_switch_icon and iv_xbox_icon are both absent, only iv_switch_icon
    // is reported.
    missingId: {
      id = R.id.cb_switch_key_layout;
      // findChildViewById searches the views below rootView, not rootView itself; a view found
      // with this id that is not a CheckBox fails the cast with ClassCastException.
      CheckBox cbSwitchKeyLayout = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (cbSwitchKeyLayout == null) {
        break missingId;
      }

      id = R.id.cb_xbox_key_layout;
      CheckBox cbXboxKeyLayout = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (cbXboxKeyLayout == null) {
        break missingId;
      }

      id = R.id.cl_mapping_m1m2;
      // The ConstraintLayout found here is a separate child; the root is cast to FrameLayout at
      // the end.
      ConstraintLayout clMappingM1m2 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clMappingM1m2 == null) {
        break missingId;
      }

      id = R.id.flexbox_btns_main;
      FlexboxLayout flexboxBtnsMain = (FlexboxLayout) ViewBindings.findChildViewById(rootView, id);
      if (flexboxBtnsMain == null) {
        break missingId;
      }

      id = R.id.iv_switch_icon;
      ImageView ivSwitchIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivSwitchIcon == null) {
        break missingId;
      }

      id = R.id.iv_xbox_icon;
      ImageView ivXboxIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivXboxIcon == null) {
        break missingId;
      }

      id = R.id.key_layout_switch_group;
      // The cast is to the ConstraintLayout Group class, so any other view type found with this id
      // fails.
      Group keyLayoutSwitchGroup = (Group) ViewBindings.findChildViewById(rootView, id);
      if (keyLayoutSwitchGroup == null) {
        break missingId;
      }

      id = R.id.keyMapViewM1;
      // Both key map views must be found; a layout without either one makes bind throw.
      VirtualKeyMapView keyMapViewM1 = (VirtualKeyMapView) ViewBindings.findChildViewById(rootView, id);
      if (keyMapViewM1 == null) {
        break missingId;
      }

      id = R.id.keyMapViewM2;
      VirtualKeyMapView keyMapViewM2 = (VirtualKeyMapView) ViewBindings.findChildViewById(rootView, id);
      if (keyMapViewM2 == null) {
        break missingId;
      }

      id = R.id.ll_switch_layout;
      LinearLayout llSwitchLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llSwitchLayout == null) {
        break missingId;
      }

      id = R.id.ll_xbox_layout;
      LinearLayout llXboxLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llXboxLayout == null) {
        break missingId;
      }

      id = R.id.tv_key_layout_setting_switch_title;
      TextView tvKeyLayoutSettingSwitchTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvKeyLayoutSettingSwitchTitle == null) {
        break missingId;
      }

      id = R.id.tv_key_layout_setting_xbox_title;
      TextView tvKeyLayoutSettingXboxTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvKeyLayoutSettingXboxTitle == null) {
        break missingId;
      }

      id = R.id.tv_mapping_m1_title;
      TextView tvMappingM1Title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMappingM1Title == null) {
        break missingId;
      }

      id = R.id.tv_mapping_m1m2_title;
      TextView tvMappingM1m2Title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMappingM1m2Title == null) {
        break missingId;
      }

      id = R.id.tv_mapping_m2_title;
      TextView tvMappingM2Title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMappingM2Title == null) {
        break missingId;
      }

      id = R.id.tv_switch_layout_title;
      TextView tvSwitchLayoutTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSwitchLayoutTitle == null) {
        break missingId;
      }

      id = R.id.tv_xbox_layout_title;
      TextView tvXboxLayoutTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvXboxLayoutTitle == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups succeed; the root cast requires the layout's top
      // element to be a FrameLayout.
      return new GcmKeyCustomBinding((FrameLayout) rootView, cbSwitchKeyLayout, cbXboxKeyLayout,
          clMappingM1m2, flexboxBtnsMain, ivSwitchIcon, ivXboxIcon, keyLayoutSwitchGroup,
          keyMapViewM1, keyMapViewM2, llSwitchLayout, llXboxLayout, tvKeyLayoutSettingSwitchTitle,
          tvKeyLayoutSettingXboxTitle, tvMappingM1Title, tvMappingM1m2Title, tvMappingM2Title,
          tvSwitchLayoutTitle, tvXboxLayoutTitle);
    }
    // getResourceName turns the numeric id into its full resource name, so the message shows a
    // readable id instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
