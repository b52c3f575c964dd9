/*
 * Finds the views of the dialog_game_evvevel_perisson layout and holds them in public final
 * fields, one per required child, alongside the LinearLayout root. inflate delegates to
 * inflateWithParent, which inflates the layout and hands the root to bind; bind also accepts a
 * view inflated elsewhere. bind looks up each child by id in a fixed order and builds the binding
 * only when every lookup succeeds. If any lookup fails, it throws a NullPointerException naming
 * the first id it could not find. No field changes after construction.
 */
package com.zenverex.gtouch.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hjq.shape.layout.ShapeConstraintLayout;
import com.hjq.shape.layout.ShapeFrameLayout;
import com.hjq.shape.view.ShapeTextView;
import com.zenverex.gtouch.sdk.R;

public final class EvvevelPermissionDialogBinding implements androidx.viewbinding.ViewBinding {
  /**
   * Refers to the same view object as contentLayout, since bind uses the root for both.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout closeLayout;

  @NonNull
  public final ShapeConstraintLayout constraintActivateMapping;

  @NonNull
  public final ShapeConstraintLayout constraintUsbDebugging;

  @NonNull
  public final TextView injectStatusTv;

  /**
   * Never looked up by id: bind casts the root view itself, so this view can never be the missing
   * one.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ShapeTextView openFloatTv;

  @NonNull
  public final ShapeTextView openUsbTv;

  @NonNull
  public final ShapeTextView steup1Tv;

  @NonNull
  public final ShapeTextView steup2Tv;

  @NonNull
  public final ShapeTextView steup3Tv;

  @NonNull
  public final TextView subTitle3Tv;

  @NonNull
  public final TextView title1Tv;

  @NonNull
  public final TextView title2Tv;

  @NonNull
  public final TextView title3Tv;

  @NonNull
  public final ImageView turnedOnFloatImage;

  @NonNull
  public final ImageView turnedOnUsbImage;

  @NonNull
  public final ShapeFrameLayout wifiInjectLayout;

  @NonNull
  public final ShapeTextView wifiInjectTv;

  /**
   * Private so that instances come only from bind, after every lookup has returned a non-null
   * view.
   */
  private EvvevelPermissionDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout closeLayout, @NonNull ShapeConstraintLayout constraintActivateMapping,
      @NonNull ShapeConstraintLayout constraintUsbDebugging, @NonNull TextView injectStatusTv,
      @NonNull LinearLayout contentLayout, @NonNull ShapeTextView openFloatTv,
      @NonNull ShapeTextView openUsbTv, @NonNull ShapeTextView steup1Tv,
      @NonNull ShapeTextView steup2Tv, @NonNull ShapeTextView steup3Tv,
      @NonNull TextView subTitle3Tv, @NonNull TextView title1Tv, @NonNull TextView title2Tv,
      @NonNull TextView title3Tv, @NonNull ImageView turnedOnFloatImage,
      @NonNull ImageView turnedOnUsbImage, @NonNull ShapeFrameLayout wifiInjectLayout,
      @NonNull ShapeTextView wifiInjectTv) {
    this.rootView = rootView;
    this.closeLayout = closeLayout;
    this.constraintActivateMapping = constraintActivateMapping;
    this.constraintUsbDebugging = constraintUsbDebugging;
    this.injectStatusTv = injectStatusTv;
    this.contentLayout = contentLayout;
    this.openFloatTv = openFloatTv;
    this.openUsbTv = openUsbTv;
    this.steup1Tv = steup1Tv;
    this.steup2Tv = steup2Tv;
    this.steup3Tv = steup3Tv;
    this.subTitle3Tv = subTitle3Tv;
    this.title1Tv = title1Tv;
    this.title2Tv = title2Tv;
    this.title3Tv = title3Tv;
    this.turnedOnFloatImage = turnedOnFloatImage;
    this.turnedOnUsbImage = turnedOnUsbImage;
    this.wifiInjectLayout = wifiInjectLayout;
    this.wifiInjectTv = wifiInjectTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvvevelPermissionDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is inflated without a parent's layout params and is not
    // attached anywhere.
    return inflateWithParent(inflater, null, false);
  }

  @NonNull
  public static EvvevelPermissionDialogBinding inflateWithParent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and attaches by hand afterwards, so root is the
    // layout's own root view rather than the parent that inflate would return when attaching.
    View root = inflater.inflate(R.layout.dialog_game_evvevel_perisson, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvvevelPermissionDialogBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it still names the view that was
    // not found.
    int id;
    // A failed lookup breaks out of this labeled block, skipping the remaining lookups and the
    // constructor call.
    missingId: {
      id = R.id.closeLayout;
      // A null result means no view under rootView carries this id; a view of another type fails
      // the cast with a ClassCastException instead.
      LinearLayout closeLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (closeLayout == null) {
        break missingId;
      }

      id = R.id.constraint_activate_mapping;
      ShapeConstraintLayout constraintActivateMapping = (ShapeConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (constraintActivateMapping == null) {
        break missingId;
      }

      id = R.id.constraint_usb_debugging;
      ShapeConstraintLayout constraintUsbDebugging = (ShapeConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (constraintUsbDebugging == null) {
        break missingId;
      }

      id = R.id.injectStatus_tv;
      TextView injectStatusTv = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (injectStatusTv == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails here with a ClassCastException rather than through
      // the missing-id path.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = R.id.openFloat_tv;
      ShapeTextView openFloatTv = (ShapeTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (openFloatTv == null) {
        break missingId;
      }

      id = R.id.openUsb_tv;
      ShapeTextView openUsbTv = (ShapeTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (openUsbTv == null) {
        break missingId;
      }

      id = R.id.steup1_tv;
      ShapeTextView steup1Tv = (ShapeTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (steup1Tv == null) {
        break missingId;
      }

      id = R.id.steup2_tv;
      ShapeTextView steup2Tv = (ShapeTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (steup2Tv == null) {
        break missingId;
      }

      id = R.id.steup3_tv;
      ShapeTextView steup3Tv = (ShapeTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (steup3Tv == null) {
        break missingId;
      }

      id = R.id.sub_title3_tv;
      TextView subTitle3Tv = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (subTitle3Tv == null) {
        break missingId;
      }

      id = R.id.title1_tv;
      TextView title1Tv = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (title1Tv == null) {
        break missingId;
      }

      id = R.id.title2_tv;
      TextView title2Tv = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (title2Tv == null) {
        break missingId;
      }

      id = R.id.title3_tv;
      TextView title3Tv = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (title3Tv == null) {
        break missingId;
      }

      id = R.id.turnedOnFloat_image;
      ImageView turnedOnFloatImage = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (turnedOnFloatImage == null) {
        break missingId;
      }

      id = R.id.turnedOnUsb_image;
      ImageView turnedOnUsbImage = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (turnedOnUsbImage == null) {
        break missingId;
      }

      id = R.id.wifi_inject_layout;
      ShapeFrameLayout wifiInjectLayout = (ShapeFrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (wifiInjectLayout == null) {
        break missingId;
      }

      id = R.id.wifi_inject_tv;
      ShapeTextView wifiInjectTv = (ShapeTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (wifiInjectTv == null) {
        break missingId;
      }

      // Reached only when all 17 id lookups returned views.
      return new EvvevelPermissionDialogBinding((LinearLayout) rootView, closeLayout,
          constraintActivateMapping, constraintUsbDebugging, injectStatusTv, contentLayout,
          openFloatTv, openUsbTv, steup1Tv, steup2Tv, steup3Tv, subTitle3Tv, title1Tv, title2Tv,
          title3Tv, turnedOnFloatImage, turnedOnUsbImage, wifiInjectLayout, wifiInjectTv);
    }
    // getResourceName gives the package:type/entry form; for example, if openUsb_tv is absent, id
    // still holds R.id.openUsb_tv at the break, so the message ends with id/openUsb_tv after the
    // package name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
