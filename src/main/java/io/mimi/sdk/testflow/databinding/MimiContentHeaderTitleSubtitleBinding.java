/*
 * Typed view binding for the mimi_content_header_title_subtitle layout, a LinearLayout root
 * holding a title and a subtitle TextView. bind looks up the two TextViews by ID and reports the
 * first missing one in a NullPointerException; MimiContentHearingTestBinding also calls it for its
 * included section.
 */
package io.mimi.sdk.testflow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.mimi.sdk.testflow.R;

public final class MimiContentHeaderTitleSubtitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as the root view, not a separate child.
   */
  @NonNull
  public final LinearLayout subtitleLayout;

  @NonNull
  public final TextView subtitleTextView;

  @NonNull
  public final TextView titleTextView;

  private MimiContentHeaderTitleSubtitleBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout subtitleLayout, @NonNull TextView subtitleTextView,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.subtitleLayout = subtitleLayout;
    this.subtitleTextView = subtitleTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MimiContentHeaderTitleSubtitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MimiContentHeaderTitleSubtitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind receives the layout root, not the parent.
    View root = inflater.inflate(R.layout.mimi_content_header_title_subtitle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MimiContentHeaderTitleSubtitleBinding bind(@NonNull View rootView) {
    // On the first missing child view, the block is left with its ID still in `id`.
    int id;
    missingId: {
      // No lookup here: subtitleLayout is the root itself, which findChildViewById would not find
      // since it searches only descendants. So a missing-view error can name only subtitleTextView
      // or titleTextView.
      LinearLayout subtitleLayout = (LinearLayout) rootView;
      id = R.id.subtitleTextView;
      TextView subtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // rootView is passed twice: once as the root and once as subtitleLayout.
      return new MimiContentHeaderTitleSubtitleBinding((LinearLayout) rootView, subtitleLayout,
          subtitleTextView, titleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
