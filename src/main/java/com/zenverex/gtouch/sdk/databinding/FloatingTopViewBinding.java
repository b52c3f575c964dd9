/*
 * Holds the views of the floating top view layout, a CardView root with a single title TextView.
 * inflate creates it unattached and passes it to bind, which throws a NullPointerException naming
 * tv_title if that view is absent.
 */
package com.zenverex.gtouch.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenverex.gtouch.sdk.R;

public final class FloatingTopViewBinding implements ViewBinding {
  @NonNull
  private final CardView mRoot;

  @NonNull
  public final TextView titleText;

  private FloatingTopViewBinding(@NonNull CardView root, @NonNull TextView titleText) {
    this.mRoot = root;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return mRoot;
  }

  @NonNull
  public static FloatingTopViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FloatingTopViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the parent supply layout params without attaching. The view is added by
    // hand only when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_floating_top_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FloatingTopViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // A root that is not a CardView makes this cast throw a ClassCastException.
      return new FloatingTopViewBinding((CardView) rootView, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
