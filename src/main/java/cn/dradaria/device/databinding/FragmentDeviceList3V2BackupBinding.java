/*
 * Binds the fragment_device_list3_v2_backup layout, whose root must be a FrameLayout, to ten typed
 * child views, including two check boxes, a player container and a MyViewPager. The inflate
 * methods inflate the layout and hand its root to bind. bind requires all ten children in a fixed
 * order and throws a NullPointerException naming the first absent id. Once all are found, the root
 * is cast and the references go to the private constructor, which only stores them.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradaria.device.R;
import cn.dradaria.device.ui3.devicelist.MyViewPager;

/**
 * Binding class for layout: R.layout.fragment_device_list3_v2_backup
 */
public final class FragmentDeviceList3V2BackupBinding implements ViewBinding {

  @NonNull
  private final FrameLayout rootView;

  /**
   * checkKz and checkSimulate are bound from btn_kz and btn_simulate, so despite those ids they
   * are CheckBox views.
   */
  @NonNull
  public final CheckBox checkKz;

  @NonNull
  public final CheckBox checkSimulate;

  /**
   * back comes from fl_back but is typed as ImageView, while player from fl_player is a
   * FrameLayout.
   */
  @NonNull
  public final ImageView back;

  @NonNull
  public final FrameLayout player;

  @NonNull
  public final ImageView titleLogo;

  @NonNull
  public final LinearLayout llDevice;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final RelativeLayout rlScan;

  @NonNull
  public final RelativeLayout rlShow;

  /**
   * Bound from vp_device.
   */
  @NonNull
  public final MyViewPager devicePager;

  private FragmentDeviceList3V2BackupBinding(@NonNull FrameLayout rootView,
      @NonNull CheckBox checkKz, @NonNull CheckBox checkSimulate, @NonNull ImageView back,
      @NonNull FrameLayout player, @NonNull ImageView titleLogo, @NonNull LinearLayout llDevice,
      @NonNull LinearLayout llTitle, @NonNull RelativeLayout rlScan, @NonNull RelativeLayout rlShow,
      @NonNull MyViewPager devicePager) {
    this.rootView = rootView;
    this.checkKz = checkKz;
    this.checkSimulate = checkSimulate;
    this.back = back;
    this.player = player;
    this.titleLogo = titleLogo;
    this.llDevice = llDevice;
    this.llTitle = llTitle;
    this.rlScan = rlScan;
    this.rlShow = rlShow;
    this.devicePager = devicePager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeviceList3V2BackupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceList3V2BackupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes layout params here. The root is attached by hand below, which needs
    // parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_device_list3_v2_backup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceList3V2BackupBinding bind(@NonNull View rootView) {
    // Updated before each lookup so the code after the labelled block reports the id whose lookup
    // returned null.
    int id;
    missingId: {
      id = R.id.btn_kz;
      CheckBox checkKz = ViewBindings.findChildViewById(rootView, id);
      if (checkKz == null) {
        break missingId;
      }

      id = R.id.btn_simulate;
      CheckBox checkSimulate = ViewBindings.findChildViewById(rootView, id);
      if (checkSimulate == null) {
        break missingId;
      }

      id = R.id.fl_back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.fl_player;
      FrameLayout player = ViewBindings.findChildViewById(rootView, id);
      if (player == null) {
        break missingId;
      }

      id = R.id.iv_title_logo;
      ImageView titleLogo = ViewBindings.findChildViewById(rootView, id);
      if (titleLogo == null) {
        break missingId;
      }

      id = R.id.ll_device;
      LinearLayout llDevice = ViewBindings.findChildViewById(rootView, id);
      if (llDevice == null) {
        break missingId;
      }

      id = R.id.ll_title;
      LinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.rl_scan;
      RelativeLayout rlScan = ViewBindings.findChildViewById(rootView, id);
      if (rlScan == null) {
        break missingId;
      }

      id = R.id.rl_show;
      RelativeLayout rlShow = ViewBindings.findChildViewById(rootView, id);
      if (rlShow == null) {
        break missingId;
      }

      id = R.id.vp_device;
      MyViewPager devicePager = ViewBindings.findChildViewById(rootView, id);
      if (devicePager == null) {
        break missingId;
      }

      // The FrameLayout cast is the last step, so a root of any other type passes all lookups and
      // then throws ClassCastException.
      return new FragmentDeviceList3V2BackupBinding((FrameLayout) rootView, checkKz, checkSimulate,
          back, player, titleLogo, llDevice, llTitle, rlScan, rlShow, devicePager);
    }
    // Turns the numeric id into its package:type/name resource name for the message, which ends in
    // vp_device when the pager is missing, for example.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
