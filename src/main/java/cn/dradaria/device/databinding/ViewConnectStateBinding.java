/*
 * Wraps the view_connect_state layout, whose root is a LinearLayout, and exposes its lamp
 * ImageView and state TextView. Both views are required. bind checks iv_conn_lamp first, then
 * tv_connect_state, and throws a NullPointerException that names the first one missing.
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

public final class ViewConnectStateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView lampImage;

  @NonNull
  public final TextView stateText;

  private ViewConnectStateBinding(@NonNull LinearLayout rootView, @NonNull ImageView lampImage,
      @NonNull TextView stateText) {
    this.rootView = rootView;
    this.lampImage = lampImage;
    this.stateText = stateText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewConnectStateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, when given, only provides layout params during inflation. addView attaches the
   * root when attachToParent is true.
   */
  @NonNull
  public static ViewConnectStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_connect_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewConnectStateBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so the exception after the block names the view that was
    // not found.
    missingId: {
      id = R.id.iv_conn_lamp;
      ImageView lampImage = ViewBindings.findChildViewById(rootView, id);
      if (lampImage == null) {
        break missingId;
      }

      id = R.id.tv_connect_state;
      TextView stateText = ViewBindings.findChildViewById(rootView, id);
      if (stateText == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws a ClassCastException.
      return new ViewConnectStateBinding((LinearLayout) rootView, lampImage, stateText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
