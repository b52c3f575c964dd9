/*
 * Binds the views of a device-list screen layout to typed fields so callers can reach them without
 * repeated lookups. Callers either call inflate, which builds the layout and passes its root to
 * bind, or call bind directly on a view tree that already exists. bind looks up twelve child views
 * by id in a fixed order. Only when every one of them is found does it hand them, with the root,
 * to the private constructor. The resulting object only holds these references.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradaria.device.R;
import cn.dradaria.device.ui3.devicelist.MyViewPager;

/**
 * Instances never change: every field is final and is set once by the constructor, and only bind
 * calls the constructor.
 */
public final class DeviceListFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final CheckBox btnKz;

  @NonNull
  public final CheckBox btnSimulate;

  @NonNull
  public final ConstraintLayout clOperation;

  @NonNull
  public final ImageView flBack;

  @NonNull
  public final ImageView flDeviceCenterMask;

  @NonNull
  public final FrameLayout flPlayer;

  @NonNull
  public final ImageView ivTitleLogo;

  @NonNull
  public final LinearLayout llDevice;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final RelativeLayout rlScan;

  @NonNull
  public final RelativeLayout rlShow;

  @NonNull
  public final MyViewPager vpDevice;

  /**
   * Private, so bind is the only way to get an instance; by the time it calls here, bind has
   * checked every argument for null.
   */
  private DeviceListFragmentBinding(@NonNull FrameLayout root, @NonNull CheckBox btnKz,
      @NonNull CheckBox btnSimulate, @NonNull ConstraintLayout clOperation,
      @NonNull ImageView flBack, @NonNull ImageView flDeviceCenterMask,
      @NonNull FrameLayout flPlayer, @NonNull ImageView ivTitleLogo,
      @NonNull LinearLayout llDevice, @NonNull LinearLayout llTitle, @NonNull RelativeLayout rlScan,
      @NonNull RelativeLayout rlShow, @NonNull MyViewPager vpDevice) {
    this.root = root;
    this.btnKz = btnKz;
    this.btnSimulate = btnSimulate;
    this.clOperation = clOperation;
    this.flBack = flBack;
    this.flDeviceCenterMask = flDeviceCenterMask;
    this.flPlayer = flPlayer;
    this.ivTitleLogo = ivTitleLogo;
    this.llDevice = llDevice;
    this.llTitle = llTitle;
    this.rlScan = rlScan;
    this.rlShow = rlShow;
    this.vpDevice = vpDevice;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static DeviceListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attachment, so the root comes back detached and its layout params
    // are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false while still passing parent, so layout params can be
    // taken from parent; the root is then added by hand only when asked. If attachToParent is
    // true, parent must be non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_device_list3_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceListFragmentBinding bind(@NonNull View view) {
    // The first required view that is missing ends the lookup and its id is reported.
    int id;
    // Each step stores its id before searching, so after a break the variable id still names the
    // view that was missing. Reaching the return inside the block means all twelve lookups
    // succeeded.
    missingId: {
      id = R.id.btn_kz;
      // findChildViewById searches the children below view, not view itself, and yields null when
      // no descendant has the id.
      CheckBox btnKz = ViewBindings.findChildViewById(view, id);
      if (btnKz == null) {
        break missingId;
      }

      id = R.id.btn_simulate;
      CheckBox btnSimulate = ViewBindings.findChildViewById(view, id);
      if (btnSimulate == null) {
        break missingId;
      }

      id = R.id.cl_operation;
      ConstraintLayout clOperation = ViewBindings.findChildViewById(view, id);
      if (clOperation == null) {
        break missingId;
      }

      id = R.id.fl_back;
      ImageView flBack = ViewBindings.findChildViewById(view, id);
      if (flBack == null) {
        break missingId;
      }

      id = R.id.fl_device_center_mask;
      ImageView flDeviceCenterMask = ViewBindings.findChildViewById(view, id);
      if (flDeviceCenterMask == null) {
        break missingId;
      }

      id = R.id.fl_player;
      FrameLayout flPlayer = ViewBindings.findChildViewById(view, id);
      if (flPlayer == null) {
        break missingId;
      }

      id = R.id.iv_title_logo;
      ImageView ivTitleLogo = ViewBindings.findChildViewById(view, id);
      if (ivTitleLogo == null) {
        break missingId;
      }

      id = R.id.ll_device;
      LinearLayout llDevice = ViewBindings.findChildViewById(view, id);
      if (llDevice == null) {
        break missingId;
      }

      id = R.id.ll_title;
      LinearLayout llTitle = ViewBindings.findChildViewById(view, id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.rl_scan;
      RelativeLayout rlScan = ViewBindings.findChildViewById(view, id);
      if (rlScan == null) {
        break missingId;
      }

      id = R.id.rl_show;
      RelativeLayout rlShow = ViewBindings.findChildViewById(view, id);
      if (rlShow == null) {
        break missingId;
      }

      id = R.id.vp_device;
      MyViewPager vpDevice = ViewBindings.findChildViewById(view, id);
      if (vpDevice == null) {
        break missingId;
      }

      // The cast requires the root to be a FrameLayout; any other root type throws
      // ClassCastException here even when every child was found.
      return new DeviceListFragmentBinding((FrameLayout) view, btnKz, btnSimulate, clOperation,
          flBack, flDeviceCenterMask, flPlayer, ivTitleLogo, llDevice, llTitle, rlScan, rlShow,
          vpDevice);
    }
    // Reached only through a break. It turns the numeric id into its name, of the form
    // package:type/entry, for the message; for example, a missing fl_back gets its own name
    // reported.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
