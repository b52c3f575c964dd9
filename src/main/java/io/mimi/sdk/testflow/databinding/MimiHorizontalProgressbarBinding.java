/*
 * Exposes a single ProgressBar whose layout is inflated straight into a caller-supplied parent;
 * the parent itself becomes the binding's root.
 */
package io.mimi.sdk.testflow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.mimi.sdk.testflow.R;

/**
 * A view binding class for the layout {@code /mimi_horizontal_progressbar}.
 *
 * <p>To get an instance of this class, call {@link #inflate(LayoutInflater, ViewGroup)}.
 */
public final class MimiHorizontalProgressbarBinding implements ViewBinding {
  /**
   * Typed as plain View because it is whatever view was passed to bind, here the caller's parent.
   */
  @NonNull private final View rootView;

  @NonNull public final ProgressBar progressView;

  private MimiHorizontalProgressbarBinding(@NonNull View rootView,
      @NonNull ProgressBar progressView) {
    this.rootView = rootView;
    this.progressView = progressView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MimiHorizontalProgressbarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Parent is mandatory despite the annotation being advisory. A null parent fails here with the
    // message "parent", before any inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, this inflate overload attaches the inflated content to parent, and
    // bind then searches parent for progressView.
    inflater.inflate(R.layout.mimi_horizontal_progressbar, parent);
    return bind(parent);
  }

  @NonNull
  public static MimiHorizontalProgressbarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.progressView;
      ProgressBar progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      return new MimiHorizontalProgressbarBinding(rootView, progressView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
