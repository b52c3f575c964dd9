/*
 * Binds a layout whose LinearLayout root holds one MyUnityContainer. inflate creates the layout,
 * and bind looks up that single child by ID. It returns a binding that exposes the child as
 * flPlayer, or throws a NullPointerException with the ID's resource name when the child is absent.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.dradaria.device.R;
import cn.dradaria.device.widget.MyUnityContainer;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class Layout3dModeHeadsetHangBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MyUnityContainer flPlayer;

  private Layout3dModeHeadsetHangBinding(@NonNull LinearLayout rootView,
      @NonNull MyUnityContainer flPlayer) {
    this.rootView = rootView;
    this.flPlayer = flPlayer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Layout3dModeHeadsetHangBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Layout3dModeHeadsetHangBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_3d_mode_headset_hang, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Layout3dModeHeadsetHangBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block; id then holds the view to report.
    int id;
    missingId: {
      id = R.id.fl_player;
      // A view of another class under this ID fails the assignment with ClassCastException rather
      // than taking the missing-view path.
      MyUnityContainer flPlayer = ViewBindings.findChildViewById(rootView, id);
      if (flPlayer == null) {
        break missingId;
      }

      // Only reached with flPlayer found; the root must be a LinearLayout for this cast.
      return new Layout3dModeHeadsetHangBinding((LinearLayout) rootView, flPlayer);
    }
    // id can only be fl_player here, the one lookup this method makes.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
