/*
 * Binds the layout item_jacket2_view, a FrameLayout root that holds one required Jacket2View found
 * by R.id.jacket. The inflate overloads inflate the layout and pass its root to bind. bind throws
 * a NullPointerException naming the jacket id when that view is absent.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.dradaria.device.R;
import cn.dradaria.device.ui2.view.Jacket2View;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemJacket2ViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Jacket2View jacket;

  private ItemJacket2ViewBinding(@NonNull FrameLayout rootView, @NonNull Jacket2View jacket) {
    this.rootView = rootView;
    this.jacket = jacket;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemJacket2ViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemJacket2ViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the FrameLayout root itself is returned. When attachToParent
    // is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.item_jacket2_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemJacket2ViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.jacket;
      Jacket2View jacket = ViewBindings.findChildViewById(rootView, id);
      if (jacket == null) {
        break missingId;
      }

      // Both the lookup and the cast of the root to FrameLayout must succeed, and a root of any
      // other class throws a ClassCastException here.
      return new ItemJacket2ViewBinding((FrameLayout) rootView, jacket);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
