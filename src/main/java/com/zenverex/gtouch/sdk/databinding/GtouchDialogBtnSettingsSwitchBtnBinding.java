/*
 * Gives typed access to the gtouch_dialog_btn_settings_switch_btn layout: a FrameLayout root
 * holding a GridLayout and a BtnImageView. bind looks up the two children by id and throws, naming
 * the first one that is missing. Both inflate overloads end in bind.
 */
package com.zenverex.gtouch.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenverex.gtouch.sdk.R;
import com.zenverex.gtouch.ui.view.BtnImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class GtouchDialogBtnSettingsSwitchBtnBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final GridLayout glBtns;

  @NonNull
  public final BtnImageView ivSwitchIcon;

  /**
   * Refers to the same FrameLayout object as rootView, but exposed publicly.
   */
  @NonNull
  public final FrameLayout rootContainer;

  private GtouchDialogBtnSettingsSwitchBtnBinding(@NonNull FrameLayout rootView,
      @NonNull GridLayout glBtns, @NonNull BtnImageView ivSwitchIcon,
      @NonNull FrameLayout rootContainer) {
    this.rootView = rootView;
    this.glBtns = glBtns;
    this.ivSwitchIcon = ivSwitchIcon;
    this.rootContainer = rootContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GtouchDialogBtnSettingsSwitchBtnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GtouchDialogBtnSettingsSwitchBtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so bind gets the new root. If attachment is requested, the
    // addView below does it.
    View root = inflater.inflate(R.layout.gtouch_dialog_btn_settings_switch_btn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GtouchDialogBtnSettingsSwitchBtnBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in order, so if both ids are missing the error names gl_btns.
      id = R.id.gl_btns;
      GridLayout glBtns = ViewBindings.findChildViewById(rootView, id);
      if (glBtns == null) {
        break missingId;
      }

      id = R.id.iv_switch_icon;
      BtnImageView ivSwitchIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSwitchIcon == null) {
        break missingId;
      }

      // Taken from the root itself rather than looked up, so it can never be the id reported as
      // missing.
      FrameLayout rootContainer = (FrameLayout) rootView;

      return new GtouchDialogBtnSettingsSwitchBtnBinding((FrameLayout) rootView, glBtns, ivSwitchIcon,
          rootContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName turns the failing numeric id into its readable resource name for the
    // exception message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
