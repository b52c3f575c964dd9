/*
 * Exposes the interruption dialog as typed fields: two buttons, a title and description, an image
 * section, a VolumeAdjustmentSeekBar, and the root itself as llaRoot. The inflate overloads
 * produce the tree and hand it to bind. bind checks six child ids in order and stops at the first
 * absent one with a NullPointerException, so it never returns a partly filled binding.
 */
package io.mimi.sdk.testflow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.mimi.sdk.testflow.R;
import io.mimi.sdk.testflow.shared.VolumeAdjustmentSeekBar;

/**
 * A view binding class for the layout {@code /mimi_dialog_interruption}.
 *
 * <p>To get an instance of this class, call {@link #inflate(LayoutInflater)} or {@link
 * #inflate(LayoutInflater, ViewGroup, boolean)}.
 */
public final class MimiDialogInterruptionBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;

  @NonNull public final Button actionBtn;

  @NonNull public final ImageView connectivitySection;

  @NonNull public final TextView descriptionTv;

  @NonNull public final LinearLayout llaRoot;

  @NonNull public final Button secondaryActionBtn;

  @NonNull public final TextView titleTv;

  @NonNull public final VolumeAdjustmentSeekBar volumeSeekbar;

  private MimiDialogInterruptionBinding(@NonNull LinearLayout rootView,
      @NonNull Button actionBtn, @NonNull ImageView connectivitySection,
      @NonNull TextView descriptionTv, @NonNull LinearLayout llaRoot,
      @NonNull Button secondaryActionBtn, @NonNull TextView titleTv,
      @NonNull VolumeAdjustmentSeekBar volumeSeekbar) {
    this.rootView = rootView;
    this.actionBtn = actionBtn;
    this.connectivitySection = connectivitySection;
    this.descriptionTv = descriptionTv;
    this.llaRoot = llaRoot;
    this.secondaryActionBtn = secondaryActionBtn;
    this.titleTv = titleTv;
    this.volumeSeekbar = volumeSeekbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MimiDialogInterruptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attachment; the root gets no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MimiDialogInterruptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the view itself; attaching is done only by the addView below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.mimi_dialog_interruption, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MimiDialogInterruptionBinding bind(@NonNull View rootView) {
    int id;
    // Trace: if actionBtn and connectivitySection are found but descriptionTv is not, the break
    // leaves id as R.id.descriptionTv, and that resource name ends up in the exception message.
    missingId: {
      id = R.id.actionBtn;
      Button actionBtn = ViewBindings.findChildViewById(rootView, id);
      if (actionBtn == null) {
        break missingId;
      }

      id = R.id.connectivitySection;
      ImageView connectivitySection = ViewBindings.findChildViewById(rootView, id);
      if (connectivitySection == null) {
        break missingId;
      }

      id = R.id.descriptionTv;
      TextView descriptionTv = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTv == null) {
        break missingId;
      }

      // llaRoot is the root cast rather than a looked-up child, so this step cannot break out and
      // does not touch id.
      LinearLayout llaRoot = (LinearLayout) rootView;

      id = R.id.secondaryActionBtn;
      Button secondaryActionBtn = ViewBindings.findChildViewById(rootView, id);
      if (secondaryActionBtn == null) {
        break missingId;
      }

      id = R.id.titleTv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.volumeSeekbar;
      // The assignment casts the found view to VolumeAdjustmentSeekBar. A view with this id of
      // another class throws ClassCastException, not the missing-view error.
      VolumeAdjustmentSeekBar volumeSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (volumeSeekbar == null) {
        break missingId;
      }

      return new MimiDialogInterruptionBinding((LinearLayout) rootView, actionBtn,
          connectivitySection, descriptionTv, llaRoot, secondaryActionBtn, titleTv, volumeSeekbar);
    }
    // getResourceName turns the numeric id kept from the failed step into its full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
