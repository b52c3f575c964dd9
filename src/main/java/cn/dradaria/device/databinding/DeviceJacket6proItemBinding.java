/*
 * Binds the views of a device item layout into typed fields. inflate creates the layout detached,
 * optionally adds it to the parent, and passes the root to bind, which looks up every child once
 * in a fixed order. Only the device image, the device name view and the status view are required.
 * Every other lookup, including the connect button, the three marquee radio buttons and their
 * LinearLayout, may yield null and is stored as is. This lets one binding class serve layout
 * variants that leave those views out.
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

import cn.dradaria.baseres.view.MarqueeRadioButton;
import cn.dradaria.device.R;
import cn.dradaria.device.widget.ConnectStateView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DeviceJacket6proItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Nullable fields like this one are stored unchecked by bind, so any code that uses them must
   * handle null.
   */
  @Nullable
  public final TextView btnConnect;

  @Nullable
  public final ConstraintLayout clTop;

  @NonNull
  public final ImageView ivDevice;

  @Nullable
  public final TextView ivStrong;

  @Nullable
  public final TextView ivStrong2;

  @Nullable
  public final TextView ivWeak;

  @Nullable
  public final MarqueeRadioButton rdFanStrong;

  @Nullable
  public final MarqueeRadioButton rdFanStrong2;

  @Nullable
  public final MarqueeRadioButton rdFanWeak;

  @Nullable
  public final LinearLayout rgFan;

  @Nullable
  public final Space space;

  /**
   * Typed only as View, so callers must cast it before using anything more specific than View
   * methods.
   */
  @NonNull
  public final View tvDeviceName;

  @NonNull
  public final ConnectStateView tvStatus;

  private DeviceJacket6proItemBinding(@NonNull ConstraintLayout rootView,
      @Nullable TextView btnConnect, @Nullable ConstraintLayout clTop, @NonNull ImageView ivDevice,
      @Nullable TextView ivStrong, @Nullable TextView ivStrong2, @Nullable TextView ivWeak,
      @Nullable MarqueeRadioButton rdFanStrong, @Nullable MarqueeRadioButton rdFanStrong2,
      @Nullable MarqueeRadioButton rdFanWeak, @Nullable LinearLayout rgFan, @Nullable Space space,
      @NonNull View tvDeviceName, @NonNull ConnectStateView tvStatus) {
    this.rootView = rootView;
    this.btnConnect = btnConnect;
    this.clTop = clTop;
    this.ivDevice = ivDevice;
    this.ivStrong = ivStrong;
    this.ivStrong2 = ivStrong2;
    this.ivWeak = ivWeak;
    this.rdFanStrong = rdFanStrong;
    this.rdFanStrong2 = rdFanStrong2;
    this.rdFanWeak = rdFanWeak;
    this.rgFan = rgFan;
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
  public static DeviceJacket6proItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceJacket6proItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToParent true with a null parent makes addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.item_device_jacket6pro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceJacket6proItemBinding bind(@NonNull View rootView) {
    int id;
    // Only three checks break out of this block. Because id is reassigned before every lookup, the
    // throw below always reports the view whose check failed. For example, when the status view is
    // absent but the others exist, it reports tv_status.
    missingId: {
      id = R.id.btn_connect;
      TextView btnConnect = ViewBindings.findChildViewById(rootView, id);
      id = R.id.cl_top;
      ConstraintLayout clTop = ViewBindings.findChildViewById(rootView, id);
      id = R.id.iv_device;
      ImageView ivDevice = ViewBindings.findChildViewById(rootView, id);
      if (ivDevice == null) {
        break missingId;
      }
      id = R.id.iv_strong;
      TextView ivStrong = ViewBindings.findChildViewById(rootView, id);
      id = R.id.iv_strong2;
      TextView ivStrong2 = ViewBindings.findChildViewById(rootView, id);
      id = R.id.iv_weak;
      TextView ivWeak = ViewBindings.findChildViewById(rootView, id);
      id = R.id.rd_fan_strong;
      MarqueeRadioButton rdFanStrong = ViewBindings.findChildViewById(rootView, id);
      id = R.id.rd_fan_strong2;
      MarqueeRadioButton rdFanStrong2 = ViewBindings.findChildViewById(rootView, id);
      id = R.id.rd_fan_weak;
      MarqueeRadioButton rdFanWeak = ViewBindings.findChildViewById(rootView, id);
      id = R.id.rg_fan;
      LinearLayout rgFan = ViewBindings.findChildViewById(rootView, id);
      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      id = R.id.tv_device_name;
      View tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }
      id = R.id.tv_status;
      ConnectStateView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new DeviceJacket6proItemBinding((ConstraintLayout) rootView, btnConnect, clTop,
          ivDevice, ivStrong, ivStrong2, ivWeak, rdFanStrong, rdFanStrong2, rdFanWeak, rgFan,
          space, tvDeviceName, tvStatus);
    }
    // getResourceName turns the numeric id into its full resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
