/*
 * Binds the layout_error view, a NestedScrollView root holding an icon and a message text. inflate
 * creates the view detached and bind finds both children by id, throwing with the name of the
 * first one it cannot find.
 */
package com.zenverex.gtouch.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenverex.gtouch.sdk.R;

public final class ErrorLayoutBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootLayout;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView message;

  private ErrorLayoutBinding(@NonNull NestedScrollView rootView, @NonNull ImageView icon,
      @NonNull TextView message) {
    this.rootLayout = rootView;
    this.icon = icon;
    this.message = message;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ErrorLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ErrorLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and added to parent only when attachToParent is true, so bind
    // always sees the layout's own root. That case needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ErrorLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The icon is checked before the message, so when both are missing the error names R.id.iv.
      id = R.id.iv;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }
      id = R.id.msg;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }
      // The root must be a NestedScrollView, or this cast throws ClassCastException.
      return new ErrorLayoutBinding((NestedScrollView) rootView, icon, message);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
