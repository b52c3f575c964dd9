/*
 * Binds the adjust view layout: a RelativeLayout root holding four edge areas and a group view,
 * each looked up by id. The inflate overloads inflate without attaching, add the root to the
 * parent themselves when asked, and then call bind. bind checks the five ids in a fixed order and
 * stops at the first one missing, throwing a NullPointerException that names it.
 */
package com.zenverex.gtouch.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenverex.gtouch.sdk.R;

public final class GtouchViewAdjustBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The four area fields are typed as plain View, so no cast is applied during lookup and any view
   * class in the layout is accepted.
   */
  @NonNull
  public final View areaDown;

  @NonNull
  public final View areaLeft;

  @NonNull
  public final View areaRight;

  @NonNull
  public final View areaUp;

  /**
   * Also a plain View, so this binding places no type requirement on it.
   */
  @NonNull
  public final View group;

  /**
   * Private, so only bind, after it has found every view, can build an instance.
   */
  private GtouchViewAdjustBinding(@NonNull RelativeLayout rootView, @NonNull View areaDown,
      @NonNull View areaLeft, @NonNull View areaRight, @NonNull View areaUp, @NonNull View group) {
    this.rootView = rootView;
    this.areaDown = areaDown;
    this.areaLeft = areaLeft;
    this.areaRight = areaRight;
    this.areaUp = areaUp;
    this.group = group;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GtouchViewAdjustBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GtouchViewAdjustBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false makes the call return the layout root rather than the parent.
    View root = inflater.inflate(R.layout.gtouch_view_adjust, parent, false);
    // A true attachToParent with a null parent fails at addView with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GtouchViewAdjustBinding bind(@NonNull View rootView) {
    int id;
    // The order of checks decides which id is reported: if both area_down and group were missing,
    // the message would name area_down.
    missingId: {
      id = R.id.area_down;
      View areaDown = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (areaDown == null) {
        break missingId;
      }

      id = R.id.area_left;
      View areaLeft = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (areaLeft == null) {
        break missingId;
      }

      id = R.id.area_right;
      View areaRight = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (areaRight == null) {
        break missingId;
      }

      id = R.id.area_up;
      View areaUp = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (areaUp == null) {
        break missingId;
      }

      id = R.id.group;
      View group = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new GtouchViewAdjustBinding((RelativeLayout) rootView, areaDown, areaLeft, areaRight,
          areaUp, group);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception message ends with the missing view's resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
