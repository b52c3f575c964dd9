/*
 * Binds the layout R.layout.handle_battery, whose root is a RelativeLayout, to four required text
 * views. inflate builds the hierarchy and hands its root to bind, which checks each id in turn and
 * throws a NullPointerException naming the first one that is missing.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.dradaria.device.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class HandleBatteryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView batteryCore;

  @NonNull
  public final TextView batteryFrame;

  /**
   * Looked up under R.id.batteryLR, which is in mixed case, unlike the snake_case ids of the other
   * three views. The name in R.id must match the layout exactly.
   */
  @NonNull
  public final TextView batteryLr;

  @NonNull
  public final TextView batteryNum;

  private HandleBatteryBinding(@NonNull RelativeLayout rootView, @NonNull TextView batteryCore,
      @NonNull TextView batteryFrame, @NonNull TextView batteryLr, @NonNull TextView batteryNum) {
    this.rootView = rootView;
    this.batteryCore = batteryCore;
    this.batteryFrame = batteryFrame;
    this.batteryLr = batteryLr;
    this.batteryNum = batteryNum;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HandleBatteryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HandleBatteryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the layout's own root rather than parent is returned and
    // passed to bind. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.handle_battery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HandleBatteryBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the last id tried. When battery_frame is absent, for example, the exception carries
    // that resource name rather than battery_core's.
    missingId: {
      id = R.id.battery_core;
      TextView batteryCore = ViewBindings.findChildViewById(rootView, id);
      if (batteryCore == null) {
        break missingId;
      }

      id = R.id.battery_frame;
      TextView batteryFrame = ViewBindings.findChildViewById(rootView, id);
      if (batteryFrame == null) {
        break missingId;
      }

      id = R.id.batteryLR;
      TextView batteryLr = ViewBindings.findChildViewById(rootView, id);
      if (batteryLr == null) {
        break missingId;
      }

      id = R.id.battery_num;
      TextView batteryNum = ViewBindings.findChildViewById(rootView, id);
      if (batteryNum == null) {
        break missingId;
      }

      // The root must itself be a RelativeLayout, or this cast throws a ClassCastException after
      // all four lookups have succeeded.
      return new HandleBatteryBinding((RelativeLayout) rootView, batteryCore, batteryFrame,
          batteryLr, batteryNum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
