/*
 * Binds the gtouch_dialog_btn_settings_switch_jok layout: a FrameLayout root holding two
 * ImageViews found by id. bind checks the two ids in order and throws, naming the first one
 * missing. inflate never attaches during inflation; it adds the root to the parent afterwards when
 * asked.
 */
package com.zenverex.gtouch.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenverex.gtouch.sdk.R;

public final class GtouchDialogBtnSettingsSwitchJokBinding implements ViewBinding {
  @NonNull
  public final ImageView ivSwitchIcon;

  @NonNull
  public final ImageView ivSwitchJok;

  /**
   * rootFrame and the private rootView are the same object, because bind assigns both from one
   * cast of the root view.
   */
  @NonNull
  public final FrameLayout rootFrame;

  @NonNull
  private final FrameLayout rootView;

  private GtouchDialogBtnSettingsSwitchJokBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivSwitchIcon, @NonNull ImageView ivSwitchJok,
      @NonNull FrameLayout rootFrame) {
    this.rootView = rootView;
    this.ivSwitchIcon = ivSwitchIcon;
    this.ivSwitchJok = ivSwitchJok;
    this.rootFrame = rootFrame;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GtouchDialogBtnSettingsSwitchJokBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GtouchDialogBtnSettingsSwitchJokBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the FrameLayout root itself is returned and passed to bind;
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.gtouch_dialog_btn_settings_switch_jok, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GtouchDialogBtnSettingsSwitchJokBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // A break leaves id holding the id that was not found, because each step sets it before
    // looking up the view.
    missingId: {
      id = R.id.iv_switch_icon;
      ImageView ivSwitchIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSwitchIcon == null) {
        break missingId;
      }

      id = R.id.iv_switch_jok;
      ImageView ivSwitchJok = ViewBindings.findChildViewById(rootView, id);
      if (ivSwitchJok == null) {
        break missingId;
      }

      // No id lookup here: findChildViewById skips the root itself, so the root is exposed by
      // casting, which requires the layout's root to be a FrameLayout.
      FrameLayout rootFrame = (FrameLayout) rootView;

      return new GtouchDialogBtnSettingsSwitchJokBinding((FrameLayout) rootView, ivSwitchIcon,
          ivSwitchJok, rootFrame);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
