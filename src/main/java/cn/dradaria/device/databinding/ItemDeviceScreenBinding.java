/*
 * Holds typed references to the views of the item_device_screen layout, built either by inflating
 * that layout or from an already-inflated root. Both inflate() overloads end in bind(), which
 * looks up each child by id. Three views may be absent and then stay null, while the image, the
 * name text and the ConnectStateView are required. The first required view found missing stops
 * binding with a NullPointerException that names its id.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.dradaria.device.R;
import cn.dradaria.device.widget.ConnectStateView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemDeviceScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * btnConnect, clTop and space are null whenever the root has no child with that id, so callers
   * must check them before use.
   */
  @Nullable
  public final TextView btnConnect;

  @Nullable
  public final ConstraintLayout clTop;

  @NonNull
  public final ImageView ivDevice;

  @Nullable
  public final Space space;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final ConnectStateView tvStatus;

  private ItemDeviceScreenBinding(@NonNull ConstraintLayout rootView,
      @Nullable TextView btnConnect, @Nullable ConstraintLayout clTop, @NonNull ImageView ivDevice,
      @Nullable Space space, @NonNull TextView tvDeviceName, @NonNull ConnectStateView tvStatus) {
    this.rootView = rootView;
    this.btnConnect = btnConnect;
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
  public static ItemDeviceScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeviceScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false and adds the view by hand. With attachToParent true,
    // parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.item_device_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeviceScreenBinding bind(@NonNull View rootView) {
    int id;
    // break missingId skips the constructor and jumps to the throw below; id still holds the id of
    // the first required view that was not found.
    missingId: {
      // btn_connect, cl_top and space may be absent, so they are not checked
      TextView btnConnect = ViewBindings.findChildViewById(rootView, R.id.btn_connect);

      ConstraintLayout clTop = ViewBindings.findChildViewById(rootView, R.id.cl_top);

      id = R.id.iv_device;
      ImageView ivDevice = ViewBindings.findChildViewById(rootView, id);
      if (ivDevice == null) {
        break missingId;
      }

      Space space = ViewBindings.findChildViewById(rootView, R.id.space);

      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_status;
      ConnectStateView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // The cast expects the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new ItemDeviceScreenBinding((ConstraintLayout) rootView, btnConnect, clTop, ivDevice,
          space, tvDeviceName, tvStatus);
    }
    // getResourceName turns the numeric id into its full resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
