/*
 * Binds the test-explanation layout, rooted in a ConstraintLayout, to typed fields for a button, a
 * switch and two description texts. Both inflate overloads turn
 * R.layout.mimi_content_test_explanation into a view tree and defer to bind. bind resolves the
 * four children by id and fails on the first one that is absent.
 */
package io.mimi.sdk.testflow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import io.mimi.sdk.testflow.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MimiContentTestExplanationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button playNoiseButton;

  @NonNull
  public final TextView playNoiseDesc;

  @NonNull
  public final TextView playToneDesc;

  /**
   * Typed as the AppCompat SwitchCompat, so the view under this id must be that class or a
   * subclass; otherwise the assignment in bind throws a ClassCastException.
   */
  @NonNull
  public final SwitchCompat playToneSwitch;

  private MimiContentTestExplanationBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button playNoiseButton, @NonNull TextView playNoiseDesc,
      @NonNull TextView playToneDesc, @NonNull SwitchCompat playToneSwitch) {
    this.rootView = rootView;
    this.playNoiseButton = playNoiseButton;
    this.playNoiseDesc = playNoiseDesc;
    this.playToneDesc = playToneDesc;
    this.playToneSwitch = playToneSwitch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MimiContentTestExplanationBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attaching; the caller decides where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MimiContentTestExplanationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.mimi_content_test_explanation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MimiContentTestExplanationBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; after a break it names the view that was not found.
    int id;
    missingId: {
      id = R.id.playNoiseButton;
      Button playNoiseButton = ViewBindings.findChildViewById(rootView, id);
      if (playNoiseButton == null) {
        break missingId;
      }

      id = R.id.playNoiseDesc;
      TextView playNoiseDesc = ViewBindings.findChildViewById(rootView, id);
      if (playNoiseDesc == null) {
        break missingId;
      }

      id = R.id.playToneDesc;
      TextView playToneDesc = ViewBindings.findChildViewById(rootView, id);
      if (playToneDesc == null) {
        break missingId;
      }

      id = R.id.playToneSwitch;
      SwitchCompat playToneSwitch = ViewBindings.findChildViewById(rootView, id);
      if (playToneSwitch == null) {
        break missingId;
      }

      // Reached only when all four lookups returned non-null; the root cast still needs a
      // ConstraintLayout.
      return new MimiContentTestExplanationBinding((ConstraintLayout) rootView, playNoiseButton,
          playNoiseDesc, playToneDesc, playToneSwitch);
    }
    // A missing playToneDesc, for example, yields a message with that view's full resource name,
    // because id was set just before its lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
