package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradaria.baseres.view.BannerView;
import cn.dradaria.device.R;
import cn.dradaria.device.widget.RecyclerViewWithContextMenu;

/**
 * Binding for fragment_device_list2 under the names DeviceListFragmentV2 reads: the header row,
 * banner, device list and its empty placeholder.
 */
public final class DeviceListBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /** The header row: back and action buttons. */
  @NonNull public final Header header;
  @NonNull public final TextView title;
  @NonNull public final ImageView homeButton;
  @NonNull public final ImageView addButton;
  @NonNull public final BannerView banner;
  @NonNull public final View divider;
  @NonNull public final RecyclerViewWithContextMenu deviceRecycler;
  @NonNull public final View placeholder;

  private DeviceListBinding(@NonNull View rootView, ImageView headerBack, ImageView headerAction,
      TextView title, ImageView homeButton, ImageView addButton, BannerView banner, View divider,
      RecyclerViewWithContextMenu deviceRecycler, View placeholder) {
    this.rootView = rootView;
    this.header = new Header(headerBack, headerAction);
    this.title = title;
    this.homeButton = homeButton;
    this.addButton = addButton;
    this.banner = banner;
    this.divider = divider;
    this.deviceRecycler = deviceRecycler;
    this.placeholder = placeholder;
  }

  /** The header row's two buttons. */
  public static final class Header {
    @NonNull public final ImageView headerBack;
    @NonNull public final ImageView headerAction;

    Header(@NonNull ImageView headerBack, @NonNull ImageView headerAction) {
      this.headerBack = headerBack;
      this.headerAction = headerAction;
    }
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_device_list2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.header_back;
      ImageView headerBack = ViewBindings.findChildViewById(rootView, id);
      if (headerBack == null) break missingId;
      id = R.id.header_action;
      ImageView headerAction = ViewBindings.findChildViewById(rootView, id);
      if (headerAction == null) break missingId;
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) break missingId;
      id = R.id.home_button;
      ImageView homeButton = ViewBindings.findChildViewById(rootView, id);
      if (homeButton == null) break missingId;
      id = R.id.add_button;
      ImageView addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) break missingId;
      id = R.id.banner;
      BannerView banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) break missingId;
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) break missingId;
      id = R.id.device_recycler;
      RecyclerViewWithContextMenu deviceRecycler = ViewBindings.findChildViewById(rootView, id);
      if (deviceRecycler == null) break missingId;
      id = R.id.placeholder;
      View placeholder = ViewBindings.findChildViewById(rootView, id);
      if (placeholder == null) break missingId;
      return new DeviceListBinding(rootView, headerBack, headerAction, title, homeButton,
          addButton, banner, divider, deviceRecycler, placeholder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
