/*
 * View binding for the item_device_bh4028 layout, rooted in a ConstraintLayout. bind looks up ten
 * child views by id. The device icon, the device name and the connection status view must exist.
 * The connect, previous and next buttons, the top layout, the light-mode row and label, and the
 * space are optional and are stored as null when absent. Both inflate overloads funnel into bind.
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

public final class ItemDeviceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @Nullable
  public final TextView connectButton;

  @Nullable
  public final ImageView nextButton;

  @Nullable
  public final ImageView prevButton;

  @Nullable
  public final ConstraintLayout topLayout;

  @NonNull
  public final ImageView deviceIcon;

  @Nullable
  public final LinearLayout lightModeLayout;

  @Nullable
  public final Space space;

  @NonNull
  public final TextView deviceNameView;

  @Nullable
  public final TextView lightModeView;

  @NonNull
  public final ConnectStateView statusView;

  private ItemDeviceBinding(@NonNull ConstraintLayout root, @Nullable TextView connectButton,
      @Nullable ImageView nextButton, @Nullable ImageView prevButton,
      @Nullable ConstraintLayout topLayout, @NonNull ImageView deviceIcon,
      @Nullable LinearLayout lightModeLayout, @Nullable Space space,
      @NonNull TextView deviceNameView, @Nullable TextView lightModeView,
      @NonNull ConnectStateView statusView) {
    this.root = root;
    this.connectButton = connectButton;
    this.nextButton = nextButton;
    this.prevButton = prevButton;
    this.topLayout = topLayout;
    this.deviceIcon = deviceIcon;
    this.lightModeLayout = lightModeLayout;
    this.space = space;
    this.deviceNameView = deviceNameView;
    this.lightModeView = lightModeView;
    this.statusView = statusView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so that the item root is returned, and it is added to
    // parent by hand only when asked.
    View root = inflater.inflate(R.layout.item_device_bh4028, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeviceBinding bind(@NonNull View rootView) {
    int id;
    // Only the three required lookups break out of this block. The optional lookups still
    // overwrite id, but each break comes right after a required lookup, so the message names that
    // view. For example, with no tv_device_name child, id equals R.id.tv_device_name at the break.
    missingId: {
      id = R.id.btn_connect;
      TextView connectButton = ViewBindings.findChildViewById(rootView, id);

      id = R.id.btn_next;
      ImageView nextButton = ViewBindings.findChildViewById(rootView, id);

      id = R.id.btn_prev;
      ImageView prevButton = ViewBindings.findChildViewById(rootView, id);

      id = R.id.cl_top;
      ConstraintLayout topLayout = ViewBindings.findChildViewById(rootView, id);

      // This is the first required view; without iv_device the binding cannot be built.
      id = R.id.iv_device;
      ImageView deviceIcon = ViewBindings.findChildViewById(rootView, id);
      if (deviceIcon == null) {
        break missingId;
      }

      id = R.id.ll_light_mode;
      LinearLayout lightModeLayout = ViewBindings.findChildViewById(rootView, id);

      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);

      id = R.id.tv_device_name;
      TextView deviceNameView = ViewBindings.findChildViewById(rootView, id);
      if (deviceNameView == null) {
        break missingId;
      }

      id = R.id.tv_light_mode;
      TextView lightModeView = ViewBindings.findChildViewById(rootView, id);

      id = R.id.tv_status;
      // This is the last lookup, so reaching the constructor call means all three required views
      // were found.
      ConnectStateView statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; optional fields are passed
      // through even when they are null.
      return new ItemDeviceBinding((ConstraintLayout) rootView, connectButton, nextButton,
          prevButton, topLayout, deviceIcon, lightModeLayout, space, deviceNameView, lightModeView,
          statusView);
    }
    // Resolves the failing id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
