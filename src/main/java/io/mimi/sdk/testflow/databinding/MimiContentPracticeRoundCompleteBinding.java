/*
 * Wraps the practice-round-complete layout, whose only bound child is the included bottom-buttons
 * block. Construction runs through inflate, which inflates the layout detached and optionally adds
 * it to the parent, and then through bind. bind locates the include and wraps it in its own
 * binding, or throws a NullPointerException naming the missing id.
 */
package io.mimi.sdk.testflow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import io.mimi.sdk.testflow.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MimiContentPracticeRoundCompleteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MimiIncludeBottomButtonsBinding includeBottomButtons;

  private MimiContentPracticeRoundCompleteBinding(@NonNull ConstraintLayout rootView,
      @NonNull MimiIncludeBottomButtonsBinding includeBottomButtons) {
    this.rootView = rootView;
    this.includeBottomButtons = includeBottomButtons;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MimiContentPracticeRoundCompleteBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MimiContentPracticeRoundCompleteBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and adding the root afterwards lets the parent's layout
    // parameters apply, while the root is attached only when asked.
    View root = inflater.inflate(R.layout.mimi_content_practice_round_complete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MimiContentPracticeRoundCompleteBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below.
    int id;
    missingId: {
      id = R.id.include_bottomButtons;
      View includeBottomButtons = ViewBindings.findChildViewById(rootView, id);
      if (includeBottomButtons == null) {
        break missingId;
      }
      MimiIncludeBottomButtonsBinding binding_includeBottomButtons = MimiIncludeBottomButtonsBinding.bind(includeBottomButtons);

      return new MimiContentPracticeRoundCompleteBinding((ConstraintLayout) rootView,
          binding_includeBottomButtons);
    }
    // Only one lookup exists here, so any failure reports R.id.include_bottomButtons by resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
