/*
 * Provides a view binding for item_device_pa3251_handle, rooted at a ConstraintLayout. bindView
 * looks up five children by id. The top layout and the space are optional and are stored even when
 * null. The device image, name view and status view are required, and a missing one ends the
 * lookup with a NullPointerException naming its id.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradaria.device.R;
import cn.dradaria.device.widget.ConnectStateView;

public final class ItemDevicePa3251HandleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This may be null when the layout has no view under cl_top, because bindView never rejects its
   * absence.
   */
  @Nullable
  public final ConstraintLayout topLayout;

  @NonNull
  public final ImageView deviceImage;

  @Nullable
  public final Space spacer;

  /**
   * This is held as a plain View, so callers must cast it before using any text-specific method.
   */
  @NonNull
  public final View nameView;

  @NonNull
  public final ConnectStateView statusView;

  private ItemDevicePa3251HandleBinding(@NonNull ConstraintLayout rootView,
      @Nullable ConstraintLayout topLayout, @NonNull ImageView deviceImage, @Nullable Space spacer,
      @NonNull View nameView, @NonNull ConnectStateView statusView) {
    this.rootView = rootView;
    this.topLayout = topLayout;
    this.deviceImage = deviceImage;
    this.spacer = spacer;
    this.nameView = nameView;
    this.statusView = statusView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDevicePa3251HandleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDevicePa3251HandleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_device_pa3251_handle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bindView(root);
  }

  @NonNull
  public static ItemDevicePa3251HandleBinding bindView(@NonNull View rootView) {
    // A missing required view breaks out of the block with its id; the top layout and
    // the space are optional.
    int id;
    missingId: {
      // The optional lookups also assign id, but id is reassigned before every required check, so
      // the message after the block always names a required view; for example, a missing tv_status
      // reports tv_status even though space was looked up earlier.
      id = R.id.cl_top;
      ConstraintLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      id = R.id.iv_device;
      ImageView deviceImage = ViewBindings.findChildViewById(rootView, id);
      if (deviceImage == null) {
        break missingId;
      }

      id = R.id.space;
      Space spacer = ViewBindings.findChildViewById(rootView, id);
      id = R.id.tv_device_name;
      View nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      id = R.id.tv_status;
      ConnectStateView statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a root of a different type throws a
      // ClassCastException here.
      return new ItemDevicePa3251HandleBinding((ConstraintLayout) rootView, topLayout,
          deviceImage, spacer, nameView, statusView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
