/*
 * Binds seven child views of a layout with a ConstraintLayout root: three images, a LinearLayout
 * and three text views. The inflate overloads inflate that layout without attaching, optionally
 * add it to a parent, and hand the root to bind. bind looks up each child by ID in declaration
 * order. If all are found it builds the binding through the private constructor; otherwise the
 * first missing one ends the lookup with a NullPointerException naming its resource.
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
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.dradaria.device.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ViewDevice3Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCenterBg;

  @NonNull
  public final ImageView ivCenterDevice;

  @NonNull
  public final ImageView ivDel;

  @NonNull
  public final LinearLayout llTitleLamp;

  /**
   * tvConnectState and tvConnectState2 are separate views with separate IDs, and bind requires
   * both.
   */
  @NonNull
  public final TextView tvConnectState;

  @NonNull
  public final TextView tvConnectState2;

  @NonNull
  public final TextView tvDeviceName;

  /**
   * Private; reached only from bind once all seven references are non-null.
   */
  private ViewDevice3Binding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivCenterBg,
      @NonNull ImageView ivCenterDevice, @NonNull ImageView ivDel,
      @NonNull LinearLayout llTitleLamp, @NonNull TextView tvConnectState,
      @NonNull TextView tvConnectState2, @NonNull TextView tvDeviceName) {
    this.rootView = rootView;
    this.ivCenterBg = ivCenterBg;
    this.ivCenterDevice = ivCenterDevice;
    this.ivDel = ivDel;
    this.llTitleLamp = llTitleLamp;
    this.tvConnectState = tvConnectState;
    this.tvConnectState2 = tvConnectState2;
    this.tvDeviceName = tvDeviceName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDevice3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDevice3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the new root, which bind needs; with true it
    // would return parent instead.
    View root = inflater.inflate(R.layout.view_device3, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDevice3Binding bind(@NonNull View rootView) {
    // A missing view breaks out of the block; id then holds the view to report.
    int id;
    missingId: {
      // If only tv_device_name is absent, the six earlier lookups still run, id ends as
      // R.id.tv_device_name, and the message names that resource.
      id = R.id.iv_center_bg;
      ImageView ivCenterBg = ViewBindings.findChildViewById(rootView, id);
      if (ivCenterBg == null) {
        break missingId;
      }

      id = R.id.iv_center_device;
      ImageView ivCenterDevice = ViewBindings.findChildViewById(rootView, id);
      if (ivCenterDevice == null) {
        break missingId;
      }

      id = R.id.iv_del;
      ImageView ivDel = ViewBindings.findChildViewById(rootView, id);
      if (ivDel == null) {
        break missingId;
      }

      id = R.id.ll_title_lamp;
      LinearLayout llTitleLamp = ViewBindings.findChildViewById(rootView, id);
      if (llTitleLamp == null) {
        break missingId;
      }

      id = R.id.tv_connect_state;
      TextView tvConnectState = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectState == null) {
        break missingId;
      }

      id = R.id.tv_connect_state2;
      TextView tvConnectState2 = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectState2 == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      // Cast needs a ConstraintLayout root; any other root type throws ClassCastException even
      // after all lookups passed.
      return new ViewDevice3Binding((ConstraintLayout) rootView, ivCenterBg, ivCenterDevice, ivDel,
          llTitleLamp, tvConnectState, tvConnectState2, tvDeviceName);
    }
    // id was set just before the failed lookup, so getResourceName reports that view's full
    // package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
