/*
 * View binding for the item_device_jacket3 layout, in which most children are optional. The device
 * image, device name and status lookups are required. The connect button, top container, fan
 * labels, fan radio buttons, their group and the space are stored even when null. bind resolves
 * each id once and aborts with a NullPointerException naming the first required id that is
 * missing; otherwise it fills the final fields read through getRoot and the public references.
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

public final class DeviceJacketItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Nullable fields hold whatever the lookup returned without a check, so callers must test them
   * for null before use.
   */
  @Nullable
  public final TextView btnConnect;

  @Nullable
  public final ConstraintLayout clTop;

  @Nullable
  public final LinearLayout fanRadioGroup;

  @Nullable
  public final TextView ivStrong;

  @Nullable
  public final TextView ivStrong2;

  @Nullable
  public final TextView ivWeak;

  @NonNull
  public final ImageView jacketImage;

  @Nullable
  public final MarqueeRadioButton rbFanStrong;

  @Nullable
  public final MarqueeRadioButton rbFanStrong2;

  @Nullable
  public final MarqueeRadioButton rbFanWeak;

  /**
   * Typed only as View, so callers need a cast before using any subtype methods.
   */
  @NonNull
  public final View tvDeviceName;

  @NonNull
  public final ConnectStateView tvStatus;

  @Nullable
  public final Space space;

  /**
   * Resolved from the same tv_status id as tvStatus, so both fields hold the same view instance.
   */
  @NonNull
  public final ConnectStateView statusView;

  private DeviceJacketItemBinding(@NonNull ConstraintLayout rootView, @Nullable TextView btnConnect,
      @Nullable ConstraintLayout clTop, @NonNull ImageView jacketImage,
      @Nullable TextView ivStrong, @Nullable TextView ivStrong2, @Nullable TextView ivWeak,
      @Nullable MarqueeRadioButton rbFanStrong, @Nullable MarqueeRadioButton rbFanStrong2,
      @Nullable MarqueeRadioButton rbFanWeak, @Nullable LinearLayout fanRadioGroup,
      @Nullable Space space, @NonNull View tvDeviceName, @NonNull ConnectStateView tvStatus, @NonNull ConnectStateView statusView) {
    this.rootView = rootView;
    this.btnConnect = btnConnect;
    this.clTop = clTop;
    this.jacketImage = jacketImage;
    this.ivStrong = ivStrong;
    this.ivStrong2 = ivStrong2;
    this.ivWeak = ivWeak;
    this.rbFanStrong = rbFanStrong;
    this.rbFanStrong2 = rbFanStrong2;
    this.rbFanWeak = rbFanWeak;
    this.fanRadioGroup = fanRadioGroup;
    this.space = space;
    this.tvDeviceName = tvDeviceName;
    this.tvStatus = tvStatus;
    this.statusView = statusView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceJacketItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true; the inflater never attaches, and addView
   * does it afterwards.
   */
  @NonNull
  public static DeviceJacketItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_device_jacket3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceJacketItemBinding bind(@NonNull View rootView) {
    // Only required lookups assign id, so on failure it names the required view being tried.
    // Optional lookups pass their id inline and never break out.
    int id;
    missingId: {
      // Optional view: a null result is kept as is and passed to the constructor.
      TextView btnConnect = (TextView) ViewBindings.findChildViewById(rootView, R.id.btn_connect);

      ConstraintLayout clTop = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.cl_top);

      // First required check; if iv_device is missing, no later lookup runs.
      id = R.id.iv_device;
      ImageView jacketImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (jacketImage == null) {
        break missingId;
      }

      TextView ivStrong = (TextView) ViewBindings.findChildViewById(rootView, R.id.iv_strong);

      TextView ivStrong2 = (TextView) ViewBindings.findChildViewById(rootView, R.id.iv_strong2);

      TextView ivWeak = (TextView) ViewBindings.findChildViewById(rootView, R.id.iv_weak);

      MarqueeRadioButton rbFanStrong =
          (MarqueeRadioButton) ViewBindings.findChildViewById(rootView, R.id.rd_fan_strong);

      MarqueeRadioButton rbFanStrong2 =
          (MarqueeRadioButton) ViewBindings.findChildViewById(rootView, R.id.rd_fan_strong2);

      MarqueeRadioButton rbFanWeak =
          (MarqueeRadioButton) ViewBindings.findChildViewById(rootView, R.id.rd_fan_weak);

      LinearLayout fanRadioGroup = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.rg_fan);

      Space space = (Space) ViewBindings.findChildViewById(rootView, R.id.space);

      id = R.id.tv_device_name;
      View tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_status;
      ConnectStateView tvStatus = (ConnectStateView) ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tv_status;
      // No cast is written here because findChildViewById infers its return type from the
      // assignment target.
      ConnectStateView statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      return new DeviceJacketItemBinding((ConstraintLayout) rootView, btnConnect, clTop, jacketImage,
          ivStrong, ivStrong2, ivWeak, rbFanStrong, rbFanStrong2, rbFanWeak, fanRadioGroup, space,
          tvDeviceName, tvStatus, statusView);
    }
    // Turns the failing required id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
