/*
 * Binds a ConstraintLayout layout holding a play/pause image, a title, a description, and a
 * constraint Group. inflate builds the tree, optionally attaches it to a parent, and calls bind.
 * bind finds the four children by id in a fixed order, throws a named error for the first missing
 * one, and casts the root last. The resulting object exposes the root and the four views as final
 * references.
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
import androidx.constraintlayout.widget.Group;

import io.mimi.sdk.profile.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MimiViewPlayerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView mimiPlayPauseBtn;

  @NonNull
  public final TextView mimiPlayerDescription;

  /**
   * A ConstraintLayout Group changes visibility for the widgets it references together, so it is
   * stored separately from those widgets.
   */
  @NonNull
  public final Group mimiPlayerGroup;

  @NonNull
  public final TextView mimiPlayerTitle;

  private MimiViewPlayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView mimiPlayPauseBtn, @NonNull TextView mimiPlayerDescription,
      @NonNull Group mimiPlayerGroup, @NonNull TextView mimiPlayerTitle) {
    this.rootView = rootView;
    this.mimiPlayPauseBtn = mimiPlayPauseBtn;
    this.mimiPlayerDescription = mimiPlayerDescription;
    this.mimiPlayerGroup = mimiPlayerGroup;
    this.mimiPlayerTitle = mimiPlayerTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MimiViewPlayerBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // A break from any lookup leaves the block with id set to that lookup's resource, and the
    // throw below reports it.
    missingId: {
      id = R.id.mimiPlayPauseBtn;
      // A view with this id that is not an ImageView causes ClassCastException rather than the
      // missing-view error.
      ImageView mimiPlayPauseBtn = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (mimiPlayPauseBtn == null) {
        break missingId;
      }

      id = R.id.mimiPlayerDescription;
      TextView mimiPlayerDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (mimiPlayerDescription == null) {
        break missingId;
      }

      // The resource id is mimi_player_group, while the field is mimiPlayerGroup, so searching the
      // layout for the field name will not find it.
      id = R.id.mimi_player_group;
      Group mimiPlayerGroup = (Group) ViewBindings.findChildViewById(rootView, id);
      if (mimiPlayerGroup == null) {
        break missingId;
      }

      id = R.id.mimiPlayerTitle;
      TextView mimiPlayerTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (mimiPlayerTitle == null) {
        break missingId;
      }

      // The root is cast only after all four lookups succeed. A root that is not a
      // ConstraintLayout throws ClassCastException at this point.
      return new MimiViewPlayerBinding((ConstraintLayout) rootView, mimiPlayPauseBtn,
          mimiPlayerDescription, mimiPlayerGroup, mimiPlayerTitle);
    }
    // Resolves the failed id to its resource name so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static MimiViewPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the view gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MimiViewPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the layout root rather than parent; attaching, when asked,
    // happens through addView below.
    View root = inflater.inflate(R.layout.mimi_view_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
