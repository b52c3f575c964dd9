/*
 * Binds a layout of three guidelines and a response button that is merged straight into a
 * caller-supplied parent, so the parent itself becomes the binding's root. inflate adds the
 * layout's children to the parent and hands the parent to bind. bind looks up each child by id in
 * a fixed order, then either returns a binding holding all four views or throws naming the first
 * id it could not find.
 */
package io.mimi.sdk.testflow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.mimi.sdk.testflow.R;

public final class MimiIncludePracticeTestButtonProgressBinding implements ViewBinding {
  /**
   * The parent passed to bind, which holds the included children rather than being one of them.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final Guideline GuidelineBottom;

  @NonNull
  public final Guideline GuidelineEnd;

  @NonNull
  public final Guideline GuidelineStart;

  @NonNull
  public final Button responseButton;

  private MimiIncludePracticeTestButtonProgressBinding(@NonNull View rootView,
      @NonNull Guideline GuidelineBottom, @NonNull Guideline GuidelineEnd,
      @NonNull Guideline GuidelineStart, @NonNull Button responseButton) {
    this.rootView = rootView;
    this.GuidelineBottom = GuidelineBottom;
    this.GuidelineEnd = GuidelineEnd;
    this.GuidelineStart = GuidelineStart;
    this.responseButton = responseButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MimiIncludePracticeTestButtonProgressBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below, with its id still in `id`.
    int id;
    // Lookups run in field order, so if both the bottom guideline and the button are missing, only
    // the bottom guideline's id is reported.
    missingId: {
      id = R.id._guidelineBottom;
      Guideline GuidelineBottom = ViewBindings.findChildViewById(rootView, id);
      if (GuidelineBottom == null) {
        break missingId;
      }

      id = R.id._guidelineEnd;
      Guideline GuidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (GuidelineEnd == null) {
        break missingId;
      }

      id = R.id._guidelineStart;
      Guideline GuidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (GuidelineStart == null) {
        break missingId;
      }

      id = R.id.responseButton;
      Button responseButton = ViewBindings.findChildViewById(rootView, id);
      if (responseButton == null) {
        break missingId;
      }

      return new MimiIncludePracticeTestButtonProgressBinding(rootView, GuidelineBottom,
          GuidelineEnd, GuidelineStart, responseButton);
    }
    // getResourceName turns the numeric id into its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static MimiIncludePracticeTestButtonProgressBinding inflate(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Checked even though the parameter is annotated non-null, because without a parent the
    // children would have nowhere to go and bind would have nothing to search.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent and no attach flag, the inflater attaches the children to parent,
    // which is why bind can find them there.
    inflater.inflate(R.layout.mimi_include_practice_test_button_progress, parent);
    return MimiIncludePracticeTestButtonProgressBinding.bind(parent);
  }
}
