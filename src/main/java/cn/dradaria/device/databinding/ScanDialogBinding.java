package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradaria.baseres.view.MarqueeTextView;
import cn.dradaria.device.R;
import cn.dradaria.device.widget.LoadingView;

/**
 * Binding for ble_search_dialog (the ids of BleSearchDialogBinding) under the names the manager2
 * Box2Manager and GHandleManager read.
 */
public final class ScanDialogBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull public final MarqueeTextView deviceName;
  @NonNull public final ImageView deviceIcon;
  @NonNull public final LoadingView loadingView;
  @NonNull public final MarqueeTextView statusText;
  @NonNull public final MarqueeTextView actionButton;

  private ScanDialogBinding(@NonNull View rootView, MarqueeTextView deviceName,
      ImageView deviceIcon, LoadingView loadingView, MarqueeTextView statusText,
      MarqueeTextView actionButton) {
    this.rootView = rootView;
    this.deviceName = deviceName;
    this.deviceIcon = deviceIcon;
    this.loadingView = loadingView;
    this.statusText = statusText;
    this.actionButton = actionButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ScanDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScanDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.ble_search_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScanDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.d_title;
      MarqueeTextView deviceName = ViewBindings.findChildViewById(rootView, id);
      if (deviceName == null) break missingId;
      id = R.id.d_img;
      ImageView deviceIcon = ViewBindings.findChildViewById(rootView, id);
      if (deviceIcon == null) break missingId;
      id = R.id.d_indicator;
      LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) break missingId;
      id = R.id.d_status_des;
      MarqueeTextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) break missingId;
      id = R.id.d_retry;
      MarqueeTextView actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) break missingId;
      return new ScanDialogBinding(rootView, deviceName, deviceIcon, loadingView, statusText,
          actionButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
