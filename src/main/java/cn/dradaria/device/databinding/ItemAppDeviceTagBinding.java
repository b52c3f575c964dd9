/*
 * Holds the views of a device tag list item, a LinearLayout root with one ShapeTextView, and
 * builds it either by inflating the item layout or by finding the tag view in an existing view
 * tree; both inflate paths end in bind.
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

import com.hjq.shape.view.ShapeTextView;

public final class ItemAppDeviceTagBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ShapeTextView tagView;

  private ItemAppDeviceTagBinding(@NonNull LinearLayout rootView, @NonNull ShapeTextView tagView) {
    this.rootView = rootView;
    this.tagView = tagView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAppDeviceTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAppDeviceTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false and adds the view by hand afterwards; with attachToParent
    // true, a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.item_app_device_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAppDeviceTagBinding bind(@NonNull View rootView) {

    int id;
    // The labeled block lets a missing view jump to the error below. On success the root is cast
    // to LinearLayout, which throws ClassCastException for any other root type.
    missingId: {
      id = R.id.tag;
      ShapeTextView tagView = ViewBindings.findChildViewById(rootView, id);
      if (tagView == null) {
        break missingId;
      }

      return new ItemAppDeviceTagBinding((LinearLayout) rootView, tagView);
    }
    // The message names the missing view by the resource name of the id kept in id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
