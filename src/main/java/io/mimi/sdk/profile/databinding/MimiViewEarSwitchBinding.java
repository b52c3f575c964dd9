/*
 * Binds a ConstraintLayout layout that holds an image and two text views, with the root itself
 * also exposed as btnContainer. inflate creates the tree, optionally adds it to a parent, and
 * calls bind. bind checks the three children in a fixed order and reports the first missing one by
 * its resource name.
 */
package io.mimi.sdk.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import io.mimi.sdk.profile.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MimiViewEarSwitchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same object as rootView, not to a separate child view.
   */
  @NonNull
  public final ConstraintLayout btnContainer;

  @NonNull
  public final ImageView circleIv;

  @NonNull
  public final TextView earTypeTv;

  @NonNull
  public final TextView hearingLossTv;

  private MimiViewEarSwitchBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout btnContainer, @NonNull ImageView circleIv,
      @NonNull TextView earTypeTv, @NonNull TextView hearingLossTv) {
    this.rootView = rootView;
    this.btnContainer = btnContainer;
    this.circleIv = circleIv;
    this.earTypeTv = earTypeTv;
    this.hearingLossTv = hearingLossTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MimiViewEarSwitchBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Any of the three failed lookups leaves the block with id naming the missing view, and
    // control falls through to the throw.
    missingId: {
      // No lookup happens here, so id is still unassigned. The three lookups below each set id
      // before any break, so the throw always has a value. If the root is not a ConstraintLayout,
      // this throws ClassCastException.
      ConstraintLayout btnContainer = (ConstraintLayout) rootView;

      id = R.id.circleIv;
      // Lookups run in the order circleIv, earTypeTv, hearingLossTv. If both earTypeTv and
      // hearingLossTv are absent, the error names earTypeTv only.
      ImageView circleIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (circleIv == null) {
        break missingId;
      }

      id = R.id.earTypeTv;
      TextView earTypeTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (earTypeTv == null) {
        break missingId;
      }

      id = R.id.hearingLossTv;
      TextView hearingLossTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (hearingLossTv == null) {
        break missingId;
      }

      return new MimiViewEarSwitchBinding((ConstraintLayout) rootView, btnContainer, circleIv,
          earTypeTv, hearingLossTv);
    }
    // Builds the message from the resource name of the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static MimiViewEarSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MimiViewEarSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return this layout's root rather than parent; addView below attaches it
    // only when asked.
    View root = inflater.inflate(R.layout.mimi_view_ear_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
