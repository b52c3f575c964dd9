/*
 * Holds references to the views of the device jacket item layout. Three views are required, and
 * the rest may be absent, so their fields are nullable. inflate builds the item without attaching,
 * optionally adds it to parent, and passes the root to bind. bind looks up every child in a fixed
 * order. Optional lookups are stored whatever they return, while required lookups go through id so
 * that a missing one ends in an exception naming it.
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

public final class ItemDeviceJacket4Binding implements ViewBinding {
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
   * Typed as a plain View, so callers cast it themselves before using any subclass method.
   */
  @NonNull
  public final View tvDeviceName;

  /**
   * Required: bind throws if no child with R.id.tv_status exists.
   */
  @NonNull
  public final ConnectStateView tvStatus;

  private ItemDeviceJacket4Binding(@NonNull ConstraintLayout rootView, @Nullable TextView btnConnect,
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
  public static ItemDeviceJacket4Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeviceJacket4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand below so that bind receives the item root rather than
    // parent; a true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_device_jacket4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeviceJacket4Binding bind(@NonNull View rootView) {
    // Only ivDevice, tvDeviceName and tvStatus are required; the other views may be absent.
    int id;
    missingId: {
      // Optional lookups never assign id, so after a break id always names one of the three
      // required views. A view found under this id but of another type still fails the cast with
      // ClassCastException.
      TextView btnConnect = (TextView) ViewBindings.findChildViewById(rootView, R.id.btn_connect);

      ConstraintLayout clTop = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.cl_top);

      // First required view. If iv_device is absent, the block is left here and the message names
      // R.id.iv_device; the later views are never looked up.
      id = R.id.iv_device;
      ImageView ivDevice = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivDevice == null) {
        break missingId;
      }

      TextView ivStrong = (TextView) ViewBindings.findChildViewById(rootView, R.id.iv_strong);

      TextView ivStrong2 = (TextView) ViewBindings.findChildViewById(rootView, R.id.iv_strong2);

      TextView ivWeak = (TextView) ViewBindings.findChildViewById(rootView, R.id.iv_weak);

      MarqueeRadioButton rdFanStrong = (MarqueeRadioButton) ViewBindings.findChildViewById(rootView, R.id.rd_fan_strong);

      MarqueeRadioButton rdFanStrong2 = (MarqueeRadioButton) ViewBindings.findChildViewById(rootView, R.id.rd_fan_strong2);

      MarqueeRadioButton rdFanWeak = (MarqueeRadioButton) ViewBindings.findChildViewById(rootView, R.id.rd_fan_weak);

      LinearLayout rgFan = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.rg_fan);

      Space space = (Space) ViewBindings.findChildViewById(rootView, R.id.space);

      // Reaching this point means ivDevice was found. A missing tv_device_name leaves id on
      // R.id.tv_device_name for the message.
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

      // Nullable arguments are passed as found, so absent optional views become null fields.
      return new ItemDeviceJacket4Binding((ConstraintLayout) rootView, btnConnect, clTop, ivDevice,
          ivStrong, ivStrong2, ivWeak, rdFanStrong, rdFanStrong2, rdFanWeak, rgFan, space,
          tvDeviceName, tvStatus);
    }
    // Turns the saved int id into its resource name, such as package:id/tv_status, for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
