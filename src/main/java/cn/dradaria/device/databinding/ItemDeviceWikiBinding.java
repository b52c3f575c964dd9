/*
 * Binds the item_device_wiki layout, a LinearLayout root holding one ImageView and one TextView,
 * to typed fields. inflate creates the views and hands them to bind, which finds each child by ID
 * and throws a NullPointerException naming the first one missing.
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

public final class ItemDeviceWikiBinding implements ViewBinding {
  /**
   * Private and exposed through getRoot. Its type requires the layout root to be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final TextView deviceName;

  private ItemDeviceWikiBinding(@NonNull LinearLayout rootView, @NonNull ImageView thumbnail,
      @NonNull TextView deviceName) {
    this.rootView = rootView;
    this.thumbnail = thumbnail;
    this.deviceName = deviceName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeviceWikiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeviceWikiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false still lets parent supply layout parameters. Attaching
    // happens separately, so attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_device_wiki, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeviceWikiBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so a break leaves id on the missing view. For example,
    // a missing tv_device_name view leaves id at R.id.tv_device_name, and the message ends with
    // that ID's resource name.
    missingId: {
      id = R.id.iv_thumb;
      ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView deviceName = ViewBindings.findChildViewById(rootView, id);
      if (deviceName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout.
      return new ItemDeviceWikiBinding((LinearLayout) rootView, thumbnail, deviceName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
