/*
 * Binds the item_device_keyboard layout, a ConstraintLayout root with ten child views. Of these,
 * only the device image, the device-name text and the ConnectStateView status are required. bind
 * looks up all ten in declaration order. The seven @Nullable ones are stored as found and may be
 * null, while a missing required one ends the lookup with a NullPointerException that names it.
 * Callers must null-check the optional fields before using them.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradaria.device.R;
import cn.dradaria.device.widget.ConnectStateView;

public final class ItemDeviceKeyboardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Optional: stays null when the inflated layout has no view with this ID.
   */
  @Nullable
  public final TextView btnConnect;

  @Nullable
  public final ImageView btnNext;

  @Nullable
  public final ImageView btnPrev;

  @Nullable
  public final ConstraintLayout clTop;

  @NonNull
  public final ImageView ivDevice;

  @Nullable
  public final LinearLayout llLightMode;

  @Nullable
  public final Space space;

  @NonNull
  public final TextView tvDeviceName;

  @Nullable
  public final TextView tvLightMode;

  @NonNull
  public final ConnectStateView tvStatus;

  /**
   * Receives null for any optional view the layout lacked; the three required views are always
   * non-null here.
   */
  private ItemDeviceKeyboardBinding(@NonNull ConstraintLayout rootView,
      @Nullable TextView btnConnect, @Nullable ImageView btnNext, @Nullable ImageView btnPrev,
      @Nullable ConstraintLayout clTop, @NonNull ImageView ivDevice,
      @Nullable LinearLayout llLightMode, @Nullable Space space, @NonNull TextView tvDeviceName,
      @Nullable TextView tvLightMode, @NonNull ConnectStateView tvStatus) {
    this.rootView = rootView;
    this.btnConnect = btnConnect;
    this.btnNext = btnNext;
    this.btnPrev = btnPrev;
    this.clTop = clTop;
    this.ivDevice = ivDevice;
    this.llLightMode = llLightMode;
    this.space = space;
    this.tvDeviceName = tvDeviceName;
    this.tvLightMode = tvLightMode;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeviceKeyboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeviceKeyboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_device_keyboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeviceKeyboardBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the exception below; optional views may stay null.
    int id;
    missingId: {
      // Optional lookups pass the ID directly instead of through id. As a result, id only ever
      // holds a required view's ID when a break occurs, and the message never names an optional
      // view.
      TextView btnConnect = ViewBindings.findChildViewById(rootView, R.id.btn_connect);

      ImageView btnNext = ViewBindings.findChildViewById(rootView, R.id.btn_next);

      ImageView btnPrev = ViewBindings.findChildViewById(rootView, R.id.btn_prev);

      ConstraintLayout clTop = ViewBindings.findChildViewById(rootView, R.id.cl_top);

      // ivDevice is the first required view; if it is missing, the lookups after it are skipped.
      id = R.id.iv_device;
      ImageView ivDevice = ViewBindings.findChildViewById(rootView, id);
      if (ivDevice == null) {
        break missingId;
      }

      LinearLayout llLightMode = ViewBindings.findChildViewById(rootView, R.id.ll_light_mode);

      Space space = ViewBindings.findChildViewById(rootView, R.id.space);

      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      TextView tvLightMode = ViewBindings.findChildViewById(rootView, R.id.tv_light_mode);

      // Example: if the image and name are present but tv_status is absent, the break happens here
      // with id equal to R.id.tv_status, and the exception message ends with that ID's resource
      // name.
      id = R.id.tv_status;
      ConnectStateView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // The root is cast only now, after all required views have been found.
      return new ItemDeviceKeyboardBinding((ConstraintLayout) rootView, btnConnect, btnNext,
          btnPrev, clTop, ivDevice, llLightMode, space, tvDeviceName, tvLightMode, tvStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
