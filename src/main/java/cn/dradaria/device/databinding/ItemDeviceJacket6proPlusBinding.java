/*
 * Binds the jacket device item layout, where only three children are required and the rest may be
 * absent. `bind` looks up `btn_connect`, `cl_top`, the three strength labels, the three fan radio
 * buttons, `rg_fan` and `space` without checking them, so their fields are null when the inflated
 * layout lacks them. `iv_device`, `tv_device_name` and `tv_status` must exist, or a
 * `NullPointerException` names the first one missing. `inflate` builds
 * `item_device_jacket6pro_plus` detached, adds it to the parent if asked, and then calls `bind`.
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

public final class ItemDeviceJacket6proPlusBinding implements ViewBinding {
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
   * It is declared as a plain `View`, so text methods need a cast even though the name suggests a
   * text view.
   */
  @NonNull
  public final View tvDeviceName;

  /**
   * This is one of only three required views, and the lookup in `bind` guarantees it is non-null.
   */
  @NonNull
  public final ConnectStateView tvStatus;

  private ItemDeviceJacket6proPlusBinding(@NonNull ConstraintLayout rootView,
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
  public static ItemDeviceJacket6proPlusBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false leaves the root detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeviceJacket6proPlusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and then calling `addView` keeps the returned view the item root, which
    // `bind` casts to `ConstraintLayout`.
    View root = inflater.inflate(R.layout.item_device_jacket6pro_plus, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeviceJacket6proPlusBinding bind(@NonNull View rootView) {
    // Optional views may be absent; a missing required view breaks out of the block with its id.
    int id;
    missingId: {
      // Optional lookups do not touch `id`, since they never break; whatever they return, null
      // included, goes straight into the field.
      TextView btnConnect = ViewBindings.findChildViewById(rootView, R.id.btn_connect);

      ConstraintLayout clTop = ViewBindings.findChildViewById(rootView, R.id.cl_top);

      // `id` is set only before required lookups, so a break always reports one of `iv_device`,
      // `tv_device_name` or `tv_status`.
      id = R.id.iv_device;
      ImageView ivDevice = ViewBindings.findChildViewById(rootView, id);
      if (ivDevice == null) {
        break missingId;
      }

      TextView ivStrong = ViewBindings.findChildViewById(rootView, R.id.iv_strong);

      TextView ivStrong2 = ViewBindings.findChildViewById(rootView, R.id.iv_strong2);

      TextView ivWeak = ViewBindings.findChildViewById(rootView, R.id.iv_weak);

      MarqueeRadioButton rdFanStrong = ViewBindings.findChildViewById(rootView, R.id.rd_fan_strong);

      MarqueeRadioButton rdFanStrong2 = ViewBindings.findChildViewById(rootView, R.id.rd_fan_strong2);

      MarqueeRadioButton rdFanWeak = ViewBindings.findChildViewById(rootView, R.id.rd_fan_weak);

      LinearLayout rgFan = ViewBindings.findChildViewById(rootView, R.id.rg_fan);

      Space space = ViewBindings.findChildViewById(rootView, R.id.space);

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

      // This is reached once the three required views are found; the optional ones are passed
      // through as found, possibly null.
      return new ItemDeviceJacket6proPlusBinding((ConstraintLayout) rootView, btnConnect, clTop,
          ivDevice, ivStrong, ivStrong2, ivWeak, rdFanStrong, rdFanStrong2, rdFanWeak, rgFan, space,
          tvDeviceName, tvStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
