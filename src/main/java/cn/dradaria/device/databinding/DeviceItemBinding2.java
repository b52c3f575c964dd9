/*
 * Binds one device list item layout: inflate turns R.layout.device_item_v4_newui into a view tree
 * and hands its root to bind. bind looks up fourteen child views by id and stores them, with the
 * root, in final public fields. bind returns a binding only once every lookup has found its view,
 * so callers can use every field without null checks. The binding holds no other state, and each
 * call builds a new instance over the views it is given.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradaria.baseres.view.BatteryHorizontalView4;
import cn.dradaria.baseres.view.MarqueeTextView;
import cn.dradaria.device.R;
import cn.dradaria.device.widget.DeviceConnStatusView;

public final class DeviceItemBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BatteryHorizontalView4 batteryView;

  @NonNull
  public final ConstraintLayout itemRoot;

  @NonNull
  public final Guideline deleteRightGuideline;

  @NonNull
  public final Guideline deleteTopGuideline;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final ImageView deleteIcon;

  @NonNull
  public final ImageView deviceIcon;

  @NonNull
  public final ImageView deviceIconBg;

  @NonNull
  public final LinearLayout batteryLayout;

  @NonNull
  public final MarqueeTextView deviceName;

  @NonNull
  public final DeviceConnStatusView deviceStatus;

  @NonNull
  public final TextView macText;

  @NonNull
  public final View deleteView;

  /**
   * Private so that every instance comes from bind, which has already checked that every argument
   * is non-null.
   */
  private DeviceItemBinding2(@NonNull ConstraintLayout rootView,
      @NonNull BatteryHorizontalView4 batteryView, @NonNull ConstraintLayout itemRoot,
      @NonNull Guideline deleteRightGuideline, @NonNull Guideline deleteTopGuideline,
      @NonNull Guideline endGuideline, @NonNull Guideline startGuideline,
      @NonNull ImageView deleteIcon, @NonNull ImageView deviceIcon, @NonNull ImageView deviceIconBg,
      @NonNull LinearLayout batteryLayout, @NonNull MarqueeTextView deviceName,
      @NonNull DeviceConnStatusView deviceStatus, @NonNull TextView macText,
      @NonNull View deleteView) {
    this.rootView = rootView;
    this.batteryView = batteryView;
    this.itemRoot = itemRoot;
    this.deleteRightGuideline = deleteRightGuideline;
    this.deleteTopGuideline = deleteTopGuideline;
    this.endGuideline = endGuideline;
    this.startGuideline = startGuideline;
    this.deleteIcon = deleteIcon;
    this.deviceIcon = deviceIcon;
    this.deviceIconBg = deviceIconBg;
    this.batteryLayout = batteryLayout;
    this.deviceName = deviceName;
    this.deviceStatus = deviceStatus;
    this.macText = macText;
    this.deleteView = deleteView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceItemBinding2 inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout parameters from a container until it is
    // added to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceItemBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create layout parameters for the root.
    // attachToRoot stays false and the add is done by hand below, so bind always receives the
    // item's own root rather than the parent.
    View root = inflater.inflate(R.layout.device_item_v4_newui, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceItemBinding2 bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each step assigns id before looking the view up. Without that order, the exception below
    // would name the previously found view instead of the absent one.
    missingId: {
      id = R.id.bv_box;
      // findChildViewById returns null instead of throwing when no view under the root has the id,
      // and each null check here relies on that.
      BatteryHorizontalView4 batteryView = ViewBindings.findChildViewById(rootView, id);
      if (batteryView == null) {
        break missingId;
      }

      id = R.id.cl_item_root;
      ConstraintLayout itemRoot = ViewBindings.findChildViewById(rootView, id);
      if (itemRoot == null) {
        break missingId;
      }

      id = R.id.delete_right;
      Guideline deleteRightGuideline = ViewBindings.findChildViewById(rootView, id);
      if (deleteRightGuideline == null) {
        break missingId;
      }

      id = R.id.delete_top;
      Guideline deleteTopGuideline = ViewBindings.findChildViewById(rootView, id);
      if (deleteTopGuideline == null) {
        break missingId;
      }

      id = R.id.gl_end;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.gl_start;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView deleteIcon = ViewBindings.findChildViewById(rootView, id);
      if (deleteIcon == null) {
        break missingId;
      }

      id = R.id.iv_device;
      ImageView deviceIcon = ViewBindings.findChildViewById(rootView, id);
      if (deviceIcon == null) {
        break missingId;
      }

      id = R.id.iv_device_bg;
      ImageView deviceIconBg = ViewBindings.findChildViewById(rootView, id);
      if (deviceIconBg == null) {
        break missingId;
      }

      id = R.id.ll_battery;
      LinearLayout batteryLayout = ViewBindings.findChildViewById(rootView, id);
      if (batteryLayout == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      MarqueeTextView deviceName = ViewBindings.findChildViewById(rootView, id);
      if (deviceName == null) {
        break missingId;
      }

      id = R.id.tv_device_status;
      DeviceConnStatusView deviceStatus = ViewBindings.findChildViewById(rootView, id);
      if (deviceStatus == null) {
        break missingId;
      }

      id = R.id.tv_mac;
      TextView macText = ViewBindings.findChildViewById(rootView, id);
      if (macText == null) {
        break missingId;
      }

      id = R.id.v_delete;
      View deleteView = ViewBindings.findChildViewById(rootView, id);
      if (deleteView == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups succeed; the cast throws ClassCastException if the
      // passed root is not a ConstraintLayout.
      return new DeviceItemBinding2((ConstraintLayout) rootView, batteryView, itemRoot,
          deleteRightGuideline, deleteTopGuideline, endGuideline, startGuideline, deleteIcon,
          deviceIcon, deviceIconBg, batteryLayout, deviceName, deviceStatus, macText, deleteView);
    }
    // getResourceName turns the saved numeric id into a name of the form package:id/entry. For
    // example, a missing tv_mac gives a message ending in :id/tv_mac.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here makes a layout that lacks a view fail when it is bound, rather than at a later
    // field access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
