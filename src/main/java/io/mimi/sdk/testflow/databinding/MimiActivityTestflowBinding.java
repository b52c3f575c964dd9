/*
 * Typed view binding for the mimi_activity_testflow layout. inflate builds the view tree and
 * passes its root to bind, which looks up the app bar, coordinator, frame container and toolbar by
 * ID and stores them beside the RelativeLayout root. Callers then use these public fields instead
 * of repeated lookups; a missing child makes bind throw a NullPointerException naming its ID.
 */
package io.mimi.sdk.testflow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import io.mimi.sdk.testflow.R;

public final class MimiActivityTestflowBinding implements ViewBinding {
  /**
   * Exposed through getRoot; bind casts the layout root to RelativeLayout, so a root of another
   * type fails with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CoordinatorLayout containerCoordinatorLayout;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final Toolbar toolbar;

  private MimiActivityTestflowBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull CoordinatorLayout containerCoordinatorLayout,
      @NonNull FrameLayout frameContainer, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.containerCoordinatorLayout = containerCoordinatorLayout;
    this.frameContainer = frameContainer;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the result is unattached.
   */
  @NonNull
  public static MimiActivityTestflowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MimiActivityTestflowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false: the parent, if given, only supplies LayoutParams, and inflate
    // returns the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.mimi_activity_testflow, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MimiActivityTestflowBinding bind(@NonNull View rootView) {
    // On the first missing child view, the loop is left with its ID still in `id`.
    int id;
    // Lookups run in a fixed order, so if both appBarLayout and toolbar are missing, id keeps
    // R.id.appBarLayout and the later lookups never run.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.containerCoordinatorLayout;
      CoordinatorLayout containerCoordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerCoordinatorLayout == null) {
        break missingId;
      }

      id = R.id.frameContainer;
      FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new MimiActivityTestflowBinding((RelativeLayout) rootView, appBarLayout,
          containerCoordinatorLayout, frameContainer, toolbar);
    }
    // Reached only through a break; getResourceName turns the numeric ID into a name of the form
    // package:id/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
