/*
 * Binds the launcher card container layout: a CardView root holding one required
 * CoordinatorLayout, which bind finds by id and exposes as mimiLauncherCardContainer. The inflate
 * overloads inflate R.layout.mimi_fragment_launcher_card_container and pass its root to bind.
 */
package io.mimi.sdk.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.mimi.sdk.profile.R;

public final class MimiFragmentLauncherCardContainerBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CoordinatorLayout mimiLauncherCardContainer;

  private MimiFragmentLauncherCardContainerBinding(@NonNull CardView rootView,
      @NonNull CoordinatorLayout mimiLauncherCardContainer) {
    this.rootView = rootView;
    this.mimiLauncherCardContainer = mimiLauncherCardContainer;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static MimiFragmentLauncherCardContainerBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to report its resource name.
    int id;
    // With a single lookup, mimiLauncherCardContainer is the only id that can be reported.
    missingId: {
      id = R.id.mimiLauncherCardContainer;
      CoordinatorLayout mimiLauncherCardContainer = ViewBindings.findChildViewById(rootView, id);
      if (mimiLauncherCardContainer == null) {
        break missingId;
      }

      // The bound root must be a CardView. The container is a separate child view, not the root
      // itself.
      return new MimiFragmentLauncherCardContainerBinding((CardView) rootView,
          mimiLauncherCardContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static MimiFragmentLauncherCardContainerBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MimiFragmentLauncherCardContainerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent, if given, only supplies layout parameters. The view is added to it afterwards
    // when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.mimi_fragment_launcher_card_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
