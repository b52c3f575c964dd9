/*
 * Binds the charge-screen setting item layout: a LinearLayout root holding an icon image, a text
 * view and two top images. Both inflate overloads funnel into bind, which looks up the four
 * children under the root. bind either builds an instance with all of them or throws, so the
 * public fields are never null on a returned object.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradaria.device.R;

public final class ItemChargeScreenSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView text;

  @NonNull
  public final ImageView topImage;

  @NonNull
  public final ImageView topDeleteImage;

  private ItemChargeScreenSettingBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull TextView text, @NonNull ImageView topImage, @NonNull ImageView topDeleteImage) {
    this.rootView = rootView;
    this.icon = icon;
    this.text = text;
    this.topImage = topImage;
    this.topDeleteImage = topDeleteImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChargeScreenSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the row gets no container layout parameters and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChargeScreenSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and adding the view by hand keeps the layout parameters from parent;
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.item_charge_screen_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChargeScreenSettingBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Checks run in the order iv_img, tv, view_top, view_top_delete; if both tv and view_top are
    // absent, the message names tv, because the block is left at the first gap.
    missingId: {
      id = R.id.iv_img;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.tv;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.view_top;
      ImageView topImage = ViewBindings.findChildViewById(rootView, id);
      if (topImage == null) {
        break missingId;
      }

      id = R.id.view_top_delete;
      ImageView topDeleteImage = ViewBindings.findChildViewById(rootView, id);
      if (topDeleteImage == null) {
        break missingId;
      }

      // The root is cast only after all children are found, so a root that is not a LinearLayout
      // throws ClassCastException here, even when every child is present.
      return new ItemChargeScreenSettingBinding((LinearLayout) rootView, icon, text, topImage,
          topDeleteImage);
    }
    // Turns the numeric ID into its resource name for the message; id holds the last ID assigned,
    // which is the one that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
