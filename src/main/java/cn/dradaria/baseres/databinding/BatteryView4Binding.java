/*
 * View binding for the battery_view4 layout. inflate builds the tree, and bind looks up eleven
 * children by id under a FrameLayout root: four image views, two text views, four guidelines and a
 * linear layout. Lookups run in a fixed order and the first missing view stops bind with a
 * NullPointerException, so a built binding never holds a null field. Callers read the public final
 * fields directly, and none can be reassigned after construction.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradaria.baseres.R;

public final class BatteryView4Binding implements ViewBinding {
  /**
   * The view passed to bind, cast to FrameLayout and handed back by getRoot.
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

  /**
   * The guidelines are required like every other child; if any is absent from the layout, bind
   * throws.
   */
  @NonNull
  public final Guideline glBottom;

  @NonNull
  public final Guideline glEnd;

  @NonNull
  public final Guideline glStart;

  @NonNull
  public final Guideline glTop;

  @NonNull
  public final LinearLayout llBattery;

  @NonNull
  public final TextView tvUnknown;

  /**
   * Private: only bind creates instances, after every child lookup has returned non-null.
   */
  private BatteryView4Binding(@NonNull FrameLayout rootView, @NonNull ImageView batteryCharging,
      @NonNull ImageView batteryFull, @NonNull ImageView batteryLevelUsed,
      @NonNull ImageView batteryOutline, @NonNull TextView batteryPercent,
      @NonNull Guideline glBottom, @NonNull Guideline glEnd, @NonNull Guideline glStart,
      @NonNull Guideline glTop, @NonNull LinearLayout llBattery, @NonNull TextView tvUnknown) {
    this.rootView = rootView;
    this.batteryCharging = batteryCharging;
    this.batteryFull = batteryFull;
    this.batteryLevelUsed = batteryLevelUsed;
    this.batteryOutline = batteryOutline;
    this.batteryPercent = batteryPercent;
    this.glBottom = glBottom;
    this.glEnd = glEnd;
    this.glStart = glStart;
    this.glTop = glTop;
    this.llBattery = llBattery;
    this.tvUnknown = tvUnknown;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BatteryView4Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and no parent layout params apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BatteryView4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false lets parent only supply layout params. The addView below does the
    // attaching and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.battery_view4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BatteryView4Binding bind(@NonNull View rootView) {
    // Set before each lookup, so on failure it still holds the id that was not found.
    int id;
    // Breaking out of this block skips the return and reaches the throw. For example, if the first
    // eight lookups succeed and gl_top is missing, id is R.id.gl_top and the exception names it.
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

      id = R.id.gl_bottom;
      Guideline glBottom = ViewBindings.findChildViewById(rootView, id);
      if (glBottom == null) {
        break missingId;
      }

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

      id = R.id.gl_top;
      Guideline glTop = ViewBindings.findChildViewById(rootView, id);
      if (glTop == null) {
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

      // Reached only after all eleven lookups succeed. The root is cast to FrameLayout, and any
      // other root type throws ClassCastException.
      return new BatteryView4Binding((FrameLayout) rootView, batteryCharging, batteryFull,
          batteryLevelUsed, batteryOutline, batteryPercent, glBottom, glEnd, glStart, glTop,
          llBattery, tvUnknown);
    }
    // getResourceName maps the numeric id to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
