/*
 * Binds the item_device_pa3138_handle layout: inflate builds the view tree and passes it to bind,
 * which collects references to its views. Three views are required and make bind throw a
 * NullPointerException naming the id when absent. The cl_top and space views are optional and may
 * be null in the result.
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

public final class ItemDevicePa3138HandleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Null when the inflated layout has no cl_top view, so callers must check it before use.
   */
  @Nullable
  public final ConstraintLayout clTop;

  @NonNull
  public final ImageView ivDevice;

  @Nullable
  public final Space space;

  /**
   * Typed only as View, so any view class under tv_device_name is accepted and callers get no
   * TextView methods without a cast.
   */
  @NonNull
  public final View tvDeviceName;

  @NonNull
  public final ConnectStateView tvStatus;

  private ItemDevicePa3138HandleBinding(@NonNull ConstraintLayout rootView,
                                        @Nullable ConstraintLayout clTop, @NonNull ImageView ivDevice,
                                        @Nullable Space space, @NonNull View tvDeviceName,
                                        @NonNull ConnectStateView tvStatus) {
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
  public static ItemDevicePa3138HandleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDevicePa3138HandleBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the addView below does the attaching and needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_device_pa3138_handle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDevicePa3138HandleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Optional lookups neither set id nor break out, so a missing cl_top or space leaves a null
      // field instead of an exception.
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
      return new ItemDevicePa3138HandleBinding((ConstraintLayout) rootView, clTop, ivDevice, space,
          tvDeviceName, tvStatus);
    }
    // id still holds the last required id tried, which is the one that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
