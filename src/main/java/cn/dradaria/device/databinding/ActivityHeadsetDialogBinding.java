/*
 * Wraps the inflated headset dialog layout and exposes each required child view as a typed,
 * non-null field. The `inflate` overloads inflate the layout without attaching it, optionally add
 * it to the given parent, and then hand the root to `bind`. `bind` looks up every required child
 * by ID in a fixed order. The first lookup that finds nothing stops the search and throws, so a
 * binding object exists only when every view was found. The root itself must be a `FrameLayout`,
 * because it is cast to one both for `getRoot` and for the `frameLayout` field.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.dradaria.baseres.view.BatteryView;
import cn.dradaria.device.R;

public final class ActivityHeadsetDialogBinding implements androidx.viewbinding.ViewBinding {
  /**
   * The inflated root view passed to `bind`; `getRoot` returns it, and callers place it in a
   * window or parent.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BatteryView batteryBox;

  @NonNull
  public final BatteryView batteryHang;

  @NonNull
  public final BatteryView batteryLeft;

  @NonNull
  public final BatteryView batteryRight;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final ImageView deleteIcon;

  /**
   * Not looked up by ID: `bind` fills it with the root view itself, so it is the same object that
   * `getRoot` returns.
   */
  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ImageView boxIcon;

  @NonNull
  public final LinearLayout hangLayout;

  @NonNull
  public final LinearLayout headsetBoxLayout;

  @NonNull
  public final LinearLayout headsetHangLayout;

  @NonNull
  public final LinearLayout headsetLeftLayout;

  @NonNull
  public final LinearLayout headsetRightLayout;

  @NonNull
  public final LinearLayout twsLayout;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final Space twsLeftRightSpace;

  @NonNull
  public final Space twsSpace;

  @NonNull
  public final TextView titleView;

  /**
   * Only `bind` calls this, and only after every lookup succeeded, so no field is ever null. The
   * parameter order differs from the order in which the fields are declared, so the arguments in
   * `bind` must follow this list, not the field list.
   */
  private ActivityHeadsetDialogBinding(@NonNull FrameLayout rootView,
      @NonNull BatteryView batteryBox, @NonNull BatteryView batteryHang,
      @NonNull BatteryView batteryLeft, @NonNull BatteryView batteryRight,
      @NonNull ImageView boxIcon, @NonNull ImageView deleteIcon, @NonNull ImageView leftIcon,
      @NonNull ImageView rightIcon, @NonNull RelativeLayout contentLayout,
      @NonNull LinearLayout hangLayout, @NonNull LinearLayout headsetBoxLayout,
      @NonNull LinearLayout headsetHangLayout, @NonNull LinearLayout headsetLeftLayout,
      @NonNull LinearLayout headsetRightLayout, @NonNull FrameLayout frameLayout,
      @NonNull LinearLayout twsLayout, @NonNull Space twsSpace, @NonNull Space twsLeftRightSpace,
      @NonNull TextView titleView) {
    this.rootView = rootView;
    this.batteryBox = batteryBox;
    this.batteryHang = batteryHang;
    this.batteryLeft = batteryLeft;
    this.batteryRight = batteryRight;
    this.boxIcon = boxIcon;
    this.deleteIcon = deleteIcon;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.contentLayout = contentLayout;
    this.hangLayout = hangLayout;
    this.headsetBoxLayout = headsetBoxLayout;
    this.headsetHangLayout = headsetHangLayout;
    this.headsetLeftLayout = headsetLeftLayout;
    this.headsetRightLayout = headsetRightLayout;
    this.frameLayout = frameLayout;
    this.twsLayout = twsLayout;
    this.twsSpace = twsSpace;
    this.twsLeftRightSpace = twsLeftRightSpace;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHeadsetDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the inflater has no parent to build layout params from, so
    // the root's layout_* attributes are not applied until the caller adds the view somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHeadsetDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when attaching is requested, so `parent` is used only
    // to build the root's layout params. The view is added separately below.
    View root = inflater.inflate(R.layout.activity_headset_dialog, parent, false);
    if (attachToParent) {
      // If `attachToParent` is true, `parent` must be non-null, or this call throws a
      // NullPointerException. Adding the view before `bind` means the returned binding's root is
      // already in the hierarchy.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHeadsetDialogBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a `break` it still names the view that was
    // missing.
    int id;
    // Every `break missingId` jumps past the return to the throw below. Reaching the return means
    // all lookups succeeded, so the checks run in order and stop at the first failure.
    missingId: {
      id = R.id.bv_box;
      // `findChildViewById` searches the descendants of `rootView`. If a view with this ID exists
      // but has a different class, the cast throws `ClassCastException` rather than reaching the
      // missing-view error.
      BatteryView batteryBox = (BatteryView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (batteryBox == null) {
        break missingId;
      }

      id = R.id.bv_hang;
      BatteryView batteryHang = (BatteryView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (batteryHang == null) {
        break missingId;
      }

      id = R.id.bv_left;
      BatteryView batteryLeft = (BatteryView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (batteryLeft == null) {
        break missingId;
      }

      id = R.id.bv_right;
      BatteryView batteryRight = (BatteryView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (batteryRight == null) {
        break missingId;
      }

      id = R.id.iv_box;
      ImageView boxIcon = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (boxIcon == null) {
        break missingId;
      }

      id = R.id.iv_del;
      ImageView deleteIcon = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (deleteIcon == null) {
        break missingId;
      }

      id = R.id.iv_left;
      ImageView leftIcon = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = R.id.iv_right;
      ImageView rightIcon = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      id = R.id.ll_content;
      RelativeLayout contentLayout = (RelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.ll_hang;
      LinearLayout hangLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (hangLayout == null) {
        break missingId;
      }

      id = R.id.ll_headset_box;
      LinearLayout headsetBoxLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (headsetBoxLayout == null) {
        break missingId;
      }

      id = R.id.ll_headset_hang;
      LinearLayout headsetHangLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (headsetHangLayout == null) {
        break missingId;
      }

      id = R.id.ll_headset_left;
      LinearLayout headsetLeftLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (headsetLeftLayout == null) {
        break missingId;
      }

      id = R.id.ll_headset_right;
      LinearLayout headsetRightLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (headsetRightLayout == null) {
        break missingId;
      }

      // The root is cast here, between the lookups. A root that is not a `FrameLayout` therefore
      // fails with `ClassCastException` only after the earlier IDs were all found.
      FrameLayout frameLayout = (FrameLayout) rootView;

      id = R.id.ll_tws;
      LinearLayout twsLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (twsLayout == null) {
        break missingId;
      }

      id = R.id.s_tws;
      Space twsSpace = (Space) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (twsSpace == null) {
        break missingId;
      }

      id = R.id.s_tws_l_r;
      Space twsLeftRightSpace = (Space) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (twsLeftRightSpace == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      return new ActivityHeadsetDialogBinding((FrameLayout) rootView, batteryBox, batteryHang,
          batteryLeft, batteryRight, boxIcon, deleteIcon, leftIcon, rightIcon, contentLayout,
          hangLayout, headsetBoxLayout, headsetHangLayout, headsetLeftLayout, headsetRightLayout,
          frameLayout, twsLayout, twsSpace, twsLeftRightSpace, titleView);
    }
    // `getResourceName` turns the numeric ID into its package:type/entry name, so the message
    // shows which layout ID was absent instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Failure surfaces as a `NullPointerException` carrying the resource name, for example
    // "Missing required view with ID: …/iv_del" when only `iv_del` is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
