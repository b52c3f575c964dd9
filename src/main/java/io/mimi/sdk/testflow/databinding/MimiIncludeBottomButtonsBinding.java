/*
 * Exposes the bottom-buttons layout, a LinearLayout holding actionButton and compactActionButton.
 * It is used standalone through inflate, and also as an include inside other screens, whose
 * bindings call bind on the included view.
 */
package io.mimi.sdk.testflow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.mimi.sdk.testflow.R;

/**
 * A view binding class for the layout {@code /mimi_include_bottom_buttons}.
 *
 * <p>To get an instance of this class, call {@link #inflate(LayoutInflater)} or {@link
 * #inflate(LayoutInflater, ViewGroup, boolean)}.
 */
public final class MimiIncludeBottomButtonsBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;

  @NonNull public final Button actionButton;

  @NonNull public final Button compactActionButton;

  private MimiIncludeBottomButtonsBinding(@NonNull LinearLayout rootView,
      @NonNull Button actionButton, @NonNull Button compactActionButton) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.compactActionButton = compactActionButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MimiIncludeBottomButtonsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the root is returned detached without container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MimiIncludeBottomButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is never attached during inflation. addView below attaches it only on request and
    // needs parent to be non-null in that case.
    View root = inflater.inflate(R.layout.mimi_include_bottom_buttons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MimiIncludeBottomButtonsBinding bind(@NonNull View rootView) {
    int id;
    // Assigning id before each lookup means that after a break, id still names the first button
    // that was missing.
    missingId: {
      id = R.id.actionButton;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.compactActionButton;
      Button compactActionButton = ViewBindings.findChildViewById(rootView, id);
      if (compactActionButton == null) {
        break missingId;
      }

      // The cast requires the root, or the included view, to be a LinearLayout; any other type
      // throws ClassCastException.
      return new MimiIncludeBottomButtonsBinding((LinearLayout) rootView, actionButton,
          compactActionButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
