/*
 * View binding for the battery_view layout, whose root is a LinearLayout. inflate builds the tree,
 * and bind looks up three image views and one text view by id. The first id not found stops bind
 * with a NullPointerException naming it, so a returned binding never holds a null field.
 */
package cn.dradaria.baseres.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradaria.baseres.R;

public final class BatteryViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView batteryCharging;

  @NonNull
  public final ImageView batteryLevelUsed;

  @NonNull
  public final ImageView batteryOutline;

  @NonNull
  public final TextView batteryPercent;

  /**
   * Called only from bind, once all four children are found.
   */
  private BatteryViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView batteryCharging,
      @NonNull ImageView batteryLevelUsed, @NonNull ImageView batteryOutline,
      @NonNull TextView batteryPercent) {
    this.rootView = rootView;
    this.batteryCharging = batteryCharging;
    this.batteryLevelUsed = batteryLevelUsed;
    this.batteryOutline = batteryOutline;
    this.batteryPercent = batteryPercent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BatteryViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BatteryViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here. Attaching is done by addView below and needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.battery_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BatteryViewBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress. For example, if battery_charging and battery_level_used
    // exist but battery_outline does not, the break leaves id at R.id.battery_outline for the
    // message.
    missingId: {
      id = R.id.battery_charging;
      ImageView batteryCharging = ViewBindings.findChildViewById(rootView, id);
      if (batteryCharging == null) {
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

      // The root is cast to LinearLayout; any other root type throws ClassCastException.
      return new BatteryViewBinding((LinearLayout) rootView, batteryCharging, batteryLevelUsed,
          batteryOutline, batteryPercent);
    }
    // getResourceName gives the readable resource name used in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
