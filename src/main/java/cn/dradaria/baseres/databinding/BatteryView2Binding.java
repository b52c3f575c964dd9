/*
 * View binding for the battery_view2 layout. inflate builds the tree, and bind finds seven
 * required children by id under a FrameLayout root: four image views, two text views and a linear
 * layout. The lookups run in a fixed order and the first missing one aborts with a
 * NullPointerException, so any returned binding has every field set.
 */
package cn.dradaria.baseres.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradaria.baseres.R;

public final class BatteryView2Binding implements ViewBinding {
  /**
   * The view handed to bind, kept as a FrameLayout and returned by getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView batteryCharging;

  @NonNull
  public final ImageView batteryFull;

  @NonNull
  public final ImageView batteryLevelUsed;

  @NonNull
  public final ImageView batteryOutline;

  @NonNull
  public final TextView batteryPercent;

  @NonNull
  public final LinearLayout llBattery;

  @NonNull
  public final TextView tvUnknown;

  /**
   * Only bind calls this, after each child has been found non-null.
   */
  private BatteryView2Binding(@NonNull FrameLayout rootView, @NonNull ImageView batteryCharging,
      @NonNull ImageView batteryFull, @NonNull ImageView batteryLevelUsed,
      @NonNull ImageView batteryOutline, @NonNull TextView batteryPercent,
      @NonNull LinearLayout llBattery, @NonNull TextView tvUnknown) {
    this.rootView = rootView;
    this.batteryCharging = batteryCharging;
    this.batteryFull = batteryFull;
    this.batteryLevelUsed = batteryLevelUsed;
    this.batteryOutline = batteryOutline;
    this.batteryPercent = batteryPercent;
    this.llBattery = llBattery;
    this.tvUnknown = tvUnknown;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BatteryView2Binding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BatteryView2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so parent, if given, only supplies layout params. A true
    // attachToParent with a null parent fails on addView.
    View root = inflater.inflate(R.layout.battery_view2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BatteryView2Binding bind(@NonNull View rootView) {
    // Holds the id of the current lookup so the error path can name it.
    int id;
    // Any break here jumps past the return to the throw below. For example, with battery_charging
    // present but battery_full absent, id stays at R.id.battery_full and that name ends up in the
    // message.
    missingId: {
      id = R.id.battery_charging;
      ImageView batteryCharging = ViewBindings.findChildViewById(rootView, id);
      if (batteryCharging == null) {
        break missingId;
      }

      id = R.id.battery_full;
      ImageView batteryFull = ViewBindings.findChildViewById(rootView, id);
      if (batteryFull == null) {
        break missingId;
      }

      id = R.id.battery_level_used;
      ImageView batteryLevelUsed = ViewBindings.findChildViewById(rootView, id);
      if (batteryLevelUsed == null) {
        break missingId;
      }

      id = R.id.battery_outline;
      ImageView batteryOutline = ViewBindings.findChildViewById(rootView, id);
      if (batteryOutline == null) {
        break missingId;
      }

      id = R.id.battery_percent;
      TextView batteryPercent = ViewBindings.findChildViewById(rootView, id);
      if (batteryPercent == null) {
        break missingId;
      }

      id = R.id.ll_battery;
      LinearLayout llBattery = ViewBindings.findChildViewById(rootView, id);
      if (llBattery == null) {
        break missingId;
      }

      id = R.id.tv_unknown;
      TextView tvUnknown = ViewBindings.findChildViewById(rootView, id);
      if (tvUnknown == null) {
        break missingId;
      }

      // The root is cast to FrameLayout; any other root type throws ClassCastException.
      return new BatteryView2Binding((FrameLayout) rootView, batteryCharging, batteryFull,
          batteryLevelUsed, batteryOutline, batteryPercent, llBattery, tvUnknown);
    }
    // Converts the numeric id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
