/*
 * Typed view binding for the mimi_content_hearing_test layout, whose ConstraintLayout root
 * contains an included title and subtitle section. bind finds that include by ID and delegates to
 * MimiContentHeaderTitleSubtitleBinding.bind, keeping the nested binding as includeTitleSubtitle.
 */
package io.mimi.sdk.testflow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.mimi.sdk.testflow.R;

public final class MimiContentHearingTestBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Nested binding whose getRoot is the included LinearLayout.
   */
  @NonNull
  public final MimiContentHeaderTitleSubtitleBinding includeTitleSubtitle;

  private MimiContentHearingTestBinding(@NonNull ConstraintLayout rootView,
      @NonNull MimiContentHeaderTitleSubtitleBinding includeTitleSubtitle) {
    this.rootView = rootView;
    this.includeTitleSubtitle = includeTitleSubtitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MimiContentHearingTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MimiContentHearingTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false, so bind gets this layout's root even when a parent is supplied.
    View root = inflater.inflate(R.layout.mimi_content_hearing_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MimiContentHearingTestBinding bind(@NonNull View rootView) {
    // On the first missing child view, the block is left with its ID still in `id`.
    int id;
    missingId: {
      id = R.id.include_title_subtitle;
      // Found as a plain View; the nested bind casts it and looks up its children.
      View includeTitleSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (includeTitleSubtitle == null) {
        break missingId;
      }
      // If the include is present but lacks titleTextView or subtitleTextView, the nested bind
      // throws its own NullPointerException naming that inner ID, leaving this method directly
      // rather than through the missingId break.
      MimiContentHeaderTitleSubtitleBinding binding__include_title_subtitle = MimiContentHeaderTitleSubtitleBinding.bind(includeTitleSubtitle);

      return new MimiContentHearingTestBinding((ConstraintLayout) rootView,
          binding__include_title_subtitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
