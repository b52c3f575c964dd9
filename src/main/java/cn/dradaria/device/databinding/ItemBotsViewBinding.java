/*
 * Binds the item_bots_view layout, a FrameLayout root with a single required BotsView found under
 * the headset id. With only one lookup, bind checks and throws directly instead of using a
 * labelled block.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradaria.device.R;
import cn.dradaria.device.ui2.view.BotsView;

public final class ItemBotsViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BotsView botsView;

  private ItemBotsViewBinding(@NonNull FrameLayout rootView, @NonNull BotsView botsView) {
    this.rootView = rootView;
    this.botsView = botsView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBotsViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBotsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_bots_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBotsViewBinding bind(@NonNull View rootView) {
    // The field is named botsView, but its id is headset; renaming one does not change the other.
    int id = R.id.headset;
    BotsView botsView = ViewBindings.findChildViewById(rootView, id);
    if (botsView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      // The message carries the resource name, ending in id/headset, when that view is absent.
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The FrameLayout cast is checked, so a root of any other class throws ClassCastException
    // after the lookup succeeds.
    return new ItemBotsViewBinding((FrameLayout) rootView, botsView);
  }
}
