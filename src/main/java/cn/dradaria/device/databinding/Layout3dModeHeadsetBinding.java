/*
 * Wraps the layout_3d_mode_headset layout, whose root is a LinearLayout, and exposes the
 * MyUnityContainer found under fl_player. bind throws a NullPointerException that names fl_player
 * if that container is absent.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradaria.device.R;
import cn.dradaria.device.widget.MyUnityContainer;

public final class Layout3dModeHeadsetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MyUnityContainer playerContainer;

  private Layout3dModeHeadsetBinding(@NonNull LinearLayout rootView,
      @NonNull MyUnityContainer playerContainer) {
    this.rootView = rootView;
    this.playerContainer = playerContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Layout3dModeHeadsetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without letting the inflater attach the view. A non-null parent still shapes the
   * layout params, and addView attaches the root only when asked.
   */
  @NonNull
  public static Layout3dModeHeadsetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_3d_mode_headset, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Layout3dModeHeadsetBinding bind(@NonNull View rootView) {
    int id;
    // id is set before the lookup so that a break leaves the missing view's id available for the
    // error message.
    missingId: {
      id = R.id.fl_player;
      MyUnityContainer playerContainer = ViewBindings.findChildViewById(rootView, id);
      if (playerContainer == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws a ClassCastException.
      return new Layout3dModeHeadsetBinding((LinearLayout) rootView, playerContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
