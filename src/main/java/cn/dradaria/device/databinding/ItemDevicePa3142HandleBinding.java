/*
 * Maps the item_device_pa3142_handle layout onto typed fields for one device entry. inflate
 * creates the tree and passes its root to bind, which requires iv_device, tv_device_name and
 * tv_status. It throws with the resource name of the first of these that is missing, and leaves
 * cl_top and space null when they are absent.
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

public final class ItemDevicePa3142HandleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * Null when the inflated tree has no cl_top, since bind does not check it.
   */
  @Nullable
  public final ConstraintLayout clTop;

  @NonNull
  public final ImageView ivDevice;

  @Nullable
  public final Space space;

  /**
   * Required but typed only as View, so text methods need a cast by the caller.
   */
  @NonNull
  public final View tvDeviceName;

  @NonNull
  public final ConnectStateView tvStatus;

  private ItemDevicePa3142HandleBinding(@NonNull ConstraintLayout root,
      @Nullable ConstraintLayout clTop, @NonNull ImageView ivDevice, @Nullable Space space,
      @NonNull View tvDeviceName, @NonNull ConnectStateView tvStatus) {
    this.root = root;
    this.clTop = clTop;
    this.ivDevice = ivDevice;
    this.space = space;
    this.tvDeviceName = tvDeviceName;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemDevicePa3142HandleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDevicePa3142HandleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses parent only to build the root's LayoutParams; attaching is done separately so bind
    // receives the layout root and not parent.
    View root = inflater.inflate(R.layout.item_device_pa3142_handle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDevicePa3142HandleBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Optional, so it stays null without stopping the binding.
      ConstraintLayout clTop = ViewBindings.findChildViewById(rootView, R.id.cl_top);

      id = R.id.iv_device;
      ImageView ivDevice = ViewBindings.findChildViewById(rootView, id);
      if (ivDevice == null) {
        break missingId;
      }

      Space space = ViewBindings.findChildViewById(rootView, R.id.space);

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

      // The root must be a ConstraintLayout or this cast throws ClassCastException.
      return new ItemDevicePa3142HandleBinding((ConstraintLayout) rootView, clTop, ivDevice, space,
          tvDeviceName, tvStatus);
    }
    // id still holds the last required id tried, which is the one found missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
