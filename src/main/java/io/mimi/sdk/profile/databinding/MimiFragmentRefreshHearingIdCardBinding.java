/*
 * Inflates or wraps the mimi_fragment_refresh_hearing_id_card layout and exposes its CardView root
 * and three children as typed final fields. Both inflate overloads end in bind. bind is the only
 * caller of the private constructor. A returned binding therefore has every field set, and if any
 * child is absent bind throws instead.
 */
package io.mimi.sdk.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import io.mimi.sdk.profile.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MimiFragmentRefreshHearingIdCardBinding implements ViewBinding {

  /**
   * The same view object that bind received, cast to CardView; getRoot returns it unchanged.
   */
  @NonNull private final CardView rootView;

  @NonNull public final TextView Title;

  @NonNull public final TextView refreshHearingIDSubtitle;

  @NonNull public final Button renewTestBtn;

  /**
   * Private so that only bind can build an instance, and bind does so only after it has checked
   * each child.
   */
  private MimiFragmentRefreshHearingIdCardBinding(
      @NonNull CardView rootView,
      @NonNull TextView Title,
      @NonNull TextView refreshHearingIDSubtitle,
      @NonNull Button renewTestBtn) {
    this.rootView = rootView;
    this.Title = Title;
    this.refreshHearingIDSubtitle = refreshHearingIDSubtitle;
    this.renewTestBtn = renewTestBtn;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static MimiFragmentRefreshHearingIdCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and stays
    // detached until the caller adds getRoot somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MimiFragmentRefreshHearingIdCardBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for parent. The
    // attach step is left to the check below.
    View root = inflater.inflate(R.layout.mimi_fragment_refresh_hearing_id_card, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here with a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MimiFragmentRefreshHearingIdCardBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block; id then names the missing view.
    int id;
    missingId: {
      // Lookups run in field order. If two views are missing, the first one here is the one
      // reported.
      id = R.id._title;
      TextView Title = ViewBindings.findChildViewById(rootView, id);
      if (Title == null) {
        break missingId;
      }

      id = R.id.refreshHearingIDSubtitle;
      TextView refreshHearingIDSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (refreshHearingIDSubtitle == null) {
        break missingId;
      }

      id = R.id.renewTestBtn;
      Button renewTestBtn = ViewBindings.findChildViewById(rootView, id);
      if (renewTestBtn == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a CardView, even when all three
      // children were found.
      return new MimiFragmentRefreshHearingIdCardBinding((CardView) rootView, Title,
          refreshHearingIDSubtitle, renewTestBtn);
    }
    // getResourceName converts the numeric id into its full resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
