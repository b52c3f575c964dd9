/*
 * Binds the device_network_acceleration_v4 layout, whose root must be a ConstraintLayout, to its
 * two guidelines and three text views. inflate creates the tree without attaching it, adds it to
 * the parent if asked, and passes the root to bind. bind looks up each ID in order and throws
 * NullPointerException with the first missing ID's resource name. Unlike in
 * ActivityJacketV3Binding, gl_end and gl_start are required here.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradaria.baseres.view.MarqueeTextView;
import cn.dradaria.device.R;

public final class DeviceNetworkAccelerationV4Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline glEnd;

  @NonNull
  public final Guideline glStart;

  @NonNull
  public final TextView deviceName;

  @NonNull
  public final TextView deviceNameSubtitle;

  @NonNull
  public final MarqueeTextView deviceNameTitle;

  /**
   * Private, and reached only from bind once all five lookups have returned views.
   */
  private DeviceNetworkAccelerationV4Binding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline glEnd, @NonNull Guideline glStart, @NonNull TextView deviceName,
      @NonNull TextView deviceNameSubtitle, @NonNull MarqueeTextView deviceNameTitle) {
    this.rootView = rootView;
    this.glEnd = glEnd;
    this.glStart = glStart;
    this.deviceName = deviceName;
    this.deviceNameSubtitle = deviceNameSubtitle;
    this.deviceNameTitle = deviceNameTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceNetworkAccelerationV4Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceNetworkAccelerationV4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated root as the return value, so the parent, when given, only supplies
    // layout params. attachToParent true with a null parent throws NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.device_network_acceleration_v4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceNetworkAccelerationV4Binding bind(@NonNull View rootView) {
    // Holds the ID of the current lookup, so the throw after the block names the one that failed.
    int id;
    missingId: {
      // Both guidelines are checked for null here, so a tree without gl_end stops at once with
      // that ID in the message.
      id = R.id.gl_end;
      Guideline glEnd = ViewBindings.findChildViewById(rootView, id);
      if (glEnd == null) {
        break missingId;
      }

      id = R.id.gl_start;
      Guideline glStart = ViewBindings.findChildViewById(rootView, id);
      if (glStart == null) {
        break missingId;
      }

      // The field names drop the tv_ prefix of their IDs: deviceName comes from tv_device_name,
      // and likewise for the subtitle and title.
      id = R.id.tv_device_name;
      TextView deviceName = ViewBindings.findChildViewById(rootView, id);
      if (deviceName == null) {
        break missingId;
      }

      id = R.id.tv_device_name_subtitle;
      TextView deviceNameSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (deviceNameSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_device_name_title;
      MarqueeTextView deviceNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (deviceNameTitle == null) {
        break missingId;
      }

      // The cast runs only after every lookup succeeds, so a root that is not a ConstraintLayout
      // fails here with ClassCastException.
      return new DeviceNetworkAccelerationV4Binding((ConstraintLayout) rootView, glEnd, glStart,
          deviceName, deviceNameSubtitle, deviceNameTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
