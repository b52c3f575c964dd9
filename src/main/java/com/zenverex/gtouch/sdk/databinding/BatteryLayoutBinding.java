/*
 * Wraps the layout_battery layout in a view binding. inflate turns the layout resource into a view
 * tree and hands its root to bind, which looks up the one required child and stores it alongside
 * the root. The root is a RelativeLayout and serves as both getRoot() and batteryLayout.
 */
package com.zenverex.gtouch.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenverex.gtouch.sdk.R;

public final class BatteryLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout batteryLayout;

  @NonNull
  public final ImageView viewBattery;

  private BatteryLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout batteryLayout, @NonNull ImageView viewBattery) {
    this.rootView = rootView;
    this.batteryLayout = batteryLayout;
    this.viewBattery = viewBattery;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BatteryLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BatteryLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so that parent only supplies layout parameters. Attaching
    // happens in the check below, and a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_battery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BatteryLayoutBinding bind(@NonNull View rootView) {
    // The root view must be a RelativeLayout, otherwise this cast throws ClassCastException.
    RelativeLayout batteryLayout = (RelativeLayout) rootView;

    int id = R.id.view_battery;
    ImageView viewBattery = ViewBindings.findChildViewById(rootView, id);
    if (viewBattery == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new BatteryLayoutBinding((RelativeLayout) rootView, batteryLayout, viewBattery);
  }
}
