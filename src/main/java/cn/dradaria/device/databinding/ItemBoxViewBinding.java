/*
 * Binds the item_box_view layout, whose root must be a FrameLayout holding one view with id box of
 * type BoxView. inflate builds the tree detached, optionally adds it to a parent, then calls bind.
 * bind throws NullPointerException naming the box id when that view is absent, so boxView is never
 * null.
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
import cn.dradaria.device.ui2.view.BoxView;

public final class ItemBoxViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final BoxView boxView;

  private ItemBoxViewBinding(@NonNull FrameLayout root, @NonNull BoxView boxView) {
    this.root = root;
    this.boxView = boxView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemBoxViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBoxViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_box_view, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBoxViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This is the only lookup, so R.id.box is the only id the error message can name.
      id = R.id.box;
      BoxView boxView = ViewBindings.findChildViewById(rootView, id);
      if (boxView == null) {
        break missingId;
      }

      return new ItemBoxViewBinding((FrameLayout) rootView, boxView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
