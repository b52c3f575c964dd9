/*
 * View binding for the item_device_pa3132_handle layout. inflate builds the tree, and bind fills
 * typed fields by looking up ids under a ConstraintLayout root. iv_device, tv_device_name and
 * tv_status are required, and any one not found makes bind throw. cl_top and space are optional
 * and may be null.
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

public final class ItemDevicePa3132HandleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @Nullable
  public final ConstraintLayout clTop;

  @NonNull
  public final ImageView ivDevice;

  @Nullable
  public final Space space;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View tvDeviceName;

  @NonNull
  public final ConnectStateView tvStatus;

  private ItemDevicePa3132HandleBinding(@NonNull ConstraintLayout rootView,
      @Nullable ConstraintLayout clTop, @NonNull ImageView ivDevice, @Nullable Space space,
      @NonNull View tvDeviceName, @NonNull ConnectStateView tvStatus) {
    this.rootView = rootView;
    this.clTop = clTop;
    this.ivDevice = ivDevice;
    this.space = space;
    this.tvDeviceName = tvDeviceName;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDevicePa3132HandleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDevicePa3132HandleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params from parent. addView
    // below attaches it only when requested.
    View root = inflater.inflate(R.layout.item_device_pa3132_handle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDevicePa3132HandleBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block exits at the first required view that is null. id then still holds that
    // view's id for the error message.
    missingId: {
      id = R.id.cl_top;
      // No null check: clTop is null if the layout has no cl_top, and the same applies to space
      // below.
      ConstraintLayout clTop = ViewBindings.findChildViewById(rootView, id);

      id = R.id.iv_device;
      ImageView ivDevice = ViewBindings.findChildViewById(rootView, id);
      if (ivDevice == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);

      id = R.id.tv_device_name;
      View tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_status;
      ConnectStateView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new ItemDevicePa3132HandleBinding((ConstraintLayout) rootView, clTop, ivDevice, space,
          tvDeviceName, tvStatus);
    }
    // For example, if tv_status is absent, the message is the fixed prefix followed by its
    // package:id/tv_status resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
