/*
 * Binds the gtouch_item_wizard layout, exposing its status image and title text under a
 * RelativeLayout root. Both inflate overloads inflate the layout and delegate to bind, which
 * requires both children to exist.
 */
package com.zenverex.gtouch.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenverex.gtouch.sdk.R;

public final class ItemWizardBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final ImageView oldStatus;

  @NonNull
  public final TextView titleName;

  private ItemWizardBinding(@NonNull RelativeLayout rootLayout, @NonNull ImageView oldStatus,
      @NonNull TextView titleName) {
    this.rootLayout = rootLayout;
    this.oldStatus = oldStatus;
    this.titleName = titleName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ItemWizardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWizardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false during inflation so the parent supplies only layout params. Attaching
    // happens below and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.gtouch_item_wizard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWizardBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID, reported if that view is missing
    int id;
    // Children are checked in the order old_status, then title_name. The first one missing ends
    // the block with id set to it.
    missingId: {
      id = R.id.old_status;
      ImageView oldStatus = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (oldStatus == null) {
        break missingId;
      }

      id = R.id.title_name;
      TextView titleName = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (titleName == null) {
        break missingId;
      }

      // The root must itself be a RelativeLayout, or this cast throws a ClassCastException.
      return new ItemWizardBinding((RelativeLayout) rootView, oldStatus, titleName);
    }
    // Reached only after a break. Converts the failing ID to its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
