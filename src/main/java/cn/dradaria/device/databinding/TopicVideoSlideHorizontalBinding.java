/*
 * Gives typed references to the views of the item_topic_video_slide_horizontal_view layout, whose
 * root must be a ConstraintLayout. inflate creates the layout, adds it to a parent if asked, and
 * passes the root to bind. bind finds all nine children by ID and builds the binding through the
 * private constructor, throwing with the resource name of the first missing one. Every field is
 * required, so none is null in a returned binding.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradaria.device.R;
import cn.dradaria.neostore.view.RoundSurfaceView;

public final class TopicVideoSlideHorizontalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bgView;

  /**
   * Field names don't follow the IDs: gradientView is R.id.iv_gradient, volumeView R.id.iv_volume,
   * appNameView R.id.tv_app_name, summaryView R.id.tv_summary and playButton
   * R.id.video_play_button.
   */
  @NonNull
  public final ImageView gradientView;

  @NonNull
  public final ImageView volumeView;

  @NonNull
  public final TextView appNameView;

  @NonNull
  public final TextView summaryView;

  @NonNull
  public final LinearLayout videoLoading;

  @NonNull
  public final ImageView playButton;

  @NonNull
  public final RelativeLayout videoPreview;

  @NonNull
  public final RoundSurfaceView videoView;

  private TopicVideoSlideHorizontalBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bgView, @NonNull ImageView gradientView, @NonNull ImageView volumeView,
      @NonNull TextView appNameView, @NonNull TextView summaryView,
      @NonNull LinearLayout videoLoading, @NonNull ImageView playButton,
      @NonNull RelativeLayout videoPreview, @NonNull RoundSurfaceView videoView) {
    this.rootView = rootView;
    this.bgView = bgView;
    this.gradientView = gradientView;
    this.volumeView = volumeView;
    this.appNameView = appNameView;
    this.summaryView = summaryView;
    this.videoLoading = videoLoading;
    this.playButton = playButton;
    this.videoPreview = videoPreview;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopicVideoSlideHorizontalBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the view with no parent, so it gets no parent-generated layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopicVideoSlideHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the item's own root; when attaching,
    // addView does it afterwards, and that path needs a non-null parent.
    View root = inflater.inflate(R.layout.item_topic_video_slide_horizontal_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopicVideoSlideHorizontalBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID kept for the error message.
    int id;
    missingId: {
      // Lookups run in a fixed order and stop at the first absent view, so only that one is
      // reported even if several are missing.
      id = R.id.bg_view;
      ImageView bgView = ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.iv_gradient;
      ImageView gradientView = ViewBindings.findChildViewById(rootView, id);
      if (gradientView == null) {
        break missingId;
      }

      id = R.id.iv_volume;
      ImageView volumeView = ViewBindings.findChildViewById(rootView, id);
      if (volumeView == null) {
        break missingId;
      }

      id = R.id.tv_app_name;
      TextView appNameView = ViewBindings.findChildViewById(rootView, id);
      if (appNameView == null) {
        break missingId;
      }

      id = R.id.tv_summary;
      TextView summaryView = ViewBindings.findChildViewById(rootView, id);
      if (summaryView == null) {
        break missingId;
      }

      id = R.id.video_loading;
      LinearLayout videoLoading = ViewBindings.findChildViewById(rootView, id);
      if (videoLoading == null) {
        break missingId;
      }

      id = R.id.video_play_button;
      ImageView playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.video_preview;
      RelativeLayout videoPreview = ViewBindings.findChildViewById(rootView, id);
      if (videoPreview == null) {
        break missingId;
      }

      id = R.id.video_view;
      RoundSurfaceView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView isn't a ConstraintLayout, for example when
      // bind is called on a view from another layout.
      return new TopicVideoSlideHorizontalBinding((ConstraintLayout) rootView, bgView, gradientView,
          volumeView, appNameView, summaryView, videoLoading, playButton, videoPreview, videoView);
    }
    // id holds the ID from the failed step; if video_view is missing, the message ends with the
    // full resource name of R.id.video_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
