/*
 * Wraps the item_scenario_item layout, a LinearLayout holding one ImageView and three TextViews,
 * and exposes the child views under their resource-ID names. inflate builds the row and hands it
 * to bind. bind looks up iv_img, tv_device, tv_mode and tv_msg in that order and throws naming the
 * first ID that is absent, so a returned binding never has a null field.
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

public final class ItemScenarioItemBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iv_img;

  @NonNull
  public final TextView tv_device;

  @NonNull
  public final TextView tv_mode;

  @NonNull
  public final TextView tv_msg;

  private ItemScenarioItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView iv_img,
      @NonNull TextView tv_device, @NonNull TextView tv_mode, @NonNull TextView tv_msg) {
    this.rootView = rootView;
    this.iv_img = iv_img;
    this.tv_device = tv_device;
    this.tv_mode = tv_mode;
    this.tv_msg = tv_msg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemScenarioItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing a parent with attachToParent false gives the row LayoutParams from that parent without
   * adding it. Passing true adds the row through addView, which needs a non-null parent.
   */
  @NonNull
  public static ItemScenarioItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_scenario_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemScenarioItemBinding bind(@NonNull View rootView) {
    // Looks up each required child view and stops at the first one that is missing.
    int id;
    // If tv_mode is absent, id is R.id.tv_mode when the block is left, and the iv_img and
    // tv_device views found before it are dropped.
    missingId: {
      id = R.id.iv_img;
      ImageView iv_img = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (iv_img == null) {
        break missingId;
      }

      id = R.id.tv_device;
      TextView tv_device = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tv_device == null) {
        break missingId;
      }

      id = R.id.tv_mode;
      TextView tv_mode = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tv_mode == null) {
        break missingId;
      }

      id = R.id.tv_msg;
      TextView tv_msg = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tv_msg == null) {
        break missingId;
      }

      // The root cast to LinearLayout comes after the four lookups, so a root of another type
      // fails with ClassCastException rather than the missing-view error.
      return new ItemScenarioItemBinding((LinearLayout) rootView, iv_img, tv_device, tv_mode,
          tv_msg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
