/*
 * Binds the layout item_device_mouse, rooted in a ConstraintLayout, where three views are required
 * and seven are optional. bind looks up the optional views without any check and stores null for
 * any that are absent. A missing iv_device, tv_device_name or tv_status instead stops the lookup
 * with a NullPointerException naming that id. Callers must null-check the Nullable fields before
 * use, while the NonNull ones are guaranteed present.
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

import cn.dradaria.device.R;
import cn.dradaria.device.widget.ConnectStateView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemDeviceMouseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Nullable fields hold null when the inflated layout lacks that id, so code using btnConnect,
   * btnNext, btnPrev, clTop, llLightMode, space or tvLightMode has to check for null first.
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

  /**
   * A required view typed as ConnectStateView. A view of any other class under tv_status fails the
   * cast in bind.
   */
  @NonNull
  public final ConnectStateView tvStatus;

  private ItemDeviceMouseBinding(@NonNull ConstraintLayout rootView, @Nullable TextView btnConnect,
      @Nullable ImageView btnNext, @Nullable ImageView btnPrev,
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
  public static ItemDeviceMouseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeviceMouseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so root is the item's own ConstraintLayout. parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_device_mouse, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeviceMouseBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Optional views may be absent in some layout variants.
      TextView btnConnect = ViewBindings.findChildViewById(rootView, R.id.btn_connect);

      ImageView btnNext = ViewBindings.findChildViewById(rootView, R.id.btn_next);

      ImageView btnPrev = ViewBindings.findChildViewById(rootView, R.id.btn_prev);

      ConstraintLayout clTop = ViewBindings.findChildViewById(rootView, R.id.cl_top);

      // id is assigned only before the required lookups, because the optional ones never break out
      // of the block. If iv_device is missing, id holds R.id.iv_device and the message names it.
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

      id = R.id.tv_status;
      ConnectStateView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // Optional references are passed through and may be null. The cast requires the root itself
      // to be a ConstraintLayout.
      return new ItemDeviceMouseBinding((ConstraintLayout) rootView, btnConnect, btnNext, btnPrev,
          clTop, ivDevice, llLightMode, space, tvDeviceName, tvLightMode, tvStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
