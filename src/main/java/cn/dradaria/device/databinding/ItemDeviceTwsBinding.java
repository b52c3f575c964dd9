/*
 * Holds typed references to the views of the item_device_tws layout, created either by inflating
 * that layout or by binding a root that is already inflated. inflate always inflates detached and,
 * when asked, adds the root to the parent itself before handing off to bind. bind looks up every
 * child by id. If ivDevice, tvDeviceName or tvStatus is absent, it throws a NullPointerException
 * that names the resource of the view it could not find.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.dradaria.baseres.view.BatteryView2;
import cn.dradaria.device.R;
import cn.dradaria.device.widget.ConnectStateView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemDeviceTwsBinding implements ViewBinding {
  /**
   * bind casts the passed view to ConstraintLayout, so the layout root must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @Nullable
  public final TextView btnConnect;

  @Nullable
  public final BatteryView2 bvBox;

  @Nullable
  public final BatteryView2 bvLeft;

  @Nullable
  public final BatteryView2 bvRight;

  @Nullable
  public final LinearLayout clBattery;

  @Nullable
  public final ConstraintLayout clTop;

  @Nullable
  public final ImageView ivBox;

  @NonNull
  public final ImageView ivDevice;

  @Nullable
  public final ImageView ivLeft;

  @Nullable
  public final ImageView ivRight;

  @Nullable
  public final Space space;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final ConnectStateView tvStatus;

  private ItemDeviceTwsBinding(@NonNull ConstraintLayout rootView, @Nullable TextView btnConnect,
      @Nullable BatteryView2 bvBox, @Nullable BatteryView2 bvLeft, @Nullable BatteryView2 bvRight,
      @Nullable LinearLayout clBattery, @Nullable ConstraintLayout clTop, @Nullable ImageView ivBox,
      @NonNull ImageView ivDevice, @Nullable ImageView ivLeft, @Nullable ImageView ivRight,
      @Nullable Space space, @NonNull TextView tvDeviceName, @NonNull ConnectStateView tvStatus) {
    this.rootView = rootView;
    this.btnConnect = btnConnect;
    this.bvBox = bvBox;
    this.bvLeft = bvLeft;
    this.bvRight = bvRight;
    this.clBattery = clBattery;
    this.clTop = clTop;
    this.ivBox = ivBox;
    this.ivDevice = ivDevice;
    this.ivLeft = ivLeft;
    this.ivRight = ivRight;
    this.space = space;
    this.tvDeviceName = tvDeviceName;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeviceTwsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, because parent.addView is called on it. Inflating
   * with the parent but attach false still lets that parent supply layout parameters before the
   * view is added.
   */
  @NonNull
  public static ItemDeviceTwsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_device_tws, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeviceTwsBinding bind(@NonNull View rootView) {
    // Views missing from some layout variants stay null; only required ones are checked.
    int id;
    // Before each required lookup, its id is stored in id, so a break leaves id naming the view
    // that was not found. Example: if tv_status is absent, id holds R.id.tv_status when control
    // reaches the throw.
    missingId: {
      TextView btnConnect = ViewBindings.findChildViewById(rootView, R.id.btn_connect);

      BatteryView2 bvBox = ViewBindings.findChildViewById(rootView, R.id.bv_box);

      BatteryView2 bvLeft = ViewBindings.findChildViewById(rootView, R.id.bv_left);

      BatteryView2 bvRight = ViewBindings.findChildViewById(rootView, R.id.bv_right);

      LinearLayout clBattery = ViewBindings.findChildViewById(rootView, R.id.cl_battery);

      ConstraintLayout clTop = ViewBindings.findChildViewById(rootView, R.id.cl_top);

      ImageView ivBox = ViewBindings.findChildViewById(rootView, R.id.iv_box);

      id = R.id.iv_device;
      ImageView ivDevice = ViewBindings.findChildViewById(rootView, id);
      if (ivDevice == null) {
        break missingId;
      }

      ImageView ivLeft = ViewBindings.findChildViewById(rootView, R.id.iv_left);

      ImageView ivRight = ViewBindings.findChildViewById(rootView, R.id.iv_right);

      Space space = ViewBindings.findChildViewById(rootView, R.id.space);

      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_status;
      ConnectStateView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      return new ItemDeviceTwsBinding((ConstraintLayout) rootView, btnConnect, bvBox, bvLeft,
          bvRight, clBattery, clTop, ivBox, ivDevice, ivLeft, ivRight, space, tvDeviceName,
          tvStatus);
    }
    // getResourceName returns the full package:type/name form, which goes into the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
