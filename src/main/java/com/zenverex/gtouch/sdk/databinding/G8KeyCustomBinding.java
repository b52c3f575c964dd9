/*
 * Holds typed references to the views of R.layout.layout_g8_key_custom. These are two checkboxes
 * with matching icons, titles and containers, an m1m2 mapping area with two KeyMapView widgets and
 * their labels, and a FlexboxLayout. inflate inflates without attaching so that bind receives the
 * layout's own root, attaches it to the parent only on request, and then delegates to bind. bind
 * resolves the seventeen required children by id in declaration order and builds the binding only
 * when every lookup succeeds. The first absent id aborts with a NullPointerException carrying its
 * resource name, and the root view is cast to FrameLayout.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.zenverex.gtouch.sdk.R;
import com.zenverex.gtouch.ui.view.KeyMapView;

public final class G8KeyCustomBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot, which returns it as a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed TextView although its id begins with cb_. The lookup accepts any TextView subclass, a
   * CheckBox included.
   */
  @NonNull
  public final TextView mappingM1m2Lt;

  @NonNull
  public final TextView mappingM1m2Rt;

  /**
   * CheckBox here, while ActivityX2proxboxKeyCustomBinding binds the same id cb_switch_key_layout
   * as a RadioButton. Ids are shared across layouts, so each binding's field type holds only for
   * its own layout.
   */
  @NonNull
  public final CheckBox switchKeyLayoutCheck;

  @NonNull
  public final CheckBox xboxKeyLayoutCheck;

  @NonNull
  public final ConstraintLayout clMappingM1m2;

  @NonNull
  public final FlexboxLayout flexboxBtnsMain;

  @NonNull
  public final ImageView switchIcon;

  @NonNull
  public final ImageView xboxIcon;

  @NonNull
  public final KeyMapView keyMapViewM1;

  @NonNull
  public final KeyMapView keyMapViewM2;

  @NonNull
  public final LinearLayout llSwitchLayout;

  @NonNull
  public final LinearLayout llXboxLayout;

  @NonNull
  public final TextView tvKeyLayoutSettingSwitchTitle;

  @NonNull
  public final TextView tvKeyLayoutSettingXboxTitle;

  @NonNull
  public final TextView tvMappingM1m2Title;

  @NonNull
  public final TextView tvSwitchLayoutTitle;

  @NonNull
  public final TextView tvXboxLayoutTitle;

  /**
   * Private, so every instance passes through bind's null checks before construction.
   */
  private G8KeyCustomBinding(@NonNull FrameLayout rootView, @NonNull TextView mappingM1m2Lt,
      @NonNull TextView mappingM1m2Rt, @NonNull CheckBox switchKeyLayoutCheck,
      @NonNull CheckBox xboxKeyLayoutCheck, @NonNull ConstraintLayout clMappingM1m2,
      @NonNull FlexboxLayout flexboxBtnsMain, @NonNull ImageView switchIcon,
      @NonNull ImageView xboxIcon, @NonNull KeyMapView keyMapViewM1,
      @NonNull KeyMapView keyMapViewM2, @NonNull LinearLayout llSwitchLayout,
      @NonNull LinearLayout llXboxLayout, @NonNull TextView tvKeyLayoutSettingSwitchTitle,
      @NonNull TextView tvKeyLayoutSettingXboxTitle, @NonNull TextView tvMappingM1m2Title,
      @NonNull TextView tvSwitchLayoutTitle, @NonNull TextView tvXboxLayoutTitle) {
    this.rootView = rootView;
    this.mappingM1m2Lt = mappingM1m2Lt;
    this.mappingM1m2Rt = mappingM1m2Rt;
    this.switchKeyLayoutCheck = switchKeyLayoutCheck;
    this.xboxKeyLayoutCheck = xboxKeyLayoutCheck;
    this.clMappingM1m2 = clMappingM1m2;
    this.flexboxBtnsMain = flexboxBtnsMain;
    this.switchIcon = switchIcon;
    this.xboxIcon = xboxIcon;
    this.keyMapViewM1 = keyMapViewM1;
    this.keyMapViewM2 = keyMapViewM2;
    this.llSwitchLayout = llSwitchLayout;
    this.llXboxLayout = llXboxLayout;
    this.tvKeyLayoutSettingSwitchTitle = tvKeyLayoutSettingSwitchTitle;
    this.tvKeyLayoutSettingXboxTitle = tvKeyLayoutSettingXboxTitle;
    this.tvMappingM1m2Title = tvMappingM1m2Title;
    this.tvSwitchLayoutTitle = tvSwitchLayoutTitle;
    this.tvXboxLayoutTitle = tvXboxLayoutTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static G8KeyCustomBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached result; add getRoot() to a container before it is shown.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static G8KeyCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so the returned view is this layout's root and not the parent;
    // layout params from parent still apply.
    View root = inflater.inflate(R.layout.layout_g8_key_custom, parent, false);
    // Requires a non-null parent when attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static G8KeyCustomBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Worked case: if keyMapViewM2 is missing, the first nine lookups succeed and id holds
    // R.id.keyMapViewM2 at the break. The remaining seven views are never searched, and the
    // exception names keyMapViewM2.
    missingId: {
      id = R.id.cb_mapping_m1m2_lt;
      TextView mappingM1m2Lt = ViewBindings.findChildViewById(rootView, id);
      if (mappingM1m2Lt == null) {
        break missingId;
      }

      id = R.id.cb_mapping_m1m2_rt;
      TextView mappingM1m2Rt = ViewBindings.findChildViewById(rootView, id);
      if (mappingM1m2Rt == null) {
        break missingId;
      }

      id = R.id.cb_switch_key_layout;
      CheckBox switchKeyLayoutCheck = ViewBindings.findChildViewById(rootView, id);
      if (switchKeyLayoutCheck == null) {
        break missingId;
      }

      id = R.id.cb_xbox_key_layout;
      CheckBox xboxKeyLayoutCheck = ViewBindings.findChildViewById(rootView, id);
      if (xboxKeyLayoutCheck == null) {
        break missingId;
      }

      id = R.id.cl_mapping_m1m2;
      ConstraintLayout clMappingM1m2 = ViewBindings.findChildViewById(rootView, id);
      if (clMappingM1m2 == null) {
        break missingId;
      }

      id = R.id.flexbox_btns_main;
      // The view under this id must be a FlexboxLayout from the flexbox library; any other class
      // throws ClassCastException at this assignment.
      FlexboxLayout flexboxBtnsMain = ViewBindings.findChildViewById(rootView, id);
      if (flexboxBtnsMain == null) {
        break missingId;
      }

      id = R.id.iv_switch_icon;
      ImageView switchIcon = ViewBindings.findChildViewById(rootView, id);
      if (switchIcon == null) {
        break missingId;
      }

      id = R.id.iv_xbox_icon;
      ImageView xboxIcon = ViewBindings.findChildViewById(rootView, id);
      if (xboxIcon == null) {
        break missingId;
      }

      id = R.id.keyMapViewM1;
      // Both mapping widgets must be KeyMapView instances; the typed assignment fails for any
      // other view class under these ids.
      KeyMapView keyMapViewM1 = ViewBindings.findChildViewById(rootView, id);
      if (keyMapViewM1 == null) {
        break missingId;
      }

      id = R.id.keyMapViewM2;
      KeyMapView keyMapViewM2 = ViewBindings.findChildViewById(rootView, id);
      if (keyMapViewM2 == null) {
        break missingId;
      }

      // ll_switch_layout and ll_xbox_layout are also looked up by
      // ActivityX2proxboxKeyCustomBinding; each binding searches only its own root, so the two
      // never clash.
      id = R.id.ll_switch_layout;
      LinearLayout llSwitchLayout = ViewBindings.findChildViewById(rootView, id);
      if (llSwitchLayout == null) {
        break missingId;
      }

      id = R.id.ll_xbox_layout;
      LinearLayout llXboxLayout = ViewBindings.findChildViewById(rootView, id);
      if (llXboxLayout == null) {
        break missingId;
      }

      id = R.id.tv_key_layout_setting_switch_title;
      TextView tvKeyLayoutSettingSwitchTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvKeyLayoutSettingSwitchTitle == null) {
        break missingId;
      }

      id = R.id.tv_key_layout_setting_xbox_title;
      TextView tvKeyLayoutSettingXboxTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvKeyLayoutSettingXboxTitle == null) {
        break missingId;
      }

      id = R.id.tv_mapping_m1m2_title;
      TextView tvMappingM1m2Title = ViewBindings.findChildViewById(rootView, id);
      if (tvMappingM1m2Title == null) {
        break missingId;
      }

      id = R.id.tv_switch_layout_title;
      TextView tvSwitchLayoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSwitchLayoutTitle == null) {
        break missingId;
      }

      id = R.id.tv_xbox_layout_title;
      TextView tvXboxLayoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvXboxLayoutTitle == null) {
        break missingId;
      }

      // Runs only after all seventeen views were found. The root must be a FrameLayout or this
      // cast throws ClassCastException.
      return new G8KeyCustomBinding((FrameLayout) rootView, mappingM1m2Lt, mappingM1m2Rt,
          switchKeyLayoutCheck, xboxKeyLayoutCheck, clMappingM1m2, flexboxBtnsMain, switchIcon,
          xboxIcon, keyMapViewM1, keyMapViewM2, llSwitchLayout, llXboxLayout,
          tvKeyLayoutSettingSwitchTitle, tvKeyLayoutSettingXboxTitle, tvMappingM1m2Title,
          tvSwitchLayoutTitle, tvXboxLayoutTitle);
    }
    // getResourceName gives the package:type/entry form of the failed id, which the message
    // reports.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
