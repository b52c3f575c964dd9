/*
 * Binds the dialog_common layout: a title, body text, open and firmware-upgrade buttons, and a row
 * with its own text, all inside a LinearLayout root. bind looks up six children by id in a fixed
 * order and fails on the first one missing. llContainer is not looked up; it is the root itself,
 * so it and getRoot() return the same object.
 */
package com.zenverex.gtouch.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.view.ShapeTextView;
import com.zenverex.gtouch.sdk.R;

public final class DialogCommonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final ShapeTextView btnOpen;

  @NonNull
  public final ShapeTextView btnUpgradeFirmware;

  /**
   * Same object as the root layout. bind sets it from the root view, not from a child lookup.
   */
  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final LinearLayout llHandleNotCharged;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvHandleNotCharged;

  @NonNull
  public final TextView tvTitle;

  private DialogCommonBinding(
    @NonNull LinearLayout rootView,
    @NonNull ShapeTextView btnOpen,
    @NonNull ShapeTextView btnUpgradeFirmware,
    @NonNull LinearLayout llContainer,
    @NonNull LinearLayout llHandleNotCharged,
    @NonNull TextView tvContent,
    @NonNull TextView tvHandleNotCharged,
    @NonNull TextView tvTitle
  ) {
    this.rootLayout = rootView;
    this.btnOpen = btnOpen;
    this.btnUpgradeFirmware = btnUpgradeFirmware;
    this.llContainer = llContainer;
    this.llHandleNotCharged = llHandleNotCharged;
    this.tvContent = tvContent;
    this.tvHandleNotCharged = tvHandleNotCharged;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static DialogCommonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater size the root from the parent's
    // layout parameters. Attaching then happens by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_common, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCommonBinding bind(@NonNull View rootView) {
    int id;
    // Each step records id before its lookup, so the thrown message names the first absent view.
    // For example, with the firmware button missing, the message ends in the resource name of
    // R.id.bt_upgrade_firmware and no later child is searched.
    missingId: {
      id = R.id.bt_open;
      ShapeTextView btnOpen = ViewBindings.findChildViewById(rootView, id);
      if (btnOpen == null) {
        break missingId;
      }
      id = R.id.bt_upgrade_firmware;
      ShapeTextView btnUpgradeFirmware = ViewBindings.findChildViewById(rootView, id);
      if (btnUpgradeFirmware == null) {
        break missingId;
      }
      // Cast without a check: a root that is not a LinearLayout throws ClassCastException before
      // the remaining children are searched.
      LinearLayout llContainer = (LinearLayout) rootView;
      id = R.id.ll_handle_not_charged;
      LinearLayout llHandleNotCharged = ViewBindings.findChildViewById(rootView, id);
      if (llHandleNotCharged == null) {
        break missingId;
      }
      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }
      id = R.id.tv_handle_not_charged;
      TextView tvHandleNotCharged = ViewBindings.findChildViewById(rootView, id);
      if (tvHandleNotCharged == null) {
        break missingId;
      }
      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }
      return new DialogCommonBinding((LinearLayout) rootView, btnOpen, btnUpgradeFirmware,
          llContainer, llHandleNotCharged, tvContent, tvHandleNotCharged, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
