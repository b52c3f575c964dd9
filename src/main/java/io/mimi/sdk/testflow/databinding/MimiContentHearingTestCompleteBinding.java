/*
 * Holds typed references to the views of the hearing-test-complete layout so callers avoid
 * repeated id lookups. Callers get an instance through either inflate overload, which inflates the
 * layout and hands the new root to bind, or by calling bind directly on a view that is already
 * inflated. bind resolves each required child and wraps the two included sub-layouts in their own
 * binding classes. It then passes everything to the private constructor, and a missing child ends
 * in a NullPointerException naming that id.
 */
package io.mimi.sdk.testflow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;

import io.mimi.sdk.testflow.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MimiContentHearingTestCompleteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MimiIncludeBottomButtonsBinding includeBottomButtons;

  @NonNull
  public final MimiContentHeaderTitleSubtitleBinding includeTitleSubtitle;

  @NonNull
  public final ConstraintLayout mtCompletedContentLayout;

  @NonNull
  public final LottieAnimationView statusImage;

  private MimiContentHearingTestCompleteBinding(@NonNull ConstraintLayout rootView,
      @NonNull MimiIncludeBottomButtonsBinding includeBottomButtons,
      @NonNull MimiContentHeaderTitleSubtitleBinding includeTitleSubtitle,
      @NonNull ConstraintLayout mtCompletedContentLayout,
      @NonNull LottieAnimationView statusImage) {
    this.rootView = rootView;
    this.includeBottomButtons = includeBottomButtons;
    this.includeTitleSubtitle = includeTitleSubtitle;
    this.mtCompletedContentLayout = mtCompletedContentLayout;
    this.statusImage = statusImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MimiContentHearingTestCompleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MimiContentHearingTestCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the parent, when given, supply layout parameters for the root without
    // attaching it, so that attachment happens once, in the next step. With attachToParent true
    // and a null parent, parent.addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.mimi_content_hearing_test_complete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MimiContentHearingTestCompleteBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below.
    int id;
    missingId: {
      id = R.id.include_bottomButtons;
      View include_bottomButtons = ViewBindings.findChildViewById(rootView, id);
      if (include_bottomButtons == null) {
        break missingId;
      }
      MimiIncludeBottomButtonsBinding binding_include_bottomButtons = MimiIncludeBottomButtonsBinding.bind(include_bottomButtons);

      id = R.id.include_title_subtitle;
      View include_title_subtitle = ViewBindings.findChildViewById(rootView, id);
      if (include_title_subtitle == null) {
        break missingId;
      }
      MimiContentHeaderTitleSubtitleBinding binding_include_title_subtitle = MimiContentHeaderTitleSubtitleBinding.bind(include_title_subtitle);

      // The completed-content layout is the root itself, cast rather than searched for, so this
      // field and getRoot() return the same object.
      ConstraintLayout mtCompletedContentLayout = (ConstraintLayout) rootView;

      id = R.id.statusImage;
      LottieAnimationView statusImage = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (statusImage == null) {
        break missingId;
      }

      return new MimiContentHearingTestCompleteBinding((ConstraintLayout) rootView,
          binding_include_bottomButtons, binding_include_title_subtitle, mtCompletedContentLayout,
          statusImage);
    }
    // This is reached only through a break, and id still holds the first lookup that failed. For
    // example, a missing status image leaves R.id.statusImage here, and its resource name goes
    // into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
