/*
 * View binding for the item_hang_view layout, whose FrameLayout root holds a HangView. inflate
 * creates the layout and bind resolves the child, throwing a NullPointerException with the
 * resource name when the child is absent.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.dradaria.device.R;
import cn.dradaria.device.ui2.view.HangView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class HangViewItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final HangView headset;

  @NonNull
  public final HangView hangView;

  private HangViewItemBinding(@NonNull FrameLayout rootView, @NonNull HangView headset, @NonNull HangView hangView) {
    this.rootView = rootView;
    this.headset = headset;
    this.hangView = hangView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HangViewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, because the view is inflated detached and
   * then added with addView.
   */
  @NonNull
  public static HangViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_hang_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HangViewItemBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so the error after the labelled block can name it.
    int id;
    missingId: {
      id = R.id.headset;
      HangView headset = (HangView) ViewBindings.findChildViewById(rootView, id);
      if (headset == null) {
        break missingId;
      }

      // Both lookups use the headset id, so headset and hangView end up as the same view instance.
      id = R.id.headset;

      HangView hangView = ViewBindings.findChildViewById(rootView, id);

      if (hangView == null) {

        break missingId;

      }


      return new HangViewItemBinding((FrameLayout) rootView, headset, hangView);
    }
    // Reached only through a break; getResourceName turns the id into text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
