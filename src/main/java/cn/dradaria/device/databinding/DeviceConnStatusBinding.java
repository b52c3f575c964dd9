/*
 * View-binding holder for view_device_conn_status: bind finds the status ImageView and TextView
 * under a LinearLayout root and returns them together as final fields. A lookup that returns null
 * stops binding and throws a NullPointerException with the missing view's resource name.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.dradaria.device.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DeviceConnStatusBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivConnStatus;

  @NonNull
  public final TextView tvConnStatus;

  private DeviceConnStatusBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivConnStatus,
      @NonNull TextView tvConnStatus) {
    this.rootView = rootView;
    this.ivConnStatus = ivConnStatus;
    this.tvConnStatus = tvConnStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceConnStatusBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the view comes back detached and the caller must add it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceConnStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_device_conn_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceConnStatusBinding bind(@NonNull View rootView) {
    int id;
    // The icon is looked up first, then the text. The labeled break leaves id on whichever view
    // was missing, so only the first absent view is reported.
    missingId: {
      id = R.id.iv_conn_status;
      ImageView ivConnStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivConnStatus == null) {
        break missingId;
      }

      id = R.id.tv_conn_status;
      TextView tvConnStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvConnStatus == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the view is not a LinearLayout.
      return new DeviceConnStatusBinding((LinearLayout) rootView, ivConnStatus, tvConnStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
