/*
 * Exposes the pause menu as typed fields: a LinearLayout root holding five option buttons (exit,
 * practice again, restart, resume and skip). inflate builds the layout and passes it to bind. bind
 * resolves the buttons by id in the order shown and throws a NullPointerException naming the first
 * one missing. The root is available both through getRoot and as pauseOptionsLayout.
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
 * A view binding class for the layout {@code /mimi_dialog_pause_menu}.
 *
 * <p>To get an instance of this class, call {@link #inflate(LayoutInflater)} or {@link
 * #inflate(LayoutInflater, ViewGroup, boolean)}.
 */
public final class MimiDialogPauseMenuBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;

  @NonNull public final Button exitOption;

  /**
   * Same object as rootView, not a separate child view.
   */
  @NonNull public final LinearLayout pauseOptionsLayout;

  @NonNull public final Button practiceAgainOption;

  @NonNull public final Button restartOption;

  @NonNull public final Button resumeOption;

  @NonNull public final Button skipOption;

  private MimiDialogPauseMenuBinding(@NonNull LinearLayout rootView,
      @NonNull Button exitOption, @NonNull LinearLayout pauseOptionsLayout,
      @NonNull Button practiceAgainOption, @NonNull Button restartOption,
      @NonNull Button resumeOption, @NonNull Button skipOption) {
    this.rootView = rootView;
    this.exitOption = exitOption;
    this.pauseOptionsLayout = pauseOptionsLayout;
    this.practiceAgainOption = practiceAgainOption;
    this.restartOption = restartOption;
    this.resumeOption = resumeOption;
    this.skipOption = skipOption;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MimiDialogPauseMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MimiDialogPauseMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so parent only contributes layout params. Attaching is a separate addView
    // that needs parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.mimi_dialog_pause_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MimiDialogPauseMenuBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup first stores its id, so when a button is absent, the break exits with id still
    // naming that button.
    missingId: {
      id = R.id.exitOption;
      Button exitOption = ViewBindings.findChildViewById(rootView, id);
      if (exitOption == null) {
        break missingId;
      }

      // The root doubles as pauseOptionsLayout. This cast needs no lookup and leaves id as
      // R.id.exitOption.
      LinearLayout pauseOptionsLayout = (LinearLayout) rootView;

      id = R.id.practiceAgainOption;
      Button practiceAgainOption = ViewBindings.findChildViewById(rootView, id);
      if (practiceAgainOption == null) {
        break missingId;
      }

      id = R.id.restartOption;
      Button restartOption = ViewBindings.findChildViewById(rootView, id);
      if (restartOption == null) {
        break missingId;
      }

      id = R.id.resumeOption;
      Button resumeOption = ViewBindings.findChildViewById(rootView, id);
      if (resumeOption == null) {
        break missingId;
      }

      id = R.id.skipOption;
      Button skipOption = ViewBindings.findChildViewById(rootView, id);
      if (skipOption == null) {
        break missingId;
      }

      // Reaching this point means all five buttons were found, so every constructor argument is
      // non-null.
      return new MimiDialogPauseMenuBinding((LinearLayout) rootView, exitOption, pauseOptionsLayout,
          practiceAgainOption, restartOption, resumeOption, skipOption);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
