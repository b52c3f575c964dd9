/*
 * Binds the item_device_jacket5lite layout, in which only three child views are required and ten
 * may be absent. inflate builds the tree and passes its root to bind. bind looks up every ID but
 * breaks out only when iv_device, tv_device_name or tv_status is missing. The other lookups are
 * stored as returned, possibly null, so callers must null-check the @Nullable fields before use.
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

public final class ItemDeviceJacket5liteBinding implements ViewBinding {
  /**
   * Root cast from bind's argument, so the layout root must be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * First of the optional fields: bind stores whatever the lookup returns, so this is null
   * whenever the inflated layout has no btn_connect.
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
   * Typed as plain View and required, so any view class with ID tv_device_name satisfies bind.
   */
  @NonNull
  public final View tvDeviceName;

  /**
   * Required like ivDevice and tvDeviceName; its lookup is the last one in bind.
   */
  @NonNull
  public final ConnectStateView tvStatus;

  private ItemDeviceJacket5liteBinding(@NonNull ConstraintLayout rootView,
      @Nullable TextView btnConnect, @Nullable ConstraintLayout clTop,
      @NonNull ImageView ivDevice, @Nullable TextView ivStrong, @Nullable TextView ivStrong2,
      @Nullable TextView ivWeak, @Nullable MarqueeRadioButton rdFanStrong,
      @Nullable MarqueeRadioButton rdFanStrong2, @Nullable MarqueeRadioButton rdFanWeak,
      @Nullable LinearLayout rgFan, @Nullable Space space, @NonNull View tvDeviceName,
      @NonNull ConnectStateView tvStatus) {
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
  public static ItemDeviceJacket5liteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeviceJacket5liteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching is done separately below so that bind gets
    // the inflated root.
    View root = inflater.inflate(R.layout.item_device_jacket5lite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeviceJacket5liteBinding bind(@NonNull View rootView) {
    // Optional views may be null; a missing required view breaks out with its ID.
    int id;
    missingId: {
      // Optional lookups reassign id without any check; every break below directly follows a
      // required lookup, so id still names that required view when the block is left.
      id = R.id.btn_connect;
      TextView btnConnect = ViewBindings.findChildViewById(rootView, id);
      id = R.id.cl_top;
      ConstraintLayout clTop = ViewBindings.findChildViewById(rootView, id);
      id = R.id.iv_device;
      ImageView ivDevice = ViewBindings.findChildViewById(rootView, id);
      // Example: a layout lacking iv_device breaks here with id set to R.id.iv_device, not to the
      // cl_top ID set just before it.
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

      // Null optional views pass straight into the constructor; only the three required ones are
      // known to be non-null here.
      return new ItemDeviceJacket5liteBinding((ConstraintLayout) rootView, btnConnect, clTop,
          ivDevice, ivStrong, ivStrong2, ivWeak, rdFanStrong, rdFanStrong2, rdFanWeak, rgFan, space,
          tvDeviceName, tvStatus);
    }
    // Only reached after one of the three required lookups fails; the message names that view by
    // its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
