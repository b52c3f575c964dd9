/*
 * Exposes the environment-meter dialog's action button, message, title and embedded
 * environment-meter section as typed fields. Both inflate overloads build the view tree and pass
 * its root to bind. bind can also be called directly on a view that already holds the layout. bind
 * looks up each required child in a fixed order and throws a NullPointerException naming the first
 * id it cannot find, so a returned instance never has a null field.
 */
package io.mimi.sdk.testflow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.mimi.sdk.testflow.R;

/**
 * A view binding class for the layout {@code /mimi_dialog_environment_meter}.
 *
 * <p>To get an instance of this class, call {@link #inflate(LayoutInflater)} or {@link
 * #inflate(LayoutInflater, ViewGroup, boolean)}.
 */
public final class MimiDialogEnvironmentMeterBinding implements ViewBinding {
  @NonNull private final ConstraintLayout rootView;

  @NonNull public final TextView actionButton;

  /**
   * Holds a nested binding instead of a raw view, so the included section's own children are
   * reached through it.
   */
  @NonNull public final MimiContentSetupEnvironmentMeterBinding environmentMeterInc;

  @NonNull public final TextView message;

  @NonNull public final TextView title;

  private MimiDialogEnvironmentMeterBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView actionButton,
      @NonNull MimiContentSetupEnvironmentMeterBinding environmentMeterInc,
      @NonNull TextView message, @NonNull TextView title) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.environmentMeterInc = environmentMeterInc;
    this.message = message;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MimiDialogEnvironmentMeterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MimiDialogEnvironmentMeterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets parent supply layout params without adding the view; attaching happens
    // below. When attachToParent is true, parent must be non-null or addView fails.
    View root = inflater.inflate(R.layout.mimi_dialog_environment_meter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MimiDialogEnvironmentMeterBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break leaves id holding the id that was not found.
    // For example, if actionButton is found but message is not, the error names R.id.message.
    missingId: {
      id = R.id.actionButton;
      TextView actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.environmentMeterInc;
      View environmentMeterInc = ViewBindings.findChildViewById(rootView, id);
      if (environmentMeterInc == null) {
        break missingId;
      }
      // The nested bind checks the included layout's own children and can throw for one of its
      // ids.
      MimiContentSetupEnvironmentMeterBinding binding_environmentMeterInc = MimiContentSetupEnvironmentMeterBinding.bind(environmentMeterInc);

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other root type throws ClassCastException
      // here.
      return new MimiDialogEnvironmentMeterBinding((ConstraintLayout) rootView, actionButton,
          binding_environmentMeterInc, message, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
