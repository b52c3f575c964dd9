/*
 * Wraps the device_grid_header_v4 layout, whose root is itself a single TextView, in a view
 * binding. Both inflate overloads end in bind, which casts the root and stores the same view
 * twice, as root and as header.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import cn.dradaria.device.R;

public final class DeviceGridHeaderBinding implements ViewBinding {
  @NonNull
  private final TextView root;

  @NonNull
  public final TextView header;

  private DeviceGridHeaderBinding(@NonNull TextView root, @NonNull TextView header) {
    this.root = root;
    this.header = header;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return root;
  }

  @NonNull
  public static DeviceGridHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceGridHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. Adding the view to the parent happens in the
    // next step, and only when asked.
    View root = inflater.inflate(R.layout.device_grid_header_v4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceGridHeaderBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The header is the root view itself, so a root that is not a TextView fails here with
    // ClassCastException.
    TextView header = (TextView) rootView;
    return new DeviceGridHeaderBinding((TextView) rootView, header);
  }
}
