/*
 * View-binding holder for a menu item layout rooted at a ConstraintLayout. bind looks up six child
 * views by id in a fixed order and throws with the resource name of the first id it cannot find;
 * otherwise it builds the holder. Both inflate variants inflate the layout without attaching it,
 * optionally add it to the parent, then call bind, so every instance passes the same checks.
 */
package com.zenverex.gtouch.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.view.ShapeView;
import com.zenverex.gtouch.sdk.R;

public final class AdapterControllerMenuItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView desTv;

  /**
   * Not looked up by id: bind casts the root itself to ConstraintLayout and stores it here.
   */
  @NonNull
  public final ConstraintLayout menuItemLayout;

  @NonNull
  public final ImageView menuIv;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final View vDesFill;

  @NonNull
  public final ShapeView vTipsRedPoint;

  @NonNull
  public final View vTitleFill;

  private AdapterControllerMenuItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView desTv, @NonNull ConstraintLayout menuItemLayout,
      @NonNull ImageView menuIv, @NonNull TextView titleTv, @NonNull View vDesFill,
      @NonNull ShapeView vTipsRedPoint, @NonNull View vTitleFill) {
    this.rootView = rootView;
    this.desTv = desTv;
    this.menuItemLayout = menuItemLayout;
    this.menuIv = menuIv;
    this.titleTv = titleTv;
    this.vDesFill = vDesFill;
    this.vTipsRedPoint = vTipsRedPoint;
    this.vTitleFill = vTitleFill;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterControllerMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterControllerMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, so the parent only supplies layout params; the
    // view is added by hand below. If attachToParent is true and parent is null, addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.adapter_controller_menu_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterControllerMenuItemBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the id that
    // failed, so the error after the block names the first missing view.
    missingId: {
      id = R.id.desTv;
      TextView desTv = ViewBindings.findChildViewById(rootView, id);
      if (desTv == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, before the remaining
      // lookups run.
      ConstraintLayout menuItemLayout = (ConstraintLayout) rootView;

      id = R.id.menu_iv;
      ImageView menuIv = ViewBindings.findChildViewById(rootView, id);
      if (menuIv == null) {
        break missingId;
      }

      id = R.id.titleTv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.v_des_fill;
      View vDesFill = ViewBindings.findChildViewById(rootView, id);
      if (vDesFill == null) {
        break missingId;
      }

      id = R.id.v_tips_red_point;
      ShapeView vTipsRedPoint = ViewBindings.findChildViewById(rootView, id);
      if (vTipsRedPoint == null) {
        break missingId;
      }

      id = R.id.v_title_fill;
      View vTitleFill = ViewBindings.findChildViewById(rootView, id);
      if (vTitleFill == null) {
        break missingId;
      }

      return new AdapterControllerMenuItemBinding((ConstraintLayout) rootView, desTv,
          menuItemLayout, menuIv, titleTv, vDesFill, vTipsRedPoint, vTitleFill);
    }
    // getResourceName gives the full "package:type/name" form of the id, which makes the exception
    // message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
