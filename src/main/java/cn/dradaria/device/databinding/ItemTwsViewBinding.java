/*
 * Wraps a single-child item layout whose `TwsView` has ID `headset`. `inflate` inflates the layout
 * detached, adds it to `parent` if asked, and passes it to `bind`. `bind` either returns the
 * binding or throws a `NullPointerException` that names the missing ID's resource name. The root
 * view is cast to `FrameLayout`.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.dradaria.device.R;
import cn.dradaria.device.ui2.view.TwsView;

public final class ItemTwsViewBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TwsView twsView;

  private ItemTwsViewBinding(@NonNull FrameLayout rootView, @NonNull TwsView twsView) {
    this.rootView = rootView;
    this.twsView = twsView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTwsViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTwsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing `false` lets `parent` provide layout params without attaching, so the add below is
    // the only attach. That add requires a non-null `parent` whenever `attachToParent` is true.
    View root = inflater.inflate(R.layout.item_tws_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTwsViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.headset;
      // Searches the descendants of `rootView`. A view with this ID but a class other than
      // `TwsView` fails the cast with `ClassCastException` instead.
      TwsView twsView = (TwsView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (twsView == null) {
        break missingId;
      }

      // The constructor is private, so this return is the only way a binding is created, always
      // with a non-null `twsView`.
      return new ItemTwsViewBinding((FrameLayout) rootView, twsView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
