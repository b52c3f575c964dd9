/*
 * Holds typed references to the views of the gtouch_activity_device_ota layout, so callers reach
 * them without their own lookups. Either inflate overload loads the layout and passes its root to
 * bind. bind looks up twenty-seven child views by resource id in a fixed order and builds the
 * binding only when every one is found. At the first missing id it stops and throws a
 * NullPointerException naming that id. All fields are final and set once in the private
 * constructor, so the references never change, and getRoot returns the same RelativeLayout that
 * bind received.
 */
package com.zenverex.gtouch.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.view.ShapeImageView;
import com.hjq.shape.view.ShapeTextView;
import com.zenverex.gtouch.sdk.R;
import com.zenverex.gtouch.sdk.ota.ui.UpProgressView;

/**
 * The constructor is private, so instances come only from bind, directly or through inflate;
 * having an instance therefore means every listed child was found.
 */
public final class DeviceOtaBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the view passed to bind, already cast to
   * RelativeLayout there.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox cbIsBeta;

  @NonNull
  public final AppCompatImageView ivBack;

  /**
   * Declared as ShapeImageView, so the view at R.id.iv_battery_percentage_r must be that class or
   * a subclass, or bind fails with a ClassCastException.
   */
  @NonNull
  public final ShapeImageView ivBatteryPercentageR;

  @NonNull
  public final ImageView ivConnectBatteryView;

  @NonNull
  public final ImageView ivDevice;

  @NonNull
  public final ImageView ivUpdateQuestions;

  @NonNull
  public final LinearLayout llCurrentCapacity;

  /**
   * Declared as LinearLayout and filled from R.id.rl_device_connect_state, so the layout must give
   * that id a LinearLayout.
   */
  @NonNull
  public final LinearLayout rlDeviceConnectState;

  @NonNull
  public final RelativeLayout rlDeviceInfo;

  @NonNull
  public final LinearLayout rlFirmwareUpdateParticulars;

  @NonNull
  public final RelativeLayout rlHeadId;

  /**
   * Filled from R.id.rl_up_other_version, which must be a ConstraintLayout in the layout for the
   * cast in bind to succeed.
   */
  @NonNull
  public final ConstraintLayout rlUpOtherVersion;

  @NonNull
  public final ShapeTextView tvBatteryLeft;

  @NonNull
  public final ShapeTextView tvBatteryPercentageR;

  @NonNull
  public final ShapeTextView tvBatteryRight;

  @NonNull
  public final TextView tvConnectedDeviceName;

  @NonNull
  public final TextView tvCurrentCapacity;

  @NonNull
  public final TextView tvCurrentCapacityDes;

  @NonNull
  public final TextView tvCurrentDfuVersion;

  @NonNull
  public final TextView tvLocalFile;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final TextView tvNewDfuVersion;

  /**
   * Filled from R.id.tv_up_dfu and declared as UpProgressView, so that id must hold this class in
   * the layout.
   */
  @NonNull
  public final UpProgressView tvUpDfu;

  @NonNull
  public final TextView tvUpdateContent;

  @NonNull
  public final TextView tvUpdateHint;

  @NonNull
  public final TextView tvUpdateParticulars;

  /**
   * Declared as TextView and filled from R.id.view_cut_off_line_other; changing that element's
   * class in the layout means changing this type as well.
   */
  @NonNull
  public final TextView viewCutOffLineOther;

  /**
   * Only stores the arguments and checks none of them; non-null values are guaranteed because bind
   * stops on the first null lookup.
   */
  private DeviceOtaBinding(@NonNull RelativeLayout rootView, @NonNull CheckBox cbIsBeta,
      @NonNull AppCompatImageView ivBack, @NonNull ShapeImageView ivBatteryPercentageR,
      @NonNull ImageView ivConnectBatteryView, @NonNull ImageView ivDevice,
      @NonNull ImageView ivUpdateQuestions, @NonNull LinearLayout llCurrentCapacity,
      @NonNull LinearLayout rlDeviceConnectState, @NonNull RelativeLayout rlDeviceInfo,
      @NonNull LinearLayout rlFirmwareUpdateParticulars, @NonNull RelativeLayout rlHeadId,
      @NonNull ConstraintLayout rlUpOtherVersion, @NonNull ShapeTextView tvBatteryLeft,
      @NonNull ShapeTextView tvBatteryPercentageR, @NonNull ShapeTextView tvBatteryRight,
      @NonNull TextView tvConnectedDeviceName, @NonNull TextView tvCurrentCapacity,
      @NonNull TextView tvCurrentCapacityDes, @NonNull TextView tvCurrentDfuVersion,
      @NonNull TextView tvLocalFile, @NonNull TextView tvMore, @NonNull TextView tvNewDfuVersion,
      @NonNull UpProgressView tvUpDfu, @NonNull TextView tvUpdateContent,
      @NonNull TextView tvUpdateHint, @NonNull TextView tvUpdateParticulars,
      @NonNull TextView viewCutOffLineOther) {
    this.rootView = rootView;
    this.cbIsBeta = cbIsBeta;
    this.ivBack = ivBack;
    this.ivBatteryPercentageR = ivBatteryPercentageR;
    this.ivConnectBatteryView = ivConnectBatteryView;
    this.ivDevice = ivDevice;
    this.ivUpdateQuestions = ivUpdateQuestions;
    this.llCurrentCapacity = llCurrentCapacity;
    this.rlDeviceConnectState = rlDeviceConnectState;
    this.rlDeviceInfo = rlDeviceInfo;
    this.rlFirmwareUpdateParticulars = rlFirmwareUpdateParticulars;
    this.rlHeadId = rlHeadId;
    this.rlUpOtherVersion = rlUpOtherVersion;
    this.tvBatteryLeft = tvBatteryLeft;
    this.tvBatteryPercentageR = tvBatteryPercentageR;
    this.tvBatteryRight = tvBatteryRight;
    this.tvConnectedDeviceName = tvConnectedDeviceName;
    this.tvCurrentCapacity = tvCurrentCapacity;
    this.tvCurrentCapacityDes = tvCurrentCapacityDes;
    this.tvCurrentDfuVersion = tvCurrentDfuVersion;
    this.tvLocalFile = tvLocalFile;
    this.tvMore = tvMore;
    this.tvNewDfuVersion = tvNewDfuVersion;
    this.tvUpDfu = tvUpDfu;
    this.tvUpdateContent = tvUpdateContent;
    this.tvUpdateHint = tvUpdateHint;
    this.tvUpdateParticulars = tvUpdateParticulars;
    this.viewCutOffLineOther = viewCutOffLineOther;
  }

  /**
   * Narrows the ViewBinding return type to RelativeLayout, so callers get the concrete root class
   * without casting.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as calling inflate(inflater, null, false): the root is created detached, and with no
   * parent its layout params are not generated for any container.
   */
  @NonNull
  public static DeviceOtaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceOtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false, and attaching is done below with addView. With true,
    // LayoutInflater would return parent instead of the layout's root, and bind would then search
    // and cast the wrong view.
    View root = inflater.inflate(R.layout.gtouch_activity_device_ota, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceOtaBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that after a break it still holds the id whose lookup
    // failed, for the message below.
    int id;
    // The labelled block is an early exit. Each failed lookup breaks to the error path after the
    // block, and only the path on which all lookups succeed reaches the return.
    missingId: {
      id = R.id.cb_is_beta;
      // findChildViewById searches the children of rootView and their descendants, not rootView
      // itself, and casts the match to the variable's type. Null means no view has the id; a view
      // of another class throws ClassCastException here.
      CheckBox cbIsBeta = ViewBindings.findChildViewById(rootView, id);
      if (cbIsBeta == null) {
        break missingId;
      }

      // The order decides which id is reported. For example, if cb_is_beta exists but iv_back does
      // not, the break leaves id at R.id.iv_back, the message names iv_back, and no later view is
      // looked up.
      id = R.id.iv_back;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_battery_percentage_r;
      ShapeImageView ivBatteryPercentageR = ViewBindings.findChildViewById(rootView, id);
      if (ivBatteryPercentageR == null) {
        break missingId;
      }

      id = R.id.iv_connect_battery_view;
      ImageView ivConnectBatteryView = ViewBindings.findChildViewById(rootView, id);
      if (ivConnectBatteryView == null) {
        break missingId;
      }

      id = R.id.iv_device;
      ImageView ivDevice = ViewBindings.findChildViewById(rootView, id);
      if (ivDevice == null) {
        break missingId;
      }

      id = R.id.iv_update_questions;
      ImageView ivUpdateQuestions = ViewBindings.findChildViewById(rootView, id);
      if (ivUpdateQuestions == null) {
        break missingId;
      }

      id = R.id.ll_current_capacity;
      LinearLayout llCurrentCapacity = ViewBindings.findChildViewById(rootView, id);
      if (llCurrentCapacity == null) {
        break missingId;
      }

      id = R.id.rl_device_connect_state;
      LinearLayout rlDeviceConnectState = ViewBindings.findChildViewById(rootView, id);
      if (rlDeviceConnectState == null) {
        break missingId;
      }

      id = R.id.rl_device_info;
      RelativeLayout rlDeviceInfo = ViewBindings.findChildViewById(rootView, id);
      if (rlDeviceInfo == null) {
        break missingId;
      }

      id = R.id.rl_firmware_update_particulars;
      LinearLayout rlFirmwareUpdateParticulars = ViewBindings.findChildViewById(rootView, id);
      if (rlFirmwareUpdateParticulars == null) {
        break missingId;
      }

      id = R.id.rl_head_id;
      RelativeLayout rlHeadId = ViewBindings.findChildViewById(rootView, id);
      if (rlHeadId == null) {
        break missingId;
      }

      id = R.id.rl_up_other_version;
      ConstraintLayout rlUpOtherVersion = ViewBindings.findChildViewById(rootView, id);
      if (rlUpOtherVersion == null) {
        break missingId;
      }

      id = R.id.tv_battery_left;
      ShapeTextView tvBatteryLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvBatteryLeft == null) {
        break missingId;
      }

      id = R.id.tv_battery_percentage_r;
      ShapeTextView tvBatteryPercentageR = ViewBindings.findChildViewById(rootView, id);
      if (tvBatteryPercentageR == null) {
        break missingId;
      }

      id = R.id.tv_battery_right;
      ShapeTextView tvBatteryRight = ViewBindings.findChildViewById(rootView, id);
      if (tvBatteryRight == null) {
        break missingId;
      }

      id = R.id.tv_connected_device_name;
      TextView tvConnectedDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectedDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_current_capacity;
      TextView tvCurrentCapacity = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentCapacity == null) {
        break missingId;
      }

      id = R.id.tv_current_capacity_des;
      TextView tvCurrentCapacityDes = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentCapacityDes == null) {
        break missingId;
      }

      id = R.id.tv_current_dfu_version;
      TextView tvCurrentDfuVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentDfuVersion == null) {
        break missingId;
      }

      id = R.id.tv_local_file;
      TextView tvLocalFile = ViewBindings.findChildViewById(rootView, id);
      if (tvLocalFile == null) {
        break missingId;
      }

      id = R.id.tv_more;
      TextView tvMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMore == null) {
        break missingId;
      }

      id = R.id.tv_new_dfu_version;
      TextView tvNewDfuVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvNewDfuVersion == null) {
        break missingId;
      }

      id = R.id.tv_up_dfu;
      UpProgressView tvUpDfu = ViewBindings.findChildViewById(rootView, id);
      if (tvUpDfu == null) {
        break missingId;
      }

      id = R.id.tv_update_content;
      TextView tvUpdateContent = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateContent == null) {
        break missingId;
      }

      id = R.id.tv_update_hint;
      TextView tvUpdateHint = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateHint == null) {
        break missingId;
      }

      id = R.id.tv_update_particulars;
      TextView tvUpdateParticulars = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateParticulars == null) {
        break missingId;
      }

      id = R.id.view_cut_off_line_other;
      TextView viewCutOffLineOther = ViewBindings.findChildViewById(rootView, id);
      if (viewCutOffLineOther == null) {
        break missingId;
      }

      // The cast requires rootView to be a RelativeLayout. A root of another class throws
      // ClassCastException even when all twenty-seven children were found.
      return new DeviceOtaBinding((RelativeLayout) rootView, cbIsBeta, ivBack, ivBatteryPercentageR,
          ivConnectBatteryView, ivDevice, ivUpdateQuestions, llCurrentCapacity,
          rlDeviceConnectState, rlDeviceInfo, rlFirmwareUpdateParticulars, rlHeadId,
          rlUpOtherVersion, tvBatteryLeft, tvBatteryPercentageR, tvBatteryRight,
          tvConnectedDeviceName, tvCurrentCapacity, tvCurrentCapacityDes, tvCurrentDfuVersion,
          tvLocalFile, tvMore, tvNewDfuVersion, tvUpDfu, tvUpdateContent, tvUpdateHint,
          tvUpdateParticulars, viewCutOffLineOther);
    }
    // Reached only by a break. getResourceName gives the full package:type/entry name of the
    // failed id, and it throws Resources.NotFoundException if rootView's resources do not know
    // that id.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException whose text names the missing view. Callers see this rather
    // than a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
