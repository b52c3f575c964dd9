/*
 * View binding for media_gesture_layout, whose RelativeLayout root holds four ImageViews, a
 * ProgressBar, a nested RelativeLayout, a SeekBar and three TextViews. inflate creates the tree,
 * and bind resolves every field by id beneath the root. All ten fields are required, so the first
 * one not found stops bind with an exception naming it. Fields are final and fixed at
 * construction.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradaria.device.R;

public final class MediaGestureLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivFullscreen;

  @NonNull
  public final ImageView ivPlayController;

  @NonNull
  public final ImageView ivVolume;

  @NonNull
  public final ProgressBar pbProgress;

  /**
   * A RelativeLayout inside the root, separate from rootView. getRoot returns the outer layout,
   * not this one.
   */
  @NonNull
  public final RelativeLayout rytProgressRoot;

  @NonNull
  public final SeekBar sbProgress;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvTitle;

  /**
   * Called only from bind, once all ten lookups have succeeded. Neighbouring parameters share
   * types such as ImageView and TextView, so argument order matters.
   */
  private MediaGestureLayoutBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBack,
      @NonNull ImageView ivFullscreen, @NonNull ImageView ivPlayController,
      @NonNull ImageView ivVolume, @NonNull ProgressBar pbProgress,
      @NonNull RelativeLayout rytProgressRoot, @NonNull SeekBar sbProgress,
      @NonNull TextView tvDuration, @NonNull TextView tvProgress, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivFullscreen = ivFullscreen;
    this.ivPlayController = ivPlayController;
    this.ivVolume = ivVolume;
    this.pbProgress = pbProgress;
    this.rytProgressRoot = rytProgressRoot;
    this.sbProgress = sbProgress;
    this.tvDuration = tvDuration;
    this.tvProgress = tvProgress;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaGestureLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaGestureLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; the addView below attaches the root when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.media_gesture_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaGestureLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order and stop at the first miss. For example, if both iv_volume and
    // tv_title are absent, only iv_volume is reported, because its lookup comes first.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_fullscreen;
      ImageView ivFullscreen = ViewBindings.findChildViewById(rootView, id);
      if (ivFullscreen == null) {
        break missingId;
      }

      id = R.id.iv_play_controller;
      ImageView ivPlayController = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayController == null) {
        break missingId;
      }

      id = R.id.iv_volume;
      ImageView ivVolume = ViewBindings.findChildViewById(rootView, id);
      if (ivVolume == null) {
        break missingId;
      }

      id = R.id.pb_progress;
      ProgressBar pbProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbProgress == null) {
        break missingId;
      }

      id = R.id.ryt_progress_root;
      RelativeLayout rytProgressRoot = ViewBindings.findChildViewById(rootView, id);
      if (rytProgressRoot == null) {
        break missingId;
      }

      id = R.id.sb_progress;
      SeekBar sbProgress = ViewBindings.findChildViewById(rootView, id);
      if (sbProgress == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView is cast to RelativeLayout rather than looked up, so a root of another type throws
      // ClassCastException.
      return new MediaGestureLayoutBinding((RelativeLayout) rootView, ivBack, ivFullscreen,
          ivPlayController, ivVolume, pbProgress, rytProgressRoot, sbProgress, tvDuration,
          tvProgress, tvTitle);
    }
    // Reached only through break. The id left from the failed lookup is turned into its resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
