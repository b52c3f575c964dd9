/*
 * Exposes the info dialog's action button, styled body text and title as typed fields, and also
 * exposes the root as llaRoot. The inflate overloads build the tree and delegate to bind. bind
 * resolves each child by id and throws a NullPointerException carrying the resource name of the
 * first one missing.
 */
package io.mimi.sdk.testflow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.mimi.sdk.testflow.R;
import io.mimi.sdk.ux.widget.StyledTextView;

/**
 * A view binding class for the layout {@code /mimi_dialog_info}.
 *
 * <p>To get an instance of this class, call {@link #inflate(LayoutInflater)} or {@link
 * #inflate(LayoutInflater, ViewGroup, boolean)}.
 */
public final class MimiDialogInfoBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;

  @NonNull public final Button actionBtn;

  @NonNull public final StyledTextView bodyTv;

  /**
   * Refers to the same LinearLayout object as rootView; no separate view is looked up for it.
   */
  @NonNull public final LinearLayout llaRoot;

  @NonNull public final TextView titleTv;

  private MimiDialogInfoBinding(@NonNull LinearLayout rootView, @NonNull Button actionBtn,
      @NonNull StyledTextView bodyTv, @NonNull LinearLayout llaRoot, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.actionBtn = actionBtn;
    this.bodyTv = bodyTv;
    this.llaRoot = llaRoot;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MimiDialogInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MimiDialogInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached, so parent only provides layout params. If attachToParent is
    // true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.mimi_dialog_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MimiDialogInfoBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before every lookup, so after a break it still holds the id that failed, and
    // the message below reports that one.
    missingId: {
      id = R.id.actionBtn;
      Button actionBtn = ViewBindings.findChildViewById(rootView, id);
      if (actionBtn == null) {
        break missingId;
      }

      id = R.id.bodyTv;
      StyledTextView bodyTv = ViewBindings.findChildViewById(rootView, id);
      if (bodyTv == null) {
        break missingId;
      }

      // The root is reused as llaRoot without a lookup, so id is left unchanged. The cast throws
      // ClassCastException if the root is not a LinearLayout.
      LinearLayout llaRoot = (LinearLayout) rootView;

      id = R.id.titleTv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      return new MimiDialogInfoBinding((LinearLayout) rootView, actionBtn, bodyTv, llaRoot, titleTv
      );
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
