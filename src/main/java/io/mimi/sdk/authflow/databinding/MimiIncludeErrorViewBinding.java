/*
 * Binds the error view layout, whose root is itself a CardView holding a header TextView. The root
 * serves both as getRoot and as the errorView field, so only the header text is looked up by id.
 * inflate creates the tree, attaches it to a parent when asked, and passes it to bind. bind throws
 * a NullPointerException naming headerErrorTv if that child is absent.
 */
package io.mimi.sdk.authflow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import io.mimi.sdk.authflow.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MimiIncludeErrorViewBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * The same object as rootView; both are set from casts of the single root passed to bind.
   */
  @NonNull
  public final CardView errorView;

  @NonNull
  public final TextView headerErrorTv;

  private MimiIncludeErrorViewBinding(@NonNull CardView rootView, @NonNull CardView errorView,
      @NonNull TextView headerErrorTv) {
    this.rootView = rootView;
    this.errorView = errorView;
    this.headerErrorTv = headerErrorTv;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static MimiIncludeErrorViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MimiIncludeErrorViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching happens with addView below, and only when
    // requested.
    View root = inflater.inflate(R.layout.mimi_include_error_view, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, because addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MimiIncludeErrorViewBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      // The root is the error view itself, so it is cast rather than looked up. A root of any
      // other type throws ClassCastException before the id check. No break can happen before id is
      // assigned below, so id is always set when the message is built.
      CardView errorView = (CardView) rootView;

      id = R.id.headerErrorTv;
      TextView headerErrorTv = ViewBindings.findChildViewById(rootView, id);
      if (headerErrorTv == null) {
        break missingId;
      }

      return new MimiIncludeErrorViewBinding((CardView) rootView, errorView, headerErrorTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
