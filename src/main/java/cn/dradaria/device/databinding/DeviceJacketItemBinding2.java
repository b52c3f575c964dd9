/*
 * Turns the views of the item_device_jacket5 layout into typed fields, so callers can use them
 * without looking each one up. Both inflate methods build the view tree and then pass its root to
 * bind. bind looks up every child by ID and builds the binding only when the device image, the
 * device name and the status view are all found. Fields marked nullable stay null when the layout
 * has no view with that ID, so callers must check them before use.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradaria.baseres.view.MarqueeRadioButton;
import cn.dradaria.device.R;
import cn.dradaria.device.widget.ConnectStateView;

public final class DeviceJacketItemBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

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
   * Required, yet typed as a plain View, so any view class with this ID is accepted.
   */
  @NonNull
  public final View tvDeviceName;

  @NonNull
  public final ConnectStateView tvStatus;

  private DeviceJacketItemBinding2(@NonNull ConstraintLayout rootView, @Nullable TextView btnConnect,
      @Nullable ConstraintLayout clTop, @NonNull ImageView ivDevice, @Nullable TextView ivStrong,
      @Nullable TextView ivStrong2, @Nullable TextView ivWeak,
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
  public static DeviceJacketItemBinding2 inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceJacketItemBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, because inflating with attach set to true would return the
    // parent rather than this layout's root. Adding the root by hand below keeps bind working on
    // the right view. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.item_device_jacket5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceJacketItemBinding2 bind(@NonNull View rootView) {
    // Optional views may be null; a missing required view ends in an exception naming its ID.
    TextView btnConnect;
    ConstraintLayout clTop;
    ImageView ivDevice;
    TextView ivStrong;
    TextView ivStrong2;
    TextView ivWeak;
    MarqueeRadioButton rdFanStrong;
    MarqueeRadioButton rdFanStrong2;
    MarqueeRadioButton rdFanWeak;
    LinearLayout rgFan;
    Space space;
    View tvDeviceName;
    int id;
    // Each required lookup stores its ID in id before searching, so a break out of this block
    // leaves id holding the view that failed. For example, if tv_device_name is absent, the block
    // exits at that check with id equal to R.id.tv_device_name, and the exception names that view.
    missingId: {
      // Optional lookups leave id untouched, since their absence never ends the block.
      btnConnect = ViewBindings.findChildViewById(rootView, R.id.btn_connect);
      clTop = ViewBindings.findChildViewById(rootView, R.id.cl_top);
      id = R.id.iv_device;
      ivDevice = ViewBindings.findChildViewById(rootView, id);
      if (ivDevice == null) {
        break missingId;
      }
      ivStrong = ViewBindings.findChildViewById(rootView, R.id.iv_strong);
      ivStrong2 = ViewBindings.findChildViewById(rootView, R.id.iv_strong2);
      ivWeak = ViewBindings.findChildViewById(rootView, R.id.iv_weak);
      rdFanStrong = ViewBindings.findChildViewById(rootView, R.id.rd_fan_strong);
      rdFanStrong2 = ViewBindings.findChildViewById(rootView, R.id.rd_fan_strong2);
      rdFanWeak = ViewBindings.findChildViewById(rootView, R.id.rd_fan_weak);
      rgFan = ViewBindings.findChildViewById(rootView, R.id.rg_fan);
      space = ViewBindings.findChildViewById(rootView, R.id.space);
      id = R.id.tv_device_name;
      tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }
      id = R.id.tv_status;
      ConnectStateView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed to bind is not a ConstraintLayout.
      return new DeviceJacketItemBinding2((ConstraintLayout) rootView, btnConnect, clTop, ivDevice,
          ivStrong, ivStrong2, ivWeak, rdFanStrong, rdFanStrong2, rdFanWeak, rgFan, space,
          tvDeviceName, tvStatus);
    }
    // The resource name has the form package:type/entry, which is more readable in a crash log
    // than the raw integer ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
