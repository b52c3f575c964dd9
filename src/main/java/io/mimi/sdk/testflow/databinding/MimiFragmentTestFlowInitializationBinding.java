/*
 * Exposes the test-flow initialization screen: a ConstraintLayout root with two included sections,
 * a constraint Group and a Lottie animation view used as a progress indicator. Each included
 * section becomes its own binding, built by calling that binding's bind on the found view. As a
 * result, the sections' children are checked as soon as this binding is created. bind walks the
 * four ids in order and throws a NullPointerException naming the first absent one. A nested bind
 * that fails propagates its own exception, which names the nested id.
 */
package io.mimi.sdk.testflow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import io.mimi.sdk.testflow.R;

/**
 * A view binding class for the layout {@code /mimi_fragment_test_flow_initialization}.
 *
 * <p>To get an instance of this class, call {@link #inflate(LayoutInflater)} or {@link
 * #inflate(LayoutInflater, ViewGroup, boolean)}.
 */
public final class MimiFragmentTestFlowInitializationBinding implements ViewBinding {
  @NonNull private final ConstraintLayout rootView;

  /**
   * Nested binding whose bind casts the included view to LinearLayout and requires actionButton
   * and compactActionButton beneath it.
   */
  @NonNull public final MimiIncludeBottomButtonsBinding includeBottomButtons;

  @NonNull public final MimiContentHeaderTitleSubtitleBinding includeTitleSubtitle;

  /**
   * A constraint Group applies its visibility to every view it references, so one call here can
   * show or hide several views together.
   */
  @NonNull public final Group mimiIncludesGroup;

  @NonNull public final LottieAnimationView mimiProgressIndicator;

  private MimiFragmentTestFlowInitializationBinding(@NonNull ConstraintLayout rootView,
      @NonNull MimiIncludeBottomButtonsBinding includeBottomButtons,
      @NonNull MimiContentHeaderTitleSubtitleBinding includeTitleSubtitle,
      @NonNull Group mimiIncludesGroup,
      @NonNull LottieAnimationView mimiProgressIndicator) {
    this.rootView = rootView;
    this.includeBottomButtons = includeBottomButtons;
    this.includeTitleSubtitle = includeTitleSubtitle;
    this.mimiIncludesGroup = mimiIncludesGroup;
    this.mimiProgressIndicator = mimiProgressIndicator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MimiFragmentTestFlowInitializationBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MimiFragmentTestFlowInitializationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; parent, if given, only provides layout params. attachToParent
    // true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.mimi_fragment_test_flow_initialization, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MimiFragmentTestFlowInitializationBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it holding the id that was not found for the
    // message below.
    missingId: {
      id = R.id.include_bottomButtons;
      View includeBottomButtons = ViewBindings.findChildViewById(rootView, id);
      if (includeBottomButtons == null) {
        break missingId;
      }
      // The include's root must be a LinearLayout and contain both button ids. Otherwise the
      // nested bind throws, with its own message or a ClassCastException.
      MimiIncludeBottomButtonsBinding binding_includeBottomButtons = MimiIncludeBottomButtonsBinding.bind(includeBottomButtons);

      id = R.id.include_title_subtitle;
      View includeTitleSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (includeTitleSubtitle == null) {
        break missingId;
      }
      // Like the bottom-buttons include, this nested bind can throw for its own required ids
      // before the remaining lookups run.
      MimiContentHeaderTitleSubtitleBinding binding_includeTitleSubtitle = MimiContentHeaderTitleSubtitleBinding.bind(includeTitleSubtitle);

      id = R.id.mimi_includes_group;
      Group mimiIncludesGroup = ViewBindings.findChildViewById(rootView, id);
      if (mimiIncludesGroup == null) {
        break missingId;
      }

      id = R.id.mimi_progress_indicator;
      LottieAnimationView mimiProgressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (mimiProgressIndicator == null) {
        break missingId;
      }

      return new MimiFragmentTestFlowInitializationBinding((ConstraintLayout) rootView,
          binding_includeBottomButtons, binding_includeTitleSubtitle, mimiIncludesGroup,
          mimiProgressIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
