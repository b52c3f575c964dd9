/*
 * Binds the views of the item_device_jacket6 layout into typed fields, so item code can reach them
 * without repeated lookups. Callers get an instance from either inflate overload, which inflates
 * the layout and passes the root to bind, or by calling bind on a view that is already inflated.
 * bind looks up each child by ID. It throws if the image, device name or status view is missing,
 * and stores null for any other child it can't find. The root must be a ConstraintLayout, because
 * bind casts it to one.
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

public final class ItemDeviceJacket6Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @Nullable
  public final TextView connectButton;

  @Nullable
  public final ConstraintLayout topLayout;

  /**
   * Never null on a built instance: bind throws instead of constructing when iv_device is not
   * found.
   */
  @NonNull
  public final ImageView deviceImage;

  @Nullable
  public final TextView strongSignal;

  @Nullable
  public final TextView strongSignal2;

  @Nullable
  public final TextView weakSignal;

  @Nullable
  public final MarqueeRadioButton fanStrongRadio;

  @Nullable
  public final MarqueeRadioButton fanStrong2Radio;

  @Nullable
  public final MarqueeRadioButton fanWeakRadio;

  @Nullable
  public final LinearLayout fanRadioGroup;

  @Nullable
  public final Space spacer;

  @NonNull
  public final View deviceNameView;

  @NonNull
  public final ConnectStateView statusView;

  private ItemDeviceJacket6Binding(@NonNull ConstraintLayout rootView,
      @Nullable TextView connectButton, @Nullable ConstraintLayout topLayout,
      @NonNull ImageView deviceImage, @Nullable TextView strongSignal,
      @Nullable TextView strongSignal2, @Nullable TextView weakSignal,
      @Nullable MarqueeRadioButton fanStrongRadio, @Nullable MarqueeRadioButton fanStrong2Radio,
      @Nullable MarqueeRadioButton fanWeakRadio, @Nullable LinearLayout fanRadioGroup,
      @Nullable Space spacer, @NonNull View deviceNameView, @NonNull ConnectStateView statusView) {
    // Only bind calls this private constructor, so the required views have already been
    // null-checked here.
    this.rootView = rootView;
    this.connectButton = connectButton;
    this.topLayout = topLayout;
    this.deviceImage = deviceImage;
    this.strongSignal = strongSignal;
    this.strongSignal2 = strongSignal2;
    this.weakSignal = weakSignal;
    this.fanStrongRadio = fanStrongRadio;
    this.fanStrong2Radio = fanStrong2Radio;
    this.fanWeakRadio = fanWeakRadio;
    this.fanRadioGroup = fanRadioGroup;
    this.spacer = spacer;
    this.deviceNameView = deviceNameView;
    this.statusView = statusView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeviceJacket6Binding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's own layout_* attributes get no LayoutParams from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeviceJacket6Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false and adds the view afterwards, so parent only supplies
    // LayoutParams here. If attachToParent is true, parent must be non-null or addView fails with
    // a NullPointerException.
    View root = inflater.inflate(R.layout.item_device_jacket6, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeviceJacket6Binding bind(@NonNull View rootView) {
    // "id" tracks the last looked-up view so a missing required view can be reported by name.
    int id;
    // Each break missingId skips the return and falls through to the error report, with id still
    // holding the ID whose lookup failed.
    missingId: {
      id = R.id.btn_connect;
      // Optional lookups are not checked, so a missing view is simply passed on as null.
      TextView connectButton = ViewBindings.findChildViewById(rootView, id);
      id = R.id.cl_top;
      ConstraintLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      id = R.id.iv_device;
      ImageView deviceImage = ViewBindings.findChildViewById(rootView, id);
      if (deviceImage == null) {
        break missingId;
      }
      id = R.id.iv_strong;
      TextView strongSignal = ViewBindings.findChildViewById(rootView, id);
      id = R.id.iv_strong2;
      TextView strongSignal2 = ViewBindings.findChildViewById(rootView, id);
      id = R.id.iv_weak;
      TextView weakSignal = ViewBindings.findChildViewById(rootView, id);
      id = R.id.rd_fan_strong;
      MarqueeRadioButton fanStrongRadio = ViewBindings.findChildViewById(rootView, id);
      id = R.id.rd_fan_strong2;
      MarqueeRadioButton fanStrong2Radio = ViewBindings.findChildViewById(rootView, id);
      id = R.id.rd_fan_weak;
      MarqueeRadioButton fanWeakRadio = ViewBindings.findChildViewById(rootView, id);
      id = R.id.rg_fan;
      LinearLayout fanRadioGroup = ViewBindings.findChildViewById(rootView, id);
      id = R.id.space;
      Space spacer = ViewBindings.findChildViewById(rootView, id);
      id = R.id.tv_device_name;
      View deviceNameView = ViewBindings.findChildViewById(rootView, id);
      if (deviceNameView == null) {
        break missingId;
      }
      id = R.id.tv_status;
      ConnectStateView statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      // Throws ClassCastException if the given root is not a ConstraintLayout.
      return new ItemDeviceJacket6Binding((ConstraintLayout) rootView, connectButton, topLayout,
          deviceImage, strongSignal, strongSignal2, weakSignal, fanStrongRadio, fanStrong2Radio,
          fanWeakRadio, fanRadioGroup, spacer, deviceNameView, statusView);
    }
    // Turns the numeric ID into its package:type/name form, such as one ending in id/tv_status, so
    // the exception message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
