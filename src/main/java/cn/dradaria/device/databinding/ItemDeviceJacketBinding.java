/*
 * Binds the item_device_jacket layout, where only iv_device, tv_device_name and tv_status are
 * required. The other eight ids are looked up but stored as null when absent, so binding still
 * succeeds on a tree lacking any of them. bind fails at the first missing required view, which
 * keeps deviceIcon, deviceNameView and statusView non-null. Code using the nullable fields must
 * check each one.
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

import cn.dradaria.baseres.view.MarqueeRadioButton;
import cn.dradaria.device.R;
import cn.dradaria.device.widget.ConnectStateView;

public final class ItemDeviceJacketBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * Each nullable field holds null whenever bind found no view with its id, so read it only after
   * a null check.
   */
  @Nullable
  public final TextView connectButton;

  @Nullable
  public final ConstraintLayout topLayout;

  @NonNull
  public final ImageView deviceIcon;

  @Nullable
  public final TextView strongText;

  @Nullable
  public final TextView weakText;

  @Nullable
  public final MarqueeRadioButton fanStrongButton;

  @Nullable
  public final MarqueeRadioButton fanWeakButton;

  @Nullable
  public final LinearLayout fanGroup;

  @Nullable
  public final Space spacer;

  /**
   * Typed as plain View, so callers must cast it to use anything beyond View methods.
   */
  @NonNull
  public final View deviceNameView;

  @NonNull
  public final ConnectStateView statusView;

  private ItemDeviceJacketBinding(@NonNull ConstraintLayout root, @Nullable TextView connectButton,
      @Nullable ConstraintLayout topLayout, @NonNull ImageView deviceIcon,
      @Nullable TextView strongText, @Nullable TextView weakText,
      @Nullable MarqueeRadioButton fanStrongButton, @Nullable MarqueeRadioButton fanWeakButton,
      @Nullable LinearLayout fanGroup, @Nullable Space spacer, @NonNull View deviceNameView,
      @NonNull ConnectStateView statusView) {
    this.root = root;
    this.connectButton = connectButton;
    this.topLayout = topLayout;
    this.deviceIcon = deviceIcon;
    this.strongText = strongText;
    this.weakText = weakText;
    this.fanStrongButton = fanStrongButton;
    this.fanWeakButton = fanWeakButton;
    this.fanGroup = fanGroup;
    this.spacer = spacer;
    this.deviceNameView = deviceNameView;
    this.statusView = statusView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemDeviceJacketBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeviceJacketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that the returned view is the ConstraintLayout root that bind casts.
    View root = inflater.inflate(R.layout.item_device_jacket, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeviceJacketBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Views without a null check are optional and may be null.
      id = R.id.btn_connect;
      TextView connectButton = ViewBindings.findChildViewById(rootView, id);

      id = R.id.cl_top;
      ConstraintLayout topLayout = ViewBindings.findChildViewById(rootView, id);

      // First required lookup. If iv_device is missing, the exception names it even though
      // btn_connect and cl_top were already looked up.
      id = R.id.iv_device;
      ImageView deviceIcon = ViewBindings.findChildViewById(rootView, id);
      if (deviceIcon == null) {
        break missingId;
      }

      // Optional lookups between required ones never change which id is reported, because only
      // required misses break out.
      id = R.id.iv_strong;
      TextView strongText = ViewBindings.findChildViewById(rootView, id);

      id = R.id.iv_weak;
      TextView weakText = ViewBindings.findChildViewById(rootView, id);

      id = R.id.rd_fan_strong;
      MarqueeRadioButton fanStrongButton = ViewBindings.findChildViewById(rootView, id);

      id = R.id.rd_fan_weak;
      MarqueeRadioButton fanWeakButton = ViewBindings.findChildViewById(rootView, id);

      id = R.id.rg_fan;
      LinearLayout fanGroup = ViewBindings.findChildViewById(rootView, id);

      id = R.id.space;
      Space spacer = ViewBindings.findChildViewById(rootView, id);

      // Typed as View, so a view of any type with this id passes the check.
      id = R.id.tv_device_name;
      View deviceNameView = ViewBindings.findChildViewById(rootView, id);
      if (deviceNameView == null) {
        break missingId;
      }

      id = R.id.tv_status;
      ConnectStateView statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      // Reached once all three required views exist. Optional views are passed through as found,
      // null included.
      return new ItemDeviceJacketBinding((ConstraintLayout) rootView, connectButton, topLayout,
          deviceIcon, strongText, weakText, fanStrongButton, fanWeakButton, fanGroup, spacer,
          deviceNameView, statusView);
    }
    // id here is always one of the three required ids, since optional lookups never break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
